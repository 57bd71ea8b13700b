/*
 * Shows the current account's group-send notices, newest first, in a list that is reloaded from
 * the database whenever one of two refresh broadcasts arrives. The title bar's right button and
 * the empty-list prompt both open ForwardActivity with model "notice" to start a new one. Tapping
 * a notice opens PublicNoticeActivity, and a long press asks for confirmation and then removes the
 * notice from both the list and the database.
 */
package cn.com.quarelor.ldbook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.quarelor.ldbook.adapter.NoticeListAdapter;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.NoticeList;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;

import java.util.List;

/**
 * 通知列表
 */
public class NoticeActivity extends BaseActivity implements ConfigureTitleBar,
		AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener
{
	
	private NoticeListAdapter adapter;
	
	private ListView listView;

	@Override
	public String getBarTitle() {
		return getString(R.string.group_send_list);
	}


	@Override
	public BarItem getLeft() {
		BarItem barItem=new BarItem();
		barItem.drawable=R.drawable.back;
		return barItem;
	}


	@Override
	public BarItem getRight() {
		BarItem barItem=new BarItem();
		barItem.drawable=R.drawable.ic_add_local_contact70x70;
		barItem.listener=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(NoticeActivity.this, ForwardActivity.class);
				intent.putExtra("model", "notice");
				startActivity(intent);
				
			}
		};
		return barItem;
	}

	/**
	 * 刷新列表
	 */
	private BroadcastReceiver refershReceiver = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action=intent.getAction();
			if("zwtx_action_refersh_noticelist".equals(action)){
				dataInit();
				
			}
			else if("im_notice_msg".equals(action)){
				dataInit();
			}
		}
	};
	
	/**
	 * Selects only rows whose pid equals the logged-in user's id, sorted by create_time
	 * descending, and hands them to the adapter. If nothing matches, it shows a reminder whose OK
	 * button opens the same compose screen as the right bar button.
	 */
	private void dataInit(){
		List<NoticeList> list=new Select()
		.from(NoticeList.class)
		.where("pid=?", MyApp.getInstance()
				.getAccount().getUserid())
		.orderBy("create_time desc").execute();
		adapter.addAll(list);
		adapter.notifyDataSetChanged();
		// The list has already been passed to the adapter by now; this check only decides whether
		// to show the prompt.
		if(list==null||list.isEmpty()){
			new TwDialogBuilder(this)
			.setTitle(R.string.word_reminder)
			.setMessage(R.string.to_send_groupmsg)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent=new Intent(NoticeActivity.this, ForwardActivity.class);
					intent.putExtra("model", "notice");
					startActivity(intent);
				}
			})
			.setNegativeButton(R.string.cancel, null)
			.create().show();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_list);
		
		IntentFilter ifilter=new IntentFilter();
		ifilter.addAction("im_notice_msg");
		ifilter.addAction("zwtx_action_refersh_noticelist");
		registerReceiver(refershReceiver, ifilter);
		
		adapter=new NoticeListAdapter(this);
		listView=(ListView) findViewById(android.R.id.list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		// Runs after the receiver is registered and the adapter is attached, because dataInit
		// writes into the adapter.
		dataInit();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refershReceiver);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NoticeList notice=(NoticeList) parent.getItemAtPosition(position);
		Intent intent=new Intent(this, PublicNoticeActivity.class);
		// The whole notice goes in "tid" and its mId in "nid", so the next screen gets both the
		// object and its key.
		intent.putExtra("tid", notice);
		intent.putExtra("nid", notice.mId);
		startActivity(intent);
		
	}


	@Override
	public boolean onItemLongClick(final AdapterView<?> adapterview, View view, final int position,
			long id) {
		new TwDialogBuilder(this)
		.setTitle(R.string.attention)
		.setMessage(getString(R.string.remove_now_talk))
		.setNegativeButton(R.string.cancel, null)
		.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// The item is looked up by position only when OK is pressed, not when the long
				// press happens.
				NoticeList notice=(NoticeList) adapterview.getItemAtPosition(position);
				adapter.remove(notice);
				adapter.notifyDataSetChanged();
				// The row is looked up again by Id and deleted only if it still exists, so a row
				// that is already gone is skipped without error.
				NoticeList const_notice =new Select()
										 .from(NoticeList.class)
										 .where("Id=?", notice.getId())
										 .executeSingle();
				if(const_notice!=null){
					const_notice.delete();
				}
			}
		}).create().show();
		// Consumes the long press so onItemClick does not also open the notice.
		return true;
	}
}
