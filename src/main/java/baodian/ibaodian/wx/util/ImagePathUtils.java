/*
 * Turns the result intent of an image pick into a file path, and falls back to the caller's
 * default whenever the uri is missing, cannot be read or has no path. A file uri gives its own
 * path directly. Any other uri is queried through the content resolver for the media DATA column.
 */
package baodian.ibaodian.wx.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Resolves the file path of an image picked from the gallery (ACTION_PICK result).
 */
public final class ImagePathUtils {

	private ImagePathUtils() {
	}

	/**
	 * Returns the file path behind the picked image's uri, or defaultPath when the intent holds
	 * no uri or the path cannot be resolved.
	 */
	public static String getPath(Context context, Intent data, String defaultPath) {
		if (data == null || data.getData() == null) {
			return defaultPath;
		}
		Uri uri = data.getData();
		// A file uri already carries the path, so no provider query is needed.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return defaultPath;
		}
		// The finally block closes the cursor on every exit, including the early return of a found
		// path.
		try {
			if (cursor.moveToFirst()) {
				String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				if (path != null) {
					return path;
				}
			}
		} finally {
			cursor.close();
		}
		return defaultPath;
	}
}
