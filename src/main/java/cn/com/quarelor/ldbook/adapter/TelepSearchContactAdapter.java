/*
 * Shows contacts matched against a typed digit string in keyboard_list_item rows, marking the
 * matched part of the name and number in red. The constructor keeps the given list itself as
 * dataList, so adapter and caller share it. A name, number or post that is empty or holds the text
 * "null" is shown blank.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.quarelor.ldbook.model.TelepSearchContact;
import cn.com.quarelor.ldbook.util.AvatarUtil;
import cn.com.quarelor.spbook.R;

import java.util.List;

public class TelepSearchContactAdapter extends EnhancedAdapter<TelepSearchContact> {
    
    private String strNumber;
    
    public TelepSearchContactAdapter(Context context, List<TelepSearchContact> datas,String number) {
        super(context);
        this.dataList = datas;
        this.strNumber = number;
    }

    @Override
    protected void bindView(View view, Context context, int position) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Every row gets the same local default avatar, whatever the contact.
        AvatarUtil.displayLoaclAvatar(R.drawable.people_icon, holder.image);
        TelepSearchContact tsc = dataList.get(position);
        if (TextUtils.isEmpty(tsc.nnameString) || tsc.nnameString.equals("null")) {
            holder.name.setText("");
        }else {
            // The match is searched in the spelling string nspell, but the red span goes on the
            // display name, so the range is first checked against the name's length. Example:
            // strNumber "23" in nspell "1234" gives startPos 1 and endPos 3, colouring name
            // characters 1 and 2 if the name is at least three long. A miss or a range past the
            // end shows the plain name.
            int startPos = tsc.nspell.indexOf(strNumber);
            if (startPos == -1 || strNumber.length() + startPos > tsc.nnameString.length()) {
                holder.name.setText(tsc.nnameString);
            }else {
                int endPos = strNumber.length() + startPos;
                SpannableString  ss = new SpannableString(tsc.nnameString); 
                ss.setSpan(new ForegroundColorSpan(Color.RED), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
                holder.name.setText(ss);
            }
        }
        if (TextUtils.isEmpty(tsc.nnumberString) || tsc.nnumberString.equals("null")) {
            holder.number.setText("");
        }else {
            // The number is searched directly, so a found range always fits: "380" in "13800"
            // gives startPos 2 and endPos 5.
            int startPos = tsc.nnumberString.indexOf(strNumber);
            if (startPos == -1) {
                holder.number.setText(tsc.nnumberString);
            }else {
                int endPos = strNumber.length() + startPos;
                SpannableString  ss = new SpannableString(tsc.nnumberString); 
                ss.setSpan(new ForegroundColorSpan(Color.RED), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
                holder.number.setText(ss);
            }
        }
        if (TextUtils.isEmpty(tsc.npostString) || tsc.npostString.equals("null")) {
            holder.post.setText("");
        }else {
            // A non-empty post is shown wrapped in parentheses.
            holder.post.setText("(" + tsc.npostString + ")");
        }
    }

    @Override
    protected View newView(Context context, int arg1, ViewGroup arg2) {
        View view = LayoutInflater.from(context).inflate(R.layout.keyboard_list_item, null);
        ViewHolder holder = new ViewHolder();
        holder.name = (TextView) view.findViewById(R.id.keyboard_name);
        holder.number = (TextView) view.findViewById(R.id.keyboard_number);
        holder.post = (TextView) view.findViewById(R.id.keyboard_post);
        holder.image = (ImageView) view.findViewById(R.id.image);
        view.setTag(holder);
        return view;
    }

    private class ViewHolder {
        ImageView image;
        TextView name;
        TextView number;
        TextView post;
    }

   
}
