/*
 * Shows the stored balance on one screen: onCreate reads the int from preferences and prints it in
 * yuan with two decimals, and the back button finishes the activity.
 */
package cn.com.quarelor.ldbook.zwhb;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.quarelor.ldbook.BaseActivity;
import cn.com.quarelor.spbook.R;

import java.text.DecimalFormat;

/** My change: the red-packet balance the IM server last told (LOGIN_PREFERENCE "money", in fen). */
public class MyChangeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_change_activity);
		// A missing value reads as 0 and shows as "0.00". The fen amount is divided by 100, so
		// 1234 shows as "12.34" before the currency string.
		int money = getSharedPreferences("LOGIN_PREFERENCE", MODE_PRIVATE).getInt("money", 0);
		((TextView) findViewById(R.id.my_money)).setText(new DecimalFormat("0.00").format(money / 100f) + getString(R.string.rmb));
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
