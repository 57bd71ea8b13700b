/*
 * Lets the signed-in account view, add and delete its favourite emoji images, which are stored as
 * EmojiFavPojo rows through ActiveAndroid. initData rebuilds the grid from the database after
 * every change, with a placeholder tile at position 0 that opens a one-image picker. The picker
 * result flows through onActivityResult into favImageMsg, which copies the image into the
 * favourites path and saves a row. The right title-bar button and long presses switch on an edit
 * mode in which taps toggle selection and delFavEmojis removes the selected files and rows. The
 * listeners write rightItem, which only getRight assigns.
 */
package cn.com.quarelor.ldbook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.quarelor.ldbook.adapter.EmojiManageAdapter;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.loader.ImageLoaderPro;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.Emoji;
import cn.com.quarelor.ldbook.model.EmojiFavPojo;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.util.Smilies;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ChatEmojiMangeActivity extends BaseActivity implements ConfigureTitleBar {

	private GridView gridView;
	private EmojiManageAdapter adapter;

	/**
	 * Index 0 is always the add placeholder and favourites follow in query order; initData
	 * replaces the whole list and builds a new adapter for it.
	 */
	private List<Emoji> mList;

	private TextView title;
	private Button btn_right;
	private RelativeLayout bottomRela;
	/**
	 * Its title doubles as the mode flag: "管理" means browsing and "完成" means edit mode, as
	 * compared in the getRight listener.
	 */
	BarItem rightItem;

	public static final String EXTRA_RESULT = "select_result";
	private ArrayList<String> mSelectPaths;
	private String imagePath = null; // 本地图片路径
	/**
	 * Starts as an empty object, so favImageMsg can read it even for a gif pick, which never calls
	 * createThumbImage; a gif then carries the thumb left by the previous non-gif pick.
	 */
	private ImageLoaderPro.LocalThumb localThumb = new ImageLoaderPro.LocalThumb(); // 本地物理缩略图
	private boolean isGif = false;

	/**
	 * Handed to the adapter; handleMessage only calls super, so messages have no effect in this
	 * class.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		};
	};

	Intent data22 = null;
	private TextView textViewDel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_emoji_manage);
		gridView = (GridView) findViewById(R.id.gridView);
		title = (TextView) findViewById(R.id.title);
		textViewDel = (TextView) findViewById(R.id.textViewDel);
		btn_right = (Button) findViewById(R.id.btn_right);
		bottomRela = (RelativeLayout) findViewById(R.id.bottomRela);
		initData();

		textViewDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				delFavEmojis();
			}
		});

	}

	/**
	 * Counts flagged entries; index 0 is never flagged by the click handlers, so for three
	 * selected favourites the label reads "删除(3)".
	 */
	private void caculateNum() {
		int num = 0;
		if (mList != null) {
			for (int i = 0; i < mList.size(); i++) {
				if (mList.get(i).isSelected)
					num++;
			}
		}
		textViewDel.setText("删除(" + num + ")");
	}

	/**
	 * Queries the current user's rows again each time, so four rows give "添加的表情(4)".
	 */
	private void caculateTotalNum() {

		List<EmojiFavPojo> favlist = new Select()

		.from(EmojiFavPojo.class).where("userid=?", MyApp.getInstance().getAccount().getUserid())

		.execute();
		title.setText("添加的表情(" + favlist.size() + ")");
	}

	/**
	 * Deletes newPath first, so if oldPath is missing or copying throws, newPath ends up absent;
	 * callers can test for its existence to detect success.
	 */
	public static void copyFile(String oldPath, String newPath) {
		try {
			File file = new File(newPath);
			if (file.exists()) {
				file.delete();
			}
			int byteread = 0;
			File oldfile = new File(oldPath);
			if (oldfile.exists()) { // 文件存在时
				InputStream inStream = new FileInputStream(oldPath); // 读入原文件
				try {
					FileOutputStream fs = new FileOutputStream(newPath);
					try {
						// A 3000-byte file is read as 1444, 1444 and 112 bytes, and then -1 ends
						// the loop.
						byte[] buffer = new byte[1444];
						while ((byteread = inStream.read(buffer)) != -1) {
							if (byteread > 0) {
								fs.write(buffer, 0, byteread);
							}
						}
						fs.flush();
					} finally {
						fs.close();
					}
				} finally {
					inStream.close();
				}
			}
		} catch (Exception e) {
			System.out.println("复制文件出错");
			e.printStackTrace();
			new File(newPath).delete();

		}

	}

	// 删除选中的
	private void delFavEmojis() {
		if (mList != null) {
			// Starts at 1 to skip the placeholder tile.
			for (int i = 1; i < mList.size(); i++) {

				Emoji em = mList.get(i);
				if (em.isSelected) {

					// oneid is the timestamp string favImageMsg assigned when saving, so it picks
					// out one row.
					EmojiFavPojo pojo = new Select().from(EmojiFavPojo.class).where("oneid=?", em.oneid).executeSingle();
					try {
						if (pojo.getPath() != null) {
							File file = new File(pojo.getPath());
							if (file.exists())
								file.delete();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (pojo != null) {
						pojo.delete();
					}

				}
			}
		}
		// initData builds a fresh adapter with every selection cleared, so only the bar text and
		// bottom panel need resetting here.
		rightItem.title = "管理";
		btn_right.setText("管理");

		initData();
		textViewDel.setText("删除");
		Smilies.updateImojiList();
		caculateTotalNum();
		bottomRela.setVisibility(View.GONE);
	}

	/**
	 * Clears every selection flag; removing and re-adding at the same index keeps the order
	 * unchanged.
	 */
	private void exitEditMode() {
		if (mList != null) {
			for (int i = 0; i < mList.size(); i++) {
				Emoji em = mList.get(i);
				em.isSelected = false;
				mList.remove(i);
				mList.add(i, em);
			}
		}
		adapter.setIsEditMode(false);
		adapter.notifyDataSetChanged();
		bottomRela.setVisibility(View.GONE);
	}

	/**
	 * Relies on imagePath, isGif and localThumb being set by onActivityResult just before.
	 * Duplicates are detected by the destination path, so picking the same source twice shows
	 * "表情已经存在".
	 */
	private void favImageMsg() {

		if (!TextUtils.isEmpty(imagePath)) {
			String favpath = FileUtil.favIamgePath(imagePath);

			List<EmojiFavPojo> favlist = new Select()

			.from(EmojiFavPojo.class).where("userid=?", MyApp.getInstance().getAccount().getUserid())

			.execute();
			for (EmojiFavPojo f : favlist) {
				if (f.getPath() != null && f.getPath().equals(favpath)) {
					ToastUtil.showMessage(ChatEmojiMangeActivity.this, "表情已经存在");
					return;
				}
			}

			// Any existing file at favpath is deleted first; if the source is missing, nothing is
			// written and no row is saved.
			copyFile(imagePath, favpath);
			if (!new File(favpath).exists()) {
				initData();
				return;
			}

			EmojiFavPojo pojo = new EmojiFavPojo();
			pojo.setUserid(MyApp.getInstance().getAccount().getUserid());
			// Every favourite gets the same key, and initData copies it into Emoji.key.
			pojo.setKey("fav##fav");
			pojo.setMid(MyApp.getInstance().getAccount().getCid());
			pojo.setPath(favpath);
			// If reading the thumb fields throws, the row falls back to a 0 by 0 size and keeps
			// the thumb path.
			try {
				pojo.setThumbPath(localThumb.thumbPath);
				pojo.setThumbwidth(localThumb.w);
				pojo.setThumbheight(localThumb.h);
			} catch (Exception e) {
				try {
					pojo.setThumbwidth(0);
					pojo.setThumbheight(0);
					pojo.setThumbPath(localThumb.thumbPath);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				e.printStackTrace();
			}

			pojo.setIsGif(isGif);
			// The millisecond timestamp becomes the row's identifier for later deletion.
			pojo.setOneid(System.currentTimeMillis() + "");
			pojo.save();
			Smilies.updateImojiList();

		}
		initData();

	}

	private void initData() {

		List<EmojiFavPojo> favlist = new Select()

		.from(EmojiFavPojo.class).where("userid=?", MyApp.getInstance().getAccount().getUserid())

		.execute();

		mList = new ArrayList<Emoji>();
		// The placeholder tile is never backed by a database row.
		mList.add(new Emoji(false, false));
		for (EmojiFavPojo f : favlist) {

			// Rows whose image file has vanished are deleted and skipped, so the grid and the
			// title count agree.
			if (new File(f.getPath()).exists() == false) {
				f.delete();
				continue;
			}

			Emoji g = new Emoji();

			g.key = f.getKey();

			g.value = 2;
			g.value2 = f.getPath();

			g.w = f.getThumbwidth();
			g.h = f.getThumbheight();

			g.thumbPath = f.getThumbPath();
			g.isSelected = false;
			g.oneid = f.getOneid();
			g.isGif = f.isGif();
			mList.add(g);
		}

		// Called on every rebuild, so the adapter's edit mode starts fresh each time; it also
		// receives the screen width.
		adapter = new EmojiManageAdapter(ChatEmojiMangeActivity.this, mList, mHandler, getWindowManager()
				.getDefaultDisplay().getWidth());
		gridView.setAdapter(adapter);

		// A long press always enters edit mode and toggles the pressed tile; position 0 is forced
		// unselected. For example, a long press on an unselected tile at position 2 selects it,
		// the count shows 1 and the bottom panel appears.
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

				rightItem.title = "完成";
				btn_right.setText("完成");
				adapter.setIsEditMode(true);
				Emoji em = mList.get(position);
				mList.remove(position);
				em.isSelected = position != 0 && !em.isSelected;

				mList.add(position, em);
				adapter.notifyDataSetChanged();
				caculateNum();
				bottomRela.setVisibility(View.VISIBLE);
				return true;
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Position 0 opens the picker even in edit mode; other taps only toggle selection
				// while edit mode is on.
				if (position == 0) {
					doSelectOnePhoto();
				} else {
					if (adapter.isEditMode() == true) {
						adapter.setIsEditMode(true);
						Emoji em = mList.get(position);
						mList.remove(position);
						em.isSelected = !em.isSelected;

						mList.add(position, em);
						adapter.notifyDataSetChanged();
						caculateNum();
					}
				}

			}
		});

		caculateNum();
		caculateTotalNum();

	}

	/**
	 * Asks the picker for a single image without the camera; request code 3099 is the one
	 * onActivityResult checks.
	 */
	protected void doSelectOnePhoto() {
		Intent intent = new Intent(ChatEmojiMangeActivity.this, OneImageSelectorActivity.class);

		intent.putExtra("show_camera", false); // 是否显示拍摄图片
		intent.putExtra("max_select_count", 1); // 最大可选择图片数量
		intent.putExtra("select_count_mode", 1);

		// 默认选择
		if (mSelectPaths != null && mSelectPaths.size() > 0) {
			// onActivityResult clears mSelectPaths after each use, so this preselection is
			// normally skipped.
			intent.putExtra("default_list", mSelectPaths);
		}
		startActivityForResult(intent, 3099);
	}

	@Override
	public String getBarTitle() {

		// Gives the same text as caculateTotalNum, with 0 when the query returns null.
		List<EmojiFavPojo> favlist = new Select()

		.from(EmojiFavPojo.class).where("userid=?", MyApp.getInstance().getAccount().getUserid())

		.execute();
		if (favlist != null) {
			return "添加的表情(" + favlist.size() + ")";
		}

		return "添加的表情(" + 0 + ")";
	}

	@Override
	public BarItem getLeft() {
		BarItem item = new BarItem();
		item.drawable = R.drawable.back;
		item.listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Always reports RESULT_OK with an empty intent.
				Intent d = new Intent();
				setResult(RESULT_OK, d);
				finish();
			}
		};
		return item;
	}

	@Override
	public BarItem getRight() {
		rightItem = new BarItem();
		rightItem.title = "管理";

		rightItem.listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles on the title text: "管理" enters edit mode and anything else leaves it.
				if (rightItem.title.equals("管理")) {
					rightItem.title = "完成";
					btn_right.setText("完成");
					adapter.setIsEditMode(true);
					adapter.notifyDataSetChanged();
					caculateNum();
					bottomRela.setVisibility(View.VISIBLE);
				} else {
					rightItem.title = "管理";
					btn_right.setText("管理");
					textViewDel.setText("删除");
					exitEditMode();
				}

			}
		};
		return rightItem;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		data22 = data;
		// A cancelled pick changes nothing.
		if (resultCode == RESULT_CANCELED) {
			return;
		}

		if (requestCode == 3099 && data != null) {
			mSelectPaths = data.getStringArrayListExtra(EXTRA_RESULT);
			// Gif paths skip thumbnailing; if a thumbnail cannot be made, a toast is shown and
			// that path is skipped without saving.
			for (String sa : mSelectPaths) {
				if (sa != null) {
					imagePath = sa;
					if (imagePath.endsWith(".gif")) {
						isGif = true;
					} else {
						isGif = false;
						localThumb = ImageLoaderPro.createThumbImage(imagePath);
						if (localThumb == null) { // 图片无法处理
							ToastUtil.showMessage(ChatEmojiMangeActivity.this, getResources().getString(
									R.string.cjsltsb));
							continue;
						}
					}

					favImageMsg();
				}
			}

			// Cleared so the next picker launch gets no default selection.
			if (mSelectPaths != null && mSelectPaths.size() > 0) {
				mSelectPaths.clear();
			}

		}

	}

}
