/*
 * Shows text in which emoticon keys become inline images and keeps any animated ones redrawing.
 * setGifText looks up each key in Smilies.tempSmiliesMap, gives keys starting with $ or * a still
 * image, and gives the rest a cached GifDrawable. A shared main-thread Handler reruns
 * mInvalidaTask after each GIF frame delay to redraw the view. Detaching recycles the GIFs and
 * stops the loop, and the next attach rebuilds them from the current text. Touch handling mirrors
 * the pressed state onto an optional root view and swallows slow releases.
 */
package cn.com.quarelor.ldbook.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.Smilies;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifDrawable;

@SuppressLint("AppCompatCustomView")
public class TextViewEx extends TextView {

    /**
     * Cache of animated emoticon drawables keyed by resource id, so repeated emoticons in one text
     * share one drawable. It stays null until setGifText meets the first animated match and is set
     * back to null on detach.
     */
    private HashMap<Integer, GifDrawable> gifDrawables;
    /**
     * The same drawables in the order they were added; the refresh task walks this list and detach
     * recycles it. It is created and cleared together with gifDrawables.
     */
    private  ArrayList<GifDrawable> gifLists;
    /**
     * Delay in milliseconds before the next redraw, taken from the GIF frames; -1 means the
     * refresh task does not post itself again.
     */
    private int duration = -1;
    /**
     * Wall-clock time of the last ACTION_DOWN, used to tell a slow release from a tap.
     */
    private long timeStart = 0;
    private View rootView;
    /**
     * Set when detach recycled the GIFs, so the next attach knows to rebuild the spans.
     */
    private boolean gifsRecycled;
    /**
     * Shared by every instance and bound to the main looper, so scheduled redraws run on the UI
     * thread. Each instance removes only its own runnable from it.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Redraws the view and schedules itself again. It reads the delay of each GIF's current frame,
     * and the last non-negative delay in list order wins: delays of 100 then 40 make the next run
     * come 40 ms later. Any exception ends the loop without a report.
     */
    private final Runnable mInvalidaTask = new Runnable() {
        @Override
        public void run() {
            if (gifDrawables != null){
                int ro = 0;
                try {
                    for(GifDrawable d : gifLists){
                        ro++;
                        if (d != null){
                            duration = d.getFrameDuration(d.getCurrentFrameIndex()) >= 0 ? d.getFrameDuration(d.getCurrentFrameIndex()) : duration;
                        }
                    }
                    // The ImageSpans only hold the drawables, so the whole view must be
                    // invalidated for new GIF frames to show.
                    invalidate();
                    if(duration >= 0) {
                        UI_HANDLER.postDelayed(this, duration);
                    }
                } catch (Exception e){}
            }
        }
    };

    public TextViewEx(Context context) {
        super(context);
        init();
    }

    public TextViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs only when GIFs were created. Resetting duration and removing the callback stops the
        // refresh loop, and the flag lets onAttachedToWindow rebuild the recycled drawables.
        if (gifLists != null && !gifLists.isEmpty()){
            for(GifDrawable d : gifLists){
                if (d != null){
                    d.recycle();
                }
            }
            gifDrawables.clear();
            gifLists.clear();
            gifDrawables = null;
            gifLists = null;
            duration = -1;
            UI_HANDLER.removeCallbacks(mInvalidaTask);
            gifsRecycled = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds the GIF spans whose drawables were freed on detach.
        if (gifsRecycled) {
            gifsRecycled = false;
            // Rebuilds from the plain string, so only the spans that setGifText adds come back.
            setGifText(getText().toString());
        }
    }

    /**
     * ACTION_DOWN presses the optional rootView. An ACTION_UP more than 520 ms later returns true
     * here, so TextView's own handling of that release never runs. A release 600 ms after the down
     * is taken here; one at 300 ms clears rootView's pressed state and goes on to super.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            timeStart = System.currentTimeMillis();
            if(rootView != null) rootView.setPressed(true);
        } else  if(event.getAction() == MotionEvent.ACTION_UP
                    && System.currentTimeMillis() - timeStart > 520) {
            if(rootView != null) rootView.setPressed(false);
            setPressed(false);
            return true;
        }
        if((event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) && rootView != null) {
            rootView.setPressed(false);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Replaces every emoticon key in text with an image span, then shows the result and starts the
     * GIF refresh loop. Any exception before setText leaves the current text unchanged.
     */
    public void setGifText(String text){
        try{
            SpannableString ss = new SpannableString(text);
            // 开始替换表情
            HashMap<String, Integer> emotions = Smilies.tempSmiliesMap();
            // 正则
            StringBuilder regex = new StringBuilder("(");
            String[] emotionsArr = emotions.keySet().toArray(
                    new String[emotions.size()]);
            for (int i = 0; i < emotionsArr.length; i++) {
                regex.append(Pattern.quote(emotionsArr[i])).append("|");
            }
            regex.deleteCharAt(regex.length() - 1);
            regex.append(")");
            Pattern p = Pattern.compile(regex.toString());
            Matcher m = p.matcher(ss);
            while (m.find()) {

                // 以 $ 或 * 开头的表情按静态图片显示
                if (m.group(1).startsWith("$")
                        || m.group(1).startsWith("*")) {


                    Drawable d = getResources().getDrawable(
                            emotions.get(m.group(1)));
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    ss.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM),
                            m.start(), m.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    continue;
                }

                // Created only when the first animated match appears.
                if (gifDrawables == null) {
                    gifDrawables = new HashMap<>();
                    gifLists = new ArrayList<>();
                }
                int id = emotions.get(m.group(1));
                GifDrawable drawable = null;
                // The first use of an id loads and caches a GifDrawable with square bounds of half
                // its intrinsic width, so a 64 px wide GIF becomes 32 by 32. If loading fails,
                // nothing is cached and the match stays as text; a later match of the same id
                // tries again.
                if (!gifDrawables.containsKey(id)) {
                    try {
                        drawable = new GifDrawable(getResources(), id);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2,
                                drawable.getIntrinsicWidth() / 2);
                        drawable.stop(); // 停止自播放
                        gifDrawables.put(id, drawable);
                        gifLists.add(drawable);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        Logger.e(e1.getMessage());
                    }
                } else {
                    drawable = gifDrawables.get(id);
                }
                if (drawable == null) {
                    continue;
                }
                ss.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), m.start(),
                        m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

            // Each URLSpan found on a spannable built from text is moved onto ss as a MyURLSpan
            // over the same range.
            SpannableString spannable = SpannableString.valueOf(text);
            URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
            for (URLSpan embedded : urlSpans) {
                MyURLSpan weakerSpan = new MyURLSpan(embedded.getURL());
                int st = spannable.getSpanStart(embedded);
                int en = spannable.getSpanEnd(embedded);
                spannable.removeSpan(embedded);
                ss.setSpan(weakerSpan, st, en,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            setText(ss);
            // Runs the task once now, which draws and, if a frame delay was found, schedules the
            // next redraw.
            mInvalidaTask.run();
        }catch (Exception e1) {
        }
    }


    /**
     * Stores a view whose pressed state onTouchEvent mirrors while this view is touched.
     */
    public void setOnLongClickListener(OnLongClickListener l, View rootView) {
        super.setOnLongClickListener(l);
        this.rootView = rootView;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Becoming visible restarts the refresh loop at once; any other visibility cancels the
        // pending redraw so hidden views stop scheduling.
        if(visibility == VISIBLE) {
            mInvalidaTask.run();
        } else {
            UI_HANDLER.removeCallbacks(mInvalidaTask);
        }
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        super.setOnLongClickListener(l);
    }
}
