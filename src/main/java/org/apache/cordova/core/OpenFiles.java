package org.apache.cordova.core;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

/** An intent that opens a file (or a link to one) in the app that shows its type. */
public class OpenFiles {

	public static Intent openFile(String path) {
		Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
		String extension = MimeTypeMap.getFileExtensionFromUrl(path);
		String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(uri, type == null ? "*/*" : type);
		return intent;
	}
}
