/*
 * Lists temporary accounts parsed from the "ids" extra and hands the "desc" extra to
 * TmpUserAdapter as its message. ids holds comma-separated entries, and each kept entry is split
 * on "-" and passed as a String array.
 */
package cn.com.quarelor.ldbook;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import cn.com.quarelor.ldbook.adapter.TmpUserAdapter;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.spbook.R;

import java.util.ArrayList;
import java.util.List;

public class TmpUserActivity extends BaseActivity implements ConfigureTitleBar {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meeting_list);
		String ids = getIntent().getStringExtra("ids");
		String desc = getIntent().getStringExtra("desc");
		String[] tpmus = ids.split(",");
		List<String[]> users = new ArrayList<String[]>();
		try {
			for (String string : tpmus) {
				if (TextUtils.isEmpty(string))
					continue;
				// Limit -1 keeps a trailing empty part, so "7-" gives ["7",""] and is skipped; an
				// entry with no "-" has no index 1 and throws.
				if (TextUtils.isEmpty(string.split("-", -1)[1]))
					continue;
				// The default split drops trailing empties and splits on every "-", so "7-Ann-b"
				// gives three elements.
				users.add(string.split("-"));
			}
			ListView listView = (ListView) findViewById(R.id.list);
			TmpUserAdapter adapter = new TmpUserAdapter(this, users);
			adapter.setMsg(desc);
			listView.setAdapter(adapter);
		} catch (Exception e) {
			// Any failure inside the try finishes the activity instead of showing a partial list.
			finish();
		}

	}

	@Override
	public String getBarTitle() {
		return getString(R.string.tmp_accountstr);
	}

	@Override
	public BarItem getLeft() {
		BarItem item = new BarItem();
		item.drawable = R.drawable.back;
		return item;
	}

	@Override
	public BarItem getRight() {
		return null;
	}

}
