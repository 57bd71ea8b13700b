/*
 * Lists the current account's saved labels (WorkGroupBiaoQianPojo rows whose pid is the user id)
 * as inflated rows in a vertical container, rebuilding the whole list from the database after
 * every change. Tapping a row opens an edit screen for a result, and a long press offers deletion.
 * The add button opens a tree picker in a new fragment, whose choice comes back as a
 * ChooseBiaoQEvent on a background thread; that handler saves a new label and redraws on the UI
 * thread. initview must find the container before getLabelListView runs.
 */
package cn.com.quarelor.ldbook.adapter.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.com.quarelor.fragment.ChooseTreeFragment;
import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.event.ChooseBiaoQEvent;
import cn.com.quarelor.ldbook.model.NoticeList;
import cn.com.quarelor.ldbook.model.WorkGroupBiaoQianPojo;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.FragmentUtil;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.ldbook.workgroup.EditBiaoQianActivity2;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class LabelFragment extends Fragment implements View.OnClickListener {
	private LinearLayout bfkjLinearContent;
	/**
	 * Set from each incoming event and read only inside onUserEvent.
	 */
	private NoticeList targetNotice = null;
	TextView btn_left;
	private TextView add_label;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered for the fragment's whole life and paired with the unregister in onDestroy, so
		// events keep arriving while the view is off screen.
		EventBus.getDefault().register(this); // 订阅事件
	}

	  @SuppressLint("NewApi")
		private void getLabelListView() {
	        // Every call re-adds all rows, so clearing first keeps rows from being duplicated
	        // after an add or delete.
	        bfkjLinearContent.removeAllViews();
		    // Loads every label owned by the logged-in account; an empty result leaves the
		    // container blank.
		    List<WorkGroupBiaoQianPojo> msgsPojos = new Select().from(WorkGroupBiaoQianPojo.class).where("pid = ?",
						MyApp.getInstance().getAccount().getUserid()).execute();
			for (int i = 0; i < msgsPojos.size(); i++) {
					View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_label_row, null);
					RelativeLayout gkRela = (RelativeLayout) view.findViewById(R.id.gkRela);
					ImageView editImg = (ImageView) view.findViewById(R.id.editImg);
					ImageView bqImg = (ImageView) view.findViewById(R.id.bqImg);
					TextView title  = (TextView) view.findViewById(R.id.title);
					 TextView subtitle = (TextView) view.findViewById(R.id.subtitle);
	
					WorkGroupBiaoQianPojo btPojo = msgsPojos.get(i);
					if (btPojo.isSelected()) {
						bqImg.setImageResource(R.drawable.imcheckseled);
					}else {
						bqImg.setImageResource(R.drawable.btn_im_uncheck);
					}
					// Member count comes from the comma-separated pids, e.g. "a,b,c" gives 3 and a
					// title of "Name(3)"; null or empty pids give 0.
					int numss = 0;
					if (!TextUtils.isEmpty(btPojo.getPids())) {
						String[] ssss = btPojo.getPids().split(",");
						numss = ssss.length;
					}
					title .setText(btPojo.getName()+"("+numss+")");
					subtitle.setText(btPojo.getPnames());
					bfkjLinearContent.addView(view);
					// The cid is stored on the row so both listeners look the label up again at
					// click time.
					gkRela.setTag(btPojo.getCid());
					gkRela.setOnLongClickListener(new View.OnLongClickListener() {
	
	
						@Override
						public boolean onLongClick(final View view) {
							new TwDialogBuilder(getActivity())
							    .setTitle(R.string.attention)
							    .setMessage("是否删除此标签?")
							    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

							        @Override
							        public void onClick(DialogInterface dialog, int which) {
							        	// Uses the tag of the long-pressed row, then rebuilds the
							        	// list so the deleted row disappears.
							        	WorkGroupBiaoQianPojo musbtPojo = new Select().from(WorkGroupBiaoQianPojo.class).where("cid=?", view.getTag()).executeSingle();
							        	musbtPojo.delete();
							        	getLabelListView();
							        }
							    })
							    .setNegativeButton(R.string.cancel, null)
							    .create()
							    .show();

							
							
							return true;
						}
					});
	
	
					gkRela.setOnClickListener(new View.OnClickListener() {
						@SuppressLint("NewApi")
						public void onClick(View view) {
							// Any failure in the lookup or in building the intent ends with a
							// toast instead of opening the editor.
							try {
	
								WorkGroupBiaoQianPojo bqPojo = new Select().from(WorkGroupBiaoQianPojo.class).where("cid = ?", (String)view.getTag()).executeSingle();
							Intent intent = new Intent(getActivity(), EditBiaoQianActivity2.class);
							intent.putExtra("id", (String)view.getTag());
							intent.putExtra("model", "label");
							intent.putExtra("modelname", bqPojo.getName());
							// Request code 9 is sent, but onActivityResult checks only the result
							// code.
							startActivityForResult(intent, 9);
							} catch (Exception e) {
								ToastUtil.showMessage(getActivity(), "编辑失败");
								e.printStackTrace();
							}
						}
					});
	
			}
		}
	  
	public void initview(View view) {
						btn_left = (TextView) view.findViewById(R.id.btn_left);
						btn_left.setVisibility(View.VISIBLE);
						btn_left.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								getActivity().onBackPressed();
							}
						});
				 bfkjLinearContent = (LinearLayout)view.findViewById(R.id.bfkjLinearContent);
				 add_label = (TextView) view.findViewById(R.id.add_label);
					add_label.setOnClickListener(this);
						getLabelListView();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result carrying 9988 reloads the list, whatever request produced it.
		if (resultCode == 9988) {
			getLabelListView();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.add_label) {
			Bundle bb = new Bundle();
			bb.putString("model", "label");
			bb.putString("mmids", "");
			FragmentUtil.navigateToInNewFragment(getActivity(), ChooseTreeFragment.class, bb);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; initview wires the views and fills the list before the view
		// is returned.
		View view = inflater.inflate(R.layout.label_layout, null);
		initview(view);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this); // 取消订阅
	}

	// Called when a ChooseBiaoQEvent is posted; saves the chosen people as a new label
	@Subscribe(threadMode = ThreadMode.BackgroundThread)
	public void onUserEvent(ChooseBiaoQEvent event) {
		NoticeList selects = event.noticeList;
		Logger.w("eeeeeee=====" + event.biaoqian + event.hasBq + selects);
		
		String biaoqian = event.biaoqian;
		targetNotice = event.noticeList;
		// 选到了人
		if (targetNotice != null) {
			// Strips brackets and quotes, e.g. ["a","b"] becomes a,b, the comma format
			// getLabelListView counts.
			String tids = targetNotice.getTids().replace("[", "").replace("]", "").replaceAll("\"", "");
						
			WorkGroupBiaoQianPojo btPojo = new WorkGroupBiaoQianPojo();
			
			btPojo.setPids(tids);
			btPojo.setPnames(targetNotice.getPersonNames());
			btPojo.setPid(MyApp.getInstance().getAccount().getUserid());
			// The cid is the current time in milliseconds as a decimal string and serves as the
			// key the row listeners query by.
			btPojo.setCid(System.currentTimeMillis()+"");
			btPojo.setName(biaoqian);
			// New labels are saved as selected, so their rows show the checked icon.
			btPojo.setIsSelected(true);
			btPojo.save();
			// The subscriber runs on a background thread, so the redraw is posted to the UI thread
			// because it touches views.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					getLabelListView();
				}
			});
		}
	}
}
