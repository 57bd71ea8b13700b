/*
 * Turns short slash codes such as "/微笑" into inline animated images, and lays out the sticker
 * panel as pages of cells. Two code tables drive this. The first is mappings_nor, which
 * tempSmiliesMap copies once for the text converters. The second is a table of still images that
 * class loading and updateImojiList split into fixed-size pages, forming the first EmojiGroup in
 * emojiList. A second group holds the current account's saved favourites read from the
 * EmojiFavPojo table: on an executor thread at class load, and on the caller's thread in
 * updateImojiList. The group list is shared state; the synchronized accessors, updateImojiList and
 * the background task all guard it with the Smilies class lock.
 */
package cn.com.quarelor.ldbook.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.model.Emoji;
import cn.com.quarelor.ldbook.model.EmojiFavPojo;
import cn.com.quarelor.ldbook.model.EmojiGroup;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.widget.TextViewEx;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 工具类，转换为表情
 * 
 */
public abstract class Smilies {

	/**
	 * Copy of mappings_nor made by the first tempSmiliesMap call; later writes to mappings_nor do
	 * not reach it.
	 */
	private static HashMap<String, Integer> mappings_temp;

	/**
	 * Code to drawable id used when rendering text. Every key is a slash followed by two
	 * characters, so no key is a prefix of another. "/流汗" and "/冷汗" share f_27.
	 */
	private static final HashMap<String, Integer> mappings_nor = new HashMap<String, Integer>();
	static {

		mappings_nor.put("/龇牙", R.drawable.f_1);
		mappings_nor.put("/微笑", R.drawable.f_2);
		mappings_nor.put("/流汗", R.drawable.f_27);
		mappings_nor.put("/偷笑", R.drawable.f_3);
		mappings_nor.put("/拜拜", R.drawable.f_4);
		mappings_nor.put("/敲打", R.drawable.f_5);
		mappings_nor.put("/擦汗", R.drawable.f_6);
		mappings_nor.put("/猪头", R.drawable.f_7);
		mappings_nor.put("/大哭", R.drawable.f_9);
		mappings_nor.put("/快哭", R.drawable.f_10);
		mappings_nor.put("/嘘嘘", R.drawable.f_11);
		mappings_nor.put("/酷酷", R.drawable.f_12);
		mappings_nor.put("/抓狂", R.drawable.f_13);
		mappings_nor.put("/委屈", R.drawable.f_14);
		mappings_nor.put("/便便", R.drawable.f_15);
		mappings_nor.put("/可爱", R.drawable.f_18);
		mappings_nor.put("/色色", R.drawable.f_19);
		mappings_nor.put("/害羞", R.drawable.f_20);
		mappings_nor.put("/吐吐", R.drawable.f_22);
		mappings_nor.put("/发怒", R.drawable.f_24);
		mappings_nor.put("/尴尬", R.drawable.f_25);
		mappings_nor.put("/冷汗", R.drawable.f_27);
		mappings_nor.put("/白眼", R.drawable.f_30);
		mappings_nor.put("/傲慢", R.drawable.f_31);
		mappings_nor.put("/难过", R.drawable.f_32);
		mappings_nor.put("/惊讶", R.drawable.f_33);
		mappings_nor.put("/疑问", R.drawable.f_34);
		mappings_nor.put("/亲亲", R.drawable.f_36);
		mappings_nor.put("/憨笑", R.drawable.f_37);
		mappings_nor.put("/奋斗", R.drawable.f_42);
		mappings_nor.put("/流鼻", R.drawable.f_43);
		mappings_nor.put("/拥抱", R.drawable.f_45);
		mappings_nor.put("/调皮", R.drawable.f_90);
		mappings_nor.put("/可怜", R.drawable.f_51);
		mappings_nor.put("/晕晕", R.drawable.f_49);
		mappings_nor.put("/鄙视", R.drawable.f_48);
		mappings_nor.put("/大兵", R.drawable.f_50);
		mappings_nor.put("/困困", R.drawable.f_82);
		mappings_nor.put("/鼓掌", R.drawable.f_86);
		mappings_nor.put("/打瞌", R.drawable.f_89);

	}

	/**
	 * Page groups in page order: index 0 holds the built-in icons starting at page 0, and index 1
	 * holds the favourites once they are loaded. Read and written under the Smilies class lock.
	 */
	private static List<EmojiGroup> emojiList = new ArrayList<EmojiGroup>();
	static {

		// Still-image table for the panel; it has the same 40 keys as mappings_nor, so a panel
		// cell and rendered text use the same codes.
		HashMap<String, Integer> mappings_tmp = new HashMap<String, Integer>();

		mappings_tmp.put("/微笑", R.drawable.f_static_023);
		mappings_tmp.put("/龇牙", R.drawable.f_static_000);
		mappings_tmp.put("/流汗", R.drawable.f_static_002);
		mappings_tmp.put("/偷笑", R.drawable.f_static_003);
		mappings_tmp.put("/拜拜", R.drawable.f_static_004);
		mappings_tmp.put("/敲打", R.drawable.f_static_005);
		mappings_tmp.put("/擦汗", R.drawable.f_static_006);
		mappings_tmp.put("/猪头", R.drawable.f_static_007);
		mappings_tmp.put("/大哭", R.drawable.f_static_009);
		mappings_tmp.put("/快哭", R.drawable.f_static_010);
		mappings_tmp.put("/嘘嘘", R.drawable.f_static_011);
		mappings_tmp.put("/酷酷", R.drawable.f_static_012);
		mappings_tmp.put("/抓狂", R.drawable.f_static_013);
		mappings_tmp.put("/委屈", R.drawable.f_static_014);
		mappings_tmp.put("/便便", R.drawable.f_static_015);
		mappings_tmp.put("/可爱", R.drawable.f_static_018);
		mappings_tmp.put("/色色", R.drawable.f_static_019);
		mappings_tmp.put("/害羞", R.drawable.f_static_020);
		mappings_tmp.put("/吐吐", R.drawable.f_static_022);
		mappings_tmp.put("/发怒", R.drawable.f_static_024);
		mappings_tmp.put("/尴尬", R.drawable.f_static_025);
		mappings_tmp.put("/冷汗", R.drawable.f_static_027);
		mappings_tmp.put("/白眼", R.drawable.f_static_030);
		mappings_tmp.put("/傲慢", R.drawable.f_static_031);
		mappings_tmp.put("/难过", R.drawable.f_static_032);
		mappings_tmp.put("/惊讶", R.drawable.f_static_033);
		mappings_tmp.put("/疑问", R.drawable.f_static_034);
		mappings_tmp.put("/亲亲", R.drawable.f_static_036);
		mappings_tmp.put("/憨笑", R.drawable.f_static_037);
		mappings_tmp.put("/奋斗", R.drawable.f_static_042);
		mappings_tmp.put("/流鼻", R.drawable.f_static_043);
		mappings_tmp.put("/拥抱", R.drawable.f_static_045);
		mappings_tmp.put("/调皮", R.drawable.f_static_001);
		mappings_tmp.put("/可怜", R.drawable.f_static_051);
		mappings_tmp.put("/晕晕", R.drawable.f_static_049);
		mappings_tmp.put("/鄙视", R.drawable.f_static_048);
		mappings_tmp.put("/大兵", R.drawable.f_static_050);
		mappings_tmp.put("/困困", R.drawable.f_static_082);
		mappings_tmp.put("/鼓掌", R.drawable.f_static_086);
		mappings_tmp.put("/打瞌", R.drawable.f_static_089);

		// HashMap iteration order is unspecified, so icons appear on the pages in hash order, not
		// in the order of the put calls above.
		HashMap<String, Integer> mappings_gif = mappings_tmp;

		int width = DisplayUtil.convertDIP2PX(45);
		// Columns per row are the screen width divided by a 45 dip cell, rounded to nearest.
		// Example: if 45 dip converts to 135 px on a 1080 px wide screen, 1080 / 135 gives 8
		// columns, so count is 24 cells per page.
		int columns = (int) Math.rint((float) MyApp.getDispalyMetrics().widthPixels / width);
		List<Emoji> groups = new ArrayList<Emoji>();
		EmojiGroup group = new EmojiGroup();

		int i = 1;
		int count = 3 * columns;
		// 每页三行
		for (Map.Entry<String, Integer> entry : mappings_gif.entrySet()) {
			// When a page holds count - 1 icons, a closing Emoji(true) cell ends it and the entry
			// starts the next page.
			if (groups.size() == count - 1) {
				groups.add(new Emoji(true));
				group.addEmojiList(groups);
				groups = new ArrayList<Emoji>();
			}
			Emoji emoji = new Emoji();
			emoji.key = entry.getKey();
			emoji.value = entry.getValue();
			groups.add(emoji);
			i++;
		}
		// With the 40 codes and count 24, the loop puts 23 icons plus a closing Emoji(true) on
		// page one, and the other 17 icons go into groups. Here padding is 24 - 17 = 7, so 6 blank
		// Emoji cells and a closing Emoji(true) bring the last page to 24 cells. When getTotal is
		// not positive, the last page is stored with only its icons.
		if (group.getTotal() > 0) {

			int padding = count - groups.size();
			for (int m = 0; m < padding - 1; m++) {
				groups.add(new Emoji());
			}
			groups.add(new Emoji(true));

		}

		// The final, possibly partial, page is always added, and the group starts at global page
		// 0.
		group.addEmojiList(groups);
		group.setPosition(0);
		emojiList.add(group);

		final int mlastTotal = group.getTotal();

		// ====== add new emojis

		final int emojiTotal = group.getTotal();
		// The task below captures this list object, so its favourites group is added to the list
		// built at class load.
		final List<EmojiGroup> initialList = emojiList;

		// The favourites query and file checks run on the app's executor, so class loading does
		// not wait for them. Until the task adds its group, getEmojisPages counts only the
		// built-in pages, and getEmojis returns null for any position no group claims.
		MyApp.getInstance().getExcutorService().execute(new Runnable() {

			@Override
			public void run() {

				// Rows are filtered by the logged-in account's userid, so only that account's
				// favourites are listed.
				List<EmojiFavPojo> mdlist = new Select().from(EmojiFavPojo.class).where("userid=?", MyApp.getInstance().getAccount().getUserid()).execute();
				List<Emoji> groups;
				int position = emojiTotal; // the favourites pages follow the built-in ones

				EmojiGroup group = new EmojiGroup();
				groups = new ArrayList<Emoji>();

				// The favourites group opens with an Emoji(false) cell on its first page only;
				// with no saved favourites the group is that single cell.
				groups.add(new Emoji(false));
				for (EmojiFavPojo pojo : mdlist) {

					// Pages hold 10 cells and the check runs before each add. So the first page is
					// Emoji(false) plus 9 favourites, and later pages hold 10 each. For example,
					// 25 saved files give pages of 10, 10 and 6 cells.
					if (groups.size() == 10) {
						group.addEmojiList(groups);
						groups = new ArrayList<Emoji>();
					}

					// A favourite whose file is gone is deleted from the table and skipped, so it
					// takes no cell and does not come back on the next load.
					if (!new File(pojo.getPath()).exists()) {
						pojo.delete();
						continue;
					}

					Emoji emoji = new Emoji();
					emoji.key = pojo.getKey();
					// Favourites hold the constant 2 in value instead of a drawable id, and their
					// image path in value2.
					emoji.value = 2;
					emoji.value2 = pojo.getPath();
					emoji.w = pojo.getThumbwidth();
					emoji.h = pojo.getThumbheight();
					emoji.thumbPath = pojo.getThumbPath();
					emoji.oneid = pojo.getOneid();
					emoji.isGif = pojo.isGif();

					groups.add(emoji);
				}

				group.addEmojiList(groups);
				group.setPosition(position);
				// Takes the same lock as the synchronized static methods, so the add cannot
				// interleave with a reader walking the list.
				synchronized (Smilies.class) {
					initialList.add(group);
				}
			}
		});

	}

	/**
	 * Deletes like a backspace. If the text from the last "/" to the end is a whole code in
	 * mappings_nor, the code goes in one step; otherwise only the last char goes. Examples:
	 * "hi/微笑" gives "hi", "hi/ab" gives "hi/a", and "abc" gives "ab". Null or empty input comes
	 * back unchanged.
	 */
	public static String delEditText(String edit_text) {

		if (TextUtils.isEmpty(edit_text))
			return edit_text;

		int st = edit_text.lastIndexOf("/");
		String result = "";
		if (st >= 0) {
			result = edit_text.substring(st, edit_text.length());
			if (mappings_nor.containsKey(result)) {
				result = edit_text.substring(0, st);
			} else {
				result = edit_text.substring(0, edit_text.length() - 1);
			}
		} else {
			result = edit_text.substring(0, edit_text.length() - 1);
		}

		return result;

	}

	/**
	 * Indexes emojiList by group, not by page: 0 is the built-in group and 1 the favourites once
	 * loaded. List.get throws for any other index.
	 */
	public static synchronized EmojiGroup getEmojiGroup(int position) {
		return emojiList.get(position);
	}

	/**
	 * position is a global page number. The group whose range contains it returns its own page at
	 * position minus its start; for example, with 2 built-in pages, page 2 is page 0 of the
	 * favourites group. Returns null when no group claims the position.
	 */
	public static synchronized List<Emoji> getEmojis(int position) {

		// 显示当前页面的图标
		for (EmojiGroup group : emojiList) {
			if (group.isIn(position))
				return group.getEmojis(position - group.getPosition());
		}

		return null;
	}

	/**
	 * Sum of getTotal over all groups; it grows by the favourites pages once they have been added.
	 */
	public static synchronized int getEmojisPages() {
		int count = 0;
		for (EmojiGroup group : emojiList) {
			count += group.getTotal();
		}
		return count;
	}

	/**
	 * Built on the first call as a copy of mappings_nor; later calls return that same map, so a
	 * caller that changes it changes what toSpannable matches.
	 */
	public static HashMap<String, Integer> tempSmiliesMap() {
		if (mappings_temp == null) {
			mappings_temp = new HashMap<String, Integer>();
			mappings_temp.putAll(mappings_nor);
		}
		return mappings_temp;
	}

	/**
	 * 文本小表情
	 */
	public static SpannableString toSmallSpannable(String body, Context context, TextViewEx tv) {

		SpannableString spannableString = new SpannableString(body);

		// The result is this same SpannableString object, with spans set on it.
		return toSpannable(tv, spannableString, context, 1);
	}

	public static SpannableString toSpannable(TextViewEx tv, SpannableString spannableString, Context context, int type) {

		HashMap<String, Integer> mappings = tempSmiliesMap();

		// Builds one alternation such as (\Q/龇牙\E|\Q/微笑\E|...); Pattern.quote keeps every char of
		// a code literal.
		StringBuilder buffer = new StringBuilder("(");

		// 把要匹配的文本字符串拼装成正则表达式的分支结构
		String[] faces = mappings.keySet().toArray(new String[mappings.size()]);
		// 没有可匹配的表情时直接返回原文本
		if (faces.length == 0) {
			return spannableString;
		}
		for (int i = 0; i < faces.length; i++) {
			buffer.append(Pattern.quote(faces[i])).append("|");
		}
		// Drops the trailing "|" before closing the group. With no codes this deletion would
		// remove the "(" itself and leave an invalid ")", which is why the empty map returns
		// early.
		buffer.deleteCharAt(buffer.length() - 1).append(")");

		Pattern p = Pattern.compile(buffer.toString());
		Matcher matcher = p.matcher(spannableString);
		// Each match is a whole code. Since every key is three chars starting with "/", no code is
		// a prefix of another, and the order of the branches does not change what matches.
		while (matcher.find()) {
			// Codes starting with "$" get a plain resource Drawable; all codes in mappings_nor
			// start with "/", so they take the GIF branch.
			if (matcher.group(1).startsWith("$")) {
				Drawable d = context.getResources().getDrawable(mappings.get(matcher.group(1)));
				// ImageSpan sizes its image from the drawable's bounds, so the bounds are set to
				// the intrinsic size first.
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the code outside
				// the image span.
				spannableString.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				GifDrawable d;
				try {
					d = new GifDrawable(context.getResources(), mappings.get(matcher.group(1)));
					d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
					spannableString.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (Exception e) {
					e.printStackTrace();
					Logger.e(e.getMessage());
				}
			}
		}

		return spannableString;

	}

	/**
	 * 转化为表情文本
	 * 
	 * @param body
	 *            原始文本
	 * @param context
	 *            上下文
	 * @param tv
	 *            文本控件
	 * @return SpannableString
	 */
	public static SpannableString toSpannable(String body, Context context, TextViewEx tv) {

		SpannableString spannableString = new SpannableString(body);

		// Same conversion path as toSmallSpannable, with type 2.
		return toSpannable(tv, spannableString, context, 2);
	}

	/**
	 * 重建表情组列表
	 */
	public static synchronized void updateImojiList() {

		// The list is replaced before rebuilding; readers wait on the class lock until the rebuild
		// ends.
		emojiList = new ArrayList<EmojiGroup>();

		// The local name points at the static map, so these puts write the same ids back into
		// mappings_nor; the mappings_temp copy, if already made, is not touched.
		HashMap<String, Integer> mappings_nor = Smilies.mappings_nor;
		mappings_nor.put("/龇牙", R.drawable.f_1);
		mappings_nor.put("/微笑", R.drawable.f_2);
		mappings_nor.put("/流汗", R.drawable.f_27);
		mappings_nor.put("/偷笑", R.drawable.f_3);
		mappings_nor.put("/拜拜", R.drawable.f_4);
		mappings_nor.put("/敲打", R.drawable.f_5);
		mappings_nor.put("/擦汗", R.drawable.f_6);
		mappings_nor.put("/猪头", R.drawable.f_7);
		mappings_nor.put("/大哭", R.drawable.f_9);
		mappings_nor.put("/快哭", R.drawable.f_10);
		mappings_nor.put("/嘘嘘", R.drawable.f_11);
		mappings_nor.put("/酷酷", R.drawable.f_12);
		mappings_nor.put("/抓狂", R.drawable.f_13);
		mappings_nor.put("/委屈", R.drawable.f_14);
		mappings_nor.put("/便便", R.drawable.f_15);
		mappings_nor.put("/可爱", R.drawable.f_18);
		mappings_nor.put("/色色", R.drawable.f_19);
		mappings_nor.put("/害羞", R.drawable.f_20);
		mappings_nor.put("/吐吐", R.drawable.f_22);
		mappings_nor.put("/发怒", R.drawable.f_24);
		mappings_nor.put("/尴尬", R.drawable.f_25);
		mappings_nor.put("/冷汗", R.drawable.f_27);
		mappings_nor.put("/白眼", R.drawable.f_30);
		mappings_nor.put("/傲慢", R.drawable.f_31);
		mappings_nor.put("/难过", R.drawable.f_32);
		mappings_nor.put("/惊讶", R.drawable.f_33);
		mappings_nor.put("/疑问", R.drawable.f_34);
		mappings_nor.put("/亲亲", R.drawable.f_36);
		mappings_nor.put("/憨笑", R.drawable.f_37);
		mappings_nor.put("/奋斗", R.drawable.f_42);
		mappings_nor.put("/流鼻", R.drawable.f_43);
		mappings_nor.put("/拥抱", R.drawable.f_45);
		mappings_nor.put("/调皮", R.drawable.f_90);
		mappings_nor.put("/可怜", R.drawable.f_51);
		mappings_nor.put("/晕晕", R.drawable.f_49);
		mappings_nor.put("/鄙视", R.drawable.f_48);
		mappings_nor.put("/大兵", R.drawable.f_50);
		mappings_nor.put("/困困", R.drawable.f_82);
		mappings_nor.put("/鼓掌", R.drawable.f_86);
		mappings_nor.put("/打瞌", R.drawable.f_89);

		HashMap<String, Integer> mappings_tmp = new HashMap<String, Integer>();

		mappings_tmp.put("/微笑", R.drawable.f_static_023);
		mappings_tmp.put("/龇牙", R.drawable.f_static_000);
		mappings_tmp.put("/流汗", R.drawable.f_static_002);
		mappings_tmp.put("/偷笑", R.drawable.f_static_003);
		mappings_tmp.put("/拜拜", R.drawable.f_static_004);
		mappings_tmp.put("/敲打", R.drawable.f_static_005);
		mappings_tmp.put("/擦汗", R.drawable.f_static_006);
		mappings_tmp.put("/猪头", R.drawable.f_static_007);
		mappings_tmp.put("/大哭", R.drawable.f_static_009);
		mappings_tmp.put("/快哭", R.drawable.f_static_010);
		mappings_tmp.put("/嘘嘘", R.drawable.f_static_011);
		mappings_tmp.put("/酷酷", R.drawable.f_static_012);
		mappings_tmp.put("/抓狂", R.drawable.f_static_013);
		mappings_tmp.put("/委屈", R.drawable.f_static_014);
		mappings_tmp.put("/便便", R.drawable.f_static_015);
		mappings_tmp.put("/可爱", R.drawable.f_static_018);
		mappings_tmp.put("/色色", R.drawable.f_static_019);
		mappings_tmp.put("/害羞", R.drawable.f_static_020);
		mappings_tmp.put("/吐吐", R.drawable.f_static_022);
		mappings_tmp.put("/发怒", R.drawable.f_static_024);
		mappings_tmp.put("/尴尬", R.drawable.f_static_025);
		mappings_tmp.put("/冷汗", R.drawable.f_static_027);
		mappings_tmp.put("/白眼", R.drawable.f_static_030);
		mappings_tmp.put("/傲慢", R.drawable.f_static_031);
		mappings_tmp.put("/难过", R.drawable.f_static_032);
		mappings_tmp.put("/惊讶", R.drawable.f_static_033);
		mappings_tmp.put("/疑问", R.drawable.f_static_034);
		mappings_tmp.put("/亲亲", R.drawable.f_static_036);
		mappings_tmp.put("/憨笑", R.drawable.f_static_037);
		mappings_tmp.put("/奋斗", R.drawable.f_static_042);
		mappings_tmp.put("/流鼻", R.drawable.f_static_043);
		mappings_tmp.put("/拥抱", R.drawable.f_static_045);
		mappings_tmp.put("/调皮", R.drawable.f_static_001);
		mappings_tmp.put("/可怜", R.drawable.f_static_051);
		mappings_tmp.put("/晕晕", R.drawable.f_static_049);
		mappings_tmp.put("/鄙视", R.drawable.f_static_048);
		mappings_tmp.put("/大兵", R.drawable.f_static_050);
		mappings_tmp.put("/困困", R.drawable.f_static_082);
		mappings_tmp.put("/鼓掌", R.drawable.f_static_086);
		mappings_tmp.put("/打瞌", R.drawable.f_static_089);

		HashMap<String, Integer> mappings_gif = mappings_tmp;

		// Same paging as the static initializer: count cells per page, each full page closed by
		// Emoji(true), and the last page padded only when getTotal is positive.
		int width = DisplayUtil.convertDIP2PX(45);
		int columns = (int) Math.rint((float) MyApp.getDispalyMetrics().widthPixels / width);
		List<Emoji> groups = new ArrayList<Emoji>();
		EmojiGroup group = new EmojiGroup();

		int i = 1;
		int count = 3 * columns;
		// 每页三行
		for (Map.Entry<String, Integer> entry : mappings_gif.entrySet()) {
			if (groups.size() == count - 1) {
				groups.add(new Emoji(true));
				group.addEmojiList(groups);
				groups = new ArrayList<Emoji>();
			}
			Emoji emoji = new Emoji();
			emoji.key = entry.getKey();
			emoji.value = entry.getValue();
			groups.add(emoji);
			i++;
		}
		if (group.getTotal() > 0) {

			int padding = count - groups.size();
			for (int m = 0; m < padding - 1; m++) {
				groups.add(new Emoji());
			}
			groups.add(new Emoji(true));

		}

		group.addEmojiList(groups);
		group.setPosition(0);
		emojiList.add(group);

		// ====== add new emojis

		int position = group.getTotal();

		// Here the favourites query, file checks and row deletions run on the calling thread while
		// it holds the class lock, so callers of the synchronized getters wait for them.
		List<EmojiFavPojo> mdlist = new Select().from(EmojiFavPojo.class).where("userid=?", MyApp.getInstance().getAccount().getUserid()).execute();
		group = new EmojiGroup();
		groups = new ArrayList<>();

		groups.add(new Emoji(false));
		for (EmojiFavPojo pojo : mdlist) {

			if (groups.size() == 10) {
				group.addEmojiList(groups);
				groups = new ArrayList<>();
			}

			if (!new File(pojo.getPath()).exists()) {
				pojo.delete();
				continue;
			}

			Emoji emoji = new Emoji();
			emoji.key = pojo.getKey();
			emoji.value = 2;
			emoji.value2 = pojo.getPath();
			emoji.w = pojo.getThumbwidth();
			emoji.h = pojo.getThumbheight();
			emoji.thumbPath = pojo.getThumbPath();
			emoji.oneid = pojo.getOneid();
			emoji.isGif = pojo.isGif();

			groups.add(emoji);
		}

		group.addEmojiList(groups);
		group.setPosition(position);
		// Added directly, since this thread already holds the class lock; the favourites group
		// starts at the page after the last built-in one.
		emojiList.add(group);

	}
}
