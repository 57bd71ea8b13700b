/*
 * Loads forum columns from the CMS server into a checkable list and reports the checked ones when
 * the screen closes. getData parses the response's info array with Gson into dataList and hands it
 * to the adapter; a tap toggles the check flag on the matching dataList entry. Leaving through the
 * toolbar back icon or the back key calls post, which publishes a DepartmentEvent on EventBus and
 * finishes.
 */
package cn.com.quarelor.ldbook;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.com.quarelor.ldbook.adapter.DepartmentAdapter;
import cn.com.quarelor.ldbook.event.DepartmentEvent;
import cn.com.quarelor.ldbook.model.DepartmentModel;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.MyJsonHttpResponseHandler;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DepartmentActivity extends BaseActivity {
	private Toolbar toolbar;
	private ListView listView;
	private DepartmentAdapter adapter;
	/**
	 * Replaced by the parsed response; row taps index into it by position, so its order must match
	 * the adapter's rows.
	 */
	private List<DepartmentModel> dataList = new ArrayList<>();

	private void getData() {

		OkHttpUtils.getInstance()
				.get()
				.url(Constant.getValue("CMS_URL") + "/cms/bbsController/getForumColumnList.do?isGetMsg=0")
				.build()
				.execute(new MyJsonHttpResponseHandler() {

					@Override
					public void onSuccess(JSONObject object) {
						super.onSuccess(object);
						try {
							GsonBuilder gsonb = new GsonBuilder();
							Gson gson;
							JSONArray jsonArray = object.getJSONArray("info");
							gson = gsonb.create();
							// A missing info key throws JSONException, which is only printed, and
							// the list stays empty.
							dataList = gson.fromJson(jsonArray.toString().trim(), new TypeToken<List<DepartmentModel>>() {
							}.getType());
							adapter.addAll(dataList);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable throwable) {
						super.onFailure(throwable);
					}
				});
	}

	/**
	 * Each checked id is followed by a comma: ids 3 and 7 give "3,7,", and no checks, or data not
	 * yet loaded, give an empty string.
	 */
	private void post() {
		String checkIds = "";
		for (DepartmentModel model : dataList) {
			if (model.isCheck()) {
				checkIds += model.getColumnId() + ",";
			}
		}
		EventBus.getDefault().post(new DepartmentEvent(checkIds));
		finish();
	}

	@Override
	public void onBackPressed() {
		// post finishes the activity before the default back handling runs.
		post();
		super.onBackPressed();
	}

	protected void initView() {

		ImageView imageView = (ImageView) findViewById(R.id.actionbar_left);
		TextView title = (TextView) findViewById(R.id.actionbar_title);
		title.setText("论坛版块设置");
		imageView.setImageResource(R.drawable.back);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				post();
			}
		});

		adapter = new DepartmentAdapter(this);
		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Position i indexes dataList directly; notifyDataSetChanged redraws the toggled
				// check.
				DepartmentModel model = dataList.get(i);
				model.setCheck(!model.isCheck());
				adapter.notifyDataSetChanged();
			}
		});

		getData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(cn.com.quarelor.spbook.R.layout.listview_depart);
		initView();
	}

}
