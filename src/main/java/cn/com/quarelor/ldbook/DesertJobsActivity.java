/*
 * Shows people from the server's resigning list and opens a chat with one when tapped. onCreate
 * creates the HTTP client with a 15000 ms timeout and then calls initView, which binds the adapter
 * to list and calls getData; the order matters because getData uses httpClient. getData shows a
 * rotating dialog, sends the GET and dismisses the dialog in each of its four callbacks. When the
 * success field reads "true", one DesertJobPojo per data entry is appended and the adapter
 * refreshed. The title bar comes from ConfigureTitleBar: a back icon that finishes, a title and no
 * right item.
 */
package cn.com.quarelor.ldbook;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.com.quarelor.ldbook.adapter.DesertAdpter;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.DesertJobPojo;
import cn.com.quarelor.ldbook.model.TalkerRow;
import cn.com.quarelor.ldbook.widget.DownLoadMoreListView;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.spbook.R;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class DesertJobsActivity extends BaseActivity implements ConfigureTitleBar {
	private DownLoadMoreListView desert_listview;
	private DesertAdpter adapter;
	private Handler mHandler;

	/**
	 * The response handler appends to this list, and the adapter built in initView is given the
	 * same instance, so notifyDataSetChanged is enough to show new rows.
	 */
	private List<DesertJobPojo> list = new ArrayList<DesertJobPojo>();

	private AsyncHttpClient httpClient;

	@Override
	public BarItem getLeft() {
		BarItem leftItem = new BarItem();
		leftItem.drawable = R.drawable.back;
		leftItem.listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};
		return leftItem;
	}

	@Override
	public String getBarTitle() {
		return getString(R.string.leave_person);
	}

	@Override
	public BarItem getRight() {
		// Null means no right-hand item on the title bar.
		return null;
	}

	public void getData() {

		final Dialog dialog = new TwDialogBuilder(this).setTitle(R.string.attention).setMessage(getString(R.string.hqlzryxx)).setRotate().create();
		dialog.show();
		// 做请求操作，获取数据，更新主线程内容
		JsonHttpResponseHandler httpResponseHandler = new JsonHttpResponseHandler() {

			// getString turns a JSON boolean true into "true", so either form passes the check.
			// Rows are appended to list, not replacing it. Any exception while parsing
			// refreshes the rows read so far and shows the failure message.
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				try {
					dialog.dismiss();
					// A missing success key throws JSONException and lands in the catch below.
					String success = response.getString("success");
					if (success.equals("true")) {
						JSONArray jsonArray = response.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							DesertJobPojo pojo = new DesertJobPojo();
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							String cid = jsonObject.getString("cid");
							pojo.setCid(cid);
							pojo.setJob(jsonObject.getString("job"));
							pojo.setName(jsonObject.getString("name"));
							pojo.setUserId(jsonObject.getString("userId"));
							pojo.setVid(jsonObject.getString("vid"));
							list.add(pojo);
						}
						adapter.notifyDataSetChanged();
					} else {
						// The server's own message is shown; if it has no message key, the catch
						// shows the generic failure text instead.
						Toast.makeText(DesertJobsActivity.this, response.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					adapter.notifyDataSetChanged();
					Toast.makeText(DesertJobsActivity.this, getString(R.string.hqlzryxx_fail), Toast.LENGTH_SHORT).show();
				}

			}

			// The string form of the success callback logs the body and shows the failure message.
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				super.onSuccess(statusCode, headers, responseString);
				System.out.print("" + responseString);
				dialog.dismiss();
				Toast.makeText(DesertJobsActivity.this, getString(R.string.hqlzryxx_fail), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				dialog.dismiss();
				Toast.makeText(DesertJobsActivity.this, getString(R.string.hqlzryxx_fail), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				try {
					dialog.dismiss();
					Toast.makeText(DesertJobsActivity.this, getString(R.string.hqlzryxx_fail), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {

				}

			}
		};

		// The path is appended without a leading slash, so the base URL must end with one.
		String url = MyApp.getInstance().getHttpBaseUrl() + "api/resigning_list?vid=1";
		httpClient.get(this, url, null, httpResponseHandler);
	}

	public void initView() {
		desert_listview = (DownLoadMoreListView) findViewById(R.id.desert_listview);
		adapter = new DesertAdpter(this, list);
		desert_listview.setAdapter(adapter);
		getData();
		desert_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TalkerRow row = new TalkerRow();
				row.setName(list.get(position).getName());
				row.setUname(list.get(position).getUname());
				row.setIcon("");
				row.setPid(list.get(position).getUserId());
				row.setRowType(0);
				if (!TextUtils.isEmpty(row.getPid())) {
					Intent intent = new Intent(DesertJobsActivity.this, ChatActivity.class);
					intent.putExtra("user", row);
					intent.putExtra("localChat", "true");
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivityForResult(intent, 3030);

				}
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.desert_job);
		// Must exist before initView, which starts the request through getData.
		httpClient = new AsyncHttpClient();
		httpClient.setTimeout(15000);
		initView();

	}

}
