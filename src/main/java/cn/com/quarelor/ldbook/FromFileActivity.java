/*
 * Lists the current user's file and image messages under three tabs: all, documents and images.
 * onCreate shows a loading dialog, starts a 15-second timeout and registers on EventBus before a
 * background thread sends a GetMsgByUserID request through PushSDK. The reply comes back as a
 * GetMsgByUserIDEvent on the main thread, where onUserEvent sorts each message into the all, doc
 * and img lists and builds the adapter for the tab held in check. Tab clicks update check and swap
 * the adapter's list. The back button closes the dialog, cancels the timeout and clears
 * AutostartServer.fileListener before finishing.
 */
package cn.com.quarelor.ldbook;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.quarelor.ldbook.adapter.FromFileAdapter;
import cn.com.quarelor.ldbook.event.GetMsgByUserIDEvent;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.push.AutostartServer;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.spbook.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Vector;

public class FromFileActivity extends BaseActivity implements
		ConfigureTitleBar, View.OnClickListener {
	public TextView file_all;
	public TextView file_txt;
	public TextView file_image;
	public LinearLayout all_line;
	public LinearLayout txt_line;
	public LinearLayout image_line;
	public EditText cit_search;
	private FromFileAdapter adapter = null;
	/**
	 * Selected tab: 0 all, 1 documents, 2 images. onUserEvent reads it, so a tab picked before the
	 * data arrives is still the one shown first.
	 */
	private int check = 0;
	/**
	 * These lists are never cleared, so each GetMsgByUserIDEvent appends to what earlier events
	 * added.
	 */
	private Method.UserMsgInfoList3 all = new Method.UserMsgInfoList3();
	private Method.UserMsgInfoList3 doc = new Method.UserMsgInfoList3();
	private Method.UserMsgInfoList3 img = new Method.UserMsgInfoList3();
    RecyclerView rvFiles;
    /**
     * Sent as the last argument of the GetMsgByUserID request in onCreate.
     */
    private final static int LIMIT = 30;

	/**
	 * Created in onCreate and dismissed from three places: the timeout, onUserEvent and the back
	 * button.
	 */
	private Dialog dialog;
	private Handler mHandler;
	@Override
	public String getBarTitle() {
		return getString(R.string.from_file);
	}

	@Override
	public BarItem getRight() {
		return null;
	}

	@Override
	public BarItem getLeft() {
		BarItem item = new BarItem();
		item.drawable = R.drawable.back;
		item.listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Removing the pending timeout keeps it from running against this activity after
				// it finishes.
				mHandler.removeCallbacks(timeOut);
				AutostartServer.fileListener = null;
				FromFileActivity.this.finish();
			}
		};
		return item;
	}

	/**
	 * Posted 15000 ms after onCreate. If no event has come by then, it only closes the dialog and
	 * the list stays empty.
	 */
	private Runnable timeOut = new Runnable() {
		@Override
		public void run() {
			dialog.dismiss();
		}
	};

	public void initView() {
		file_all = (TextView) findViewById(R.id.file_all);
		file_txt = (TextView) findViewById(R.id.file_txt);
		file_image = (TextView) findViewById(R.id.file_image);
		file_all.setOnClickListener(this);
		file_txt.setOnClickListener(this);
		file_image.setOnClickListener(this);
		all_line = (LinearLayout) findViewById(R.id.all_line);
		txt_line = (LinearLayout) findViewById(R.id.txt_line);
		image_line = (LinearLayout) findViewById(R.id.image_line);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // rvFiles must already be set, which is why onCreate looks it up before calling initView.
        rvFiles.setLayoutManager(layoutManager);
        rvFiles.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 1-pixel gap above and below each row.
                outRect.set(0,1,0,1);
            }
        });
	}

	@Override
	public void onClick(View v) {
		// Each branch colours its own tab text and underline blue, resets the other two to dark
		// text with a white line, then swaps the list.
		if (v.getId() == R.id.file_all) {
			check = 0;
			file_all.setTextColor(Color.rgb(58, 148, 214));
			all_line.setBackgroundColor(Color.rgb(58, 148, 214));
			file_txt.setTextColor(Color.rgb(3, 3, 3));
			txt_line.setBackgroundColor(Color.rgb(255, 255, 255));
			file_image.setTextColor(Color.rgb(3, 3, 3));
			image_line.setBackgroundColor(Color.rgb(255, 255, 255));
			// adapter stays null until the first event arrives. Until then reSet throws and the
			// exception is swallowed, so a click only updates check.
			try {
				adapter.reSet(all);
			} catch (Exception e) {

			}
		} else if (v.getId() == R.id.file_txt) {
			check = 1;
			file_txt.setTextColor(Color.rgb(58, 148, 214));
			txt_line.setBackgroundColor(Color.rgb(58, 148, 214));
			file_all.setTextColor(Color.rgb(3, 3, 3));
			all_line.setBackgroundColor(Color.rgb(255, 255, 255));
			file_image.setTextColor(Color.rgb(3, 3, 3));
			image_line.setBackgroundColor(Color.rgb(255, 255, 255));
			try {
				adapter.reSet(doc);
			} catch (Exception e) {

			}
		} else if (v.getId() == R.id.file_image) {
			check = 2;
			file_image.setTextColor(Color.rgb(58, 148, 214));
			image_line.setBackgroundColor(Color.rgb(58, 148, 214));
			file_all.setTextColor(Color.rgb(3, 3, 3));
			all_line.setBackgroundColor(Color.rgb(255, 255, 255));
			file_txt.setTextColor(Color.rgb(3, 3, 3));
			txt_line.setBackgroundColor(Color.rgb(255, 255, 255));
			try {
				adapter.reSet(img);
			} catch (Exception e) {

			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fromfile_layout);
        rvFiles = (RecyclerView)findViewById(R.id.rv_files);
		mHandler = new Handler();
		mHandler.postDelayed(timeOut, 15000);
		// onCreate already runs on the UI thread, so runOnUiThread runs this at once and dialog is
		// set before initView.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog = new TwDialogBuilder(FromFileActivity.this)
						.setTitle(R.string.attention).setMessage("加载中")
						.setRotate().create();
				dialog.show();
			}
		});

		// registered before asking, so an answer that comes at once is not missed
		EventBus.getDefault().register(this);
		// The request is built and sent off the main thread. The answer is not returned here but
		// arrives later through onUserEvent.
		MyApp.getInstance().getExcutorService().execute(new Runnable() {

			@Override
			public void run() {
				byte[] msg = SendRequest
						.GetMsgByUserID(MyApp.getInstance().getAccount()
								.getUserid(), 0L, 4,
								LIMIT);
				PushSDK.getInstance().sendData(FromFileActivity.this, msg);
			}
		});
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (timeOut != null) {
			// Keeps the timeout from calling dismiss after the activity is destroyed.
			mHandler.removeCallbacks(timeOut);
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(GetMsgByUserIDEvent event) {
		dialog.dismiss();
		// The Vector is untyped, so each element is cast to UserMsgInfo3.
		Vector vUserMsgInfoList3 = event.getvUserMsgInfoList3();
		for (int i = 0; i < vUserMsgInfoList3.size(); i++) {
			Method.UserMsgInfo3 tDataInfo = (Method.UserMsgInfo3) vUserMsgInfoList3.get(i);

			if(tDataInfo.typeMsg == Method.MessageType.MessageType_Image){
				// map snapshots are sent as images but are not listed
				if(!tDataInfo.szText.contains("map")){
					img.add(tDataInfo);
					all.add(tDataInfo);
				}
			}else if (tDataInfo.typeMsg == Method.MessageType.MessageType_File) {
				// Matching uses contains, so "report.pdf" and "plan.docx" go to doc and all, while
				// "a.zip" goes only to all.
				if (tDataInfo.szText.contains(".doc")
						|| tDataInfo.szText.contains(".xls")
						|| tDataInfo.szText.contains(".ppt")
						|| tDataInfo.szText.contains(".txt")
						|| tDataInfo.szText.contains(".pdf")) {
					doc.add(tDataInfo);
				}
				all.add(tDataInfo);
			}
		}
		// The first adapter follows the tab chosen so far. With check == 1 it starts from the doc
		// list.
		if (check == 0) {
			adapter = new FromFileAdapter(all, this);
		} else if (check == 1) {
			adapter = new FromFileAdapter(doc, this);
		} else {
			adapter = new FromFileAdapter(img, this);
		}
        adapter.setShowSubFlag(mHandler);
        rvFiles.setAdapter(adapter);
	}
}
