/*
 * Shows how many bytes this app has sent and received since the user last cleared the counters, as
 * a wifi and a mobile figure kept in the "traffic" preferences. Each run of initView reads the
 * app's per-uid total from TrafficStats and subtracts the stored baseline for whichever network is
 * active. The difference is saved as that network's counter, while the other counter keeps its
 * stored value. So all traffic since the baseline is charged to the network active at that moment.
 * Clearing writes the totals read at open as both baselines, zeroes both counters and records the
 * time.
 */
package cn.com.quarelor.ldbook;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.util.FileSizeUtil;
import cn.com.quarelor.ldbook.util.NetworkUtil;
import cn.com.quarelor.ldbook.util.Utils;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.spbook.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 流量统计页面
 */
public class TrafficActivity extends BaseActivity implements
		View.OnClickListener, ConfigureTitleBar {

	String title;
	/**
	 * After initView both hold the same per-uid total, which becomes the new baselines on clear;
	 * they stay null if the package lookup fails.
	 */
	private Long allwifi_num;
	private Long allmobile_num;
	private TextView traffic_wifinum;
	private TextView traffic_4gnum;
	private LinearLayout traffic_clear;
	private TextView traffic_cleartime;
	private SharedPreferences traffic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_layout);
		// Keys used: "wifi" and "mobile" hold the per-uid byte totals at the last clear (after a
		// reboot, less the usage counted before it),
		// "wifi_real" and "mobile_real" hold usage since then, and "time" holds when the last
		// clear happened.
		traffic = getSharedPreferences("traffic",MODE_PRIVATE);
		title = getString(R.string.lltj);
		initView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void initView() {
		Utils.changeActionbarBg(getApplication(),
				findViewById(R.id.action_bar), R.id.btn_left);
		traffic_wifinum = (TextView) findViewById(R.id.traffic_wifinum);
		traffic_4gnum = (TextView) findViewById(R.id.traffic_4gnum);
		traffic_clear = (LinearLayout) findViewById(R.id.traffic_clear);
		traffic_cleartime = (TextView) findViewById(R.id.traffic_cleartime);
		traffic_clear.setOnClickListener(this);
		PackageManager pm = getPackageManager();
		try {
			ApplicationInfo ai = pm.getApplicationInfo(this.getPackageName(),
					0);
			// The app's own uid, so the totals cover only its traffic.
			int uid = ai.uid;
			SharedPreferences.Editor edit = traffic.edit();
			//判断使用wifi还是4g，进行流量统计
			if(NetworkUtil.isWIFIOn(this)){
				//当前使用wifi,获取总流量
				allwifi_num = TrafficStats.getUidTxBytes(uid)+TrafficStats.getUidRxBytes(uid);
				//取出shareperperence中上次清除记录时的总流量
				long wifi = traffic.getLong("wifi",0L);
				// The per-uid totals restart at zero after a reboot; the usage counted before it is kept.
				if (allwifi_num < wifi) {
					// With baseline 5000 and 2000 counted, a reboot drops the total to 300; the
					// baseline becomes -2000, so wifi_real = 300 + 2000 = 2300.
					wifi = -traffic.getLong("wifi_real",0L);
					edit.putLong("wifi",wifi);
				}
				// The mobile baseline takes the same per-uid total so that a clear made while on
				// wifi resets it too.
				allmobile_num = allwifi_num;
				//computer数据流，并存储到sp
				long wifi_real = allwifi_num - wifi;

				edit.putLong("wifi_real",wifi_real);
				// commit writes synchronously, so the reads below see the values just stored.
				edit.commit();
			}else{
				//当前使用4g,获取总流量
				allmobile_num = TrafficStats.getUidTxBytes(uid)+TrafficStats.getUidRxBytes(uid);
				//取出shareperperence中上次清除记录时的总流量
				long wifi = traffic.getLong("wifi",0L);
				long mobile = traffic.getLong("mobile",0L);
				if (allmobile_num < mobile) {
					mobile = -traffic.getLong("mobile_real",0L);
					edit.putLong("mobile",mobile);
				}
				// While on mobile, the wifi baseline takes the same total so a clear resets it too.
				allwifi_num = allmobile_num;
				// A baseline of 1000 and a total of 4000 give 3000 bytes shown.
				long mobile_real = allmobile_num - mobile;
				edit.putLong("mobile_real",mobile_real);
				edit.commit();
			}
			// Before any clear "time" is empty and the label shows only its prefix.
			String time = traffic.getString("time","");
			long wifi = traffic.getLong("wifi_real",0L);
			long mobile = traffic.getLong("mobile_real",0L);
			traffic_wifinum.setText(FileSizeUtil.FormetFileSize(wifi));
			traffic_4gnum.setText(FileSizeUtil.FormetFileSize(mobile));
			traffic_cleartime.setText(getString(R.string.traffic_time)+time);
		}catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.traffic_clear) {
			//点击清除按钮
			//弹出清除到框
			TwDialogBuilder builder = new TwDialogBuilder(this);
			builder.setTitle(R.string.attention).setMessage(getString(R.string.traffic_dialog))
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							//点击确定按钮
							//将改变的数据缓存，然后只需要取上次记录 差值
							Date date=new Date();
							SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							String time = format.format(date);
							// These are the totals read when the screen opened, not at the moment
							// of the click.
							saveToTrafficSharedpreference(allwifi_num,allmobile_num,time);
							traffic_wifinum.setText("0B");
							traffic_4gnum.setText("0B");
							traffic_cleartime.setText(getString(R.string.traffic_time)+time);
						}
					}).setNegativeButton(R.string.cancel,null).create().show();
		}
	}

	public void saveToTrafficSharedpreference(Long allwifi_num,Long allmobile_num,String time){
		// Both baselines, both zeroed counters and the time go out in one commit.
		SharedPreferences.Editor edit = traffic.edit();
		edit.putLong("wifi",allwifi_num);
		edit.putLong("mobile",allmobile_num);
		edit.putString("time",time);
		edit.putLong("wifi_real",0L);
		edit.putLong("mobile_real",0L);
		edit.commit();
	}
	@Override
	public String getBarTitle() {
		return title;
	}

	@Override
	public BarItem getLeft() {
		BarItem barItem = new BarItem();
		barItem.drawable = R.drawable.back;
		return barItem;
	}

	@Override
	public BarItem getRight() {
		return null;
	}

}
