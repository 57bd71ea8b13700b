/*
 * Shows one level of the notebook tree as a draggable grid of note files and folders whose parent
 * id comes from the "mid" extra; 0 means the root. A three-mode toolbar decides what tapping an
 * item does: in mode 0 a file opens in TextWebActivity and a folder opens another NoteActivity, in
 * mode 1 it opens the rename dialog, and in mode 2 it toggles the item's check mark for deletion.
 * Create and rename go through one shared name dialog whose edit field is kept in inputView.
 * Dragging items only sets a flag, and the new order is saved when the screen is left.
 */
package cn.com.quarelor.ldbook;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.quarelor.ldbook.adapter.NoteGridAdapter;
import cn.com.quarelor.ldbook.model.NoteFilePojo;
import cn.com.quarelor.ldbook.util.DateUtil;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.ldbook.util.UtilsHelper;
import cn.com.quarelor.ldbook.widget.DynamicGridView;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.spbook.R;

/**
 * 记事本
 */
public class NoteActivity extends BaseActivity implements View.OnClickListener {

	private ImageView btn1, btn2, btn3;

	private EditText inputView;

	private PopupWindow popupWindow;

	private View popupWindowView;

	/**
	 * Toolbar mode set by btnChange: 0 normal, 1 rename, 2 edit; the item click handler reads it.
	 */
	private int currentModel;

	private TextView delBtn, finishBtn;

	private DynamicGridView gridView;

	private NoteGridAdapter adapter;
	/** 节点ID,为0时为根节点 */
	private long pid;
	
	/**
	 * Set by a drag that moves items; tells changeIndex there is a new order to save.
	 */
	private boolean change=false;



    /**
     * Any model other than 0 or 1 is treated as edit mode. Mode 0 also resets the three icons, and
     * finish and delete stay hidden there.
     */
    private void btnChange(int model) {
        currentModel = model;
        if (model == 0) {
            //添加
            btn1.setImageResource(R.drawable.note_create);
            btn2.setImageResource(R.drawable.note_rname);
            btn3.setImageResource(R.drawable.note_edit);
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            btn3.setVisibility(View.VISIBLE);
            finishBtn.setVisibility(View.GONE);
            delBtn.setVisibility(View.GONE);
        } else if (model == 1) {
            //重命名
            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.GONE);
            btn3.setVisibility(View.GONE);
            finishBtn.setVisibility(View.VISIBLE);
            delBtn.setVisibility(View.GONE);
        } else {
            //编辑
            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.GONE);
            btn3.setVisibility(View.GONE);
            finishBtn.setVisibility(View.VISIBLE);
            delBtn.setVisibility(View.VISIBLE);
        }

    }
    
    /**
     * Saves the grid's current order by writing each item's adapter position as its index. For
     * example, dragging the item at 2 to 0 makes it save index 0, and the items after it shift up
     * by one. The saves run on the calling thread and only after a drag has set change.
     */
    private void changeIndex(){
    	if(change){
    		int count=adapter.getCount();
    		for(int i=0;i<count;i++){
    			NoteFilePojo pojo=(NoteFilePojo) adapter.getItem(i);
    			pojo.setmIndex(i);
    			pojo.save();
    		}
    	}
    }

    /**
     * Builds the record on the shared executor, then adds it to the adapter through runOnUiThread,
     * because the adapter and grid may only be changed on the main thread.
     */
    private void createFile(final String name,final int flag){
		MyApp.getInstance().getExcutorService().execute(new Runnable() {
			
			@Override
			public void run() {
				final NoteFilePojo pojo = NoteFilePojo.createFile(name, flag, (int)NoteActivity.this.pid, "");
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						adapter.add(pojo);
						adapter.notifyDataSetChanged();
						
					}
				});
			}
			
		});
	}
	
	/**
	 * Each call replaces the inputView field with the new dialog's edit box, so the positive
	 * listeners read whatever text is in the most recently built dialog. An empty content gives a
	 * "create" button and a non-empty one gives "modify".
	 */
	private Dialog modifyNameDialog(Context context, String title,String content,DialogInterface.OnClickListener positiveListener) {
		int positiveButton = R.string.create;
		if (!TextUtils.isEmpty(content)) {
			positiveButton= R.string.modify;
		}
		TwDialogBuilder twBuilder = new TwDialogBuilder(context).setTitle(title)
		.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Cancel only hides the soft keyboard; the typed text is
								// discarded.
								InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
								imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);  
							}
						}).setPositiveButton(positiveButton, positiveListener);
		inputView = twBuilder.setEditView("");
		inputView.setText(content);
		// Puts the cursor after the prefilled name so the user can append or delete from the end.
		inputView.setSelection(inputView.getText().length());
		return twBuilder.create();
	}
    
    private void reNameDialog(final NoteFilePojo pojo){
    	modifyNameDialog(this, getString(R.string.insert_new_filename), pojo.getFileNmae(), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(TextUtils.isEmpty(inputView.getText().toString().trim())){
					Toast.makeText(NoteActivity.this, getString(R.string.filename_noempty), Toast.LENGTH_SHORT).show();
					return;
				}
				// This limit counts the untrimmed text, so 19 characters with two trailing spaces
				// (21) are rejected even though the trimmed name would fit.
				if(inputView.getText().toString().length()>20){
					Toast.makeText(NoteActivity.this, getString(R.string.filename_maxlen), Toast.LENGTH_SHORT).show();
					return;
				}
				if(!UtilsHelper.haveInternet()){
					ToastUtil.showMessage(NoteActivity.this,
							R.string.network_not_available);
					return;
				}
				NoteFilePojo.reName(pojo, inputView.getText().toString().trim());
				adapter.notifyDataSetChanged();
			}
		}).show();
    }

	/**
	 * flag 1 creates a note file and 0 creates a folder, matching the getFlag()==1 file test in
	 * the item click handler.
	 */
	private void showEditDialog(final int flag) {

		String msg = getString(R.string.insert_notefolder_name);
		if (flag == 1) {
			msg = getString(R.string.insert_file_name);
		}
		final String finalMsg=msg;
		modifyNameDialog(this, msg, "", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String fileNmae = inputView.getText().toString().trim();
				if (TextUtils.isEmpty(fileNmae)) {
					// A blank name falls back to the current time, so the empty-name toast below
					// only appears if DateUtil.currentTime() returns empty.
					fileNmae = DateUtil.currentTime();
				}
				if (TextUtils.isEmpty(fileNmae)) {
					Toast.makeText(NoteActivity.this, finalMsg, Toast.LENGTH_SHORT).show();
					return;
				}
				if (fileNmae.length()>20) {
					Toast.makeText(NoteActivity.this, getString(R.string.filename_maxlen), Toast.LENGTH_SHORT).show();
					return;
				}
				if(!UtilsHelper.haveInternet()){
					ToastUtil.showMessage(NoteActivity.this,
							R.string.network_not_available);
					return;
				}
				createFile(fileNmae, flag);
			}
		}).show();
	}
	
	/**
	 * Handles the buttons inside the add popup. Its layout reuses the ids button1 to button3, but
	 * these views are separate from the toolbar's. Button 3 only closes the popup.
	 */
	private class ButtonOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.button1) {
				//创建工作笔记
				showEditDialog(1);
				popupWindow.dismiss();
			} else if (id == R.id.button2) {
				//新建文件夹
				showEditDialog(0);
				popupWindow.dismiss();
			} else if (id == R.id.button3) {
				popupWindow.dismiss();
			}
		}
		
	}
	
	/**
	 * NoteFilePojo.deleteCheck receives the adapter's own item list, and notifyDataSetChanged then
	 * redraws whatever that list holds afterwards.
	 */
	private void toDelete(){
		NoteFilePojo.deleteCheck(adapter.getItems());
		adapter.notifyDataSetChanged();
	}
	
    @Override
    public void onBackPressed() {
    	// The first back press only leaves the grid's drag mode. The next one saves any new order
    	// and then closes the screen.
    	if(gridView.isEditMode()){
    		gridView.stopEditMode();
    	}
    	else{
    	changeIndex();
    	super.onBackPressed();
    	}
    }
	

	@Override
	public void onClick(View v) {
		int id=v.getId();
		if(id==R.id.btn_left){
			// Saves the order before finishing, as onBackPressed does, so a reorder is not lost on
			// either exit path.
			changeIndex();
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		else if(id==R.id.button2){
			//重命名
			btnChange(1);
			// setCancelable(false) makes the user close this hint with OK; the screen is already
			// in rename mode.
			new TwDialogBuilder(this)
			.setTitle(R.string.attention)
			.setMessage(getString(R.string.click_to_rename))
			.setPositiveButton(R.string.ok, null)
			.setCancelable(false)
			.create().show();
					
		}
		else if(id==R.id.button3){
			//编辑模式
			btnChange(2);
			// Makes the adapter show check marks; button4 turns them off again.
			adapter.setCheck(true);
		}
		else if(id==R.id.button1){
			//添加
			popupWindowView = LayoutInflater.from(this).inflate(
					R.layout.pick_window, null);
			// A new full-screen focusable popup is inflated on every tap. Setting a background
			// drawable lets it be dismissed by touching outside it or by pressing back.
			popupWindow = new PopupWindow(popupWindowView,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setAnimationStyle(R.style.popupAnimation);
			((Button) popupWindowView.findViewById(R.id.button1)).setText(R.string.create_note_file);
			((Button) popupWindowView.findViewById(R.id.button1)).setOnClickListener(new ButtonOnClickListener());
			((Button) popupWindowView.findViewById(R.id.button2)).setText(R.string.create_folder);
			((Button) popupWindowView.findViewById(R.id.button2)).setOnClickListener(new ButtonOnClickListener());
			popupWindowView.findViewById(R.id.button3).setOnClickListener(new ButtonOnClickListener());
			// The popup offers only the two create buttons plus button3, which closes it.
			popupWindowView.findViewById(R.id.button4).setVisibility(View.GONE);
			popupWindow.showAtLocation(
					(View) popupWindowView.findViewById(R.id.button1),
					Gravity.CENTER, 0, 0);
		}
		else if(id==R.id.button4){
			//完成
			if(currentModel==2){
				// Only edit mode has check marks to hide; rename mode just goes back to mode 0.
				adapter.setCheck(false);
			}
			btnChange(0);
		}
		else if(id==R.id.btn_del){
			//删除选中项
			toDelete();
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_note);
		// A missing "mid" gives 0, so a NoteActivity started without it lists the root level.
		pid=getIntent().getLongExtra("mid", 0);
		
		findViewById(R.id.btn_left).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText(R.string.jsb);
		
		btn1=(ImageView) findViewById(R.id.button1);
		btn2=(ImageView) findViewById(R.id.button2);
		btn3=(ImageView) findViewById(R.id.button3);
		
		finishBtn=(TextView) findViewById(R.id.button4);
		delBtn=(TextView) findViewById(R.id.btn_del);
		
		finishBtn.setOnClickListener(this);
		delBtn.setOnClickListener(this);
		
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		
		btnChange(0);
		
		gridView=(DynamicGridView) findViewById(R.id.menu_gridView);
		// Loads the children of pid. The id is narrowed to int for the query, as in createFile.
		adapter=new NoteGridAdapter(this, NoteFilePojo.findList((int)pid),3);
		
		gridView.setAdapter(adapter);
		
		gridView.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragStarted(int position) {
            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
            	// As soon as a drag moves an item, drag mode is stopped and the order is flagged
            	// as changed, so changeIndex saves it later.
            	gridView.stopEditMode();
            	change=true;
            }
        });
		
		gridView.setOnDropListener(new DynamicGridView.OnDropListener() {
           
            @Override
            public void onActionDrop() {
                gridView.stopEditMode();
            }
        });
		
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Returning true consumes the long press, so the normal click handler does not run
				// as well.
				gridView.startEditMode(position);
				return true;
			}
		});
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				NoteFilePojo pojo=(NoteFilePojo) adapter.getItem(position);
				if(currentModel==1){
					//重命名
					reNameDialog(pojo);
				}
				else if(currentModel==2){
					//编辑
					pojo.setCheckFlag(!pojo.isCheckFlag());
					adapter.notifyDataSetChanged();
				}
				else{
					if(pojo.getFlag()==1){
						//文件
						Intent intent=new Intent(NoteActivity.this, TextWebActivity.class);
						// Files and folders both pass their mId as "mid". For a folder this
						// becomes the pid of the child NoteActivity, so each level of folders adds
						// one activity to the back stack.
						intent.putExtra("mid", pojo.mId);
						intent.putExtra("target", pojo);
						startActivity(intent);
						
					}
					else{
						//文件夹
						Intent intent=new Intent(NoteActivity.this, NoteActivity.class);
						intent.putExtra("mid", pojo.mId);
						startActivity(intent);
					}
				}
				
			}
		});

	}

}
