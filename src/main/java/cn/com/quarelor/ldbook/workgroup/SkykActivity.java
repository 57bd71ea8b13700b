/*
 * Lets the user choose who may see a post: public, private, mode 2 or mode 3. It returns the
 * choice to the caller with result code 2008. The mode lives in indexA. Modes 2 and 3 each expand
 * a panel that lists the current user's stored tags from the database, and each tap toggles and
 * saves a tag's selected flag. Each panel also has a row that opens a contact chooser for direct
 * picks, kept in skykIdsStr and skykNamesStr. New tags or picks arrive through onActivityResult or
 * the two EventBus subscribers, which store them and rebuild one panel. Finishing in mode 2 or 3
 * requires a selected tag or direct picks.
 */
package cn.com.quarelor.ldbook.workgroup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.quarelor.fragment.ChooseTreeFragment;
import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.event.ChooseBiaoQEvent;
import cn.com.quarelor.ldbook.event.WorkGroupEvent;
import cn.com.quarelor.ldbook.model.NoticeList;
import cn.com.quarelor.ldbook.model.WorkGroupBiaoQianPojo;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.FragmentUtil;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 设置可以看/不看的人,部分可看,哪些人不可看 
 */
public class SkykActivity extends Activity implements OnClickListener {
	private TextView backBtn;// 返回按钮
	private TextView sendBtn;// 完成按钮
	/**
	 * rightImg1 is the arrow of the mode-2 row and rightImg2 that of the mode-3 row; each panel
	 * builder points its own arrow up and the other down.
	 */
	private ImageView rightImg1,rightImg2;
	private ImageView gkImg,smImg,bfkjImg,bgskImg;
	private RelativeLayout gkRela,smRela,bfkjRela,bgskRela;
	private LinearLayout bfkjLinearContent,bgskLinearContent;
	private int indexA = 0;//0-公开,1-私密,2-部分可见,3-哪些人不可见
	/**
	 * Comma-separated ids of people picked directly in the contact chooser; together with
	 * skykNamesStr it is emptied whenever all selections are reset.
	 */
	private String skykIdsStr = "";
	private String skykNamesStr = "";
	/**
	 * Holds the NoticeList from the latest chooser result or event; only the handler that sets it
	 * reads it.
	 */
	private NoticeList targetNotice = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_skyk);
		// Registered here and unregistered in onDestroy, so chooser events reach the onUserEvent
		// handlers only while this screen exists.
		EventBus.getDefault().register(this);
		backBtn = (TextView) findViewById(R.id.backBtn);
		rightImg1 = (ImageView) findViewById(R.id.rightImg1);
		// Both arrows must be bound before initViews runs, because dealIndex(0) sets their images.
		rightImg2 = (ImageView) findViewById(R.id.rightImg2);
		backBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// In modes 2 and 3 with no selected tag, leaving is confirmed as public. With a
				// tag selected, this branch finishes without setting a result.
				if(indexA == 2||indexA == 3){
					// Selected flags are read from the database, not from the panel views, so tags
					// selected on an earlier visit also count.
					List<WorkGroupBiaoQianPojo> allB = 
							new Select().from(WorkGroupBiaoQianPojo.class).where("pid=?",MyApp.getInstance().getAccount().getUserid()).execute();
					List<WorkGroupBiaoQianPojo> oneHasBq = new ArrayList<WorkGroupBiaoQianPojo>();
					for (int j = 0; j < allB.size(); j++) {
						if(allB.get(j).isSelected()){
							oneHasBq.add(allB.get(j));
						}
					}
					if(oneHasBq.size()<1){
						new TwDialogBuilder(SkykActivity.this).setTitle(R.string.attention)
						.setMessage("目前没有标签,将自动默认为公开,假如入有其他修改请先点击取消后再点击完成按钮,是否确定退出?").setPositiveButton(
								R.string.ok, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// The confirm path falls back to public: index 0 and empty
										// picks, even if skykIdsStr holds direct picks, since only
										// tags were checked.
										Intent intent = new Intent();
										intent.putExtra("index", 0);
										intent.putExtra("skykIdsStr", "");
										intent.putExtra("skykNamesStr", "");
										SkykActivity.this.setResult(
												2008, intent);
										finish();
										overridePendingTransition(R.anim.push_left_in,
												R.anim.push_left_out);
									}
								}).setNegativeButton(R.string.cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									}
								}).create().show();
					}else{
						finish();
					}
				}else{
					finish();
				}
			}
		});
		sendBtn = (TextView) findViewById(R.id.sendBtn);//完成发布
		sendBtn.setOnClickListener(new OnClickListener() {//如果设置的是部分可见和部分不可见的话则加判断处理,必须有一个标签
			@Override
			public void onClick(View v) {
				// Mode 2 or 3 needs either a tag whose saved flag is selected or direct picks; for
				// example mode 2 with no selected tag but skykIdsStr "u1,u2" passes and returns
				// index 2 with those ids.
				if(indexA == 2||indexA == 3){
					List<WorkGroupBiaoQianPojo> allB = 
							new Select().from(WorkGroupBiaoQianPojo.class).where("pid=?",MyApp.getInstance().getAccount().getUserid()).execute();
					List<WorkGroupBiaoQianPojo> oneHasBq = new ArrayList<WorkGroupBiaoQianPojo>();
					for (int j = 0; j < allB.size(); j++) {
						if(allB.get(j).isSelected()){
							oneHasBq.add(allB.get(j));
						}
					}
					if(oneHasBq.size()<1&&skykIdsStr.length()<1){
						ToastUtil.showMessage(getApplicationContext(), "至少选择一个标签");return;
					}
				}
				// Selected tags are not put in the intent; they stay flagged in the database, and
				// only the mode and direct picks travel with result 2008.
				Intent intent = new Intent();
				intent.putExtra("index", indexA);
				intent.putExtra("skykIdsStr", skykIdsStr);
				intent.putExtra("skykNamesStr", skykNamesStr);
				SkykActivity.this.setResult(2008, intent);
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		// Read before initViews, which clears them again when the indexB extra is 0 or 1.
		skykIdsStr = getIntent().getStringExtra("skykIdsStr");
		skykNamesStr = getIntent().getStringExtra("skykNamesStr");
		initViews();
	}
	
	private void initViews(){
		gkImg = (ImageView) findViewById(R.id.gkImg);
		smImg = (ImageView) findViewById(R.id.smImg);
		bfkjImg = (ImageView) findViewById(R.id.bfkjImg);
		bgskImg = (ImageView) findViewById(R.id.bgskImg);
		
		// This first dealIndex call draws the checkmark from the index extra; the later call with
		// the indexB value decides the final mode and overrides it.
		int index = getIntent().getIntExtra("index", 0);
		indexA=index;
		dealIndex(index);
		
		gkRela = (RelativeLayout) findViewById(R.id.gkRela);
		smRela = (RelativeLayout) findViewById(R.id.smRela);
		bfkjRela = (RelativeLayout) findViewById(R.id.bfkjRela);
		bgskRela = (RelativeLayout) findViewById(R.id.bgskRela);
		gkRela.setOnClickListener(this);
		smRela.setOnClickListener(this);
		bfkjRela.setOnClickListener(this);
		bgskRela.setOnClickListener(this);
		// The "close"/"open" tag records whether a panel is expanded; the builders flip it, so
		// callers set "close" first when they need a fresh expanded build.
		bfkjLinearContent = (LinearLayout) findViewById(R.id.bfkjLinearContent);bfkjLinearContent.setTag("close");
		bgskLinearContent = (LinearLayout) findViewById(R.id.bgskLinearContent);bgskLinearContent.setTag("close");
		// This local indexA, read from the indexB extra, shadows the field; dealIndex(indexA) then
		// copies it into the field. Example: index 2 with indexB 0 ends in mode 0 with every tag
		// selection cleared in the database.
		int indexA = getIntent().getIntExtra("indexB", 0);
		if(indexA==0){
			doAllNoSel();
		}else if(indexA==1){
			doAllNoSel();
		}else{
			// For modes 2 and 3 the direct picks from the intent are kept, and the matching panel
			// is expanded below.
			skykIdsStr = getIntent().getStringExtra("skykIdsStr");
			skykNamesStr = getIntent().getStringExtra("skykNamesStr");
		}
		dealIndex(indexA);
		if(indexA ==2){
			dealBfkjBq();
		}
		if(indexA ==3){
			dealBgskBq();
		}
	}
	/**
	 * Toggles the mode-2 panel. It always empties the panel first. If the panel was marked closed,
	 * it adds one row per tag whose pid is the current user, plus a contact-chooser row, and marks
	 * the panel open. If the panel was open, it only marks it closed and points both arrows down.
	 */
	@SuppressLint("NewApi")
	private void dealBfkjBq(){
		bfkjLinearContent.removeAllViews();
		if(bfkjLinearContent.getTag().equals("close")){
			rightImg1.setImageResource(R.drawable.noticegoup);
			rightImg2.setImageResource(R.drawable.noticegodown);
			bfkjLinearContent.setTag("open");
			
			List<WorkGroupBiaoQianPojo> bgskList = 
					new Select().from(WorkGroupBiaoQianPojo.class).where("pid = ?",MyApp.getInstance().getAccount().getUserid()).execute();
			// Each row carries its tag's cid as the view tag, so the click handlers reload the
			// record from the database instead of holding this list item.
			for (int i = 0; i < bgskList.size(); i++) {
				View v = LayoutInflater.from(this).inflate(R.layout.item_skyk_row, null);
				RelativeLayout bqRow = (RelativeLayout) v.findViewById(R.id.gkRela);
				ImageView editImg = (ImageView) v.findViewById(R.id.editImg);
				ImageView bqImg = (ImageView) v.findViewById(R.id.bqImg);
				TextView title = (TextView) v.findViewById(R.id.title);
				TextView subtitle = (TextView) v.findViewById(R.id.subtitle);
				WorkGroupBiaoQianPojo one = bgskList.get(i);
				// The checkbox mirrors the saved selected flag, which persists between visits
				// because every toggle is saved at once.
				if(one.isSelected()){
					bqImg.setImageResource(R.drawable.imcheckseled);
				}else{
					bqImg.setImageResource(R.drawable.btn_im_uncheck);
				}
				title.setText(one.getName());
				subtitle.setText(one.getPnames());
				bfkjLinearContent.addView(v);
				
				bqRow.setTag(one.getCid());
				bqRow.setOnLongClickListener(new OnLongClickListener() {
					
					@Override
					public boolean onLongClick(final View v) {
						TwDialogBuilder builder = new TwDialogBuilder(SkykActivity.this);
						builder.setTitle(R.string.attention).setMessage("是否删除此标签?").setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								// After the delete, the panel is marked closed so the recursive
								// call rebuilds it expanded without the removed tag.
								WorkGroupBiaoQianPojo bia = new Select().from(WorkGroupBiaoQianPojo.class).where("cid=?", v.getTag()).executeSingle();
								bia.delete();
								bfkjLinearContent.setTag("close");rightImg1.setImageResource(R.drawable.noticegodown);rightImg2.setImageResource(R.drawable.noticegodown);
								dealBfkjBq();
							}
						}).setNegativeButton(R.string.cancel, null).create().show();
						return true;
					}
				});
				bqRow.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Flips the database flag and the row's checkbox together and saves, so
						// the send and back checks see the change immediately.
						WorkGroupBiaoQianPojo bia = new Select().from(WorkGroupBiaoQianPojo.class).where("cid=?", v.getTag()).executeSingle();
						ImageView ii = (ImageView) v.findViewById(R.id.bqImg);
						if(bia.isSelected()){
							bia.setIsSelected(false);
							ii.setImageResource(R.drawable.btn_im_uncheck);
						}else{
							bia.setIsSelected(true);
							ii.setImageResource(R.drawable.imcheckseled);
						}
						bia.save();
					}
				});
				editImg.setTag(one.getCid());
				editImg.setOnClickListener(new OnClickListener() {

					@SuppressLint("NewApi")
					@Override
					public void onClick(View v) {
						// Unlike the mode-3 edit button, this one passes the tag name as modelname
						// and shows a failure toast if the lookup or launch throws; a 9988 result
						// from the editor rebuilds the open panel.
						try{
							WorkGroupBiaoQianPojo bia = new Select().from(WorkGroupBiaoQianPojo.class).where("cid = ?",(String)v.getTag()).executeSingle();
							Intent intent = new Intent(SkykActivity.this,EditBiaoQianActivity2.class);
							intent.putExtra("id", (String)v.getTag());
							intent.putExtra("model", "notice");
							intent.putExtra("modelname", bia.getName());
							SkykActivity.this.startActivityForResult(intent, 9);
						}catch(Exception e){
							ToastUtil.showMessage(SkykActivity.this, "编辑失败");
							e.printStackTrace();
						}
					}

				});
			}
			
			View subContent1 = LayoutInflater.from(this).inflate(R.layout.item_skyk_txl_row, null);
			TextView title1 = (TextView) subContent1.findViewById(R.id.title);
			TextView subtitle1 = (TextView) subContent1.findViewById(R.id.subtitle);
			// The chooser row shows the names of the current direct picks as its subtitle, and
			// hides the subtitle when there are none.
			if(!TextUtils.isEmpty(skykNamesStr)){
				title1.setText("从通讯录选择");
				subtitle1.setVisibility(View.VISIBLE);
				subtitle1.setText(skykNamesStr);
			}else{
				title1.setText("从通讯录选择");
				subtitle1.setVisibility(View.GONE);
			}
			subContent1.setOnClickListener(new OnClickListener() {//选择部分可看的人
				
				@Override
				public void onClick(View v) {
					// The current ids go in as mmids and the code "990" marks this as a mode-2
					// choice; a ChooseBiaoQEvent whose type is "990" rebuilds this panel.
					Bundle bundle = new Bundle();
					bundle.putString("mmids", skykIdsStr);
					bundle.putString("model", "notice");
					bundle.putString("code", "990");
					FragmentUtil.navigateToInNewFragment(SkykActivity.this, ChooseTreeFragment.class, bundle);
				}
			});
			bfkjLinearContent.addView(subContent1);
		}else{
			// Collapsing relies on the removeAllViews call at the top; only the tag and the arrows
			// change here.
			bfkjLinearContent.setTag("close");rightImg1.setImageResource(R.drawable.noticegodown);rightImg2.setImageResource(R.drawable.noticegodown);
		}
	}
	
	/**
	 * Works like dealBfkjBq for mode 3, with the same toggle and rows. It differs in three ways:
	 * it uses the red checkmark, it points rightImg2 up, and its chooser row sends no code.
	 */
	private void dealBgskBq(){
		bgskLinearContent.removeAllViews();
		if(bgskLinearContent.getTag().equals("close")){
			rightImg1.setImageResource(R.drawable.noticegodown);
			rightImg2.setImageResource(R.drawable.noticegoup);
			bgskLinearContent.setTag("open");
			
			List<WorkGroupBiaoQianPojo> bgskList = 
					new Select().from(WorkGroupBiaoQianPojo.class).where("pid = ?",MyApp.getInstance().getAccount().getUserid()).execute();
			for (int i = 0; i < bgskList.size(); i++) {
				View v = LayoutInflater.from(this).inflate(R.layout.item_skyk_row, null);
				ImageView bqImg = (ImageView) v.findViewById(R.id.bqImg);
				RelativeLayout bqRow = (RelativeLayout) v.findViewById(R.id.gkRela);
				ImageView editImg = (ImageView) v.findViewById(R.id.editImg);
				TextView title = (TextView) v.findViewById(R.id.title);
				TextView subtitle = (TextView) v.findViewById(R.id.subtitle);
				WorkGroupBiaoQianPojo one = bgskList.get(i);
				if(one.isSelected()){
					bqImg.setImageResource(R.drawable.imcheckseledred);
				}else{
					bqImg.setImageResource(R.drawable.btn_im_uncheck);
				}
				title.setText(one.getName());
				subtitle.setText(one.getPnames());
				bgskLinearContent.addView(v);
				
				bqRow.setTag(one.getCid());bqRow.setOnLongClickListener(new OnLongClickListener() {
					
					@Override
					public boolean onLongClick(final View v) {
						TwDialogBuilder builder = new TwDialogBuilder(SkykActivity.this);
						builder.setTitle(R.string.attention).setMessage("是否删除此标签?").setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								WorkGroupBiaoQianPojo bia = new Select().from(WorkGroupBiaoQianPojo.class).where("cid=?", v.getTag()).executeSingle();
								bia.delete();
								bgskLinearContent.setTag("close");rightImg1.setImageResource(R.drawable.noticegodown);rightImg2.setImageResource(R.drawable.noticegodown);
								dealBgskBq();
							}
						}).setNegativeButton(R.string.cancel, null).create().show();
						return true;
					}
				});
				bqRow.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						WorkGroupBiaoQianPojo bia = new Select().from(WorkGroupBiaoQianPojo.class).where("cid=?", v.getTag()).executeSingle();
						ImageView ii = (ImageView) v.findViewById(R.id.bqImg);
						if(bia.isSelected()){
							bia.setIsSelected(false);
							ii.setImageResource(R.drawable.btn_im_uncheck);
						}else{
							bia.setIsSelected(true);
							ii.setImageResource(R.drawable.imcheckseledred);
						}
						bia.save();
					}
				});
				editImg.setTag(one.getCid());editImg.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(SkykActivity.this,EditBiaoQianActivity2.class);
						intent.putExtra("id", (String)v.getTag());
						intent.putExtra("model", "notice");
						SkykActivity.this.startActivityForResult(intent, 9);
					}
				});
			}
			
			View subContent1 = LayoutInflater.from(this).inflate(R.layout.item_skyk_txl_row, null);
			TextView title1 = (TextView) subContent1.findViewById(R.id.title);
			TextView subtitle1 = (TextView) subContent1.findViewById(R.id.subtitle);
			if(!TextUtils.isEmpty(skykNamesStr)){
				title1.setText("从通讯录选择");
				subtitle1.setVisibility(View.VISIBLE);
				subtitle1.setText(skykNamesStr);
			}else{
				title1.setText("从通讯录选择");
				subtitle1.setVisibility(View.GONE);
			}
			subContent1.setOnClickListener(new OnClickListener() {//选择不可看的人
				
				@Override
				public void onClick(View v) {
					// No code key is set, so this choice is told apart from a mode-2 one only by
					// the event type or by the look field.
					Bundle bundle = new Bundle();
					bundle.putString("mmids", skykIdsStr);
					bundle.putString("model", "notice");
					FragmentUtil.navigateToInNewFragment(SkykActivity.this, ChooseTreeFragment.class, bundle);
				}
			});
			bgskLinearContent.addView(subContent1);
		}else{
			bgskLinearContent.setTag("close");rightImg1.setImageResource(R.drawable.noticegodown);rightImg2.setImageResource(R.drawable.noticegodown);
		}
	}
	/**
	 * Sets both the indexA field and the visible checkmark; only mode 0 also resets the arrows,
	 * and the other modes leave them to the panel builders.
	 */
	private void dealIndex(int index){
		indexA = index;
		if(index==0){
			rightImg1.setImageResource(R.drawable.noticegodown);
			rightImg2.setImageResource(R.drawable.noticegodown);
			gkImg.setVisibility(View.VISIBLE);
			smImg.setVisibility(View.INVISIBLE);
			bfkjImg.setVisibility(View.INVISIBLE);
			bgskImg.setVisibility(View.INVISIBLE);
		}else if(index==1){
			gkImg.setVisibility(View.INVISIBLE);
			smImg.setVisibility(View.VISIBLE);
			bfkjImg.setVisibility(View.INVISIBLE);
			bgskImg.setVisibility(View.INVISIBLE);
		}else if(index==2){
			gkImg.setVisibility(View.INVISIBLE);
			smImg.setVisibility(View.INVISIBLE);
			bfkjImg.setVisibility(View.VISIBLE);
			bgskImg.setVisibility(View.INVISIBLE);
		}else if(index==3){
			gkImg.setVisibility(View.INVISIBLE);
			smImg.setVisibility(View.INVISIBLE);
			bfkjImg.setVisibility(View.INVISIBLE);
			bgskImg.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 全部不选中状态
	 */
	private void doAllNoSel(){
		// Clears the database flags first and then the direct picks, so each mode switch that
		// calls this starts with nothing selected.
		doDbNoSel();
		skykIdsStr = "";
		skykNamesStr = "";
	}
	
	/**
	 * 将数据库中的标签全部设为非选中
	 */
	private void doDbNoSel(){
		// Only tags whose pid equals the current user's id are reset, each saved one by one.
		List<WorkGroupBiaoQianPojo> bgskList = 
				new Select().from(WorkGroupBiaoQianPojo.class).where("pid=?",MyApp.getInstance().getAccount().getUserid()).execute();
		if(bgskList!=null&&bgskList.size()>0){
			for (int i = 0; i < bgskList.size(); i++) {
				WorkGroupBiaoQianPojo one = bgskList.get(i);
				one.setIsSelected(false);one.save();
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.gkRela){
			// Public and private close and empty both panels and drop every selection before
			// switching, so no tag data is kept for modes 0 and 1.
			bfkjLinearContent.setTag("close");bgskLinearContent.setTag("close");bfkjLinearContent.removeAllViews();bgskLinearContent.removeAllViews();
			doAllNoSel();
			dealIndex(0);
		}else if(id == R.id.smRela){
			bfkjLinearContent.setTag("close");bgskLinearContent.setTag("close");bfkjLinearContent.removeAllViews();bgskLinearContent.removeAllViews();
			doAllNoSel();
			dealIndex(1);
		}else if (id == R.id.bfkjRela) {
			// look tells a later WorkGroupEvent which panel to rebuild: 1 for mode 2, 2 for mode
			// 3.
			look = 1;
			// Only the other panel is emptied and closed; this panel's tag is left alone, so a
			// second tap while it is open collapses it through dealBfkjBq.
			bgskLinearContent.removeAllViews();bgskLinearContent.setTag("close");
			List<WorkGroupBiaoQianPojo> bgskList = 
					new Select().from(WorkGroupBiaoQianPojo.class).where("pid=?",MyApp.getInstance().getAccount().getUserid()).execute();
			// With no stored tags, and without both direct ids and names, the chooser opens at
			// once instead of an empty panel. Example: no tags and skykIdsStr "" opens the
			// chooser, while no tags with ids "u1" and names "A" expands the panel.
			if ((bgskList==null||bgskList.size()<1)&&!(skykIdsStr.length()>0&&skykNamesStr.length()>0)) {
				Bundle bundle = new Bundle();
				bundle.putString("ids", skykIdsStr);
				bundle.putString("model", "notice");
				bundle.putString("code", "990");
				FragmentUtil.navigateToInNewFragment(SkykActivity.this, ChooseTreeFragment.class, bundle);
			} else {
				//假如点击部分可看，那就取消掉所有选中的标签
				if(indexA!=2){
					// Arriving from another mode drops earlier selections; tapping again while
					// already in mode 2 keeps them.
					doAllNoSel();
				}
				//假如本来就是部分可看的话就默认不改变
				dealBfkjBq();
			}
			// The mode becomes 2 on both branches, even when the chooser has only just been opened
			// and nothing is picked yet.
			dealIndex(2);
		} else if (id == R.id.bgskRela) {
			look = 2;
			bfkjLinearContent.removeAllViews();bfkjLinearContent.setTag("close");
			List<WorkGroupBiaoQianPojo> bgskList = 
					new Select().from(WorkGroupBiaoQianPojo.class).where("pid=?",MyApp.getInstance().getAccount().getUserid()).execute();
			if ((bgskList == null || bgskList.size() < 1)&&!(skykIdsStr.length()>0&&skykNamesStr.length()>0)) {
				Bundle bundle = new Bundle();
				bundle.putString("ids", skykIdsStr);
				bundle.putString("model", "notice");
				FragmentUtil.navigateToInNewFragment(SkykActivity.this, ChooseTreeFragment.class, bundle);
			} else {
				//假如点击不可看，那就取消掉所有选中的标签
				if(indexA!=3){
					// Same rule as mode 2: selections are cleared only when arriving from another
					// mode.
					doAllNoSel();
				}
				//假如本来就是不可看的话就默认不改变
				dealBgskBq();
			}
			dealIndex(3);
		}
	}
	/**
	 * Starts at 1, so a WorkGroupEvent that arrives before any panel row is tapped rebuilds the
	 * mode-2 panel.
	 */
	private int look = 1;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 9996 brings a chooser result. With hasBq, a new selected tag is stored from the picked
		// people and the direct picks are cleared. Without it, the picks become the direct ids and
		// names.
		if (resultCode == 9996) {
			//生成标签之后选中
			boolean hasBq = data.getBooleanExtra("hasBq", false);
			String biaoqian = data.getStringExtra("biaoqian");
			targetNotice = (NoticeList) data
					.getSerializableExtra("tid");
			if (targetNotice != null) {
				// Strips brackets and double quotes from the id list, e.g. ["a","b"] becomes a,b.
				String tids = targetNotice.getTids().replace("[", "").replace("]", "").replaceAll("\"", "");
				if (hasBq) {
					WorkGroupBiaoQianPojo bqi = new WorkGroupBiaoQianPojo();
					bqi.setPids(tids);
					bqi.setPnames(targetNotice.getPersonNames());
					bqi.setPid(MyApp.getInstance().getAccount().getUserid());
					// The cid is the current time in milliseconds as a decimal string; rows and
					// handlers find the tag by this value.
					bqi.setCid(System.currentTimeMillis() + "");
					bqi.setName(biaoqian);
					bqi.setIsSelected(true);//生成标签之后立即选中
					bqi.save();
					skykIdsStr = "";
					skykNamesStr = "";
				} else {
					skykIdsStr = targetNotice.getTids().replace("[", "").replace("]", "").replaceAll("\"", "");
					skykNamesStr = targetNotice.getPersonNames();
					if (skykIdsStr.length() > 0 && skykNamesStr.length() > 0) {
					}
				}
				// Both panels are marked closed so the call below rebuilds the chosen one
				// expanded; request code 990 selects the mode-2 panel and any other code the
				// mode-3 panel.
				bfkjLinearContent.setTag("close");bgskLinearContent.setTag("close");
				if (requestCode == 990) {
					dealBfkjBq();
				}else{
					dealBgskBq();
				}
			}
		} else if(resultCode == 9988){//表示已经编辑过标签
			// 9988 follows a tag edit; only the panel of the current mode is rebuilt, forced open
			// by resetting its tag first.
			if(indexA==2){
				bfkjLinearContent.setTag("close");dealBfkjBq();
			}
			if(indexA==3){
				bgskLinearContent.setTag("close");dealBgskBq();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Same check as the back button. Returning true consumes the key while the dialog is
			// shown. With a selected tag, or in modes 0 and 1, the key goes to the default
			// handling.
			if(indexA == 2||indexA == 3){
				List<WorkGroupBiaoQianPojo> allB = 
						new Select().from(WorkGroupBiaoQianPojo.class).where("pid=?",MyApp.getInstance().getAccount().getUserid()).execute();
				List<WorkGroupBiaoQianPojo> oneHasBq = new ArrayList<WorkGroupBiaoQianPojo>();
				for (int j = 0; j < allB.size(); j++) {
					if(allB.get(j).isSelected()){
						oneHasBq.add(allB.get(j));
					}
				}
				if(oneHasBq.size()<1){
					new TwDialogBuilder(SkykActivity.this).setTitle(R.string.attention)
					.setMessage("目前没有标签,将自动默认为公开,假如入有其他修改请先点击取消后再点击完成按钮,是否确定退出?").setPositiveButton(
							R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent();
									intent.putExtra("index", 0);
									intent.putExtra("skykIdsStr", "");
									intent.putExtra("skykNamesStr", "");
									SkykActivity.this.setResult(
											2008, intent);
									finish();
									overridePendingTransition(R.anim.push_left_in,
											R.anim.push_left_out);
								}
							}).setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							}).create().show();
					result = true;
				}else{
					result = super.onKeyDown(keyCode, event);
				}
			}else{
				result = super.onKeyDown(keyCode, event);
			}
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	/**
	 * Delivered on the main thread. Database writes and field updates happen here, and list
	 * rebuilding runs through runOnUiThread.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(ChooseBiaoQEvent event) {
		NoticeList noticeList = event.noticeList;
		Logger.w("eeeeeee=====" + event.biaoqian+event.hasBq+noticeList);

		boolean hasBq = event.hasBq;
		String biaoqian = event.biaoqian;
		targetNotice = event.noticeList;
		// Stores the choice the same way as the 9996 result, but picks the panel by event.type
		// instead of by request code.
		if (targetNotice != null) {
			String tids = targetNotice.getTids().replace("[", "").replace("]", "").replaceAll("\"", "");
			if (hasBq) {
				WorkGroupBiaoQianPojo bqi = new WorkGroupBiaoQianPojo();
				bqi.setPids(tids);
				bqi.setPnames(targetNotice.getPersonNames());
				bqi.setPid(MyApp.getInstance().getAccount().getUserid());
				bqi.setCid(System.currentTimeMillis() + "");
				bqi.setName(biaoqian);
				bqi.setIsSelected(true);//生成标签之后立即选中
				bqi.save();
				skykIdsStr = "";
				skykNamesStr = "";
			} else {
				skykIdsStr = targetNotice.getTids().replace("[", "").replace("]", "").replaceAll("\"", "");
				skykNamesStr = targetNotice.getPersonNames();
				if (skykIdsStr.length() > 0 && skykNamesStr.length() > 0) {
				}
			}
			bfkjLinearContent.setTag("close");bgskLinearContent.setTag("close");
			// Type "990" rebuilds the mode-2 panel, the same value bundled as code when the
			// chooser is opened for mode 2; any other type rebuilds the mode-3 panel.
			if (event.type.equals("990")) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						dealBfkjBq();
					}
				});
				
			}else{
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						dealBgskBq();
					}
				});
			}
		}
	}
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(WorkGroupEvent event) {
		boolean hasBq = event.isHasBq();
		String biaoqian = event.getBiaoqian();
		targetNotice = event.getNoticeList();
		// Same storing again; this handler reads no type, so the panel is chosen by look, the mode
		// row tapped last.
		if (targetNotice != null) {
			String tids = targetNotice.getTids().replace("[", "").replace("]", "").replaceAll("\"", "");
			if (hasBq) {
				WorkGroupBiaoQianPojo bqi = new WorkGroupBiaoQianPojo();
				bqi.setPids(tids);
				bqi.setPnames(targetNotice.getPersonNames());
				bqi.setPid(MyApp.getInstance().getAccount().getUserid());
				bqi.setCid(System.currentTimeMillis() + "");
				bqi.setName(biaoqian);
				bqi.setIsSelected(true);//生成标签之后立即选中
				bqi.save();
				skykIdsStr = "";
				skykNamesStr = "";
			} else {
				skykIdsStr = targetNotice.getTids().replace("[", "").replace("]", "").replaceAll("\"", "");
				skykNamesStr = targetNotice.getPersonNames();
				if (skykIdsStr.length() > 0 && skykNamesStr.length() > 0) {
				}
			}
			bfkjLinearContent.setTag("close");bgskLinearContent.setTag("close");
			if (look == 1) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						dealBfkjBq();
					}
				});
			}else{
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dealBgskBq();
					}
				});
			}
		}
	}
}
