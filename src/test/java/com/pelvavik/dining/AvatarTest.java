/*
 * Exercises the avatar flow from the profile screen through the picture picker to the upload on
 * the stub server. Before each test, three JPEG files of known sizes and modification times are
 * written to the emulated external storage, and PictureProvider is registered under the MediaStore
 * authority, so the picker's grid and folder list are built from those files. Tests pick a file,
 * choose another folder, take a photo through the camera and crop intents, or cancel, then read
 * the server's stored avatar back over HTTP to compare it. NATIVE graphics mode lets real bitmaps
 * be encoded and decoded.
 */
package com.pelvavik.dining;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import com.pelvavik.dining.util.ApiConfig;

import stub.media.PictureProvider;
import stub.server.CanteenServer;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarTest extends ServerTest {
	/**
	 * The logged-in user's server record; its img field is the path the server keeps for the
	 * avatar and stays empty after a failed upload.
	 */
	private CanteenServer.User user;

	@Before
	public void picturesAndUser() throws Exception {
		user = server.user(registerAndLogIn("123456"));
		File storage = Environment.getExternalStorageDirectory();
		// A larger age gives a later modification time, so the first Camera picture (age 3000) is
		// the most recent. The grid shows it right after the camera cell.
		picture(new File(storage, "DCIM/Camera/IMG_20240105_090000.jpg"), 120, 90, 3000);
		picture(new File(storage, "Pictures/Screenshots/Screenshot_20240103-120000.png"), 480, 720, 2000);
		picture(new File(storage, "DCIM/Camera/IMG_20240101_080000.jpg"), 90, 120, 1000);
		Robolectric.setupContentProvider(PictureProvider.class, MediaStore.AUTHORITY);
	}

	/**
	 * Encodes a solid-colour bitmap of the given size as a quality-90 JPEG, so the picker reads
	 * real image bytes with known dimensions.
	 */
	private static byte[] jpeg(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(200, 80, 40));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/**
	 * Creates the parent folders, writes the JPEG and sets the modification time to a fixed base
	 * plus age, which gives the three pictures distinct, ordered times.
	 */
	private static void picture(File file, int width, int height, long age) throws Exception {
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(jpeg(width, height));
		}
		file.setLastModified(1700000000000L + age);
	}

	/**
	 * Downloads whatever the stub server now serves at the user's img path, joined to its base
	 * URL.
	 */
	private byte[] storedAvatar() throws Exception {
		try (InputStream in = new URL(server.baseUrl() + user.img).openStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	public void aPictureFromAFolderBecomesTheAvatar() throws Exception {
		ActivityController<UserInfoActivity> info = Robolectric.buildActivity(UserInfoActivity.class).setup();
		click(info.get(), R.id.rl_userinfo_touxiang);
		SelectImageActivity activity = start(SelectImageActivity.class, nextStarted(info.get()));
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		// The grid has four cells: the camera cell at 0, then the three pictures, with the most
		// recently modified one at 1.
		assertEquals(4, grid.getAdapter().getCount());
		assertTrue(((String) grid.getAdapter().getItem(1)).endsWith("IMG_20240105_090000.jpg"));

		click(activity, R.id.btn_select);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView folders = (ListView) popup.getContentView().findViewById(R.id.id_list_dir);
		// There are three entries although the pictures sit in only two folders, and the
		// Screenshots folder is at position 2.
		assertEquals(3, folders.getAdapter().getCount());
		folders.performItemClick(null, 2, 0);
		// Lets queued main-thread work run before the popup, the button label and the grid are
		// checked.
		shadowOf(activity.getMainLooper()).idle();
		assertFalse(popup.isShowing());
		assertEquals("Screenshots", text(activity, R.id.btn_select));
		// The two cells are the camera cell and the single screenshot, so position 1 below picks
		// the 480x720 screenshot.
		assertEquals(2, grid.getAdapter().getCount());

		grid.performItemClick(null, 1, 0);
		assertEquals("\u5934\u50cf\u4e0a\u4f20\u6210\u529f", toast());
		assertTrue(activity.isFinishing());
		// The upload is scaled down: the 480x720 screenshot arrives as 160x240, a third of each
		// side with the aspect ratio kept.
		Bitmap uploaded = BitmapFactory.decodeByteArray(storedAvatar(), 0, storedAvatar().length);
		assertEquals(160, uploaded.getWidth());
		assertEquals(240, uploaded.getHeight());

		// Pause and resume give the profile screen the chance to refresh. The wait ends once the
		// saved img preference matches the server's path, and then ProfileTest.shown is applied to
		// the avatar view.
		info.pause().resume();
		waitFor(() -> user.img.equals(info.get().getConfigPreferences().getString("img", "")));
		ProfileTest.shown((ImageView) info.get().findViewById(R.id.iv_userinfo_touxiang));
	}

	@Test
	public void aFailedUploadKeepsThePickerOpen() throws Exception {
		// Points the app at an unreachable local port so the upload fails. ApiConfig.baseUrl is
		// static, so the finally block restores it for later tests.
		String base = ApiConfig.baseUrl;
		ApiConfig.baseUrl = "http://127.0.0.1:1/";
		try {
			SelectImageActivity activity = start(SelectImageActivity.class);
			((GridView) activity.findViewById(R.id.gridview)).performItemClick(null, 2, 0);
			// Position 2 is a picture cell, so the tap goes straight to the upload. On failure the
			// toast shows, the picker stays open and the server record keeps its empty img.
			assertEquals("\u5934\u50cf\u4e0a\u4f20\u5931\u8d25", toast());
			assertFalse(activity.isFinishing());
			assertEquals("", user.img);
		} finally {
			ApiConfig.baseUrl = base;
		}
	}

	@Test
	public void cancellingTheCameraOrTheCropUploadsNothing() throws Exception {
		SelectImageActivity activity = start(SelectImageActivity.class);
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		// Position 0 is the camera cell, which starts the capture intent for a result.
		grid.performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		// A cancelled capture must not go on to start a crop.
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_CANCELED, new Intent());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		grid.performItemClick(null, 0, 0);
		camera = shadowOf(activity).getNextStartedActivityForResult();
		// A successful capture starts the crop. Cancelling the crop leaves no loading dialog
		// showing and the picker still open.
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_CANCELED, new Intent());
		assertFalse(activity.loadingDialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void theCameraCellTakesAPhotoThroughCameraAndCrop() throws Exception {
		SelectImageActivity activity = start(SelectImageActivity.class);
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		((GridView) activity.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The capture intent carries its output Uri, and the test plays the camera by writing a
		// 300x200 JPEG there.
		Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (OutputStream out = resolver.openOutputStream(photo)) {
			out.write(jpeg(300, 200));
		}
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

		ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		// The crop intent takes the captured photo as its data.
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(photo, crop.intent.getData());
		byte[] cropped;
		try (InputStream in = resolver.openInputStream(photo)) {
			Bitmap taken = BitmapFactory.decodeStream(in);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Plays the crop step: it cuts the centred 200x200 square (x from 50 to 250 of 300)
			// and writes it to the crop intent's own output Uri.
			Bitmap.createBitmap(taken, 50, 0, 200, 200).compress(Bitmap.CompressFormat.JPEG, 90, out);
			cropped = out.toByteArray();
		}
		try (OutputStream out = resolver.openOutputStream(crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
			out.write(cropped);
		}
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

		assertEquals("\u5934\u50cf\u4e0a\u4f20\u6210\u529f", toast());
		assertTrue(activity.isFinishing());
		// The server holds exactly the cropped bytes, so a cropped photo is uploaded as written,
		// without being re-encoded.
		assertArrayEquals(cropped, storedAvatar());
	}
}
