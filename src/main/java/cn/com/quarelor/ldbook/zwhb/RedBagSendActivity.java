/*
 * Lets the user send a red packet to a group chat. On start it asks the push service for the
 * group's member count, then checks the typed count, amount and message before sending a packet
 * request over the same channel. Both replies come back as broadcasts on one action, and the
 * receiver tells them apart by their "flag" and "count" extras. A blocking loading dialog and a
 * 30-second timeout cover the member-count request, and the receiver cancels that timeout.
 */
package cn.com.quarelor.ldbook.zwhb;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.model.PersonModel;
import cn.com.quarelor.ldbook.model.TalkerRow;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.util.UtilsHelper;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.spbook.R;

import java.text.DecimalFormat;

public class RedBagSendActivity extends Activity implements
		View.OnClickListener {

	ImageView btnBack;
	EditText rgCountEdit;
	EditText rgAmountEdit;
	EditText msgEdit;
	TextView textTitle;
	Button btnCommit;
	TextView amountTV;
	TextView groupTV;
	TextView myPacketTV;

	private Handler handler;
	private TalkerRow row;
	/**
	 * Built once, when the class loads, so MyApp's context must already exist then; the %s is
	 * filled with the member count in showGroupCount.
	 */
	private static final String GROUP_COUNT = MyApp.getContext().getResources().getString(R.string.bqg) + "%s" + MyApp.getContext().getResources().getString(R.string.person);
	/**
	 * Its length marks where the coloured span starts in showPacket.
	 */
	private static final String MY_PACKET = MyApp.getContext().getResources().getString(R.string.dqlqye) + " : ";
	private Dialog loadDialog;

	/**
	 * Runs 30 seconds after showDialog unless the receiver has removed it. It closes the dialog
	 * and shows a failure toast, and nulls the field so nothing dismisses the dialog twice.
	 */
	private Runnable timeOut = new Runnable() {
		
		@Override
		public void run() {
			if (loadDialog != null) {
				loadDialog.dismiss();
				loadDialog = null;
			}
			
			UtilsHelper.showToast(getResources().getString(R.string.qqsb) + "!");
		}
	};

	/**
	 * Set from the count broadcast and 0 until one arrives, so before then toCommit rejects every
	 * positive packet count.
	 */
	private int memberCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		setContentView(R.layout.redbag_send);
		btnBack = (ImageView) findViewById(R.id.btnBack);
		rgCountEdit = (EditText) findViewById(R.id.rgCountEdit);
		rgAmountEdit = (EditText) findViewById(R.id.rgAmountEdit);
		msgEdit = (EditText) findViewById(R.id.msgEdit);
		textTitle = (TextView) findViewById(R.id.textTitle);
		btnCommit = (Button) findViewById(R.id.btn_commit);
		amountTV = (TextView) findViewById(R.id.button1);
		groupTV = (TextView) findViewById(R.id.button2);
		myPacketTV = (TextView) findViewById(R.id.text);
		
		IntentFilter filter = new IntentFilter("cn.com.quarelor.ldbook.send_red_bag_action");
		// Registered before the member-count request below is sent, so its reply has a receiver;
		// onDestroy unregisters it.
		registerReceiver(commitReceiver, filter);
		// The chat entry passed in under "user"; its pid identifies the group in both requests.
		row = (TalkerRow) getIntent().getSerializableExtra("user");

		showDialog();
		byte[] datas = SendRequest.UserGetGroupMemberInfo2(MyApp.getInstance()
				.getAccount().getUserid(), row.getPid());
		PushSDK.getInstance().sendData(this, datas); // 获取讨论组人数
		
		initData();
	}
	
	/**
	 * Called from the count and amount watchers after each edit, so the button stays disabled
	 * while either field is empty.
	 */
	private void changeEnable() {
		if (!TextUtils.isEmpty(rgAmountEdit.getText().toString()) && !TextUtils.isEmpty(rgCountEdit.getText().toString())) {
			btnCommit.setEnabled(true);
		} else {
			btnCommit.setEnabled(false);
		}
	}

	private void initData() {
		
		showPacket();
		
		btnBack.setOnClickListener(this);
		btnCommit.setOnClickListener(this);
		
		rgCountEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// A count of exactly "0" is wiped as it is typed. setText re-enters this watcher
				// with an empty string, which passes through.
				if (s.toString().equals("0")) {
					rgCountEdit.setText("");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {

				changeEnable();
			}
		});;
		
		msgEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String str = msgEdit.getText().toString();
				// Caps the message at 20 characters. setText re-runs this watcher, which then sees
				// 20 and stops, and the cursor is moved back to the end.
				if (str.length() > 20) {
					msgEdit.setText(str.substring(0, 20));
					msgEdit.setSelection(msgEdit.getText().toString().length());
				}
			}
		});
		
		rgAmountEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String str = rgAmountEdit.getText().toString();
				if (!TextUtils.isEmpty(str)) {
					
					int index = str.indexOf(".");
					// Keeps at most two digits after the point. For "12.345", index is 2 and the
					// length is 6, so 6 - 2 = 4 > 3, and the text becomes "12.34".
					if (index != -1 && str.length()-index > 3) {
						rgAmountEdit.setText(str.substring(0, index+3));
						rgAmountEdit.setSelection(rgAmountEdit.getText().toString().length());
					}
					// The label echoes the amount; "12" is shown as "￥12.00" and "12.5" as
					// "￥12.5".
					if (rgAmountEdit.getText().toString().contains(".")) {
						amountTV.setText("￥" + rgAmountEdit.getText().toString());
					} else {
						amountTV.setText("￥" + rgAmountEdit.getText().toString() + ".00");
					}
				} else {
					amountTV.setText("￥" + "0.00");
				}
				changeEnable();
			}
		});
	}
	
	/**
	 * Balance in cents, stored under "money"; 0 if it was never stored.
	 */
	private int myPacket() {
		return MyApp.getContext().getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE).getInt("money", 0);
	}
	
	private void showDialog() {
		loadDialog = new TwDialogBuilder(this)
				.setTitle(R.string.attention)
				.setMessage(R.string.request_server).setRotate()
				.setCancelable(false).create();
		loadDialog.show();
		// Only the member-count request in onCreate gets this dialog and timeout.
		handler.postDelayed(timeOut, 30 * 1000);
	}

	private void showGroupCount(int count) {
		groupTV.setText(String.format(GROUP_COUNT, count));
	}
	
	private void showPacket() {
		// Cents to yuan. "0.##" drops trailing zeros: 1234 gives "12.34", 1250 gives "12.5", 1200
		// gives "12".
		float packet = myPacket() / 100.f;
		DecimalFormat df = new DecimalFormat("0.##");
		SpannableString spanStr = new SpannableString(MY_PACKET + df.format(packet) + "元");
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.dialog_title));
        // Colours only the amount and 元 that follow the prefix.
        spanStr.setSpan(span, MY_PACKET.length(), spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		myPacketTV.setText(spanStr);
	}
	
	private void toCommit() {
		if (TextUtils.isEmpty(rgCountEdit.getText().toString())) {
			return;
		}
		
		// Checked as a double first, so a count too large for an int gets a toast instead of an
		// exception from parseInt below.
		if (Double.valueOf(rgCountEdit.getText().toString()) > 2147483647) {
			UtilsHelper.showToast(getResources().getString(R.string.hbsetd));
			return;
		}
		
		int count = Integer.parseInt(rgCountEdit.getText().toString());
		if (count <= 0) {
			UtilsHelper.showToast(getResources().getString(R.string.hbbxdyl));
			return;
		}
		// The packet count may not exceed the group size from the count broadcast.
		if (count > memberCount) {
			UtilsHelper.showToast(getResources().getString(R.string.hbsbndyqrs));
			return;
		}
		
		int total;
		try {
			// Yuan to cents; "12.5" gives 1250.
			total = (int)(Float.parseFloat(rgAmountEdit.getText().toString())*100);
		} catch (NumberFormatException e) {
			UtilsHelper.showToast(getResources().getString(R.string.jesrbzq));
			return;
		}
		// The total in cents must fit the stored balance, which is also in cents.
		if (total > myPacket()) {
			UtilsHelper.showToast(getResources().getString(R.string.lqbz));
			return;
		}
		if (total == 0){
			UtilsHelper.showToast(getResources().getString(R.string.jesrbzq));
			return;
		}
		
		// Ten or more packets need a total of at least 100 cents.
		if (count >= 10 && total < 100) {
			UtilsHelper.showToast(getResources().getString(R.string.ntxql));
			return;
		}
		
		// Each packet must get at least one cent; 5 cents over 6 packets gives 0.0083 and is
		// refused.
		if (total/100.0/count < 0.01) {
			UtilsHelper.showToast(getResources().getString(R.string.ntxql));
			return;
		}
		PersonModel account = MyApp.getInstance().getAccount();
		byte[] data = SendRequest
						.SendRedPacket(Method.ChatType.Group_Chat, 
									   account.getUserid(), 
									   row.getPid(), 
									   row.getName(),
									   account.getName(),
									   total, 
									   count,
									   msgEdit.getText().toString());
		
		// No dialog or timeout here; the result arrives through the receiver with "flag" set.
		PushSDK.getInstance().sendData(this, data);
	}
	
	private BroadcastReceiver commitReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (loadDialog != null) {
				loadDialog.dismiss();
				loadDialog = null;
			}
			handler.removeCallbacks(timeOut);
			
			// If "flag" is true the packet was sent, so the balance label is refreshed and the
			// screen closes. Otherwise the broadcast should carry the member count.
			boolean bEnd = intent.getBooleanExtra("flag", false);
			if (bEnd) {
				showPacket();
				finish();
			} else {
				int count = intent.getIntExtra("count", -1);
				if (count != -1) {
					memberCount = count;
					showGroupCount(count);
				} else {
					// A broadcast with neither flag nor count only shows this toast, and
					// memberCount keeps its old value.
					UtilsHelper.showToast(getResources().getString(R.string.hbslhjebpp));
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		
		if (v.getId() == R.id.btnBack) {
			finish();
		} else if (v.getId() == R.id.btn_commit) {
			toCommit();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removed so the timeout cannot run against a destroyed activity.
		handler.removeCallbacks(timeOut);
		unregisterReceiver(commitReceiver);
	}
}
