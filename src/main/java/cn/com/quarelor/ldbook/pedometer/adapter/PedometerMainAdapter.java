/*
 * Binds a list of PedometerPersonModel records to list rows, one row per record in list order.
 * getView inflates the row layout only when no recycled view is passed in, and keeps the child
 * views in a ViewHolder stored as the view's tag, so reused rows skip the findViewById lookups.
 * Each bind runs an ActiveAndroid query for a local PersonPojo whose nick_name equals the record's
 * champion name, then fills the avatar, step count, rank, champion line, date and weekday.
 */
package cn.com.quarelor.ldbook.pedometer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.pedometer.models.PedometerPersonModel;
import cn.com.quarelor.ldbook.pedometer.tools.NameKeyStorage;
import cn.com.quarelor.ldbook.util.AvatarUtil;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;

import java.util.List;

public class PedometerMainAdapter extends BaseAdapter {

    private NameKeyStorage nks = new NameKeyStorage();
    private List<PedometerPersonModel> listDatas;
    private Context context;

    /**
     * The list is kept by reference and read on every getCount and getView, so later changes to it
     * show up on the next refresh.
     */
    public PedometerMainAdapter(List<PedometerPersonModel> listDatas, Context context) {
        this.listDatas = listDatas;
        this.context = context;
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
        // The row id is just the position, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pedometer_mainlist_item, null);
            viewHolder = new ViewHolder();
            viewHolder.text_bs = (TextView) convertView.findViewById(R.id.text_bs);
            viewHolder.text_mc = (TextView) convertView.findViewById(R.id.text_mc);
            viewHolder.text_champion = (TextView) convertView.findViewById(R.id.text_champion);
            viewHolder.text_sj = (TextView) convertView.findViewById(R.id.text_sj);
            viewHolder.text_topsj = (TextView) convertView.findViewById(R.id.text_topsj);
            viewHolder.bsphImg = (ImageView) convertView.findViewById(R.id.txImg);
            // The holder is stored as the tag so the else branch can recover it; the cast there
            // only works for views inflated by this branch.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final PedometerPersonModel pedometerPersonModel = listDatas.get(position);

        // The champion avatar is found by matching nick_name against champion_name. executeSingle
        // gives null when no local person matches, and then the default avatar is set on this bind.
        PersonPojo personPojo = new Select()
                .from(PersonPojo.class)
                .where("nick_name=?", pedometerPersonModel.getChampion_name())
                .executeSingle();

        //给头像赋值
        if (personPojo != null) {
            // A matched champion's icon is shown through the grey variant, while the no-match
            // branch uses displayAvatar with null.
            AvatarUtil.displayGreyAvatar(personPojo.getIcon(),viewHolder.bsphImg);
        } else {
            AvatarUtil.displayAvatar(null, viewHolder.bsphImg);
        }

        //步数
        viewHolder.text_bs.setText(String.valueOf(pedometerPersonModel.getWalks()));
        // A step count of zero hides the rank; for example, walks 0 with user_seq 5 shows "- -",
        // while walks 3200 with user_seq 5 shows "5".
        if (pedometerPersonModel.getWalks() == 0) {
            viewHolder.text_mc.setText("- -");
        } else {
            viewHolder.text_mc.setText(String.valueOf(pedometerPersonModel.getUser_seq()));
        }

        // String concatenation prints "null" when champion_name is null, followed by the localized
        // suffix.
        viewHolder.text_champion.setText(pedometerPersonModel.getChampion_name() + " " + MyApp.getContext().getResources().getString(R.string.today_chaimp));


        viewHolder.text_sj.setText(pedometerPersonModel.getDate());

        // The weekday comes from the same date string; if it is not yyyy-MM-dd, getWeekOfDate
        // returns it unchanged and both text views show the same text.
        viewHolder.text_topsj.setText(NameKeyStorage.getWeekOfDate(pedometerPersonModel.getDate()));


        return convertView;
    }

    private class ViewHolder {
        TextView text_bs,
                text_mc,
                text_champion,
                text_sj,
                text_topsj;
        ImageView bsphImg;
    }

}
