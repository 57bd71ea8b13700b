/*
 * Ringtone settings screen with two entries: the default sound from R.raw.system, and a custom
 * bell marked by rawId 1. The current choice is preselected from MyApp.getBellID. Holding the
 * record button shows a RecordingView popup, and dragging off the button marks the take as
 * cancelled. The listener registered with RecordingView stops recording and, for a kept, non-empty
 * take, copies it to the custom bell file. If the custom bell is selected, it also tells
 * MediaPlayService to reload. Item clicks keep exactly one entry selected and switch
 * MediaPlayService to the chosen sound. The isSend flag is written by the touch handler and read
 * by that listener.
 */
package cn.com.quarelor.ldbook;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.quarelor.ldbook.adapter.BellsAdapter;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.loader.RecordLoader;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.BellItem;
import cn.com.quarelor.ldbook.service.MediaPlayService;
import cn.com.quarelor.ldbook.util.DisplayUtil;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.ldbook.util.UtilsHelper;
import cn.com.quarelor.ldbook.widget.RecordingView;
import cn.com.quarelor.spbook.R;

import java.io.File;

public class BellsActivity extends BaseActivity implements
        ConfigureTitleBar, View.OnTouchListener {
    private BellsAdapter adapter;
    /** 录音显示布局 */
    private RecordingView recordingView;
    /**
     * Set true on each press and while the finger stays on the button, false once it is dragged
     * off. It decides whether the recording is kept.
     */
    private boolean isSend;

    private View.OnClickListener dismissListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            recordingView.stopRecording();
            Bundle bundle = recordingView.getRecordInfo();
            // A null info bundle is reported as a recording that is too short.
            if (bundle == null) {
                Toast.makeText(
                        BellsActivity.this,
                        BellsActivity.this.getResources().getString(
                                R.string.audio_short), Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            File file = (File) bundle
                    .getSerializable("record_file");
            // An empty recording file shows the R.string.audio_author message and stops here.
            if (file.length() == 0) {
                Toast.makeText(
                        BellsActivity.this,
                        BellsActivity.this.getResources().getString(
                                R.string.audio_author), Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            int timeCount = bundle.getInt("time_count");
            // For a cancelled take, the else branch only deletes the file.
            if (isSend) {

                if(timeCount > 0){
                    // The copy target is made from the name "bell" and the base path. Item clicks
                    // check base path + "/bell" to decide whether a custom bell exists.
                    File file1 = FileUtil.createFile("bell", FileUtil.getBasePath().getAbsolutePath());
                    FileUtil.toCopyFile(file.getAbsolutePath(), file1.getAbsolutePath());
                    // If the custom entry (rawId 1) is the selected one, the player is told to
                    // reload the new file. Otherwise the recording only replaces the stored file.
                    for(BellItem item : adapter.getAll()){
                        if(item.getRawId()==1){
                            if(item.isSelect()){
                                MediaPlayService.getInstance().changePath();
                            }
                        }
                    }
                    ToastUtil.showMessage(BellsActivity.this,R.string.record_success);
                }else{
                    // A take with a time count of zero or less is discarded and logged with the
                    // deletion result.
                    Log.e("ChatActivity","文件太短，删除文件是否成功："+FileUtil.deleteFile(file));
                    Toast.makeText(
                            BellsActivity.this,
                            BellsActivity.this.getResources().getString(
                                    R.string.audio_short), Toast.LENGTH_SHORT)
                            .show();
                }

                // The source recording is removed after it is copied or rejected.
                FileUtil.deleteFile(file);
            } else {
                FileUtil.deleteFile(file);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bells);
        View contentView = getLayoutInflater().inflate(R.layout.recording_view,
                null, false);
        // The popup is 150dp square, converted to pixels for this display.
        recordingView = new RecordingView(this, contentView,
                DisplayUtil.dip2px(150), DisplayUtil.dip2px(150), true);
        recordingView.setListener(dismissListener);
        // The Handler is created on the main thread in onCreate, so the loader's messages arrive
        // on the UI thread.
        recordingView.setLoader(new RecordLoader(new Handler()));
        adapter = new BellsAdapter(this);

        ListView listView = (ListView) findViewById(R.id.detail_listview);
        // Entries are identified by rawId: R.raw.system for the default and 1 for the custom bell,
        // a value the click handler and recording listener both test.
        adapter.addItem(new BellItem(getResources().getString(
                R.string.default_str), R.raw.system));
        adapter.addItem(new BellItem(getResources()
                .getString(R.string.zdy), 1));
        // Marks the entry whose rawId equals the stored bell ID. If none match, nothing starts
        // selected.
        for (BellItem bell : adapter.getAll()) {
            if (bell.getRawId() == MyApp.getInstance().getBellID()) {
                bell.setSelect(true);
            }
        }

        listView.setAdapter(adapter);
        UtilsHelper.getListViewSize(listView, this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Choosing the custom entry while no bell file exists shows a message and leaves
                // the selection unchanged.
                if (((BellItem)adapter.getItem(position)).getRawId()==1 && !((BellItem)adapter.getItem(position)).isSelect()
                        && !new File(FileUtil.getBasePath().getAbsolutePath() + "/bell").exists()) {
                    //未找到自定义铃声，就提示
                    Toast.makeText(BellsActivity.this,R.string.no_custom_bell,Toast.LENGTH_SHORT).show();
                    return;
                }
                // Walks every entry: the clicked one is selected and applied to MediaPlayService,
                // and all others are cleared, so one selection remains. Tapping the already
                // selected entry returns before the list is redrawn.
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (i == position) {
                        if(((BellItem)adapter.getItem(position)).isSelect()){
                            return;
                        }else{
                            //选中，如果为1，则为自定义  ；如果否则调用MediaPlayService
                            if(((BellItem)adapter.getItem(position)).getRawId()==1){
                                File file = new File(FileUtil.getBasePath().getAbsolutePath() + "/bell");
                                if(file.exists()){
                                    ((BellItem)adapter.getItem(position)).setSelect(true);
                                    MediaPlayService.getInstance().changePath();
                                }else{
                                    //未找到自定义铃声，就提示
                                    Toast.makeText(BellsActivity.this,R.string.no_custom_bell,Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }else{
                                ((BellItem)adapter.getItem(position)).setSelect(true);
                                // For the default entry, the player is switched to its raw
                                // resource ID.
                                MediaPlayService.getInstance().changeRaw(((BellItem)adapter.getItem(position)).getRawId());
                            }
                        }
                    } else {
                        if (((BellItem)adapter.getItem(i)).isSelect()) {
                            ((BellItem)adapter.getItem(i)).setSelect(false);
                        }
                    }

                }
                // Redraws the list so the new selection and the cleared ones show.
                adapter.notifyDataSetChanged();
            }
        });

        // The record button is handled by onTouch below, not by a click listener.
        findViewById(R.id.record_btn).setOnTouchListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recordingView != null) {
            // Closes the popup so its window does not outlive the activity.
            recordingView.dismiss();
        }
    }

    @Override
    public String getBarTitle() {
        return getResources().getString(R.string.set_ring);
    }

    @Override
    public BarItem getLeft() {
        BarItem item = new BarItem();
        item.drawable = R.drawable.back;
        return item;
    }

    @Override
    public BarItem getRight() {
        return null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.record_btn) {
            switch (event.getAction()) {
                // A new press always starts as a kept recording. Playback stops and the popup is
                // centred over chat_layout. Without mounted external storage, only a message is
                // shown.
                case MotionEvent.ACTION_DOWN:
                    isSend = true;
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        //如果有sd卡，则停止播放铃声。
                        MediaPlayService.getInstance().stopPlay();

                        recordingView.showAtLocation(
                                (View) findViewById(R.id.chat_layout), Gravity.CENTER,
                                0, 0);

                    } else {
                        ToastUtil.showMessage(this,
                                R.string.sdcard_not_avaliable);
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        // Touch coordinates are relative to the button, so dragging left of it or
                        // above it marks the recording as cancelled. isSend is reset to true on
                        // each press, so a press released without moving keeps the recording.
                        if (event.getX() < 0 || event.getY() < 0) {
                            isSend = false;
                            recordingView.changRecordInfo(
                                    getString(R.string.cancel_record_up),
                                    true);
                        } else {
                            isSend = true;
                            recordingView.changRecordInfo(
                                    getString(R.string.cancel_record_nor),
                                    false);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Lifting or cancelling the gesture closes the popup if it is open.
                    if (recordingView.isShowing()) {
                        recordingView.dismiss();
                    }
            }
        }
        // The event is not consumed, so it also goes on to the button's own touch handling.
        return false;
    }
}
