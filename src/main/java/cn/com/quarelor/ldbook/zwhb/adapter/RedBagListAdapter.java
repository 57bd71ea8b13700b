/*
 * Fills a list with red-packet records. Each row shows the user's avatar and name, looked up in
 * the local PersonPojo table by the record's user id, together with the amount in yuan and a short
 * or long time. When the isShow flag is on, a best-luck marker appears on rows whose user id
 * equals the id given to the constructor. Views are recycled through a ViewHolder kept in each
 * row's tag.
 */
package cn.com.quarelor.ldbook.zwhb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.model.RedBugInfo;
import cn.com.quarelor.ldbook.pedometer.tools.NameKeyStorage;
import cn.com.quarelor.ldbook.util.AvatarUtil;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 红包列表界面Adapter
 */
public class RedBagListAdapter extends BaseAdapter {
    private List<RedBugInfo> listDatas;
    private Context context;
    private boolean isShow;
    private String userId;

    /**
     * Holds the given list itself, so changes made to it appear after the list is redrawn; isShow
     * and userId choose which rows show the best-luck marker.
     */
    public RedBagListAdapter(List<RedBugInfo> listDatas, Context context, boolean isShow, String userId) {
        super();
        this.listDatas = listDatas;
        this.context = context;
        this.isShow = isShow;
        this.userId = userId;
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
        // The position doubles as the id, so ids follow the list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row layout is inflated only when there is no view to reuse; otherwise its holder comes
        // back from the tag.
        if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.redbag_list_row, null);
			holder = new ViewHolder();

			holder.txImg = (ImageView) convertView.findViewById(R.id.txImg);
			holder.text_name = (TextView) convertView.findViewById(R.id.xmText);
			holder.text_time = (TextView) convertView.findViewById(R.id.timeText);
			holder.text_money = (TextView) convertView.findViewById(R.id.jeText);
			holder.bestText = (TextView) convertView.findViewById(R.id.sqzjText);
			holder.bestImg = (ImageView) convertView.findViewById(R.id.sqzjImg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        RedBugInfo info = listDatas.get(position);

        Select select = new Select();
        // One database query per row, each time getView runs; when no person matches, the avatar
        // and name views are left untouched.
        PersonPojo person = (PersonPojo) select.from(PersonPojo.class).where("pid=?", info.getSzUserID()).executeSingle();
        if (person != null) {
            AvatarUtil.displayAvatar(person.getIcon(), holder.txImg);

            holder.text_name.setText(person.getName());
        }
        // 领取的金额
        if(info.getiPacketMoney()>0){
            // Cents to yuan with "0.##": 1250 shows "12.5" and 1200 shows "12". Non-positive
            // amounts show a blank.
            float packet = info.getiPacketMoney() / 100.f;
            DecimalFormat df = new DecimalFormat("0.##");
            holder.text_money.setText(df.format(packet) + MyApp.getContext().getResources().getString(R.string.rmb));
        } else {
            holder.text_money.setText("");
        }

		// 如果领取时间的月日就是今天的月日，则只显示小时和分钟，如果不是，则显示月份和小时分钟；

        if (NameKeyStorage.getDateMMdd(info.getSzTime()).equals(
                NameKeyStorage.getDateMMdd(System.currentTimeMillis()))) {
            holder.text_time.setText(NameKeyStorage.getDateHHmm(info.getSzTime()));
        } else {
            holder.text_time.setText(NameKeyStorage
                    .getDateMMddHHmm(info.getSzTime()));
        }

        /**
         * isShow 是否显示 "手气最佳" 这组控件
         */
        if (isShow) {
            // Both visibilities are set in every branch because a recycled view may still show the
            // marker from an earlier row.
            if (listDatas.get(position).getSzUserID().equals(userId)) {
                holder.bestImg.setVisibility(View.VISIBLE);
                holder.bestText.setVisibility(View.VISIBLE);
            } else {
                holder.bestImg.setVisibility(View.GONE);
                holder.bestText.setVisibility(View.GONE);
            }
        } else {
            holder.bestImg.setVisibility(View.GONE);
            holder.bestText.setVisibility(View.GONE);
        }
        
        return convertView;
    }


    /**
     * Caches the six child views so findViewById runs once per inflated row.
     */
    private class ViewHolder {

		ImageView txImg;
		TextView text_name;
		TextView text_time;
		TextView text_money;
        TextView bestText;
        ImageView bestImg;
	}

}
