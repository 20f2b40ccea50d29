/*
 * Tests the profile, about and test screens. The profile case stores a name and avatar path in the
 * config preferences. It checks that the name shows and that the avatar glide loads is square,
 * with a transparent corner and an opaque centre. It then clicks each row and checks which screen
 * it starts. The other two cases check the about screen's version text and that the test screen's
 * pull-to-refresh list is shown.
 */
package com.pelvavik.dining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.pelvavik.dining.PullToRefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode gives bitmaps real pixels, so the avatar's corner and centre alpha can be
 * read.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends ServerTest {

	/** The picture glide put into the view, as soon as it shows. */
	static Bitmap shown(ImageView view) throws InterruptedException {
		// Glide sets the drawable asynchronously, so this waits for a GlideBitmapDrawable before
		// taking its bitmap.
		waitFor(() -> view.getDrawable() instanceof GlideBitmapDrawable);
		return ((GlideBitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void profileShowsStoredNameAndRoundAvatarAndOpensItsRows() throws Exception {
		registerAndLogIn("123456");
		RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit()
				.putString("name", "\u674e\u56db").putString("img", "img/food/211.png").commit();
		UserActivity activity = start(UserActivity.class);
		assertEquals("\u674e\u56db", text(activity, R.id.tv_user_name));
		Bitmap avatar = shown((ImageView) activity.findViewById(R.id.iv_user_touxiang));
		assertEquals(avatar.getWidth(), avatar.getHeight());
		// A transparent corner with an opaque centre shows the picture was cut to a circle.
		assertEquals(0, Color.alpha(avatar.getPixel(0, 0)));
		assertEquals(255, Color.alpha(avatar.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2)));

		// Rows and screens pair by index, so the avatar opens the user info screen; each click is
		// checked against the intent it started.
		int[] rows = {R.id.iv_user_touxiang, R.id.rl_user_change, R.id.rl_user_feedback, R.id.rl_user_about};
		Class<?>[] screens = {UserInfoActivity.class, ChangePassActivity.class, FeedBackActivity.class, AboutActivity.class};
		for (int i = 0; i < rows.length; i++) {
			click(activity, rows[i]);
			assertEquals(screens[i].getName(), nextStarted(activity).getComponent().getClassName());
		}
	}

	@Test
	public void aboutShowsTheManifestVersion() {
		AboutActivity activity = start(AboutActivity.class);
		assertEquals("\u5f53\u524d\u7248\u672c\uff1a1.0.1\nwww.canteen.example", text(activity, R.id.tv_about_version));
	}

	@Test
	public void testScreenOpensWithItsPullToRefreshList() {
		TestActivity activity = start(TestActivity.class);
		assertTrue(((PullToRefreshListView) activity.findViewById(R.id.lv_test)).getRefreshableView().isShown());
	}
}
