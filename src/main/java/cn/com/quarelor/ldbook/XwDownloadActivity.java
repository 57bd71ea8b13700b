/*
 * Shows two download images; tapping either opens a full-screen popup that offers to open that
 * picture in another app. Choosing it decodes the matching drawable, writes it as a PNG named
 * after the resource id under FileUtil.getBasePath(), and sends the file through an ACTION_SEND
 * chooser. The title bar comes from the ConfigureTitleBar methods: a back icon on the left, no
 * right item and a fixed title.
 */
package cn.com.quarelor.ldbook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.spbook.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class XwDownloadActivity extends BaseActivity implements ConfigureTitleBar, View.OnClickListener {
	
	private PopupWindow popupWindow;
	private View popupWindowView;
	
	/**
	 * Bound in onCreate before initViews attaches this activity as their click listener.
	 */
	ImageView androidDown, iosDown;
	
	@Override
	public BarItem getRight() {
		return null;
	}
	
	@Override
	public BarItem getLeft() {
		BarItem item = new BarItem();
		item.drawable = R.drawable.back;
		return item;
	}

	@Override
	public String getBarTitle() {
		return "客户端分享";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xwdownload_layout);
		
		androidDown = (ImageView) findViewById(R.id.android_down);
		iosDown = (ImageView) findViewById(R.id.ios_down);
		
		// Must follow the findViewById calls, or the listeners would be set on null views.
		initViews();
	}
	
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initViews(){
		androidDown.setOnClickListener(this);
		iosDown.setOnClickListener(this);
	}
	
	public void SharePhoto(String path,Activity act) {
        Intent share = new Intent(Intent.ACTION_SEND);
        Uri imageUri = Uri.fromFile(new File(path));
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        share.setType("image/*");

        startActivity(Intent.createChooser(share, act.getTitle()));
    }
	
	/**
	 * If the file already exists it is shared as-is without being rewritten. On a write failure
	 * the partial file is deleted and a toast is shown, so the next attempt starts fresh instead
	 * of sharing a broken file.
	 */
	public void saveBitmap(Bitmap bm,String picName) {   
		File f = new File(FileUtil.getBasePath(), picName);
		if (f.exists()) {   
			SharePhoto(FileUtil.getBasePath() + "/" +picName, this);
			return;
		}   
		try {   
			FileOutputStream out = new FileOutputStream(f);   
			try {
				// PNG is lossless, so the quality value 90 has no effect here.
				bm.compress(Bitmap.CompressFormat.PNG, 90, out);   
				out.flush();   
			} finally {
				out.close();   
			}
			SharePhoto(FileUtil.getBasePath() + "/" +picName, this);
		} catch (FileNotFoundException e) {   
			e.printStackTrace();   
			f.delete();
			Toast.makeText(this, "保存图片失败", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {   
			e.printStackTrace();   
			f.delete();
			Toast.makeText(this, "保存图片失败", Toast.LENGTH_SHORT).show();
		}   
	}   
	
	/**
	 * The file name is the numeric resource id, so resource 42 becomes "42.png" and reuses that
	 * file on later taps.
	 */
	public void getBitmap(int i){			
		Bitmap  abc = BitmapFactory.decodeResource(getResources(), i);	
		saveBitmap(abc,i+".png");
	}
	
	/**
	 * Each call inflates a fresh popup and replaces both fields; the popup fills the window and
	 * takes focus, and i carries the drawable to export.
	 */
	public void StartpopupWindow(final int i){
		popupWindowView = LayoutInflater.from(this).inflate(R.layout.pick_window,null);
		
		popupWindow = new PopupWindow(popupWindowView, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置动画效果
		popupWindow.setAnimationStyle(R.style.popupAnimation);

		// The layout is shared; only buttons 2 and 3 are shown here, and 1, 4 and 5 are hidden.
		Button button2 = (Button) popupWindowView.findViewById(R.id.button2);
		button2.setVisibility(View.VISIBLE);
		button2.setText("在其他应用中打开");
		Button button3 = (Button) popupWindowView.findViewById(R.id.button3);
		button3.setVisibility(View.VISIBLE);
		button3.setText("取消");
		popupWindowView.findViewById(R.id.button1).setVisibility(View.GONE);
		popupWindowView.findViewById(R.id.button4).setVisibility(View.GONE);
		popupWindowView.findViewById(R.id.button5).setVisibility(View.GONE);
		button3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();		
			}
		});
		button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissed first so the popup is gone before the share chooser appears.
				popupWindow.dismiss();
				getBitmap(i);
			}
		});

		popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Each image maps to its own drawable, which decides the exported file.
		if (id == R.id.android_down) {
			StartpopupWindow(R.drawable.yidon_android);
		} else if (id == R.id.ios_down) {
			StartpopupWindow(R.drawable.yidong_ios);
		}
	}
}
