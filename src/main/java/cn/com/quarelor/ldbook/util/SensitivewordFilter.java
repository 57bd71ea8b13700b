package cn.com.quarelor.ldbook.util;

import cn.com.quarelor.ldbook.loader.IMCache;

import java.util.HashMap;
import java.util.Map;

/**
 * Masks the sensitive words of the keyword list (IMCache) in a text. The words are kept in a
 * character tree; matchType 1 stops at the shortest word found at a position, 2 takes the longest.
 */
public class SensitivewordFilter {
	private static final String END = "isEnd";
	private final Map<Object, Object> words = new HashMap<Object, Object>();

	@SuppressWarnings("unchecked")
	public SensitivewordFilter() {
		for (String word : IMCache.getInstance().getKeywordMap().keySet()) {
			Map<Object, Object> node = words;
			for (char c : word.toCharArray()) {
				Map<Object, Object> next = (Map<Object, Object>) node.get(c);
				if (next == null) {
					next = new HashMap<Object, Object>();
					node.put(c, next);
				}
				node = next;
			}
			if (!word.isEmpty()) {
				node.put(END, Boolean.TRUE);
			}
		}
	}

	/** The text with each sensitive word replaced by replaceChar once per character. */
	public String replaceSensitiveWord(String txt, int matchType, String replaceChar) {
		StringBuilder out = new StringBuilder();
		int i = 0;
		while (i < txt.length()) {
			int length = matchLength(txt, i, matchType);
			if (length > 0) {
				for (int k = 0; k < length; k++) {
					out.append(replaceChar);
				}
				i += length;
			} else {
				out.append(txt.charAt(i++));
			}
		}
		return out.toString();
	}

	@SuppressWarnings("unchecked")
	private int matchLength(String txt, int begin, int matchType) {
		Map<Object, Object> node = words;
		int found = 0;
		for (int i = begin; i < txt.length(); i++) {
			node = (Map<Object, Object>) node.get(txt.charAt(i));
			if (node == null) {
				break;
			}
			if (node.containsKey(END)) {
				found = i - begin + 1;
				if (matchType == 1) {
					break;
				}
			}
		}
		return found;
	}
}
