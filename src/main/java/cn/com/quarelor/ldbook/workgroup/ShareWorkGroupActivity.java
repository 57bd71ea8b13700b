/*
 * Composes a share post for an item whose image and title come from the launching intent, then
 * uploads it to the server. onCreate clears the selected flag on the user's locally stored tags
 * and wires the views. Picker screens report back through onActivityResult, which fills the shared
 * state fields: visibility mode and names/ids, mentioned ids, and location text and coordinates.
 * The send button reads those fields into one POST request. When the response body contains
 * "success", the screen sets result 2345 and finishes. Both the back key and the back button ask
 * for confirmation before leaving.
 */
package cn.com.quarelor.ldbook.workgroup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.model.NoticeList;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.model.WorkGroupBiaoQianPojo;
import cn.com.quarelor.ldbook.tools.Utils;
import cn.com.quarelor.ldbook.util.AvatarUtil;
import cn.com.quarelor.ldbook.util.C;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.ldbook.workgroup.utils.MyTool;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.apache.http.Header;

/**
 * Picker selections live in the fields below until the post is sent, so they survive across
 * several picker round trips.
 */
public class ShareWorkGroupActivity extends Activity implements View.OnClickListener {

	private TextView backBtn;
	private TextView sendBtn;
	private EditText content;
	private TextView szwz;
	private TextView skyk;
	private TextView txsk;
	private ImageView txskimg;
	private LinearLayout linearImg;
	private ArrayList<String> imgPaths = new ArrayList<String>();
	private ArrayList<String> imgPathsUpload = new ArrayList<String>();
	private NoticeList targetNotice = null;
	private AsyncHttpClient client = new AsyncHttpClient();
	private Dialog loginProgressdialog;
	/**
	 * Comma-separated ids of the people to remind, sent as the "mention" parameter and handed back
	 * to the picker so it can show the current choice.
	 */
	private String txskStr = ""; // 提醒谁看的id
	/**
	 * Explicit person ids and names chosen in the visibility picker; they are merged with the
	 * selected tags' ids or names in modes 2 and 3.
	 */
	private String skykIdsStr = "";
	private String skykNamesStr = "";
	/**
	 * Visibility mode sent as "shareTo": 0 shows the public label, 1 the private label, 2 lists
	 * the chosen tags and names, and any other value shows them after an "except" prefix.
	 */
	private int indexB =0;
	/**
	 * Corner radius handed to AvatarUtil for the mention avatars.
	 */
	private static final int defaultAvatarRadiusPixels = 5;
	private TextView skyk_subtitle;
	/**
	 * Coordinates from the location result, appended after the place title in the "location"
	 * parameter.
	 */
	String lantitudeIntent = "";
	String longtitudeIntent = "";

	/**
	 * 返回控件点击
	 */
	private void exitEdit() {

		// Only the positive button finishes the screen, with a slide-up transition; the negative
		// button has no listener.
		new TwDialogBuilder(ShareWorkGroupActivity.this).setTitle(R.string.attention).setMessage("退出此次编辑?")
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
						overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
					}
				}).setNegativeButton(R.string.cancel, null).create().show();

	}

	ImageView imgIcon;
	TextView titleText;

	/**
	 * Must run after linearImg is assigned, because it attaches a click listener to that layout.
	 */
	private void initViews() {
		imgIcon = (ImageView) findViewById(R.id.imgIcon);
		titleText = (TextView) findViewById(R.id.titleText);
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("image"), imgIcon);
		titleText.setText(getIntent().getStringExtra("title"));
		content = (EditText) findViewById(R.id.content);
		szwz = (TextView) findViewById(R.id.szwz);
		szwz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		skyk = (TextView) findViewById(R.id.skyk);
		skyk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the current mode, ids and names so the visibility picker can restore the
				// previous selection.
				Intent intent = new Intent(ShareWorkGroupActivity.this, SkykActivity.class);
				intent.putExtra("model", "notice");
				intent.putExtra("mmids", txskStr);
				intent.putExtra("indexB", indexB);
				intent.putExtra("skykIdsStr", skykIdsStr);
				intent.putExtra("skykNamesStr", skykNamesStr);
				startActivityForResult(intent, 192);
			}
		});
		skyk_subtitle = (TextView) findViewById(R.id.skyk_subtitle);
		txsk = (TextView) findViewById(R.id.txsk);
		txsk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 190; the reply is recognised by its result code 9996 in
				// onActivityResult, not by this code.
				Intent intent = new Intent(ShareWorkGroupActivity.this, TxskSelPeopleActivity.class);
				intent.putExtra("model", "notice");
				intent.putExtra("mmids", txskStr);
				startActivityForResult(intent, 190);
			}
		});
		// Tapping the avatar strip reopens the same mention picker as the mention row.
		linearImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShareWorkGroupActivity.this, TxskSelPeopleActivity.class);
				intent.putExtra("model", "notice");
				intent.putExtra("mmids", txskStr);
				startActivityForResult(intent, 190);

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Branches only on resultCode; requestCode is ignored, so any screen returning one of
		// these codes drives the matching branch.
		if (resultCode == 1999) {
			Drawable drawableLeft = this.getResources().getDrawable(R.drawable.imszwznormal);
			szwz.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
			// The send handler compares the label against this exact text and sends an empty
			// location when they match, so coordinates left from an earlier pick are not uploaded.
			szwz.setText("所在位置");
		} else if (resultCode == 1888) { // 选择的地址
			Drawable drawableLeft = this.getResources().getDrawable(R.drawable.imszwzsel);
			szwz.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
			String setvaluelocal = data.getStringExtra("title");
			data.getStringExtra("desc");
			lantitudeIntent = data.getStringExtra("latitude");
			longtitudeIntent = data.getStringExtra("lontitude");
			szwz.setText(setvaluelocal);

		} else if (resultCode == 2008) {
			skykIdsStr = data.getStringExtra("skykIdsStr");
			skykNamesStr = data.getStringExtra("skykNamesStr");

			// A missing "index" extra falls back to 0, the public mode.
			indexB = data.getIntExtra("index", 0);
			if (indexB == 0) {
				skyk_subtitle.setText("公开");
				Drawable drawableLeft=ShareWorkGroupActivity.this.getResources().getDrawable(R.drawable.imskyknormal);
				skyk.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
			} else if (indexB == 1) {
				Drawable drawableLeft=ShareWorkGroupActivity.this.getResources().getDrawable(R.drawable.imskyksel);
				skyk.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
				skyk_subtitle.setText("私密");

			} else {
                Drawable drawableLeft=ShareWorkGroupActivity.this.getResources().getDrawable(R.drawable.imskyksel);
                skyk.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
				// For modes 2 and 3 the label is rebuilt from the tags the picker marked selected
				// in the local database, followed by the picked names. Example: tags A and B with
				// names "C" give "A,B,C". With no names the result is "A,B," and the trailing
				// comma is removed, giving "A,B".
				String biaoqianName = "";
				List<WorkGroupBiaoQianPojo> dateList = new Select()
						.from(WorkGroupBiaoQianPojo.class)
						.where("pid=?", MyApp.getInstance().getAccount().getUserid())
						.execute();
				List<WorkGroupBiaoQianPojo> yesChooceBiaoQianPojos = new ArrayList<WorkGroupBiaoQianPojo>();
				for (int i = 0; i < dateList.size(); i++) {
					if(dateList.get(i).isSelected()){
						yesChooceBiaoQianPojos.add(dateList.get(i));
					}
				}

				for (int i = 0; i < yesChooceBiaoQianPojos.size(); i++) {
					biaoqianName += yesChooceBiaoQianPojos.get(i).getName() + ",";
				}
				biaoqianName = biaoqianName + skykNamesStr;
				// 删掉最后一个,
				if (biaoqianName.endsWith(",")) {
					biaoqianName = biaoqianName.substring(0, biaoqianName.length() - 1);
				}
				if (indexB == 2) {
					skyk_subtitle.setText(biaoqianName);
				} else {
					skyk_subtitle.setText("除了 " + biaoqianName);
				}

			}
		} else if (resultCode == 9996) { // 提醒谁看选人返回

			// A null result means the selection was cleared, and the else branch resets the
			// avatars, ids and icon.
			targetNotice = (NoticeList) data.getSerializableExtra("tid");
			if (targetNotice != null) {
				Drawable drawableLeft = this.getResources().getDrawable(R.drawable.imtxsksel);
				txsk.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
				if (targetNotice.getPersonNames().length() > 0) {
					System.out.println(targetNotice.getPersonNames());
					System.out.println(targetNotice.getPersonNames());
					System.out.println(targetNotice.getPersonNames());
					System.out.println(targetNotice.getPersonNames());
					System.out.println(targetNotice.getPersonNames());
					System.out.println(targetNotice.getPersonNames());
					System.out.println(targetNotice.getPersonNames());
				}
				linearImg.removeAllViews();
				// Strips brackets and quotes from the id list. Example: ["12","34"] becomes 12,34.
				txskStr = targetNotice.getTids().replace("[", "").replace("]", "").replaceAll("\"", "");

				// 回显
				String[] pcionsString = targetNotice.getTids().replace("[", "").replace("]", "").replaceAll("\"", "")
						.split(",");
				// Adds one 30dp avatar with small margins for each id, looking up its icon in the
				// local person table.
				for (int i = 0; i < pcionsString.length; i++) {
					PersonPojo pp = new Select().from(PersonPojo.class).where("pid=?", pcionsString[i])
							.executeSingle();
					ImageView icon = new ImageView(ShareWorkGroupActivity.this);

					LinearLayout.LayoutParams laypaParams = new LinearLayout.LayoutParams(Utils.convertDIP2PX(
							ShareWorkGroupActivity.this, 30), Utils.convertDIP2PX(ShareWorkGroupActivity.this, 30));
					laypaParams.topMargin = Utils.convertDIP2PX(ShareWorkGroupActivity.this, 6);
					laypaParams.rightMargin = Utils.convertDIP2PX(ShareWorkGroupActivity.this, 3);
					icon.setLayoutParams(laypaParams);

					ImageLoader.getInstance().displayImage(
							pp.getIcon(),
							icon,
							AvatarUtil.getAvatarImageOptions(R.drawable.people_icon, defaultAvatarRadiusPixels));
					linearImg.addView(icon);
				}
			} else {
				linearImg.removeAllViews();
				txskStr = "";
				Drawable drawableLeft = this.getResources().getDrawable(R.drawable.imtxsknormal);
				txsk.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);

			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workgroup_share);


       // Clears every stored tag's selected flag so a new post starts with no tags chosen, since
       // the result handler and the send handler both read this flag.
       List<WorkGroupBiaoQianPojo> dateList = new Select()
				.from(WorkGroupBiaoQianPojo.class)
				.where("pid=?", MyApp.getInstance().getAccount().getUserid())
				.execute();

		if (dateList!=null&&dateList.size()>0) {
			for (int i = 0; i < dateList.size(); i++) {
				WorkGroupBiaoQianPojo pp = dateList.get(i);
				pp.setIsSelected(false);
                pp.save();
			}
		}


		// linearImg must be bound before initViews runs.
		txskimg = (ImageView) findViewById(R.id.txskimg);
		linearImg = (LinearLayout) findViewById(R.id.linearImg);
		initViews();
		// back控件事件
		backBtn = (TextView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exitEdit();
			}
		});
		// This dialog cannot be cancelled; it stays up during the upload and is dismissed in every
		// success, failure and exception path.
		loginProgressdialog = new TwDialogBuilder(this).setTitle("提示").setMessage("数据上传中...").setCancelable(false)
				.setRotate().create();

		//发布按钮控件事件
		sendBtn = (TextView) findViewById(R.id.sendBtn);
		sendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				content.getText().toString().trim();
				String inputSoruce = content.getText().toString();

				// Checks the untrimmed text; more than 200 characters shows a message and sends
				// nothing.
				if(inputSoruce.length()>200){
					ToastUtil.showMessage(ShareWorkGroupActivity.this, "内容不能大于200字");
					return;
				}
				// Disabled until a response or an exception re-enables it, so one post cannot be
				// sent twice.
				sendBtn.setEnabled(false);
				loginProgressdialog.show();
				try {
					RequestParams params = new RequestParams();
					params.put("content", inputSoruce);
					
					// Builds title,longitude,latitude. Example: a place "Park" at latitude 30.1
					// and longitude 120.2 sends "Park,120.2,30.1".
					params.put("location", szwz.getText().toString().equals("所在位置")?"":szwz.getText().toString()+","+longtitudeIntent+","+lantitudeIntent);
					
					params.put("shareTo", indexB+"");
					params.put("username", MyApp.getInstance().getAccount().getName());


					// 把选中标签的friend的id集合去重后传入服务器
					if(indexB==2||indexB==3){
                        String friendStr="";
						List<WorkGroupBiaoQianPojo> dateList = new Select()
								.from(WorkGroupBiaoQianPojo.class)
								.where("pid=?", MyApp.getInstance().getAccount().getUserid())
								.execute();
						for (int i = 0; i < dateList.size(); i++) {
							if(dateList.get(i).isSelected()){
								friendStr += dateList.get(i).getPids()+",";
							}
						}
						// With no tags selected, friendStr is empty, so a leading comma is added
						// and yields an empty token that is skipped below. Example: tag ids "3,5,"
						// plus picked "5,7" give "3,5,5,7".
						if(!friendStr.endsWith(",")){
							friendStr=friendStr+","+skykIdsStr;
						}
						else{
							friendStr=friendStr+skykIdsStr;
						}

                        String friendids[]=friendStr.split(",");
						// The TreeSet removes duplicates and sorts as strings, so "10" comes
						// before "9". Continuing the example, the result is 3,5,7.
						TreeSet tree=new TreeSet();
						for(int i=0;i<friendids.length;i++){
							tree.add(friendids[i]);
						}
						String[] noSameFriendArray= (String[]) tree.toArray(new String[0]);

						String newResultSt="";
						for(int i=0;i<noSameFriendArray.length;i++){
							// Empty tokens are skipped. An empty string sorts first, so it is
							// never the final element unless it is the only one.
							if(noSameFriendArray[i].length()>0){
								if(i==noSameFriendArray.length-1){
									newResultSt=newResultSt+noSameFriendArray[i];
								}
								else{
									newResultSt=newResultSt+noSameFriendArray[i]+",";
								}
							}
						}
						params.put("friends", newResultSt);
					}

					params.put("mention", txskStr);
					params.put("userid", MyApp.getInstance().getAccount().getUserid());
					// Thirty-second timeout, in milliseconds.
					client.setTimeout(30000);
					client.post(
							ShareWorkGroupActivity.this,
							C.NEW_BASE_URL + "trueMoments/moments/shareMoment",
							params,
							new AsyncHttpResponseHandler() {
								@Override
								public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
									try {
										sendBtn.setEnabled(true);
										loginProgressdialog.dismiss();
										String str = new String(responseBody);
										// Success is detected only by the substring "success" in
										// the raw body; any other body keeps the screen open so
										// the user can retry.
										if (str.contains("success")) {
											MyTool.deleteCacheFile();
											ToastUtil.showMessage(ShareWorkGroupActivity.this, "上传数据成功");
											// Result code 2345 tells the caller to refresh.
											setResult(2345); // 通知更新
											finish();
										} else {
											ToastUtil.showMessage(ShareWorkGroupActivity.this, "上传数据失败");
										}
									} catch (Exception e) {
										ToastUtil.showMessage(ShareWorkGroupActivity.this, "解析请求返回数据异常");
										e.printStackTrace();
									}
								}

								@Override
								public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
									sendBtn.setEnabled(true);
									loginProgressdialog.dismiss();
									ToastUtil.showMessage(ShareWorkGroupActivity.this, "请求服务器失败");

								}
							});

				} catch (Exception e) {
					sendBtn.setEnabled(true);
					loginProgressdialog.dismiss();
					ToastUtil.showMessage(ShareWorkGroupActivity.this, "发布异常");
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * 屏蔽按键控制事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key so leaving always goes through the confirmation dialog.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			exitEdit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
