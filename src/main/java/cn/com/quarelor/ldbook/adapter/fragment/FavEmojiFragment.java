package cn.com.quarelor.ldbook.adapter.fragment;

import android.widget.BaseAdapter;

import cn.com.quarelor.ldbook.adapter.FavEmojiAdapter;
import cn.com.quarelor.ldbook.listener.EmojiListener;
import cn.com.quarelor.ldbook.model.Emoji;

import java.util.List;

/** A page of the account's saved stickers (and the cell that adds one). */
public class FavEmojiFragment extends EmojiFragment {

	public static FavEmojiFragment newInstance(int position, EmojiListener listener) {
		return init(new FavEmojiFragment(), position, listener);
	}

	@Override
	protected BaseAdapter createAdapter(List<Emoji> emojis, int page) {
		return new FavEmojiAdapter(getActivity(), emojis, page);
	}
}
