/*
 * Renders SettingItem rows in the item_setting layout. newView caches the child views in a
 * ViewHolder tag, and bindView sets text, colors, icon, switch and visibility. The type passed in
 * changes the styling: type 0 shows an arrow, colors the subtitle with title_bg and scales the
 * name by a font factor from shared preferences; any other type hides the arrow. setItemBgColor
 * and setTextColor store overrides that bindView applies to every row.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.quarelor.ldbook.model.SettingItem;
import cn.com.quarelor.spbook.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 设置界面
 */
public class SettingAdapter extends EnhancedAdapter<SettingItem> {
    public int type;
    public Context context;
    /**
     * Preferences file that holds the font scale under the key "zt". It is read on every bind.
     */
    SharedPreferences spCount;//保存字体

    public SettingAdapter(Context context, int type) {
        super(context);
        this.type = type;
        this.context = context;
        spCount = context.getSharedPreferences("sharedziti", context.MODE_PRIVATE);
    }
    private int bgColor;// 背景
    private int textColor;


    /**
     * 设置字体颜色
     */
    private SpannableString getForegroundColorSpan(Context cx, String text,
                                                   int start, int end, int color) {
        SpannableString spanString = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        spanString.setSpan(span, start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;

    }

    /**
     * A null or empty list is ignored, so the current rows stay instead of being cleared.
     * Otherwise the rows are replaced and the list is redrawn.
     */
    public void addItems(List<SettingItem> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();

    }

    @Override
    protected void bindView(View view, Context context, int position) {
        SettingItem item = getItem(position);

        ViewHolder holder = (ViewHolder) view.getTag();
        if (type == 0) {
            holder.content.setTextColor(this.context.getResources().getColor(R.color.title_bg));
            holder.arrowView.setVisibility(View.VISIBLE);
        } else {
            // For types other than 0, only an item whose name contains "设置备注" keeps the title_bg
            // subtitle color; all others are black.
            if (item.getName().contains("设置备注")) {
                holder.content.setTextColor(this.context.getResources().getColor(R.color.title_bg));
            } else {
                holder.content.setTextColor(this.context.getResources().getColor(R.color.text_black));
            }
            holder.arrowView.setVisibility(View.GONE);
        }

        if (item.isShowRed()) {
            holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.news, 0);
        } else {
            holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (TextUtils.isEmpty(item.getSubName())) {
            holder.name.setText(item.getName());// 设置项目名称
            holder.content.setVisibility(View.GONE);
        } else {
            holder.content.setVisibility(View.VISIBLE);
            holder.name.setText(item.getName()); // 设置项目名称
            holder.content.setText(item.getSubName());// 设置项目内容
        }

        // The icon value picks the row form. 0 hides the row content and shows the item_line view
        // instead. -1 shows the row without an icon. Any other value is treated as a drawable
        // resource id, decoded and set as the icon's background.
        if (item.getIconDrawable() == 0) {
            holder.rootView.setVisibility(View.GONE);
            holder.nullrootView.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.GONE);
        } else if (item.getIconDrawable() == -1) {
            holder.icon.setVisibility(View.GONE);
            holder.rootView.setVisibility(View.VISIBLE);
            holder.nullrootView.setVisibility(View.GONE);
        } else {

            holder.icon.setVisibility(View.VISIBLE);
            Bitmap bt = BitmapFactory.decodeResource(this.getContext()
                    .getResources(), item.getIconDrawable());
            holder.icon.setBackgroundDrawable(new BitmapDrawable(bt));
            holder.rootView.setVisibility(View.VISIBLE);
            holder.nullrootView.setVisibility(View.GONE);
        }

        // This runs after the type check. So an item with a switch listener hides the arrow even
        // for type 0, shows the button, and sets the button's selected state from isSwtich.
        if (item.getSwtichListener() != null) {
            holder.arrowView.setVisibility(View.GONE);
            holder.button.setVisibility(View.VISIBLE);
            if (item.isSwtich()) {
                holder.button.setSelected(true);
            } else {
                holder.button.setSelected(false);
            }

            holder.button.setOnClickListener(item.getSwtichListener());
        } else {
            holder.button.setVisibility(View.GONE);
        }
        // Zero means "not set" for both overrides, so a value of 0 can never be applied through
        // setItemBgColor or setTextColor.
        if (this.bgColor != 0)
            holder.rootView.setBackgroundResource(this.bgColor);
        if (this.textColor != 0) {
            holder.name.setTextColor(this.textColor);
        }

        holder.item_content.setText(item.getContent());
        // The stored factor defaults to 1 and multiplies a base size of 16 sp: a factor of 1.25
        // gives 20. Only type 0 rows are scaled; other types keep the size from the layout.
        float zt = spCount.getFloat("zt", 1);
        if (type == 0) {
            holder.name.setTextSize(zt * 16);
        }

        // Both branches set a color, so a recycled view never keeps the previous row's content
        // color. Names containing either string get blue content text.
        if(item.getName().contains("单位电话") || item.getName().contains("手机号码")){
            holder.item_content.setTextColor(this.context.getResources().getColor(R.color.blue_color));
        }else {
            holder.item_content.setTextColor(this.context.getResources().getColor(R.color.gray_2));
        }
    }

    @Override
    protected View newView(Context context, int position, ViewGroup parent) {
        final ViewHolder holder = new ViewHolder();
        View root = null;
        try {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            root = inflater.inflate(R.layout.item_setting, null);
            holder.rootView = (LinearLayout) root.findViewById(R.id.root);
            holder.nullrootView = (LinearLayout) root.findViewById(R.id.item_line);
            holder.name = (TextView) root
                    .findViewById(R.id.item_setting_name);
            holder.content = (TextView) root
                    .findViewById(R.id.item_setting_content);
            holder.icon = (SimpleDraweeView) root
                    .findViewById(R.id.item_setting_icon);
            holder.button = (Button) root.findViewById(R.id.btn_switch);
            holder.arrowView = (ImageView) root.findViewById(R.id.arrow);
            holder.item_content = (TextView) root.findViewById(R.id.item_content);
            root.setTag(holder);
        } catch (Exception e) {
        }
        return root;
    }

    static class ViewHolder {
        LinearLayout rootView;
        LinearLayout nullrootView;
        TextView name;
        TextView content;
        SimpleDraweeView icon;
        Button button;
        ImageView arrowView;
        TextView item_content;
    }

    /**
     * Stores a background resource id for all rows and redraws. bindView passes it to
     * setBackgroundResource.
     */
    public void setItemBgColor(int id) {
        this.bgColor = id;
        notifyDataSetChanged();
    }

    /**
     * Takes a color value, not a resource id, and applies it to every row's name text.
     */
    public void setTextColor(int color) {
        this.textColor = color;
        notifyDataSetChanged();
    }

}
