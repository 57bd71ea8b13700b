/*
 * Builds a custom dialog whose one content layout already holds every possible part (title,
 * message, input field, list, progress indicators and three buttons), each hidden until a setter
 * fills it and makes it visible. The Dialog exists from the constructor on and each chained setter
 * looks its view up in it, so setters may be called in any order before show, which applies the
 * window animation and displays it. Button and list clicks first call the caller's DialogInterface
 * listener, when one is given, with a button constant or a row value, and then dismiss. Each list
 * setter replaces the shared adapter field and the list's adapter, so the last one called decides
 * the rows.
 */
package cn.com.quarelor.oa.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.word.adapter.EnhancedAdapter;
import cn.com.quarelor.oa.models.CommentModel;
import cn.com.quarelor.oa.models.MenuItem;
import cn.com.quarelor.oa.tools.Utils;
import cn.com.quarelor.spbook.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 自定义对话框建造者类
 */
public class TwDialogBuilder {

    /**
     * 对话框的适配器类
     */
    private EnhancedAdapter adapter;

    /**
     * 上下文运行环境
     */
    private Context mContext;

    /**
     * 对话框类
     */
    private final Dialog mDialog;

    private View parentPanel;

    /**
     * 对话框构造器
     * 
     * @param context
     *            上下文运行环境
     */
    public TwDialogBuilder(Context context) {
        mContext = context;
        // The content view must be set here, before any setter calls findViewById on the dialog.
        mDialog = new Dialog(context, R.style.oa_IgDialog);
        mDialog.setContentView(R.layout.oa_alert_dialog);
        parentPanel = mDialog.findViewById(R.id.parentPanel);
    }

    /**
     * 绑定对话框按钮
     * 
     * @param text
     *            按钮文本
     * @param onClickListener
     *            按钮监听器
     * @param buttonId
     *            按钮的标识符
     * @param buttonPositive
     *            按钮的类型
     */
    private void bindButton(String text, final DialogInterface.OnClickListener onClickListener, int buttonId,
            final int buttonPositive) {
        // Used by the three String button setters: button1 is positive, button2 negative and
        // button3 neutral. The click passes the matching DialogInterface BUTTON_ constant to the
        // listener and then dismisses even when the listener is null, so a button without a
        // listener just closes the dialog. Setting the same button again replaces its text and
        // listener.
        View btn = mDialog.findViewById(buttonId);
        ((Button) btn).setText(text);

        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(mDialog, buttonPositive);
                }
                mDialog.dismiss();
            }

        });
        btn.setVisibility(View.VISIBLE);
    }

    /**
     * 获取对话框对象
     * 
     * @return 对话框
     */
    public Dialog create() {
        // Returns the same Dialog without showing it; the window animation is applied only by
        // show.
        return mDialog;
    }

    public EnhancedAdapter getAdapter() {
        return adapter;
    }

    /**
     * 获取旋转ProgressBar对象
     * 
     * @return ProgressBar
     */
    public ProgressBar getProgressBar() {
        // Returns the spinner whether or not showProgress has made it visible.
        return (ProgressBar) mDialog.findViewById(R.id.progress);
    }

    public void setAdapter(EnhancedAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 设置点击对话框机外是否可以关闭
     * 
     * @param flag
     *            机外一律不关闭对话
     * @return 对话框建造者
     */
    public TwDialogBuilder setCancelable(boolean flag) {
        // With false the back key no longer cancels the dialog; buttons and list rows still close
        // it because they call dismiss themselves.
        mDialog.setCancelable(flag);
        return this;
    }

    /**
     * Shows an editable comment list under a fixed title, with a fixed label in the extra text
     * slot. The click listener receives taps on that label and on the edit and delete icons of
     * every row; the icons carry the row position as an Integer tag and differ by id, so the
     * listener can tell row and action apart. A tap on the row body passes its position to
     * listener and dismisses.
     */
    public TwDialogBuilder setEditItems(List<CommentModel> list,
            final DialogInterface.OnClickListener listener, OnClickListener click) {

        setTitle("常用意见");
        TextView extra = (TextView) mDialog.findViewById(R.id.text);
        extra.setText("新增");
        extra.setVisibility(View.VISIBLE);
        extra.setOnClickListener(click);

        adapter = new ItemEditAdapter(mContext, list, click);

        ListView listView = (ListView) mDialog.findViewById(android.R.id.list);
        listView.setVisibility(View.VISIBLE);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onClick(mDialog, position);
                }
                mDialog.dismiss();
            }
        });
        listView.setAdapter(adapter);
        mDialog.findViewById(android.R.id.list).setVisibility(View.VISIBLE);

        return this;

    }

    /*
     * 设置自定义输入框
     */
    public EditText setEditView(String hint) {

        // Reveals the single input field and returns it; the builder keeps no reference, so the
        // caller must read its text, for example inside a button listener.
        EditText editText = (EditText) mDialog.findViewById(R.id.custom_bar);
        editText.setVisibility(View.VISIBLE);
        editText.setHint(hint);

        return editText;

    }

    /**
     * 封装图片列表元素
     * 
     * @param list
     *            图片列表元素
     * @param listener
     *            图片列表单击监听器
     * @return 对话框建造者
     */
    public TwDialogBuilder setImageItems(List<MenuItem> list, final DialogInterface.OnClickListener listener) {
        // Rows show each MenuItem's title and icon; a row tap passes its position, counted from 0,
        // to listener and then dismisses.
        adapter = new ItemImageAdapter(mContext, list);

        ListView listView = (ListView) mDialog.findViewById(android.R.id.list);
        listView.setVisibility(View.VISIBLE);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onClick(mDialog, position);
                }
                mDialog.dismiss();
            }
        });
        listView.setAdapter(adapter);
        mDialog.findViewById(android.R.id.list).setVisibility(View.VISIBLE);

        return this;
    }

    /**
     * 封装文本列表元素
     * 
     * @param items
     *            文本数组
     * @param listener
     *            文本列表单击监听器
     * @return 对话框建造者
     */
    public TwDialogBuilder setItems(String[] items, final DialogInterface.OnClickListener listener) {
        // Tapping a row reports its index: with items {"A","B"}, tapping "B" calls
        // listener.onClick(dialog, 1) and then dismisses.
        adapter = new ItemAdapter(mContext, Arrays.asList(items));

        ListView listView = (ListView) mDialog.findViewById(android.R.id.list);
        listView.setVisibility(View.VISIBLE);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onClick(mDialog, position);
                }
                mDialog.dismiss();
            }
        });
        listView.setAdapter(adapter);
        mDialog.findViewById(android.R.id.list).setVisibility(View.VISIBLE);

        return this;
    }

    /**
     * 封装文本内容
     * 
     * @param stringId
     *            文本资源标识符
     * @return 对话框建造者
     */
    public TwDialogBuilder setMessage(int stringId) {
        // Plain message text; setStateMessage adds scrolling inside the message view for long
        // texts.
        View messageText = mDialog.findViewById(R.id.message);
        ((TextView) messageText).setText(stringId);
        messageText.setVisibility(View.VISIBLE);

        return this;
    }

    /**
     * 对话框取消按钮
     * 
     * @param stringId
     *            按钮文本资源标识符
     * @param onClickListener
     *            按钮单击监听器
     * @return 对话框建造者
     */
    public TwDialogBuilder setNegativeButton(int stringId, final DialogInterface.OnClickListener onClickListener) {
        bindButton(stringId, onClickListener, R.id.button2, DialogInterface.BUTTON_NEGATIVE);
        return this;
    }

    /**
     * 对话框中立按钮
     * 
     * @param stringId
     *            按钮文本资源标识符
     * @param onClickListener
     *            按钮单击监听器
     * @return 对话框建造者
     */
    public TwDialogBuilder setNeutralButton(int stringId, final DialogInterface.OnClickListener onClickListener) {
        bindButton(stringId, onClickListener, R.id.button3, DialogInterface.BUTTON_NEUTRAL);
        return this;
    }

    /**
     * 对话框确认按钮
     * 
     * @param stringId
     *            按钮文本标识符
     * @param onClickListener
     *            按钮单击监听器
     * @return 对话框建造者
     */
    public TwDialogBuilder setPositiveButton(int stringId, final DialogInterface.OnClickListener onClickListener) {
        bindButton(stringId, onClickListener, R.id.button1, DialogInterface.BUTTON_POSITIVE);
        return this;

    }

    /**
     * 旋转ProgressBar
     */
    public TwDialogBuilder setRotate() {
        // Shows the refresh icon and starts the oa_rotate_spinner animation on it; reset makes it
        // start from its beginning. How long it turns depends on the animation resource.
        ImageView imageProgress = (ImageView) mDialog.findViewById(R.id.refresh_icon);
        imageProgress.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.oa_rotate_spinner);
        anim.reset();
        imageProgress.startAnimation(anim);
        return this;
    }

    /**
     * 封装文本内容
     * 
     * @param stringId
     *            文本资源标识符
     * @return 对话框建造者
     */
    public TwDialogBuilder setStateMessage(int stringId) {
        // Unlike setMessage, adds a scrolling movement method so text taller than the message view
        // can be scrolled within it.
        View messageText = mDialog.findViewById(R.id.message);
        ((TextView) messageText).setText(mContext.getString(stringId));
        ((TextView) messageText).setMovementMethod(ScrollingMovementMethod.getInstance());
        messageText.setVisibility(View.VISIBLE);

        return this;
    }

    /**
     * 封装对话框标题
     * 
     * @param stringId
     *            标题文本标识符
     * @return 对话框建造者
     */
    public TwDialogBuilder setTitle(int stringId) {
        View titleText = mDialog.findViewById(R.id.alertTitle);
        ((TextView) titleText).setText(stringId);
        titleText.setVisibility(View.VISIBLE);

        return this;
    }

    /**
     * 显示对话框
     */
    public void show() {
        // 设置动画样式
        mDialog.getWindow().setWindowAnimations(R.style.oa_dialogWindowAnim);
        // The animation style is set right before showing; a Dialog taken from create and shown
        // directly does not get it.
        mDialog.show();

    }

    /**
     * 显示ProgressBar
     */
    public TwDialogBuilder showProgress() {
        // A separate indicator from the rotating icon of setRotate; either or both may be shown.
        ProgressBar progress = (ProgressBar) mDialog.findViewById(R.id.progress);
        progress.setVisibility(View.VISIBLE);
        return this;
    }

    public TwDialogBuilder setNegativeButton(String stringId, final DialogInterface.OnClickListener onClickListener) {
        bindButton(stringId, onClickListener, R.id.button2, DialogInterface.BUTTON_NEGATIVE);
        return this;

    }

    public TwDialogBuilder setNeutralButton(String stringId, final DialogInterface.OnClickListener onClickListener) {
        bindButton(stringId, onClickListener, R.id.button3, DialogInterface.BUTTON_NEUTRAL);
        return this;

    }

    public TwDialogBuilder setPositiveButton(String stringId, final DialogInterface.OnClickListener onClickListener) {
        bindButton(stringId, onClickListener, R.id.button1, DialogInterface.BUTTON_POSITIVE);
        return this;

    }

    /*
     * 设置自定义输入框
     */
    public EditText setEditView(String hint, String msg) {

        EditText editText = (EditText) mDialog.findViewById(R.id.custom_bar);
        editText.setVisibility(View.VISIBLE);
        editText.setHint(hint);
        editText.setText(msg);

        return editText;

    }

    public TwDialogBuilder setMessage(String string) {
        View messageText = mDialog.findViewById(R.id.message);
        ((TextView) messageText).setText(string);
        messageText.setVisibility(View.VISIBLE);

        return this;

    }

    public TwDialogBuilder setTitle(String string) {
        View titleText = mDialog.findViewById(R.id.alertTitle);
        ((TextView) titleText).setText(string);
        titleText.setVisibility(View.VISIBLE);

        return this;

    }

    /**
     * Same behaviour as the String version, but the button text comes from a string resource id.
     */
    private void bindButton(int stringId, final DialogInterface.OnClickListener onClickListener, int buttonId,
            final int buttonPositive) {
        View btn = mDialog.findViewById(buttonId);
        ((Button) btn).setText(stringId);

        btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(mDialog, buttonPositive);
                }
                mDialog.dismiss();
            }

        });
        btn.setVisibility(View.VISIBLE);
    }

    /**
     * A non-null click turns the title and the two extra text slots into a header: a 16sp coloured
     * title, an edit label wired to click, and a cancel label that only dismisses. With null click
     * only the list is shown and the title keeps whatever was set before. Each row shows
     * CommentModel.getValue, and a row tap passes its position.
     */
    public TwDialogBuilder setItems(List<CommentModel> list, final DialogInterface.OnClickListener listener,
            OnClickListener click) {

        if (click != null) {

            TextView title = (TextView) mDialog.findViewById(R.id.alertTitle);
            title.setText("请选择常用意见：");
            title.setVisibility(View.VISIBLE);
            title.setTextColor(mContext.getResources().getColor(R.color.oa_title_bg));
            title.setTextSize(16);

            TextView ok = (TextView) mDialog.findViewById(R.id.text);
            ok.setText("编辑");
            ok.setVisibility(View.VISIBLE);
            ok.setOnClickListener(click);
            ok.setTextSize(16);

            TextView cancel = (TextView) mDialog.findViewById(R.id.text1);
            cancel.setText("取消");
            cancel.setVisibility(View.VISIBLE);
            cancel.setTextSize(16);
            cancel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    mDialog.dismiss();

                }
            });
        }
        adapter = new ItemCommentAdapter(mContext, list);

        ListView listView = (ListView) mDialog.findViewById(android.R.id.list);
        listView.setVisibility(View.VISIBLE);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onClick(mDialog, position);
                }
                mDialog.dismiss();
            }
        });
        listView.setAdapter(adapter);
        mDialog.findViewById(android.R.id.list).setVisibility(View.VISIBLE);

        return this;

    }

    /**
     * Uses the caller's adapter of map rows and sets the attention title. A row tap reports the
     * row's nid value as an int rather than its position: a row with nid "42" calls
     * listener.onClick(dialog, 42). When a listener is set, Integer.parseInt throws
     * NumberFormatException if nid is missing or not a decimal integer.
     */
    public TwDialogBuilder setItems(EnhancedAdapter<Map<String, String>> adapter, final DialogInterface.OnClickListener listener) {
        setTitle(R.string.oa_attention);
        this.adapter = adapter;

        ListView listView = (ListView) mDialog.findViewById(android.R.id.list);
        listView.setVisibility(View.VISIBLE);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                @SuppressWarnings("unchecked")
                Map<String, String> map = (Map<String, String>) parent.getItemAtPosition(position);
                if (listener != null) {
                    listener.onClick(mDialog, Integer.parseInt(map.get("nid")));
                }
                mDialog.dismiss();
            }
        });
        listView.setAdapter(adapter);
        mDialog.findViewById(android.R.id.list).setVisibility(View.VISIBLE);

        return this;
    }


    /**
     * Each row is a LinearLayout holding one TextView, built in newView; bindView depends on the
     * text being child 0.
     */
    private class ItemAdapter extends EnhancedAdapter<String> {

        public ItemAdapter(Context context, Collection<String> items) {
            super(context);
            this.dataList.addAll(items);
        }

        @Override
        protected void bindView(View view, Context context, int position) {
            String item = getItem(position);
            ((TextView) ((LinearLayout) view).getChildAt(0)).setText(item);
        }

        @Override
        @SuppressWarnings("deprecation")
        protected View newView(Context context, int position, ViewGroup root) {
            TextView tv = new TextView(context);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(params);

            // dp10 is the pixel size of 10dp as given by Utils; the text view is four times that
            // tall, with one dp10 of top margin.
            int dp10 = Utils.convertDIP2PX(context, 10);

            LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    dp10 * 4);
            childParams.setMargins(0, dp10, 0, 0);
            tv.setLayoutParams(childParams);

            try {
                // A ColorStateList uses the first state set that matches: pressed shows the title
                // colour, and the negated state matches any not-pressed row and shows dark text.
                int[][] states = new int[][] {

                        new int[] { android.R.attr.state_pressed }, // pressed


                        new int[] { -android.R.attr.state_pressed } // unpressed

                };
                int[] colors = new int[] {

                        ContextCompat.getColor(getContext(), R.color.oa_title_bg),

                        ContextCompat.getColor(getContext(), R.color.oa_text_dark)};

                ColorStateList csl = new ColorStateList(states, colors);
                tv.setTextColor(csl);

            } catch (Exception e) {
                // Falls back to plain black text if the colours cannot be resolved.
                tv.setTextColor(Color.BLACK);

            }
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setGravity(Gravity.CENTER);
            linearLayout.addView(tv);
            return linearLayout;
        }
    }

    /**
     * Same row layout and pressed colouring as ItemAdapter, but the text is the CommentModel's
     * value.
     */
    private class ItemCommentAdapter extends EnhancedAdapter<CommentModel> {

        public ItemCommentAdapter(Context context, List<CommentModel> list) {
            super(context);
            this.dataList.addAll(list);
        }

        @Override
        protected void bindView(View view, Context context, int position) {
            String item = getItem(position).getValue();
            ((TextView) ((LinearLayout) view).getChildAt(0)).setText(item);
        }

        @SuppressWarnings("deprecation")
        @Override
        protected View newView(Context context, int position, ViewGroup root) {
            TextView tv = new TextView(context);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(params);

            int dp10 = Utils.convertDIP2PX(context, 10);

            LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    dp10 * 4);
            childParams.setMargins(0, dp10, 0, 0);
            tv.setLayoutParams(childParams);

            try {
                int[][] states = new int[][] {

                        new int[] { android.R.attr.state_pressed }, // pressed


                        new int[] { -android.R.attr.state_pressed } // unpressed

                };
                int[] colors = new int[] {

                        ContextCompat.getColor(getContext(), R.color.oa_title_bg),

                        ContextCompat.getColor(getContext(), R.color.oa_text_dark)};

                ColorStateList csl = new ColorStateList(states, colors);
                tv.setTextColor(csl);

            } catch (Exception e) {
                tv.setTextColor(Color.BLACK);

            }

            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setGravity(Gravity.CENTER);
            linearLayout.addView(tv);

            return linearLayout;
        }
    }

    /**
     * Rows come from the oa_signtext_item layout with a title and edit and delete icons; a
     * ViewHolder stored as the row's tag avoids repeated lookups.
     */
    private class ItemEditAdapter extends EnhancedAdapter<CommentModel> {

        private class ViewHolder {
            TextView titleView;
            ImageView editView;
            ImageView delView;
        }

        /**
         * Shared by the edit and delete icons of every row; it is the same listener the caller
         * gave to setEditItems.
         */
        OnClickListener moreListener;

        public ItemEditAdapter(Context context, List<CommentModel> list, OnClickListener click) {
            super(context);
            this.dataList.addAll(list);
            this.moreListener = click;
        }

        @Override
        protected void bindView(View view, Context context, int position) {
            CommentModel item = getItem(position);
            // The holder was attached in newView, so bindView works only on rows created there.
            ViewHolder holder = (ViewHolder) view.getTag();
            holder.titleView.setText(item.getValue());
            // Set on every bind so each icon carries the position its row shows now, which the
            // shared listener reads from the clicked view's tag.
            holder.editView.setTag(position);
            holder.delView.setTag(position);

        }

        @SuppressWarnings("deprecation")
        @Override
        protected View newView(Context context, int position, ViewGroup root) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.oa_signtext_item, root, false);
            ViewHolder holder = new ViewHolder();
            holder.titleView = (TextView) itemView.findViewById(R.id.title);
            holder.editView = (ImageView) itemView.findViewById(R.id.button1);
            // Attached once when the row is created; only the position tags change later.
            holder.editView.setOnClickListener(moreListener);
            holder.delView = (ImageView) itemView.findViewById(R.id.button2);
            holder.delView.setOnClickListener(moreListener);
            itemView.setTag(holder);
            return itemView;

        }
    }

    /**
     * Rows come from the oa_image_item layout with a name and a Fresco SimpleDraweeView; a
     * ViewHolder in the row tag keeps the lookups.
     */
    private class ItemImageAdapter extends EnhancedAdapter<MenuItem> {

        private class ViewHolder {
            TextView titleView;
            SimpleDraweeView imageView;
        }

        public ItemImageAdapter(Context context, List<MenuItem> list) {
            super(context);
            this.dataList.addAll(list);
        }

        @Override
        protected void bindView(View view, Context context, int position) {
            MenuItem item = getItem(position);
            ViewHolder holder = (ViewHolder) view.getTag();
            holder.titleView.setText(item.getTitle());
            // Fresco loads the image from the item's icon URI into the drawee view.
            holder.imageView.setImageURI(item.getIcon());

        }

        @SuppressWarnings("deprecation")
        @Override
        protected View newView(Context context, int position, ViewGroup root) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.oa_image_item, root, false);
            ViewHolder holder = new ViewHolder();
            holder.titleView = (TextView) itemView.findViewById(R.id.name);
            holder.imageView = (SimpleDraweeView) itemView.findViewById(R.id.img);
            itemView.setTag(holder);
            return itemView;
        }

    }

}
