package cn.com.quarelor.ldbook.util;

import java.util.LinkedList;

/**
 * The chat's send rate limit: at most MAX_CLICKS sends within WINDOW_MS. btnClick records a send
 * and tells whether it stayed within the limit.
 */
public class MessageFrequence {
	private static final int MAX_CLICKS = 5;
	private static final long WINDOW_MS = 3000;
	private static final MessageFrequence instance = new MessageFrequence();
	private final LinkedList<Long> clicks = new LinkedList<Long>();

	public static MessageFrequence getInstance() {
		return instance;
	}

	public synchronized boolean btnClick(long time) {
		clicks.addLast(time);
		while (clicks.size() > MAX_CLICKS) {
			clicks.removeFirst();
		}
		return clicks.size() < MAX_CLICKS || time - clicks.getFirst() > WINDOW_MS;
	}

	public synchronized void clearQueue() {
		clicks.clear();
	}
}
