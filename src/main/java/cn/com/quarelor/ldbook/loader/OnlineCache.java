package cn.com.quarelor.ldbook.loader;

import cn.com.quarelor.ldbook.web.Method;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Who is online, and on which terminal, as the IM server last told (the online list at login,
 * then online and offline notices); and the meetings that are running.
 */
public class OnlineCache {
	private static final OnlineCache instance = new OnlineCache();

	private final Map<String, Method.TerminalType> online = new ConcurrentHashMap<>();
	private final Set<String> meetings = Collections.synchronizedSet(new HashSet<String>());

	public static OnlineCache getInstance() {
		return instance;
	}

	public void initCache(Method.UserLogInfoList users) {
		online.clear();
		for (Method.UserLogInfo user : users) {
			online.put(user.szUserID, user.eTerminalType);
		}
	}

	/** The terminal the user is on, or null when offline. */
	public Method.TerminalType getCache(String userId) {
		return userId == null ? null : online.get(userId);
	}

	public void putCache(String userId, Method.TerminalType terminal) {
		online.put(userId, terminal);
	}

	public void removeCache(String userId) {
		online.remove(userId);
	}

	public int getCount() {
		return online.size();
	}

	public Set<String> getKeys() {
		return online.keySet();
	}

	public void clearOnLineCache() {
		online.clear();
	}

	public void putMeeting(String meetingId) {
		meetings.add(meetingId);
	}

	public void removeMeeting(String meetingId) {
		meetings.remove(meetingId);
	}

	public void clearMeeting() {
		meetings.clear();
	}
}
