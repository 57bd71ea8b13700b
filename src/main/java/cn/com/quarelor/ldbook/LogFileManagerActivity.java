/*
 * Lists the files in the "logs" folder under FileUtil.getBasePath() with name, time, icon and an
 * open button. The user can delete one file through a long-press confirmation or clear all of them
 * from the title bar. The adapter holds one FileMsgItem per file. The empty-state layout, the list
 * and btn_right are switched together whenever the list is filled or emptied. The theme comes from
 * the THEME constant and the bg_mode preference, and each deletion ends with
 * FileDownloadManager.clearAll.
 */
package cn.com.quarelor.ldbook;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.quarelor.ldbook.adapter.EnhancedAdapter;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.loader.FileDownloadManager;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.FileMsgItem;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.util.UtilsHelper;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Supplies the title bar with a log title, a back button and, while files exist, a clear button.
 */
public class LogFileManagerActivity extends BaseActivity implements ConfigureTitleBar {

	private LinearLayout rootView;
	private ListView listView;
	private LinearLayout nofileTV;
	private FileManagerAdapter adapter;
	/**
	 * Formats a modified time as year-month-day hour:minute in 24-hour time, shared by all rows.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm", Locale.CHINA);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme has to be set before setContentView for inflated views to use it; bg_mode 0
		// picks the light theme and any other value picks the dark one.
		if (Constant.getValue("THEME", 0) == 1) {
			int bg_mode = getSharedPreferences("oa_preference", MODE_PRIVATE).getInt("bg_mode", 0);
			if (bg_mode == 0) {
				this.setTheme(R.style.oa_AppLignBaseTheme);
			} else {
				this.setTheme(R.style.oa_AppDarkBaseTheme);
			}
		}
		setContentView(R.layout.file_manager);
		initView();
		initData();
	}
	
	/** 更换背景颜色 */
	private void changeBgColor() {
		// Reads the same preference as onCreate, so the backgrounds and action bar colour match
		// the chosen theme: 0 is light, anything else is dark.
		int bg_mode = getSharedPreferences("oa_preference", MODE_PRIVATE).getInt("bg_mode", 0);
		if (bg_mode == 0) {
			rootView.setBackgroundResource(R.drawable.home_bg);
			findViewById(R.id.action_bar).setBackgroundColor(Color.parseColor("#3675F3"));
			findViewById(R.id.btn_left).setBackgroundResource(R.drawable.actionbar_btn);
		} else {
			rootView.setBackgroundResource(R.drawable.home_bg_1);
			findViewById(R.id.action_bar).setBackgroundColor(Color.parseColor("#001830"));
			findViewById(R.id.btn_left).setBackgroundResource(R.drawable.actionbar_btn_dark);
		}
	}

	/*
	 * 初始化UI
	 */
	private void initView() {
		rootView = (LinearLayout) findViewById(R.id.root);
		listView = (ListView) findViewById(android.R.id.list);
		
		// A long press on a row now calls onCreateContextMenu on this activity.
		listView.setOnCreateContextMenuListener(this);
		nofileTV = (LinearLayout) findViewById(R.id.status);
		// Hidden until initData finds no files.
		nofileTV.setVisibility(View.GONE);
		
		if (Constant.getValue("THEME", 0) == 1) {
			changeBgColor();
		}
	}

	/*
	 * 初始化数据
	 */
	private void initData() {
		adapter = new FileManagerAdapter(this);
		listView.setAdapter(adapter);
		File dir = new File(FileUtil.getBasePath(), "logs");
		// Creates the folder if needed so that listing it on a first run finds an empty folder.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File[] files = dir.listFiles();
		// listFiles gives null if the path is not a readable directory; either null or no files
		// leads to the empty state. Files are added in the order listFiles returns them, which is
		// not sorted.
		if (files != null && files.length > 0) {
			findViewById(R.id.btn_right).setVisibility(View.VISIBLE);
			for (File childFile : files) {
				FileMsgItem item = new FileMsgItem();
				item.setFileName(childFile.getName());
				item.setCreateTime(childFile.lastModified());
				item.setFileUri(childFile.getAbsolutePath());
				adapter.addItem(item);
			}
			adapter.notifyDataSetChanged();
			listView.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
			nofileTV.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	/*
	 * 接口标题栏接口,获取标题名
	 */
	@Override
	public String getBarTitle() {
		return this.getResources().getString(R.string.log);
	}

	/*
	 * 接口标题栏接口,获取左按钮
	 */
	@Override
	public BarItem getLeft() {
		BarItem item = new BarItem();
		item.drawable = R.drawable.back;
		return item;
	}

	/*
	 * 接口标题栏接口,获取右按钮
	 */
	@Override
	public BarItem getRight() {
		// Only a GONE btn_right yields no item; otherwise a clear item whose click calls
		// toRemoveAll is returned.
		if (findViewById(R.id.btn_right).getVisibility() == View.GONE) {
			return null;
		} else {
			BarItem item = new BarItem();
			item.title = this.getResources().getString(R.string.clear);
			item.listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toRemoveAll();
				}
			};
			return item;
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// The cast relies on the menu coming from the list registered in initView. Instead of
		// filling a menu, the method shows a confirmation dialog for the pressed row.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		final FileMsgItem msgItem = adapter.getItem(info.position);
		new TwDialogBuilder(LogFileManagerActivity.this).setTitle(R.string.attention)
				.setMessage(getResources().getString(R.string.del_confirm))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The file on disk goes first, then the list entry; removing the last
						// entry switches to the empty state and hides the clear button.
						new File(msgItem.getFileUri()).delete();
						adapter.remove(msgItem);
						adapter.notifyDataSetChanged();
						if (adapter.getCount() == 0) {
							nofileTV.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
							findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
						}
						// Called after a single deletion just as after a clear-all.
						FileDownloadManager.getInstance().clearAll();
						
					}
				}).setNegativeButton(R.string.cancel, null).create().show();
	}

	/** 删除所有 */
	private void toRemoveAll() {
		new TwDialogBuilder(LogFileManagerActivity.this).setTitle(R.string.attention)
				.setMessage(getResources().getString(R.string.clear_all_localfiles))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Each file is deleted by index before adapter.clear drops the items;
						// getCount stays the same during the loop because nothing is removed until
						// clear.
						for (int i = 0; i < adapter.getCount(); i++) {
							FileMsgItem msgItem = adapter.getItem(i);
							new File(msgItem.getFileUri()).delete();
						}
						adapter.clear();
						adapter.notifyDataSetChanged();
						nofileTV.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
						findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
						FileDownloadManager.getInstance().clearAll();
					}
				}).setNegativeButton(R.string.cancel, null).create().show();
	}

	/**
	 * Shared by every row's open button. It reads the FileMsgItem that bindView stored in the tag
	 * and rebuilds the path from the logs folder and the file name rather than using the stored
	 * URI.
	 */
	private View.OnClickListener openListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			FileMsgItem msgItem = (FileMsgItem) v.getTag();
			File baseDir = new File(FileUtil.getBasePath(), "logs");
			String fileName = msgItem.getFileName();
			File file = new File(baseDir, fileName);
			UtilsHelper.openFile(LogFileManagerActivity.this, msgItem.getFileName(), file);
		}
	};

	/**
	 * Builds each row's views and ViewHolder in newView and fills them from the item at that
	 * position in bindView.
	 */
	private class FileManagerAdapter extends EnhancedAdapter<FileMsgItem> {
		public FileManagerAdapter(Context context) {
			super(context);
		}

		/** ViewHolder */
		private class ViewHolder {
			/** 文件名称 */
			TextView nameView;
			/** 文件时间 */
			TextView timeView;
			/** 文件按钮 */
			TextView btnView;
			/** 文件图片 */
			ImageView imgView;
		}

		@Override
		protected void bindView(View view, Context context, int position) {
			FileMsgItem item = getItem(position);
			ViewHolder holder = (ViewHolder) view.getTag();
			// Shows the text after the first underscore, e.g. "app_crash.txt" is shown as
			// "crash.txt"; a name with no underscore is shown whole, and the icon is always chosen
			// from the full name.
			if (item.getFileName().indexOf("_") != -1) {
				holder.nameView.setText(item.getFileName().substring(
						item.getFileName().indexOf("_") + 1, item.getFileName().length()));
			} else {
				holder.nameView.setText(item.getFileName());
			}
			holder.imgView.setImageResource(FileUtil.getFileDrawable(item.getFileName()));
			String time = dateFormat.format(new Date(item.getCreateTime()));
			holder.timeView.setText(time);
			// The tri_text_time view serves as the open button; its tag carries the item for
			// openListener.
			holder.btnView.setText(getResources().getString(R.string.open));
			holder.btnView.setTag(item);
			holder.btnView.setOnClickListener(openListener);
		}

		@Override
		protected View newView(Context context, int position, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.telep_record_item, null);
			ViewHolder holder = new ViewHolder();
			holder.btnView = (TextView) view.findViewById(R.id.tri_text_time);
			holder.timeView = (TextView) view.findViewById(R.id.time);
			holder.nameView = (TextView) view.findViewById(R.id.tri_text_name);
			// The num view is not used for log rows.
			view.findViewById(R.id.num).setVisibility(View.GONE);
			holder.imgView = (ImageView) view.findViewById(R.id.icon);
			view.setTag(holder);
			return view;
		}
	}
}
