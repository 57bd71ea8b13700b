/*
 * Holds lists of Emoji added in order as one group that starts at a settable index, so a caller
 * can test whether an overall index falls inside this group.
 */
package cn.com.quarelor.ldbook.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情组
 *
 */
public class EmojiGroup {
	private List<List<Emoji>> emojis = new ArrayList<List<Emoji>>();
	private int position;

	public void addEmojiList(List<Emoji> emojis){
		this.emojis.add(emojis);
	}
	public List<Emoji> getEmojis(int index) {
		return emojis.get(index);
	}

	public int getPosition() {
		return position;
	}

	public int getTotal(){
		return emojis.size();
	}

	/**
	 * True when position lies in [this.position, this.position + getTotal()); e.g. a start of 5
	 * with 3 lists covers 5, 6 and 7 but not 8.
	 */
	public boolean isIn(int position){
		return position < this.position + getTotal() && position >= this.position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
}
