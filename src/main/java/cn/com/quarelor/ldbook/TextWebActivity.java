/*
 * Edits a note's text as a single file named from the note's mId. onCreate reads the serialized
 * "target" and replaces its mId with the "mid" extra. initView then loads "<mId>_note.html" from
 * the "note" folder under the FileUtil base path, if that file exists. The back key, back icon and
 * save button all go through doSave, which writes, hides the keyboard and finishes.
 */
package cn.com.quarelor.ldbook;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.quarelor.ldbook.model.NoteFilePojo;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.spbook.R;

import java.io.File;
import java.io.IOException;

public class TextWebActivity extends BaseActivity implements View.OnClickListener {


	private EditText editText;

	/**
	 * Prefixed with the mId, so mId 42 gives "42_note.html".
	 */
	private String outFile = "note.html";
	
	private NoteFilePojo target;
	
	private ImageView back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text_web);
		target = (NoteFilePojo) getIntent().getSerializableExtra("target");
		// A missing "mid" extra gives 0, so all such notes share "0_note.html".
		target.mId = getIntent().getLongExtra("mid", 0L);
		initView();
	}

	private void initView() {

		editText = (EditText) findViewById(R.id.edit_text);
		File file = new File(FileUtil.getBasePath().getAbsolutePath() + File.separator+"note"+File.separator + target.mId +"_"+ outFile);
		if(file.exists()) {
			String showInfo = "";
			try {
				showInfo = FileUtil.readStringFromFile(file.getAbsolutePath());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// After a failed read showInfo is still empty and the editor opens blank.
			editText.setText(showInfo);
			editText.setSelection(editText.getText().length());
		}
		TextView titleTextView = (TextView) findViewById(R.id.title);
		titleTextView.setText(target.getFileNmae());
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);
	}

	private void doSave() {
		// Empty text skips the write, so deleting everything leaves the old file as it was.
		if(!TextUtils.isEmpty(editText.getText().toString())) {
			try {
				// An IOException is only logged and the activity still finishes.
				FileUtil.writeStringToFile(FileUtil.createNoteFile(target.mId +"_"+ outFile).getAbsolutePath(), editText.getText().toString());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);  
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Saving runs after the superclass has handled the back key.
		doSave();
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.back) {
			doSave();
		} else if(v.getId() == R.id.save) {
			doSave();
		}
		
		
	}
}
