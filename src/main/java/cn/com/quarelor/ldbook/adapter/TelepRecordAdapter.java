/*
 * Lists call records in telep_record_item rows, built in newView and filled in bindView. A missing
 * name falls back to a number-to-name map taken from IMCache when the adapter is created, then to
 * the unknown_person text. Avatars are loaded by phone number through a PhotoLoader built with the
 * given Handler.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.loader.PhotoLoader;
import cn.com.quarelor.ldbook.model.Call;
import cn.com.quarelor.spbook.R;

import java.util.List;
import java.util.Map;

public class TelepRecordAdapter extends EnhancedAdapter<Call> {
    private PhotoLoader photoLoader;
    /**
     * Number-to-name lookup, used only when a record carries no name.
     */
    private Map<String, String> phoneMap = IMCache.getInstance().getPhoneMap();

    public TelepRecordAdapter(Context context, List<Call> datas, Handler handler) {
        super(context);
        this.dataList.addAll(datas);
        this.photoLoader = new PhotoLoader(context, handler);
    }
    
    /**
     * Replaces the list contents without notifying, so the caller must refresh the view.
     */
    public void addAllData(List<Call> models) {
        dataList.clear();
        dataList.addAll(models);
    }

    @Override
    protected void bindView(View view, Context context, int position) {
        Call call = getItem(position);
        ViewHolder holder = (ViewHolder) view.getTag();
        // Types "1", "2" and "3" each pick a left icon for the number view. Any other type leaves
        // whatever icon the recycled row already had.
        if (call.type.equals("1")) {
            holder.numberView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.record_type_1, 0, 0, 0);
        } else if (call.type.equals("2")) {
            holder.numberView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.record_type_2, 0, 0, 0);
        } else if (call.type.equals("3")) {
            holder.numberView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.record_type_3, 0, 0, 0);
        }
        holder.numberView.setText(call.number);
        if (TextUtils.isEmpty(call.name)) { // 记录中没有名称，从号码表中查找
            if (phoneMap.containsKey(call.number)) {
                holder.name.setText(phoneMap.get(call.number));
            } else {
                // Numbers absent from the map show the unknown_person string.
                holder.name.setText(R.string.unknown_person);
            }
        } else {
            holder.name.setText(call.name);
        }
        holder.timeView.setText(call.time);
        if (photoLoader != null) {
            photoLoader.DisplayImage(call.number, holder.iconView, 1);
        }
    }

    /**
     * Removes the first entry equal to the given Call and, unlike addAllData, refreshes the list
     * at once.
     */
    public void deleteRecord(Call call){
       dataList.remove(call);
       notifyDataSetChanged();
    }

    @Override
    protected View newView(Context context, int arg1, ViewGroup arg2) {
        View view = LayoutInflater.from(context).inflate(R.layout.telep_record_item, null);
        ViewHolder holder = new ViewHolder();
        holder.numberView = (TextView) view.findViewById(R.id.num);
        holder.name = (TextView) view.findViewById(R.id.tri_text_name);
        holder.timeView = (TextView) view.findViewById(R.id.tri_text_time);
        // The row layout has time and progress views this list does not use, so they are hidden
        // once per new row.
        view.findViewById(R.id.time).setVisibility(View.GONE);
        view.findViewById(R.id.progress).setVisibility(View.GONE);
        holder.iconView = (ImageView) view.findViewById(R.id.icon);
        view.setTag(holder);
        return view;
    }

    private class ViewHolder {
        TextView numberView;
        ImageView iconView;
        TextView name;
        TextView timeView;
    }
}
