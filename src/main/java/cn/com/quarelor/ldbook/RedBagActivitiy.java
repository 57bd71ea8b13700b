/*
 * Activity whose onCreate only calls the superclass and sets no layout.
 */
package cn.com.quarelor.ldbook;

import android.app.Activity;
import android.os.Bundle;

public class RedBagActivitiy extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
