/*
 * Shows on/off toggles for DragIconHttpInfo items in the item_setting_gird layout. It reuses
 * SettingAdapter.ViewHolder but fills only the name, icon, button and arrow fields. Each row's
 * button flips its item's switch, saves the new value through DragIconHttpInfo.updateSwitch, and
 * posts an ApplicationEvent on the default EventBus so subscribers can react.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.quarelor.ldbook.event.ApplicationEvent;
import cn.com.quarelor.ldbook.model.DragIconHttpInfo;
import cn.com.quarelor.spbook.R;

import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SettingGridAdapter extends EnhancedAdapter<DragIconHttpInfo> {

    public SettingGridAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Appends to the current rows instead of replacing them. Null or empty input is ignored.
     */
    public void addItems(List<DragIconHttpInfo> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    protected void bindView(View view, Context context, int position) {
        final DragIconHttpInfo item = getItem(position);

        // The holder comes from newView, which leaves the shared holder's other fields null, so
        // bindView may only use name, icon, button and arrowView.
        SettingAdapter.ViewHolder holder = (SettingAdapter.ViewHolder) view.getTag();

        holder.name.setText(item.getName());// 设置项目名称
        Uri uri = Uri.parse(item.getResIconId());
        holder.icon.setImageURI(uri);

        holder.arrowView.setVisibility(View.GONE);
        holder.button.setVisibility(View.VISIBLE);
        // A switch value of "0" is shown as selected (on); any other value is shown as off.
        if (item.getIsSwtich().equals("0")) {
            holder.button.setSelected(true);
        } else {
            holder.button.setSelected(false);
        }

        // A new listener is set on each bind and captures the current item, so a recycled button
        // acts on the item it now shows. The click flips the view's selected state first, then
        // stores "1" when turning off and "0" when turning on.
        holder.button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                if (v.isSelected()) {
                    v.setSelected(false);
                    DragIconHttpInfo.updateSwitch("1", item.getPid());
                }else {
                    v.setSelected(true);
                    DragIconHttpInfo.updateSwitch("0", item.getPid());
                }
                EventBus.getDefault().post(new ApplicationEvent());

            }
        });

    }

    @Override
    protected View newView(Context context, int position, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View root = inflater.inflate(R.layout.item_setting_gird, null);
        SettingAdapter.ViewHolder holder = new SettingAdapter.ViewHolder();
        holder.name = (TextView) root.findViewById(R.id.item_setting_name);
        holder.icon = (SimpleDraweeView) root.findViewById(R.id.item_setting_icon);
        holder.button = (Button) root.findViewById(R.id.btn_switch);
        holder.arrowView = (ImageView) root.findViewById(R.id.arrow);
        root.setTag(holder);
        return root;
    }

    static class ViewHolder {
        TextView name;
        SimpleDraweeView icon;
        Button button;
        ImageView arrowView;
    }
}
