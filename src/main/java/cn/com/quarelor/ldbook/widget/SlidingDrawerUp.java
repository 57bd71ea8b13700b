/*
 * A vertical panel that slides up until only its handle shows and slides back down to reveal a
 * file list. Drags on the handle or the main area move it, and a Scroller animates it. onLayout
 * records the view and handle heights that every scroll target is computed from, and moveY,
 * currentState and the actual scroll offset must stay in step. Five seconds after construction the
 * panel closes itself once. A long press on a file, the add button and a creator's short tap in
 * state 1 hand work to a SlidingCallback, which must be set before those events.
 */
package cn.com.quarelor.ldbook.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.adapter.MeetingFileAdapter;
import cn.com.quarelor.ldbook.util.DateUtil;
import cn.com.quarelor.ldbook.util.DisplayUtil;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.spbook.R;

import java.util.ArrayList;
import java.util.List;

public class SlidingDrawerUp extends LinearLayout implements View.OnTouchListener {
    /**
     * Total height of this layout, refreshed on each onLayout; it is zero until the first layout
     * pass.
     */
    private int viewHeight;
    /**
     * Height of the handle, also read in onLayout; drag limits use viewHeight - handlerHeight.
     */
    private int handlerHeight;
    private Scroller mScroller;
    /*
     * 当前状态
     */
    private int currentState = 0;
    /*
     * 判断是打开还是关闭
     */
    protected static final int STATE_OPEN = 1;
    protected static final int STATE_CLOSE = 2;

    /**
     * Raw screen Y of the last ACTION_DOWN; the drag distance and the tap threshold in ACTION_UP
     * are measured from it.
     */
    private float downY = 0f;
    /**
     * Current scroll offset in pixels: 0 is fully open and viewHeight - handlerHeight is the
     * closed end of the drag range; open and close start their animations from it.
     */
    private int moveY;

    private Button mHandle;
    private ListView listView;
    /**
     * Set by close or by the delayed runnable, so the automatic close runs at most once and is
     * skipped if the user closed the panel first.
     */
    private boolean firstFlag;
    private SlidingCallback callback;

    public SlidingDrawerUp(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.content_up, null);
        addView(rootView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        mHandle = (Button) findViewById(R.id.btnPull);
        listView = (ListView) findViewById(android.R.id.list);
        // The main area and the handle both route touches to onTouch, so dragging either one moves
        // the panel.
        findViewById(R.id.main).setOnTouchListener(this);
        mHandle.setOnTouchListener(this);

        currentState = STATE_OPEN;

        handler=new Handler();

        fileAdapter = new MeetingFileAdapter(context,handler);
        listView.setAdapter(fileAdapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Method.AttachFile model = (Method.AttachFile) parent
                        .getItemAtPosition(position);
                // Only the file's uploader or the meeting creator gets the delete dialog;
                // returning false reports the long press as not consumed.
                if (model.szUpUserID.equals(MyApp.getInstance().getAccount()
                        .getUserid())
                        || createrId.equals(MyApp.getInstance().getAccount()
                                .getUserid())) {
                    deleteFile(model);
                }
                return false;
            }

        });
        DisplayUtil.setListViewHeight(listView, 4);
        
        // After 5000 ms the panel jumps closed (duration 0) to the offset viewHeight -
        // handlerHeight * 2 / 3, leaving two thirds of the handle visible; viewHeight 600 and
        // handlerHeight 90 give 600 - 180/3 = 540.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!firstFlag) {
                    if (!firstFlag) {
                        firstFlag = true;
                    }
                    mScroller.startScroll(0,
                            0,
                            0,
                            (viewHeight - handlerHeight * 2 / 3) - 0,
                            0);
                    invalidate();
                    currentState = STATE_CLOSE;
                    
                    // In state 1 the handle shows top_switcher_expanded while closed; in state 0
                    // it keeps the meeting_end background set by setState.
                    if(state==1){
                        mHandle.setBackgroundResource(R.drawable.top_switcher_expanded);
                    }
                }
            }
        }, 5000);
        
        findViewById(R.id.btn_add).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // callback is used without a null check, so setCallback must run before the add
                // button can be tapped.
                callback.uploadFile();
            }
        });
    }

    /**
     * Only the positive button forwards the file to callback.delete; cancel just closes the
     * dialog.
     */
    private void deleteFile(final Method.AttachFile attach) {
        new TwDialogBuilder(getContext())
                .setTitle(R.string.attention)
                .setMessage(
                        MyApp.getContext()
                                .getResources()
                                .getString(
                                        R.string.del_file_
                                        ))
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                callback.delete(attach);
                            }
                        })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    /**
     * Same confirmation pattern as deleteFile, ending in callback.endMeeting.
     */
    private void endMeeting() {
        new TwDialogBuilder(getContext())
        .setTitle(R.string.attention)
        .setMessage(
                MyApp.getContext()
                        .getResources()
                        .getString(
                                R.string.del_finish_
                                ))
        .setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                            int which) {
                        callback.endMeeting();
                    }
                })
        .setNegativeButton(R.string.cancel, null)
        .create().show();
    }

    /**
     * Animates over 1000 ms from moveY to the closed offset viewHeight - handlerHeight * 2 / 3,
     * then stores viewHeight - handlerHeight, the drag limit, as moveY for the next open.
     */
    public void close() {
        if (!firstFlag) {
            firstFlag = true;
        }
        mScroller.startScroll(0, moveY, 0, (viewHeight - handlerHeight * 2 / 3)
                - moveY, 1000);
        invalidate();
        currentState = STATE_CLOSE;
        if(state==1){
            mHandle.setBackgroundResource(R.drawable.top_switcher_expanded);
        }
        
        moveY = (viewHeight - handlerHeight);
    }

    @Override
    public void computeScroll() {
        // Runs during drawing: while the Scroller is still moving it applies the current Y and
        // asks for another frame, which turns startScroll plus invalidate into visible motion.
        if (mScroller.computeScrollOffset()) {
            this.scrollTo(0, mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Heights are re-read on each layout, so the drag limits follow size changes.
        viewHeight = getHeight();
        handlerHeight = mHandle.getHeight();
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Raw coordinates are used because the handle itself moves as the panel scrolls, which
            // would shift coordinates local to it.
            downY = event.getRawY();
            // A new touch stops any running open or close animation, so the drag starts from where
            // the panel currently is.
            if (mScroller.computeScrollOffset()) {
                mScroller.abortAnimation();
            }
            break;

        case MotionEvent.ACTION_MOVE:
            if (currentState == STATE_OPEN) {
                // When open, dragging up by d scrolls by d, clamped to 0..limit; with a limit of
                // 510, a 600 px drag gives 510 and a downward drag gives 0.
                moveY = (int) (downY - event.getRawY());

                if (moveY < 0) {
                    moveY = 0;// 打开到最大的时候就不在继续打开了；
                } else if (moveY > viewHeight - handlerHeight) {
                    moveY = viewHeight - handlerHeight;
                }
            } else if (currentState == STATE_CLOSE) {

                // When closed, dragging down by d reveals d pixels, so the offset is limit - d; a
                // limit of 510 and d of 200 give 310. An upward drag stays closed, and a d beyond
                // the limit opens fully.
                moveY = (int) (event.getRawY() - downY);

                if (moveY < 0) {
                    moveY = viewHeight - handlerHeight;// 关闭的时候就回到最上面了；
                } else {
                    if (moveY > viewHeight - handlerHeight) {
                        moveY = 0;

                    } else {
                        moveY = viewHeight - handlerHeight - moveY;
                    }
                }
            }

            this.scrollTo(0, moveY);
            break;

        case MotionEvent.ACTION_UP:
            // A release within 10 px of the press counts as a tap. For the creator in state 1, the
            // tap snaps the panel back to its current state and asks to end the meeting instead of
            // toggling; createrId must be set before this or equals throws.
            if(state==1&&createrId.equals(MyApp.getInstance().getAccount()
                    .getUserid())){
                if(Math.abs( downY - event.getRawY())<10){
                    if (currentState == STATE_OPEN) {
                        open();
                    } else if (currentState == STATE_CLOSE) {
                        close();
                    }
                    endMeeting();
                    return true;
                }
            }
            // Any other release toggles the panel, whatever the drag distance: an open panel
            // closes and a closed one opens.
            if (currentState == STATE_OPEN) {
                close();
            } else if (currentState == STATE_CLOSE) {
                open();
            }
            break;
        }
        // Returning true consumes every event, so the views' own click handling never runs.
        return true;
    }

    /**
     * Animates over 1000 ms from moveY back to offset 0, and resets moveY to match.
     */
    public void open() {
        mScroller.startScroll(0, moveY, 0, -moveY, 1000);
        invalidate();
        currentState = STATE_OPEN;
        if(state==1){
            mHandle.setBackgroundResource(R.drawable.top_switcher_collapsed);
        }
        
        moveY = 0;
    }

    private MeetingFileAdapter fileAdapter;
    private String createrId;
    private Handler handler;
    /**
     * Value 0 means the meeting has finished. Only the value 1 swaps handle images on open and
     * close and enables the creator's end-meeting tap.
     */
    private int state;

    public void setCreateID(String createId) {
        
        this.createrId = createId;
    }
    
    /**
     * Copies each entry into a list and passes it to the adapter's addAll, then resizes the list
     * and jumps to fully open without animation, leaving moveY as it was.
     */
    public void setData(Method.AttachFileList fileList){
        List<Method.AttachFile> files = new ArrayList<Method.AttachFile>();
        for(int i=0,len=fileList.size();i<len;i++){
            files.add((Method.AttachFile) fileList.get(i));
        }
        fileAdapter.addAll(files);
        DisplayUtil.setListViewHeight(listView, 4);

        currentState = STATE_OPEN;
        scrollTo(0, 0);
    }
    
    public void setTitle(String title,long meetingTime){
        TextView titleView = (TextView) findViewById(R.id.title);
        TextView subTitleView = (TextView) findViewById(R.id.subTitle);
        titleView.setText(title);
        subTitleView.setText(DateUtil.formatTime(meetingTime));
    }
    
    public SlidingCallback getCallback() {
        return callback;
    }

    public void setCallback(SlidingCallback callback) {
        this.callback = callback;
    }

    /**
     * Implemented by the host. delete and endMeeting run only after the user confirms a dialog,
     * while uploadFile runs directly on the add button.
     */
    public static interface SlidingCallback{
        public void endMeeting();
        public void uploadFile();
        public void delete(Method.AttachFile attach);
    }

    public void destory() {
        fileAdapter.setOn(false);
    }

    /**
     * Value 0 shows the finished text with meeting_end; any other value shows in_meeting with the
     * collapsed switcher image.
     */
    public void setState(int state) {
       this.state= state;
       if(state==0){
           mHandle.setText(R.string.finished);
           mHandle.setBackgroundResource(R.drawable.meeting_end);
       }else{
           mHandle.setText(R.string.in_meeting);
           mHandle.setBackgroundResource(R.drawable.top_switcher_collapsed);
       }
    }
}
