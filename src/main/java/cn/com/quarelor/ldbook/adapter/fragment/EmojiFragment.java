/*
 * Builds the grid for one emoji page. The factory stores the page number in the arguments and the
 * listener in a field. onCreateView then fetches that page's emojis from Smilies and hands them to
 * the adapter from createAdapter, which a subclass may replace. A tap passes the tapped emoji to
 * the listener.
 */
package cn.com.quarelor.ldbook.adapter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import cn.com.quarelor.ldbook.adapter.EmojiAdapter;
import cn.com.quarelor.ldbook.listener.EmojiListener;
import cn.com.quarelor.ldbook.model.Emoji;
import cn.com.quarelor.ldbook.util.Smilies;
import cn.com.quarelor.spbook.R;

import java.util.ArrayList;
import java.util.List;

/** One page of the emoji panel; a tap hands the emoji to the chat's listener. */
public class EmojiFragment extends Fragment {
	protected EmojiListener listener;

	public static EmojiFragment newInstance(int position, EmojiListener listener) {
		return init(new EmojiFragment(), position, listener);
	}

	/**
	 * This is generic so that a subclass factory gets its own type back from the shared setup.
	 */
	static <T extends EmojiFragment> T init(T fragment, int position, EmojiListener listener) {
		Bundle args = new Bundle();
		args.putInt("position", position);
		fragment.setArguments(args);
		// The listener lives only in a field, not in the arguments, so a fragment that the system
		// recreates has none; the tap handler checks for null.
		fragment.listener = listener;
		return fragment;
	}

	protected BaseAdapter createAdapter(List<Emoji> emojis, int page) {
		return new EmojiAdapter(getActivity(), emojis, page);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int page = getArguments().getInt("position");
		List<Emoji> emojis = Smilies.getEmojis(page);
		// A missing page becomes an empty grid. The same list backs both the adapter and the tap
		// lookup, so a tapped position indexes it.
		final List<Emoji> cells = emojis != null ? emojis : new ArrayList<Emoji>();
		GridView grid = (GridView) inflater.inflate(R.layout.emoji_grid, container, false);
		grid.setAdapter(createAdapter(cells, page));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					listener.addEmoji(cells.get(position));
				}
			}
		});
		return grid;
	}
}
