/*
 * Edits an existing tag: its name and its comma-separated lists of member pids and member names.
 * dealData loads the tag whose cid equals the "id" extra and builds one avatar row per member
 * found in the person table. Tapping the member field opens EditBqSelPeopleActivity; when that
 * returns result 9996, ids and names are replaced and the rows are rebuilt with
 * dealDataonActivityResult. On send, an empty member list deletes the tag; otherwise the tag is
 * saved with the new name and members, and result 9988 is returned.
 */
package cn.com.quarelor.ldbook.workgroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.model.NoticeList;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.model.WorkGroupBiaoQianPojo;
import cn.com.quarelor.ldbook.util.AvatarUtil;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;
import com.nostra13.universalimageloader.core.ImageLoader;

public class EditBiaoQianActivity extends Activity {

	private TextView backBtn;
	private TextView sendBtn;
	private EditText nameText;
	private EditText bjcyText;
	/**
	 * Holds the "id" extra, which is matched against the tag's cid column, not its pid.
	 */
	private String id = "";
	private WorkGroupBiaoQianPojo model;
	/**
	 * Corner radius passed to the avatar display options for each member row.
	 */
	private static final int defaultAvatarRadiusPixels = 5;
	private LinearLayout linearContent;
	/**
	 * The current member pids as a comma-separated string, with names as the matching name list.
	 * Both are set from the stored tag in dealData and replaced by the picker's result; the send
	 * handler decides between save and delete from ids.
	 */
	private String ids = null ;
	private String names = null ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_biaoqian);
		id = getIntent().getStringExtra("id");
		backBtn = (TextView)findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sendBtn = (TextView)findViewById(R.id.sendBtn);
		nameText = (EditText)findViewById(R.id.nameText);
		bjcyText = (EditText)findViewById(R.id.bjcyText);
		linearContent = (LinearLayout)findViewById(R.id.linearContent);
		sendBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String name = nameText.getText().toString().trim();
				if(TextUtils.isEmpty(name)){
					ToastUtil.showMessage(EditBiaoQianActivity.this, "请输入标签名称");
				}else{
					
					final WorkGroupBiaoQianPojo models = new Select().from(WorkGroupBiaoQianPojo.class).where("name = ? and pid = ?",name,MyApp.getInstance().getAccount().getUserid()).executeSingle();
					if(models != null ){
						// The name query can only match a row with the entered name, so this
						// allows the match only when the name is unchanged from the "modelname"
						// extra. For example, keeping "A" as "A" finds the tag itself and passes,
						// while renaming "A" to an existing "B" is rejected.
						if (!models.getName().equals(getIntent().getStringExtra("modelname"))) {
							ToastUtil.showMessage(EditBiaoQianActivity.this, "标签名称已存在");
							return;
						}
					}
					// An empty member list deletes the whole tag instead of saving it with no
					// members.
					if(ids.length() < 1){
						model.delete();
					}else{
						model.setPids(ids);
						model.setPnames(names);
						model.setName(name);
						model.save();
					}
					Intent intent=new Intent();
					// The result carries no extras; the caller only sees code 9988.
					setResult(9988, intent);
					finish();
				}
			}
		});
		bjcyText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent =new Intent(EditBiaoQianActivity.this, EditBqSelPeopleActivity.class);
				// Passes the current member pids as "mmids". onActivityResult checks only the
				// result code, not request code 9998.
				intent.putExtra("mmids", ids);
				intent.putExtra("model", "notice");
				startActivityForResult(intent, 9998);
			}
		});
		dealData();
	}
	private void dealData() {
		// Clearing first keeps rows from piling up if this runs again.
		linearContent.removeAllViews();
		// If no tag has this cid, the activity shows a toast and closes, so the send handler never
		// runs with a null model.
		model = new Select().from(WorkGroupBiaoQianPojo.class).where("cid = ?",id).executeSingle();
		if(model != null){
			ids = model.getPids();
			names = model.getPnames();
			String[] ages = model.getPids().split(",");
			nameText.setText(model.getName());
			for (int i = 0; i < ages.length; i++) {
				// This local model shadows the field inside the loop; the tag held in the field is
				// not touched.
				PersonPojo model = new Select().from(PersonPojo.class).where("pid=?",ages[i]).executeSingle();
				// skip members that are no longer in the person table
				if(model == null){
					continue;
				}
				View rowView = LayoutInflater.from(this).inflate(R.layout.biaoqian_item, null);
				ImageView mImg = (ImageView) rowView.findViewById(R.id.mImg);
				TextView mText = (TextView) rowView.findViewById(R.id.mText);
				mText.setText(model.getName());
				ImageLoader.getInstance().displayImage(model.getIcon(),
						mImg, AvatarUtil.getAvatarImageOptions(R.drawable.people_icon,defaultAvatarRadiusPixels));
				linearContent.addView(rowView);
			}
		}else{
			ToastUtil.showMessage(getApplicationContext(),"查询标签成员失败");
			finish();
		}
	}
	
	/**
	 * Rebuilds the rows from the picker's ids without reloading the tag or resetting nameText, so
	 * a name already typed is kept. Pids with no person row are skipped, as in dealData.
	 */
	private void dealDataonActivityResult() {
		linearContent.removeAllViews();
		String[] ages = ids.split(",");
		for (int i = 0; i < ages.length; i++) {
			PersonPojo model = new Select().from(PersonPojo.class).where("pid=?",ages[i]).executeSingle();
			if(model != null){
				View rowView = LayoutInflater.from(this).inflate(R.layout.biaoqian_item, null);
				ImageView mImg = (ImageView) rowView.findViewById(R.id.mImg);
				TextView mText = (TextView) rowView.findViewById(R.id.mText);
				mText.setText(model.getName());
				ImageLoader.getInstance().displayImage(model.getIcon(),
						mImg, AvatarUtil.getAvatarImageOptions(R.drawable.people_icon,defaultAvatarRadiusPixels));
				linearContent.addView(rowView);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 9996) {
			NoticeList model = (NoticeList) data.getSerializableExtra("tid");
			if(model != null){
				// Converts the picker's list text to the stored format by removing brackets and
				// quotes, e.g. ["12","34"] becomes 12,34.
				ids = model.getTids().replace("[", "").replace("]", "").replaceAll("\"", "");
				names = model.getPersonNames();
				dealDataonActivityResult();
			}
		}
	}
}
