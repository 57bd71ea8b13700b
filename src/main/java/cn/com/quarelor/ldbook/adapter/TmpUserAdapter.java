/*
 * Lists temporary accounts given as String arrays and lets each row's button send the account
 * details on. In each array, index 2 is the row title, index 1 is the account with '#' characters
 * removed, and index 0 is used to find the local contact. The text set through setMsg leads the
 * message, which goes out either by SMS or through ContactDetailActivity.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.quarelor.ldbook.ContactDetailActivity;
import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.model.ContactModel;
import cn.com.quarelor.ldbook.util.DisplayUtil;
import cn.com.quarelor.spbook.R;

import java.util.List;

public class TmpUserAdapter extends EnhancedAdapter<String[]> implements View.OnClickListener {

    /**
     * Leading text of the outgoing message. If setMsg was never called, string concatenation
     * writes "null" in its place.
     */
    private String msg;

    public TmpUserAdapter(Context context, List<String[]> datas) {
        super(context);
        this.dataList.addAll(datas);
    }

    @Override
    protected void bindView(View view, Context context, int position) {
        String[] map = getItem(position);
        ViewHolder holder = (ViewHolder) view.getTag();
        // Tagging the button with this row's array lets the adapter act as one listener for every
        // row. The tag is reset on each bind, so recycled rows carry their current data.
        holder.btnView.setTag(map);
        holder.iconView.setImageResource(R.drawable.tmp_user);
        holder.titleView.setText(map[2]);
        // The subtitle shows the account and a fixed password on two lines; newView makes subView
        // multi-line for this.
        holder.subView.setText(MyApp.getContext().getResources().getString(R.string.account_m) + "："
                + map[1].replace("#", "") + "\n" + MyApp.getContext().getResources().getString(
                        R.string.password) + " : 123456");
    }

    public String getMsg() {
        return msg;
    }

    @Override
    protected View newView(Context context, int arg1, ViewGroup arg2) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item, null);
        ViewHolder holder = new ViewHolder();
        holder.iconView = (ImageView) view.findViewById(R.id.iv_status);
        holder.titleView = (TextView) view.findViewById(R.id.name);
        holder.subView = (TextView) view.findViewById(R.id.text);
        holder.btnView = (TextView) view.findViewById(R.id.time);
        holder.subView.setSingleLine(false);
        
        // The button is sized to its content, with a 20 dp right margin, white text and the
        // btn_notice background.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.btnView.setLayoutParams(params);
        
        holder.btnView.setOnClickListener(this);
        params.rightMargin = DisplayUtil.dip2px(20.0F);
        holder.btnView.setTextColor(Color.WHITE);
        holder.btnView.setBackgroundResource(R.drawable.btn_notice);
        view.setTag(holder);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Reads back the array that bindView put on the clicked button.
        String map[] = (String[]) v.getTag();

        // 号码不超过一个时打开发短信的界面，否则打开联系人详情
        String rawid = ContactModel.lookupRawidByContactid(mContext,
                String.valueOf(map[0]));
        ContactModel contact = ContactModel.getLocalPerson(mContext, rawid);
        // Counts the non-empty numbers in four contact fields, and numberLast keeps the last
        // non-empty one in that order. Example: if only getLiantong is set, number becomes 1 and
        // numberLast is that value.
        int number = 0;
        String numberLast = "";
        if (!TextUtils.isEmpty(contact.getPphonenumber_1())) {
            numberLast = contact.getPphonenumber_1();
            number++;
        }
        if (!TextUtils.isEmpty(contact.getLiantong())) {
            numberLast = contact.getLiantong();
            number++;
        }
        if (!TextUtils.isEmpty(contact.getEmployeetelecomphone())) {
            numberLast = contact.getEmployeetelecomphone();
            number++;
        }
        if (!TextUtils.isEmpty(contact.getPphonenumber_2())) {
            numberLast = contact.getPphonenumber_2();
            number++;
        }
        // With zero numbers the SMS screen opens with no recipient ("smsto:"); with one it is
        // addressed to that number. The body is msg, a line break, then the account and password
        // labels with their values in brackets.
        if (number == 1 || number == 0) {
            Uri smsToUri;
            if (number == 0) {
                smsToUri = Uri.parse("smsto:");
            }else {
                smsToUri = Uri.parse("smsto:"+numberLast);
            }
            Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO,
                    smsToUri);
            mIntent.putExtra("sms_body", msg
                    + "\n"
                    + MyApp.getContext().getResources().getString(R.string.tmp_account)
                    + "【" + map[1].replace("#", "") + " 】"
                    + MyApp.getContext().getResources().getString(R.string.tmp_password)
                    + "【" + "123456" + "】");
            mContext.startActivity(mIntent);

        } else {
            // With two or more numbers, ContactDetailActivity opens with the same text under
            // "msg", the contact under "obj", and isPrivateContact set to true.
            Intent intent = new Intent(mContext, ContactDetailActivity.class);
            intent.putExtra("isPrivateContact", true);
            intent.putExtra("msg", msg
                    + "\n"
                    + MyApp.getContext().getResources().getString(R.string.tmp_account)
                    + "【" + map[1].replace("#", "") + " 】"
                    + MyApp.getContext().getResources().getString(R.string.tmp_password)
                    + "【" + "123456" + "】");
            intent.putExtra("obj", contact);
            mContext.startActivity(intent);
        }
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private static class ViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView subView;
        TextView btnView;
    }

}
