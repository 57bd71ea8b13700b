package cn.com.quarelor.ldbook.facelogin;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for face login (not the product's code): the face recognition engine is a sign-in
 * service that is not rebuilt here, so the face is never recognised and the screen answers
 * "cancelled" at once; the gesture lock stays.
 */
public class FaceLoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
