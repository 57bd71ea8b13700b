/*
 * Resolves a uri to a file path by its kind. File uris give their path directly, document uris are
 * handled by provider authority, and other content uris are queried for the media data column.
 * Unknown authorities and failed queries give null.
 */
package cn.com.quarelor.oa.tools;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/** The file path behind a picked file's uri: file:, a media or document content: uri. */
public class Uri2Path {

	public static String getImageAbsolutePath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		if (DocumentsContract.isDocumentUri(context, uri)) {
			// Document ids look like "primary:DCIM/a.jpg" or "image:42". The part before the colon
			// names the volume or media type, and the part after it is the path or row id.
			String[] split = DocumentsContract.getDocumentId(uri).split(":");
			switch (uri.getAuthority()) {
				case "com.android.externalstorage.documents":
					return Environment.getExternalStorageDirectory() + "/" + split[1];
				case "com.android.providers.downloads.documents":
					try {
						return column(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
								Long.parseLong(split[split.length - 1])), null, null);
					} catch (NumberFormatException e) {
						// An id that isn't a number, such as "raw:/sdcard/a.pdf", is used as the
						// path once "raw:" is stripped, but only if it is absolute; otherwise the
						// result is null.
						String id = DocumentsContract.getDocumentId(uri).replaceFirst("^raw:", "");
						return id.startsWith("/") ? id : null;
					}
				case "com.android.providers.media.documents":
					// "image" and any other type fall to the Images table, where the row is looked
					// up by the id after the colon.
					Uri media = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
							: "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
							: MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					return column(context, media, "_id=?", new String[]{split[1]});
				default:
					return null;
			}
		}
		return column(context, uri, null, null);
	}

	private static String column(Context context, Uri uri, String selection, String[] args) {
		// Only the DATA column is asked for, and try-with-resources closes the cursor.
		try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null)) {
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (RuntimeException e) {
			// a provider without a data column: no path
		}
		// Reached when the query gives no row or throws.
		return null;
	}
}
