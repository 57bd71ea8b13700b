/*
 * Keeps an ordered list of conversation rows for a swipe list and draws each row's name, last
 * message, time, unread count and icon. addAll, addItem, getLastTime and notifyDataSet all re-sort
 * by pin time, then by message time. Of these only notifyDataSet redraws, so callers of the others
 * must notify the list themselves. addItem matches rows by pid and replaces a listed row of the
 * same chat. The two swipe buttons are wired once per inflated view and carry the current row as
 * their tag, which fillValues resets on each bind.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.loader.OnlineCache;
import cn.com.quarelor.ldbook.model.TalkerRow;
import cn.com.quarelor.ldbook.util.DateUtil;
import cn.com.quarelor.ldbook.util.Smilies;
import cn.com.quarelor.ldbook.util.Utils;
import cn.com.quarelor.ldbook.widget.TextViewEx;
import cn.com.quarelor.spbook.R;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The conversation list: one swipe row per chat, group, meeting or notice stream, pinned rows
 * first, then the latest first. Swiping a row uncovers "pin" (its label tells pin from unpin)
 * and "delete", whose listeners get the row as the view's tag.
 */
public class ConversationAdapter extends BaseSwipeAdapter {
	/**
	 * fillValues shows UNPIN on a row whose top time is above zero and PIN on any other.
	 */
	private static final String PIN = "消息置顶";
	private static final String UNPIN = "取消置顶";

	private final Context context;
	private final List<TalkerRow> rows;
	private View.OnClickListener removeListener;
	private View.OnClickListener deleteListener;
	private int textColor;

	public ConversationAdapter(Context context, List<TalkerRow> rows) {
		this.context = context;
		// Kept by reference, not copied, so the caller's list changes with every add, remove and
		// sort.
		this.rows = rows;
		// Name colour until setTextColor replaces it.
		this.textColor = context.getResources().getColor(R.color.conversation_name);
	}

	public void setTextColor(int color) {
		this.textColor = color;
		notifyDataSetChanged();
	}

	public void setRemoveListener(View.OnClickListener listener) {
		this.removeListener = listener;
	}

	public void setDeleteListener(View.OnClickListener listener) {
		this.deleteListener = listener;
	}

	/** Shows these rows instead of the current ones. */
	public void addAll(List<TalkerRow> list) {
		// Replaces rather than appends; no redraw follows.
		rows.clear();
		rows.addAll(list);
		sort();
	}

	/** Adds the row, or puts it in the place of the row of the same chat. */
	public void addItem(TalkerRow row) {
		if (row == null) {
			return;
		}
		// Example: a new row for pid A while A is listed removes the old row, appends the new one,
		// and sort moves it to its place.
		TalkerRow old = findRow(row.getPid());
		if (old != null) {
			rows.remove(old);
		}
		rows.add(row);
		sort();
	}

	public void remove(TalkerRow row) {
		// Removes by equals on the row object; a different object for the same chat stays listed,
		// which removeAtRow handles by looking up the pid.
		rows.remove(row);
	}

	public void removeAtRow(TalkerRow row) {
		if (row != null) {
			TalkerRow shown = findRow(row.getPid());
			// Prefers the listed row with the same pid, and falls back to the given object.
			rows.remove(shown != null ? shown : row);
		}
	}

	/** The row of the chat pid, null when it is not listed. */
	public TalkerRow findRow(String pid) {
		for (TalkerRow row : rows) {
			// A row with a null pid never matches, and findRow(null) returns null.
			if (row.getPid() != null && row.getPid().equals(pid)) {
				return row;
			}
		}
		return null;
	}

	/** The row got a new last message: it moves to its place by time. */
	public void getLastTime(TalkerRow row) {
		// The argument is not used: the row must already hold its new time in the list; no redraw
		// follows.
		sort();
	}

	/** Refreshes whether the row's person is online. */
	public void getOnline(TalkerRow row) {
		if (row != null) {
			// Online means the online cache holds an entry for the pid.
			row.setOnLine(OnlineCache.getInstance().getCache(row.getPid()) != null);
			notifyDataSetChanged();
		}
	}

	/** Sorts again and redraws (after group pictures change). */
	public void notifyDataSet() {
		sort();
		notifyDataSetChanged();
	}

	private static long time(TalkerRow row) {
		try {
			// Times are stored as text; one that does not parse counts as 0, sorts below any later
			// time among rows with the same top time, and shows no time.
			return Long.parseLong(row.getTime());
		} catch (Exception e) {
			return 0;
		}
	}

	private void sort() {
		Collections.sort(rows, new Comparator<TalkerRow>() {
			@Override
			public int compare(TalkerRow a, TalkerRow b) {
				// Higher top time first, so pinned rows lead, the latest pinned highest. Equal top
				// times fall back to the latest message first: top times 5 and 0 put the first row
				// above; both 0 with times 200 and 100 put the 200 row first.
				if (a.getTopTime() != b.getTopTime()) {
					return Long.compare(b.getTopTime(), a.getTopTime());
				}
				return Long.compare(time(b), time(a));
			}
		});
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public TalkerRow getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.conversation_item, parent, false);
		// The listeners are read at tap time, so setting them after rows exist still works; with
		// none set, a tap does nothing.
		view.findViewById(R.id.btn_top).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (removeListener != null) {
					removeListener.onClick(v);
				}
			}
		});
		view.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (deleteListener != null) {
					deleteListener.onClick(v);
				}
			}
		});
		return view;
	}

	@Override
	public void fillValues(int position, View view) {
		TalkerRow row = rows.get(position);
		TextView top = (TextView) view.findViewById(R.id.btn_top);
		// Reset on every bind because views are reused for other rows; the listeners read this tag
		// as the row tapped.
		top.setTag(row);
		top.setText(row.getTopTime() > 0 ? UNPIN : PIN);
		view.findViewById(R.id.btn_delete).setTag(row);

		TextView name = (TextView) view.findViewById(R.id.name);
		name.setText(row.getName());
		name.setTextColor(textColor);
		TextViewEx lastMsg = (TextViewEx) view.findViewById(R.id.last_msg);
		String msg = row.getLastMsg() == null ? "" : row.getLastMsg();
		// For row type 4 the last message is JSON, and only its text field is shown; if it does
		// not parse, the raw string stays.
		if (row.getRowType() == 4) {
			try {
				msg = new JSONObject(msg).getString("text");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Rows with an @ mention get the at_me prefix in front of the message.
		lastMsg.setText(row.getIsAtmessage() > 0 ? context.getString(R.string.at_me) + msg : msg);
		// The smiley pass works on the text already set, prefix included, and runs only when the
		// message itself is not empty.
		if (!TextUtils.isEmpty(msg)) {
			lastMsg.setText(Smilies.toSmallSpannable(lastMsg.getText().toString(), context, lastMsg));
		}
		long time = time(row);
		((TextView) view.findViewById(R.id.time)).setText(time > 0 ? DateUtil.getTimestampString(new Date(Utils.getTrueTime(time))) : "");
		TextView unread = (TextView) view.findViewById(R.id.unread);
		// getIsRead holds the unread count: 120 shows 99+, and 0 hides the badge.
		unread.setText(row.getIsRead() > 99 ? "99+" : String.valueOf(row.getIsRead()));
		unread.setVisibility(row.getIsRead() > 0 ? View.VISIBLE : View.GONE);
		showIcon(row, (SimpleDraweeView) view.findViewById(R.id.icon));
	}

	private void showIcon(TalkerRow row, SimpleDraweeView icon) {
		int res;
		switch (row.getRowType()) {
			case 1:
				res = R.drawable.group_icon;
				break;
			case 2:
				res = R.drawable.meeting_icon;
				break;
			case 3:
				res = R.drawable.system_msg_icon;
				break;
			case 4:
				res = R.drawable.follow_tip_icon;
				break;
			default:
				// Default type: a row whose pid is the user's own id gets the my_pc icon, any
				// other the people icon.
				res = row.getPid() != null && row.getPid().equals(MyApp.getInstance().getAccount().getUserid())
						? R.drawable.my_pc : R.drawable.people_icon;
		}
		// The type's icon stands in while a picture loads and when it fails.
		icon.getHierarchy().setPlaceholderImage(res);
		icon.getHierarchy().setFailureImage(res);
		if (row.getRowType() == 1 && !TextUtils.isEmpty(row.getIcon())) {
			// Group pictures come from the server by pid; getIcon only has to be non-empty, and
			// its value is not used.
			icon.setImageURI(Uri.parse(MyApp.getInstance().getHttpBaseUrl() + "static/groupIcon/" + row.getPid() + ".png"));
		} else if (row.getRowType() == 0 && !TextUtils.isEmpty(row.getIcon())) {
			icon.setImageURI(Uri.parse(row.getIcon()));
		} else {
			icon.setImageURI(Uri.parse("res:///" + res));
		}
	}
}
