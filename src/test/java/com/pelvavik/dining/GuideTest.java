/*
 * Pages through the four-page guide. Each page's background must be decoded from its own drawable,
 * and only the last page may show the button that opens the login screen.
 */
package com.pelvavik.dining;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;

public class GuideTest extends ServerTest {

	@Test
	public void fourPicturesAndOnlyTheLastOpensLogin() throws Exception {
		GuideActivity activity = start(GuideActivity.class);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpage_guide);
		assertEquals(4, pager.getAdapter().getCount());
		int[] pictures = {R.drawable.gui_1, R.drawable.gui_2, R.drawable.gui_3, R.drawable.gui_4};
		View page = null;
		for (int i = 0; i < 4; i++) {
			pager.setCurrentItem(i, false);
			// Idling the looper lets the pager create and attach the page's fragment before it is
			// looked up.
			shadowOf(Looper.getMainLooper()).idle();
			Fragment fragment = activity.getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.viewpage_guide + ":" + i);
			page = fragment.getView();
			BitmapDrawable picture = (BitmapDrawable) page.findViewById(R.id.iv_guide_fragment).getBackground();
			// getCreatedFromResId reports which drawable resource the bitmap was decoded from.
			assertEquals(pictures[i], shadowOf(picture.getBitmap()).getCreatedFromResId());
			assertEquals(i == 3 ? View.VISIBLE : View.GONE, page.findViewById(R.id.tv_guide_go).getVisibility());
		}
		page.findViewById(R.id.tv_guide_go).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
	}
}
