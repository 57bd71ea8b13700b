/*
 * Lets the user enter a new tag name and hands it back to the calling screen as an activity
 * result. Before returning, it checks that the current account has no tag with that name in the
 * local ActiveAndroid table. Any "tid" extra it was started with is copied into the result
 * unchanged.
 */
package cn.com.quarelor.ldbook.workgroup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.model.WorkGroupBiaoQianPojo;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;

public class BiaoQianActivity extends Activity {

	private TextView backBtn;
	private TextView sendBtn;
	private EditText nameText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_biaoqian);
		backBtn = (TextView)findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sendBtn = (TextView)findViewById(R.id.sendBtn);
		nameText = (EditText)findViewById(R.id.nameText);
		sendBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				String name = nameText.getText().toString().trim();
				// The input is trimmed first, so a name made only of spaces counts as empty and is
				// rejected.
				if(TextUtils.isEmpty(name)){
					ToastUtil.showMessage(BiaoQianActivity.this, "请输入标签名称");
				}else{
					// The duplicate check is scoped to the current user: a row matches only if its
					// name equals the input and its pid equals the account's user id.
					// executeSingle returns the first match, or null when there is none.
					final WorkGroupBiaoQianPojo model = new Select().from(WorkGroupBiaoQianPojo.class).where("name = ? and pid = ?",name,MyApp.getInstance().getAccount().getUserid()).executeSingle();
					if(model != null){
						ToastUtil.showMessage(BiaoQianActivity.this, "标签名称已存在");
						return;
					}
					Intent intent=new Intent();
					intent.putExtra("biaoqian", name);
					// "tid" is added to the result only when the starting intent carried it, so a
					// caller that sent none gets none back.
					if(getIntent().getSerializableExtra("tid")!= null){
						intent.putExtra("tid", getIntent().getSerializableExtra("tid"));
					}
					// The result uses the custom code 9988 rather than RESULT_OK, so the caller
					// must compare against this exact value.
					setResult(9988, intent);
					// The keyboard is hidden through the clicked view's window token before the
					// activity finishes.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0); 
					finish();
				}
			}
		});
	}
}
