/*
 * Lets the user pick one of three font scales on a SetTextSizeView slider and preview it at once
 * by updating this activity's resource configuration. init reads the saved scale and slider index
 * from the "sharedziti" preferences to position the slider. Save writes both values back, posts
 * FontSizeEvent and finishes every activity registered with ActivityCollector.
 */
package cn.com.quarelor.ldbook;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import cn.com.quarelor.ldbook.event.FontSizeEvent;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.util.ActivityCollector;
import cn.com.quarelor.ldbook.util.SetTextSizeView;
import cn.com.quarelor.spbook.R;

import de.greenrobot.event.EventBus;

public class FontSizeActivity extends BaseActivity implements ConfigureTitleBar {

    /**
     * ztSize is the font scale applied and saved, and dex is the slider index saved with it; both
     * start at 1 and are replaced from preferences in init.
     */
    private float ztSize = 1;
    private static final String fileName = "sharedziti";
    private int dex=1;
    SetTextSizeView setSize;
    public int fontSzie;

    @Override
    public BarItem getLeft() {
        BarItem item = new BarItem();
        item.drawable = R.drawable.back;
        return item;
    }

    @Override
    public BarItem getRight() {
        BarItem item = new BarItem();
        item.title = "保存";
        item.listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The slider only produces 0.8, 1 or 1.2, so this branch is reached only if a zt
                // of 0 was loaded from preferences.
                if (ztSize == 0) {
                    Toast.makeText(FontSizeActivity.this, "请设置字体大小", Toast.LENGTH_SHORT).show();
                } else {
                    float size = ztSize;
                    SharedPreferences sharedPreferences = getApplication().getSharedPreferences(fileName,
                            MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putFloat("zt", size);
                    editor.putInt("dex", dex);
                    // commit writes synchronously, so the new values are stored before the event
                    // is posted and the activities are closed.
                    editor.commit();
                    EventBus.getDefault().post(new FontSizeEvent());
                    // This activity added itself to ActivityCollector in onCreate, so finishAll
                    // closes it together with the others.
                    ActivityCollector.finishAll();

                }
            }
        };
        return item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fontsize);
        setSize = (SetTextSizeView) findViewById(R.id.set_size);
        ActivityCollector.addActivity(this);
        init();
    }
    private void init() {
        SharedPreferences sharedPreferences = getApplication().getSharedPreferences(fileName, MODE_PRIVATE);
       dex= sharedPreferences.getInt("dex", 1);
        ztSize = sharedPreferences.getFloat("zt", 1);

        setSize.setcurrentProgress(dex);

        // 监听结果
        setSize.setOnPointResultListener(new SetTextSizeView.OnPointResultListener() {
            @Override
            public void onPointResult(int progress) {
                // Progress 0, 1 and 2 map to scales 0.8, 1 and 1.2; any other progress leaves
                // ztSize unchanged, but dex is still updated.
                fontSzie = progress + 1;
                dex=progress;

                if(fontSzie==1){
                    ztSize = 0.8f;
                }else if(fontSzie==2){
                    ztSize = 1;
                }else if(fontSzie==3){
                    ztSize = 1.2f;
                }
                initFontScale();
            }
        });
    }

    private void initFontScale() {
        // 重新设置文字大小
        Configuration mConfiguration = this.getResources().getConfiguration();
        mConfiguration.fontScale = ztSize;

        DisplayMetrics metrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Text measured in sp follows scaledDensity, so a density of 2.0 with a scale of 1.2 gives
        // 2.4, and the preview resizes at once.
        metrics.scaledDensity = mConfiguration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(mConfiguration, metrics);
    }


    @Override
    public String getBarTitle() {
        return "设置字体大小";
    }


}
