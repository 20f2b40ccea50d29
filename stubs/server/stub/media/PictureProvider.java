package stub.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stands in for the device's media store (MediaStore.Images, authority "media"), which the host
 * lacks. Its rows are the picture files (.jpg, .jpeg, .png) under the external storage folder,
 * with the columns _id, _data (the file's path) and date_added (from the file's time), ordered by
 * date_added when asked. insert makes a new empty picture file under DCIM/Camera for a camera or a
 * crop to write into through openFile. A row's id is the place of its file among the files this
 * provider has met.
 */
public class PictureProvider extends ContentProvider {

	private final List<File> known = new ArrayList<>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String[] columns = projection != null ? projection
				: new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
		List<File> files = new ArrayList<>();
		if (uri.getPathSegments().size() > 3) {
			files.add(known.get((int) ContentUris.parseId(uri) - 1));
		} else {
			collect(Environment.getExternalStorageDirectory(), files);
			files.sort(Comparator.comparingLong(File::lastModified).thenComparing(File::getPath));
			// Only a trailing DESC is honoured, and selection is ignored, unlike the media store,
			// which sorts by the named column and filters.
			if (sortOrder != null && sortOrder.endsWith(" DESC")) {
				Collections.reverse(files);
			}
		}
		MatrixCursor cursor = new MatrixCursor(columns);
		for (File file : files) {
			MatrixCursor.RowBuilder row = cursor.newRow();
			for (String column : columns) {
				row.add(column.equals(MediaStore.Images.Media._ID) ? id(file)
						: column.equals(MediaStore.Images.Media.DATA) ? file.getAbsolutePath()
						: column.equals(MediaStore.Images.Media.DATE_ADDED) ? file.lastModified() / 1000 : null);
			}
		}
		return cursor;
	}

	private static void collect(File dir, List<File> files) {
		File[] list = dir.listFiles();
		for (File file : list == null ? new File[0] : list) {
			if (file.isDirectory()) {
				collect(file, files);
			} else if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png)")) {
				files.add(file);
			}
		}
	}

	private long id(File file) {
		if (!known.contains(file)) {
			known.add(file);
		}
		return known.indexOf(file) + 1;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		dir.mkdirs();
		File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + (known.size() + 1) + ".jpg");
		try {
			file.createNewFile();
		} catch (IOException e) {
			return null;
		}
		return ContentUris.withAppendedId(uri, id(file));
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(known.get((int) ContentUris.parseId(uri) - 1), ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
