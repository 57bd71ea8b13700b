/*
 * Holds one emoji-panel entry; the constructors set key and drawable value for a delete button or
 * an add button.
 */
package cn.com.quarelor.ldbook.model;

import cn.com.quarelor.spbook.R;

/**
 * 表情bean
 */
public class Emoji {
	public String key;
	public int value;
	public String value2;
	public String oneid;
	public boolean isSelected;
	public boolean isGif;
	public String thumbPath;

    public int w;
	public int h;


	public Emoji(boolean isDelete) {
		if (isDelete){
			this.key = "delete";
			this.value = R.drawable.emoji_del;
		}else {
			this.key = "add##add";
			this.value = R.drawable.add110;
		}
	}

	/**
	 * Both flags are ignored: this always builds the add entry that uses add200.
	 */
	public Emoji(boolean isDelete, boolean isLast) {
		this.key = "add##add";
		this.value = R.drawable.add200;
	}

	public Emoji() {
	}
}
