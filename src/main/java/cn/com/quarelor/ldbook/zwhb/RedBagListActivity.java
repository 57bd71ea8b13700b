/*
 * Builds the packet detail screen from intent extras alone: the grab list, share count, total and
 * my amount, with the sender's name looked up in the local PersonPojo table by "senderId". It
 * scans the list once for the largest grab. It hands the adapter that user id and a flag that is
 * true only when the list size reaches count and count is above zero. The back button finishes the
 * activity.
 */
package cn.com.quarelor.ldbook.zwhb;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.quarelor.ldbook.BaseActivity;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.model.RedBugInfo;
import cn.com.quarelor.ldbook.zwhb.adapter.RedBagListAdapter;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * A red packet's details: who sent it with which words, what I got, and who grabbed how much;
 * once every share is taken, the largest is marked as the best luck.
 */
public class RedBagListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.redbag_list_activity);
		ArrayList<RedBugInfo> list = getIntent().getParcelableArrayListExtra("list");
		// A missing "list" extra becomes an empty list, so the summary shows "0/count" and the
		// adapter still gets a list.
		if (list == null) {
			list = new ArrayList<RedBugInfo>();
		}
		int count = getIntent().getIntExtra("count", 0);
		int total = getIntent().getIntExtra("total", 0);
		int mine = getIntent().getIntExtra("iPacketMenoy", 0);
		PersonPojo sender = new Select().from(PersonPojo.class).where("pid=?", getIntent().getStringExtra("senderId")).executeSingle();
		((TextView) findViewById(R.id.sender_name)).setText(sender != null ? sender.getName() : "");
		((TextView) findViewById(R.id.packet_text)).setText(getIntent().getStringExtra("szPacketText"));
		// "0.##" drops trailing zeros: 150 fen shows as "1.5" and 200 fen as "2".
		DecimalFormat yuan = new DecimalFormat("0.##");
		TextView mineView = (TextView) findViewById(R.id.my_money);
		mineView.setText(yuan.format(mine / 100f) + getString(R.string.rmb));
		// My amount is hidden unless it is above zero; a missing extra counts as 0.
		mineView.setVisibility(mine > 0 ? View.VISIBLE : View.GONE);
		((TextView) findViewById(R.id.packet_summary)).setText(list.size() + "/" + count + "  " + yuan.format(total / 100f) + getString(R.string.rmb));
		// best stays null for an empty list. With a missing count extra (0) the finished flag is
		// false, so no one is marked as best luck.
		String best = null;
		// Starting at -1 lets even a 0-fen grab become best. Because the comparison is strict, the
		// first of several equal largest amounts keeps the mark.
		int bestMoney = -1;
		for (RedBugInfo info : list) {
			if (info.getiPacketMoney() > bestMoney) {
				bestMoney = info.getiPacketMoney();
				best = info.getSzUserID();
			}
		}
		((ListView) findViewById(R.id.list)).setAdapter(new RedBagListAdapter(list, this, list.size() >= count && count > 0, best));
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
