package cn.com.quarelor.ldbook.event;

/** The text of a paragraph of the article (position -1: its title) was edited to this content. */
public class TextEvent extends BaseEvent {
	private final int position;
	private final String content;

	public TextEvent(int position, String content) {
		this.position = position;
		this.content = content;
	}

	public int getPosition() {
		return position;
	}

	public String getContent() {
		return content;
	}
}
