/*
 * Binds a ranking list of PedometerComModel entries to rows showing rank number, name, avatar,
 * step text and a progress bar scaled against the first entry. The tag given at construction picks
 * the figure: 1 selects weekly steps, and any other value selects daily steps. Each bind looks up
 * a local PersonPojo by pid equal to the entry's userId for the name and avatar. Rows are recycled
 * through a ViewHolder kept in the view's tag. Any exception during a bind calls
 * notifyDataSetChanged and returns the row as it stands.
 */
package cn.com.quarelor.ldbook.pedometer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.pedometer.models.PedometerComModel;
import cn.com.quarelor.ldbook.pedometer.tools.StepProgressView;
import cn.com.quarelor.ldbook.util.AvatarUtil;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;

import java.util.List;

public class PedometerSortsAdapter extends BaseAdapter {

    private List<PedometerComModel> listDatas;
    private Context context;
    /**
     * Selector for the step figure: 1 means week_step; 0 and every other value mean day_step.
     */
    private int tag;

    public PedometerSortsAdapter(List<PedometerComModel> listDatas, Context context, int tag) {
        this.listDatas = listDatas;
        this.context = context;
        this.tag = tag;
    }

    @Override
    public int getCount() {
        return listDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return listDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pedometer_sortslist_item, null);
            viewHolder = new ViewHolder();
            viewHolder.progressView = (StepProgressView) convertView.findViewById(R.id.progressView);
            viewHolder.text_numner = (TextView) convertView.findViewById(R.id.text_numner);
            viewHolder.text_name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.imgTx = (ImageView) convertView.findViewById(R.id.img_tx);
            viewHolder.text_steps = (TextView) convertView.findViewById(R.id.steps);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 出现异常时调用notifyDataSetChanged方法刷新页面
        try {
            // If the list shrank since getCount was read, this throws IndexOutOfBoundsException,
            // which the catch below handles.
            final PedometerComModel pedometerComModel = listDatas.get(position);

            //本地找不到该人员时，personPojo为空
            PersonPojo personPojo = new Select()
                    .from(PersonPojo.class)
                    .where("pid=?", pedometerComModel.getUserId())
                    .executeSingle();

            // Name and avatar come from a local person matching userId, and are reset when none
            // matches. A matched person with an empty name shows the tourist string.
            if (personPojo != null) {
                AvatarUtil.displayAvatar(personPojo.getIcon(), viewHolder.imgTx);

                if (TextUtils.isEmpty(personPojo.getName())) {
                    viewHolder.text_name.setText(R.string.tourist);
                } else {
                    viewHolder.text_name.setText(personPojo.getName());
                }

            } else {
                AvatarUtil.displayAvatar(null, viewHolder.imgTx);
                // The name is cleared, not left alone, so a recycled row does not keep the
                // previous person's name.
                viewHolder.text_name.setText("");
            }



            //设置进度条，以第一名的步数为基准进行计算
            if (tag == 0) {
                // The first entry's count is the first argument and this row's count is the
                // second; for example, 10000 for the first entry and 2500 for this row gives
                // setStep(10000, 2500). The first row passes the same value twice.
                viewHolder.progressView.setStep(listDatas.get(0).getDay_step(), pedometerComModel.getDay_step());
                viewHolder.text_steps.setText(pedometerComModel.getDay_step() + "步");
            } else if (tag == 1) {
                viewHolder.progressView.setStep(listDatas.get(0).getWeek_step(), pedometerComModel.getWeek_step());
                viewHolder.text_steps.setText(pedometerComModel.getWeek_step() + "步");
            } else {
                viewHolder.progressView.setStep(listDatas.get(0).getDay_step(), pedometerComModel.getDay_step());
                viewHolder.text_steps.setText(pedometerComModel.getDay_step() + "步");
            }


            // The rank is position + 1, so list order is the ranking order; position 0 shows "1".
            viewHolder.text_numner.setText(position + 1 + "");
            // Positions 0 to 2 are highlighted. The else branch resets the color to black, which
            // matters because a recycled row would otherwise keep the yellow from an earlier
            // top-three bind.
            if (position < 3) {
                viewHolder.text_numner.setTextColor(ContextCompat.getColor(context, R.color.yellow_little));
            } else
                viewHolder.text_numner.setTextColor(ContextCompat.getColor(context, R.color.black));
        } catch (Exception e) {
            // The row is returned with whatever values it already had, which may belong to another
            // position until the refresh rebinds it.
            notifyDataSetChanged();
            return convertView;
        }

        return convertView;
    }

    private class ViewHolder {
        StepProgressView progressView;
        TextView text_numner,
                text_name,
                text_steps;
        ImageView imgTx;
    }
}
