/*
 * Launches the system camera and the crop screen for a result, first inserting an empty media
 * store image row for each so the other app writes its picture there. The new rows are kept in two
 * static fields, which the caller's onActivityResult reads for request codes 5002 and 5003. Each
 * call replaces the field it sets, so only the latest rows can be reached.
 */
package com.pelvavik.dining.camean;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Starts the camera (request 5002) and the crop (request 5003); each writes its picture to a new
 * media store entry, tempUri and resultUri.
 */
public class CameraUtil {
	/**
	 * Shared static state: a second openCamera before the first result arrives overwrites it.
	 */
	public static Uri tempUri;
	public static Uri resultUri;

	public static void openCamera(Activity activity) {
		tempUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
		// The result arrives with request code 5002, and the photo is in tempUri, not in the
		// result intent.
		activity.startActivityForResult(intent, 5002);
	}

	public static void cropImage(Activity activity, Uri uri) {
		resultUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// With return-data false, the crop writes to resultUri instead of returning a bitmap in
		// the result.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, resultUri);
		// Lets the crop app read the source uri and write the output uri.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		// The result arrives with request code 5003.
		activity.startActivityForResult(intent, 5003);
	}
}
