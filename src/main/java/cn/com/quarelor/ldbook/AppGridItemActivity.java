/*
 * Lists every DragIconHttpInfo entry returned by getAll in a ListView through a
 * SettingGridAdapter, under the fixed title "应用设置". Whenever the activity is destroyed, it posts
 * an ApplicationEvent on the default EventBus so that subscribers learn this settings screen has
 * closed.
 */
package cn.com.quarelor.ldbook;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.com.quarelor.ldbook.adapter.SettingGridAdapter;
import cn.com.quarelor.ldbook.event.ApplicationEvent;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.DragIconHttpInfo;
import cn.com.quarelor.spbook.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AppGridItemActivity extends BaseActivity implements ConfigureTitleBar{

    private List<DragIconHttpInfo> items;
    private ListView listView;
    private SettingGridAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_item);
		adapter = new SettingGridAdapter(this);
		items = new ArrayList<DragIconHttpInfo>();
		initView();
	}

	public void initView(){
		// Builds a fresh list and adapter on each call, so calling this again replaces the ones
		// onCreate created instead of appending to them.
		listView = (ListView) findViewById(android.R.id.list);
		//添加模型
		items = new ArrayList<DragIconHttpInfo>();
		items.addAll(DragIconHttpInfo.getAll());
		adapter = new SettingGridAdapter(this);
		adapter.addItems(items);
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Posted after super.onDestroy on every destroy, including those caused by configuration
		// changes.
		EventBus.getDefault().post(new ApplicationEvent());
	}
	@Override
	public String getBarTitle() {
		return "应用设置";
	}

	@Override
	public BarItem getLeft() {
		 BarItem barItem = new BarItem();
	      barItem.drawable = R.drawable.back;
	      // The left button closes the screen with finish, which in turn leads to the event posted
	      // in onDestroy.
	      barItem.listener = new View.OnClickListener() {
	          
	          @Override
	          public void onClick(View arg0) {
	              AppGridItemActivity.this.finish();
	          }
	      };
	      return barItem;
	}

	@Override
	public BarItem getRight() {
		return null;
	}
}
