/*
 * Shows message search results, one row per SearchMsgInfo with icon, name, time and message text,
 * and tints the first match of the search keyword in the text. The list passed in is held by
 * reference, so clear also empties the caller's list. getView reuses recycled rows through a
 * ViewHolder tag and sets every field again on each call, so no value is left over from an earlier
 * row.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.quarelor.ldbook.model.SearchMsgInfo;
import cn.com.quarelor.spbook.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SearchMsgAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<SearchMsgInfo> models;
    private Context context;
    private String mKeyWord;

    public SearchMsgAdapter(Context ctx, List<SearchMsgInfo> models, String keyword) {
        this.inflater = LayoutInflater.from(ctx);
        this.models = models;
        this.context = ctx;
        this.mKeyWord = keyword;
    }

    /**
     * Does not notify observers. Call notifyDataSetChanged afterwards so the list redraws with
     * zero rows.
     */
    public void clear() {
        models.clear();
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so ids shift when rows are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available. Only then is the layout inflated
        // and its child views looked up; later calls read the holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_searchmsg, null);
            holder = new ViewHolder();
            holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.msg = (TextView) convertView.findViewById(R.id.msg);
            holder.timeText = (TextView) convertView.findViewById(R.id.timeText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SearchMsgInfo info = models.get(position);
        if (!TextUtils.isEmpty(info.getIcon())) {
            Uri uri = Uri.parse(info.getIcon());
            holder.icon.setImageURI(uri);
        } else {
            Uri uri = Uri.parse("res:///" + R.drawable.people_icon);
            holder.icon.setImageURI(uri);
        }
        holder.name.setText(info.getName());
        holder.timeText.setText(info.getTime());
        String content = info.getMsg();
        // Only the first occurrence is tinted. Example: content "abcab" with keyword "ab" gives
        // end "", mid "ab", all "cab". An empty keyword matches at 0 with an empty mid, so no text
        // is tinted. The parts are HTML-encoded before Html.fromHtml, so markup characters in a
        // message show as plain text.
        if (content != null && content.contains(mKeyWord)) {
            int start = content.indexOf(mKeyWord);
            int length = mKeyWord.length();
            String end = content.substring(
                    0, start);
            String mid = content.substring(
                    start, start + length);
            String all = content.substring(start
                    + length, content.length());
            Spanned msg = Html.fromHtml(TextUtils.htmlEncode(end) + "<font color=#e9a43f>" + TextUtils.htmlEncode(mid)
                    + "</font>"
                    + TextUtils.htmlEncode(all));
            holder.msg.setText(msg);
        } else {
            // With no match the raw text is set without HTML parsing, so it is shown unchanged.
            holder.msg.setText(content);
        }

        return convertView;
    }

    static class ViewHolder {
        SimpleDraweeView icon;
        TextView name;
        TextView msg;
        TextView timeText;
    }
}
