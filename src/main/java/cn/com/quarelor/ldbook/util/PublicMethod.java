package cn.com.quarelor.ldbook.util;

/** Helpers for searching the phone's contacts. */
public class PublicMethod {
	/**
	 * A LIKE pattern for a contact's sort_key (its pinyin, e.g. "ZHANG 张 WEI 伟"): the letters
	 * typed, with the wildcard between each, so "zw" gives "z%w".
	 */
	public static String getPYSearchRegExp(String text, String wildcard) {
		StringBuilder pattern = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			if (i > 0) {
				pattern.append(wildcard);
			}
			pattern.append(text.charAt(i));
		}
		return pattern.toString();
	}
}
