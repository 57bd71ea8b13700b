/*
 * Acts as a pass-through. On first creation it asks the camera app to write into the temp picture
 * file through a FileProvider uri. On any result it copies the result code as its own and
 * finishes.
 */
package cn.com.quarelor.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import cn.com.quarelor.word.util.RecordUtil;

import java.io.File;

/** Takes one photo with the device camera into RecordUtil.tempPicPath() for an OA page, and says whether it did. */
public class CameraActivity extends Activity {
	private static final int TAKE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a fresh start launches the camera. After recreation, the capture already in flight
		// returns to onActivityResult instead of a second one starting.
		if (savedInstanceState == null) {
			File photo = new File(RecordUtil.tempPicPath());
			Uri uri = FileProvider.getUriForFile(this, "cn.com.quarelor.MyProvider.fileprovider", photo);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
					.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			startActivityForResult(intent, TAKE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code and data are not checked: RESULT_OK or RESULT_CANCELED passes straight to
		// the caller.
		setResult(resultCode);
		finish();
	}
}
