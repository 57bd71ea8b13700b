/*
 * Process-wide string-to-string cache reached through one lazily created instance, where callers
 * store, look up, test and remove entries by key.
 */
package org.apache.cordova.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 适用于单例模式
 * 使用ConcurrentHashMap 专为多线程程序设计的
 */
public class JsCache {

	/**
	 * ConcurrentHashMap lets several threads read and write entries, and it rejects null keys and
	 * values with a NullPointerException.
	 */
	private Map<String, String> cache = new ConcurrentHashMap<String, String>();

	private static JsCache instance = null;

	private JsCache() {};

	/**
	 * Being synchronized makes the null check and the creation atomic, so concurrent first calls
	 * all get the same instance.
	 */
	public static synchronized JsCache getInstance() {
		if (instance == null) {
			instance = new JsCache();
		}
		return instance;
	}

	public void clearAll() {
		cache.clear();
	}

	public void clearByKey(String key) {
		cache.remove(key);
	}

	public boolean contains(String key) {
		return cache.containsKey(key);
	}

	public String getByKey(String key) {
		return cache.get(key);
	}

	public void putValue(String key, String value) {
		cache.put(key, value);
	}
}
