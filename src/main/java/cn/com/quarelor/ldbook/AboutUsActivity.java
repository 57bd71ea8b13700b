/*
 * Shows an about screen whose content depends on the intent's "title" extra. When the title equals
 * the sysm string, a text view shows the version code and name in red, followed by the use_desc
 * text; otherwise a web view loads the bundled about_us.html asset. When Constant reports THEME as
 * 1, the "bg_mode" value in the "oa_preference" preferences picks a light or dark theme before the
 * layout is inflated, and the matching backgrounds after it. For the title bar, the extra is the
 * title, a back icon goes on the left and nothing goes on the right.
 */
package cn.com.quarelor.ldbook;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

public class AboutUsActivity extends BaseActivity implements ConfigureTitleBar{
    
    /**
     * Holds the "title" extra, which both selects the content in onCreate and is returned as the
     * bar title.
     */
    private String title;
    private WebView webView;
    private LinearLayout rootView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        int isBall = Constant.getValue("THEME", 0);
        if(isBall==1){
        	 SharedPreferences sp = getSharedPreferences("oa_preference",Activity.MODE_PRIVATE);
             int mode = sp.getInt("bg_mode", 0);
             // setTheme only affects views inflated after it, so this choice has to run before
             // setContentView below.
             if(mode==0){
                 setTheme(R.style.oa_AppLignBaseTheme); //切换主题 ---蓝色
             }else{
                 setTheme(R.style.oa_AppDarkBaseTheme); //切换主题 ----深色
             }
        }
        setContentView(R.layout.activity_aboutus);
        rootView = (LinearLayout)this.findViewById(R.id.root);
        this.title = this.getIntent().getStringExtra("title");
        webView = (WebView) this.findViewById(R.id.content);
        TextView textView = (TextView)findViewById(R.id.input_edit);
        // A null or different title fails this equality and falls through to the web page branch.
        if(getResources().getString(R.string.sysm).equals(title)){
        	textView.setVisibility(View.VISIBLE);
        	webView.setVisibility(View.GONE);
        	String version = getVersionCode(this)+" - "+getVersionString(this);
        	// The red span runs from index 6 to 6 plus the version length, so the nowversion text
        	// plus the full-width colon must be exactly six characters. For example, version code
        	// 3 and name "1.2" give "3 - 1.2", which is seven characters and is colored from index
        	// 6 to 13.
        	SpannableString span = getForegroundColorSpan(getResources().getString(R.string.nowversion)+"："+version+"\n\n"+getText(R.string.use_desc),6,6+version.length(),Color.RED);
        	textView.setText(span);
        }else{
        	textView.setVisibility(View.GONE);
        	webView.setVisibility(View.VISIBLE);
        	 webView.loadUrl("file:///android_asset/about_us.html"); 
        }
		// The theme flag is read again here because backgrounds can only be set on rootView and
		// the bar once setContentView has created them.
		isBall = Constant.getValue("THEME", 0);
		if (isBall == 1) {
			changeBgColor();
		}
    }

    private void changeBgColor() {
        SharedPreferences sp = getSharedPreferences("oa_preference",
                Activity.MODE_PRIVATE);
        // Mode 0 takes the same light branch as the theme choice in onCreate, and any other value
        // uses the dark resources.
        int mode = sp.getInt("bg_mode", 0);
        if (mode == 0) {
            rootView.setBackgroundResource(R.drawable.home_bg);
            findViewById(R.id.action_bar).setBackgroundColor(Color.parseColor("#3675F3"));
            findViewById(R.id.btn_left).setBackgroundResource(R.drawable.actionbar_btn);
        } else {
            rootView.setBackgroundResource(R.drawable.home_bg_1);
            findViewById(R.id.action_bar).setBackgroundColor(Color.parseColor("#001830"));
            findViewById(R.id.btn_left).setBackgroundResource(R.drawable.actionbar_btn_dark);
        }

    }

    @Override
    public String getBarTitle() {
        return this.title;
    }

    @Override
    public BarItem getLeft() {
        BarItem barItem = new BarItem();
        barItem.drawable = R.drawable.back;
        return barItem;
    }

    @Override
    public BarItem getRight() {
        return null;
    }
    
    /**
     * 取得版本号
     */
    private int getVersionCode(Context context){
        int versionCode = 0;
        /**获取程序版本号*/
        try {
            // Falls back to 0 when the package lookup throws NameNotFoundException, after printing
            // and logging the message.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
        return versionCode;
    }
    /**
	 * 获取版本名称
	 */
	private String getVersionString(Context context) {
		try {
			// Returns an empty name instead of throwing when the lookup fails, so the shown
			// version then ends in " - ".
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			return info.versionName;
		} catch (NameNotFoundException e) {
			return "";
		}
	}
	/**
	 * Colors the text between startIndex and endIndex with the given color.
	 */
	public SpannableString getForegroundColorSpan(String str,
			int startIndex, int endIndex,int colorId) {
		// SPAN_EXCLUSIVE_EXCLUSIVE leaves text inserted at either edge uncolored, and indices past
		// the string length make setSpan throw IndexOutOfBoundsException.
		SpannableString span = new SpannableString(str);
		span.setSpan(new ForegroundColorSpan(colorId), startIndex,
				endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}
}
