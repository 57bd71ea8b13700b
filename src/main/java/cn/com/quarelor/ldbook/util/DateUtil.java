/*
 * Date and time helpers for a chat app, plus a few unrelated utilities that share the same shared
 * formatters. convertChatRow turns stored MessagePojo records into display rows. It inserts a time
 * header whenever the minute changes, and it delegates mixed text-and-image messages to
 * convertMixMsg. getTimeschatString and getTimestampString choose a label format by testing the
 * time against today, yesterday and this week through getTodayStartAndEndTime,
 * getYesterdayStartAndEndTime and isThisWeek. The static SimpleDateFormat fields are shared by
 * every caller. Only getDateFormat(Date, String) locks its formatter while it changes the pattern.
 */
package cn.com.quarelor.ldbook.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.model.FileMsgItem;
import cn.com.quarelor.ldbook.model.ImageMsgItem;
import cn.com.quarelor.ldbook.model.ItemRow;
import cn.com.quarelor.ldbook.model.MapMsgItem;
import cn.com.quarelor.ldbook.model.MergeMsgItem;
import cn.com.quarelor.ldbook.model.MessagePojo;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.model.RecordMsgItem;
import cn.com.quarelor.ldbook.model.SimpleMsgItem;
import cn.com.quarelor.ldbook.model.TalkerRow;
import cn.com.quarelor.ldbook.model.VideoMsgItem;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.spbook.R;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateUtil {
    /**
     * Shared formatter whose pattern is replaced on each call to getDateFormat(Date, String), so
     * it must only be used under that method's lock.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat();

    /**
     * Minute-precision format used for message times, time headers and interval parsing, so the
     * times compared by getIntervalTime carry no seconds.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm", Locale.CHINA);
    /**
     * Second-precision format behind msgCurrentTime and formatTimes.
     */
    public static final SimpleDateFormat dateFormatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * Builds display rows from messages in list order, keeping only the first message for each id.
     * lastRow carries the previous page's latest header, so that a continuation does not repeat
     * the same time. Reassigning the parameter does not update the caller's reference, so a caller
     * that pages must read the last header back from the result.
     */
    public static List<ItemRow> convertChatRow(List<MessagePojo> list, ItemRow lastRow) {
        List<ItemRow> result = new ArrayList<>();
        String time;
        SimpleMsgItem row;
        ImageMsgItem im;
        //按id去重
        Map<Long, Boolean> ids = new HashMap<>();
        for (MessagePojo pojo : list) {
            if (ids.containsKey(pojo.getId())) continue;
            ids.put(pojo.getId(), true);
            // The same formatted minute string is used both for the header comparison and as the
            // time stored on the row.
            time = msgTime(pojo.getCreateTime());

            // The header is added before the message type is checked, so a message that is later
            // skipped or has an unknown type can still leave a header row in the result.
            if (lastRow == null) {
                lastRow = new ItemRow(time);
                result.add(lastRow);
            }
            //时间进行判断
            else if (getIntervalTime(lastRow.getTime(), time) > 3){ // 3秒钟
                lastRow = new ItemRow(msgTime(pojo.getCreateTime()));
                result.add(lastRow);
            }

            // The message type code selects the row class. Each type listed in the first group is
            // shown as plain text with its own type kept.
            switch (pojo.getMsgType()) {
                case 0:
                case 7:
                case 8:
                case 10:
                case 12:
                case 13:
                case 59:
                    row = new SimpleMsgItem(pojo.getContent(),
                            pojo.getTalker(), pojo.getIssend(),
                            pojo.getMsgType());
                    break;
                case 3:
                    // File messages with empty content produce no row at all.
                    if (TextUtils.isEmpty(pojo.getContent())){
                        continue;
                    }
                    row = new FileMsgItem(pojo.getContent(),
                            pojo.getTalker(), pojo.getIssend(),
                            pojo.getMsgType(), pojo.getFilePath(), pojo.isUploadflag(), pojo.getLocalPath(), pojo.getCreateTime());
                    break;
                // For image types, the content and local path build the thumbnail row and the file
                // path becomes the large image.
                case 1:
                case 99:
                    im = new ImageMsgItem(pojo.getContent(),
                            pojo.getTalker(), pojo.getIssend(),
                            pojo.getMsgType(), pojo.getLocalPath());
                    row = im;
                    im.setBigImg(pojo.getFilePath());
                    break;
                case 6:
                    // A null row skips the shared setters below. The pieces from convertMixMsg are
                    // added directly, already carrying their own sender fields.
                    row = null;
                    result.addAll(convertMixMsg(pojo, time));
                    break;
                case 2:
                    row = new RecordMsgItem(pojo.getContent(),
                            pojo.getTalker(), pojo.getIssend(),
                            pojo.getMsgType(), pojo.getFilePath());
                    break;
                case 4:
                    row = new MapMsgItem(pojo.getContent(),
                            pojo.getTalker(), pojo.getIssend(),
                            pojo.getMsgType());
                    break;
                case 9:
                    // Type 9 content containing "||" is treated as a file. Otherwise it becomes a
                    // plain text row with its type forced to 0.
                    if (pojo.getContent().contains("||")){
                        row = new FileMsgItem(pojo.getContent(),
                                pojo.getTalker(), pojo.getIssend(),
                                pojo.getMsgType(), pojo.getFilePath(), pojo.isUploadflag(), pojo.getLocalPath(), pojo.getCreateTime());
                    }else {
                        row = new SimpleMsgItem(pojo.getContent(),
                                pojo.getTalker(), pojo.getIssend(),
                                0);
                    }
                    break;
                case 5:
                    VideoMsgItem vi = new VideoMsgItem(pojo.getContent(), pojo.getTalker(), pojo.getIssend(), pojo.getMsgType());
                    row = vi;
                    vi.setVideoUrl(pojo.getFilePath());
                    break;
                case 11: {
                    row = new MergeMsgItem(pojo.getContent(), pojo.getTalker(), pojo.getIssend(), pojo.getMsgType());
                    break;
                }
                // Unrecognised types produce no row.
                default:
                    row = null;
                    break;
            }
            // Common fields are copied onto every row built in the switch. The server id is
            // written both as mid and as serverId.
            if (row != null) {
                row.setHeadIcon(pojo.getIcon());
                row.setrName(pojo.getName());
                row.setTime(time);
                row.setSpeckId(pojo.getSender());
                row.setId(pojo.getId());
                row.setSuccess(pojo.isSuccess());
                row.setSenderName(pojo.getSenderName());
                row.setMid(pojo.getServerId());
                row.setServerId(pojo.getServerId());
                result.add(row);
            }
        }
        ids.clear();
        return result;
    }

    /**
     * Splits one message into alternating rows: a text row for each stretch between pattern
     * matches, and an image row for each match. For example, text, match, text gives a text row,
     * an image row and a text row. All pieces share the message's id, time and sender.
     */
    public static List<ItemRow> convertMixMsg(MessagePojo item, String time) {
        Matcher mc = UtilsHelper.MSG_MIX_PATTERN.matcher(item.getContent());
        List<ItemRow> data = new ArrayList<>();

        // Index just past the previous match. Text before the next match, and the tail after the
        // loop, are cut from here.
        int last_end = 0;
        while (mc.find()) {
            // A match at offset 0 has no leading text. Adjacent matches give an empty substring,
            // which the isEmpty check drops.
            if (mc.start() != 0) {
                String content = item.getContent().substring(last_end,
                        mc.start());
                // Stretches that are empty or exactly one newline are not shown.
                if (!TextUtils.isEmpty(content) && !content.equals("\n")){
                    SimpleMsgItem txt = new SimpleMsgItem(content,
                            item.getTalker(), item.getIssend(),
                            0);
                    txt.setHeadIcon(item.getIcon());
                    txt.setrName(item.getName());
                    txt.setTime(time);
                    txt.setSpeckId(item.getSender());
                    txt.setId(item.getId());
                    txt.setSuccess(item.isSuccess());

                    data.add(txt);
                }
            }

            String urls = mc.group(1);
            last_end = mc.end();

            // Group 1 holds the thumbnail and the large image separated by "||". A match without
            // the separator yields one part and adds no image row, although its text is still
            // consumed.
            String[] urlInfo = urls.split("\\|\\|");
            if (urlInfo.length > 1) {
                ImageMsgItem img = new ImageMsgItem(urlInfo[0],
                        item.getTalker(), item.getIssend(),
                        1, item.getLocalPath());
                img.setBigImg(urlInfo[1]);
                img.setHeadIcon(item.getIcon());
                img.setrName(item.getName());
                img.setTime(time);
                img.setSpeckId(item.getSender());
                img.setId(item.getId());
                img.setSuccess(item.isSuccess());

                data.add(img);
            }
        }

        // Whatever follows the last match, or the whole content when nothing matched, becomes the
        // final text row.
        String last_content = item.getContent().substring(last_end);
        if (!TextUtils.isEmpty(last_content) && !last_content.equals("\n")){
            SimpleMsgItem txt = new SimpleMsgItem(last_content,
                    item.getTalker(), item.getIssend(),
                    0);
            txt.setHeadIcon(item.getIcon());
            txt.setrName(item.getName());
            txt.setTime(time);
            txt.setSpeckId(item.getSender());
            txt.setId(item.getId());
            txt.setSuccess(item.isSuccess());

            data.add(txt);
        }

        return data;
    }

    /**
     * 将消息列表转换为TalkerRow
     */
    public static List<TalkerRow> convertTalkers(List<MessagePojo> list, Map<String, PersonPojo> map, Map<String, TalkerRow> cache) {
        // One row is built per message, with contact details looked up by talker. Every talker
        // must be a key in map, otherwise contact is null and getUname throws
        // NullPointerException. The cache is keyed by talker, so a later message for the same
        // talker replaces the earlier entry.
        List<TalkerRow> result = new ArrayList<>();
        TalkerRow chat;
        PersonPojo contact;
        for (MessagePojo pojo : list) {
            chat = new TalkerRow();
            chat.setLastMsg(pojo.getContent());
            chat.setPid(pojo.getTalker());
            chat.setTime(msgTime(pojo.getCreateTime()));
            chat.setType(pojo.getMsgType());
            contact = map.get(pojo.getTalker());
            chat.setUname(contact.getUname());
            chat.setName(contact.getName());
            chat.setIcon(contact.getIcon());
            cache.put(pojo.getTalker(), chat);
            result.add(chat);
        }
        return result;
    }

    public static String currentTime() {
        return dateFormat.format(new Date());
    }

    public static String msgCurrentTime() {
        return dateFormatTime.format(new Date());
    }

    public static String formatTime(long time) {
        return dateFormat.format(new Date(time));
    }

    public static String formatTimes(long time) {
        return dateFormatTime.format(new Date(time));
    }

    /**
     * DateFormat.format(Object) accepts a Long as epoch milliseconds, so this gives the same text
     * as formatTime(long).
     */
    public static String msgTime(long time) {
        return dateFormat.format(time);
    }

    /**
     * Drops everything from the last colon onward, for example "10:20:30" becomes "10:20". Empty
     * or null input returns "". Input without a colon makes lastIndexOf return -1, and substring
     * then throws StringIndexOutOfBoundsException.
     */
    public static String formatTime(String times) {
        if (TextUtils.isEmpty(times)) return "";
        else
            return times.substring(0, times.lastIndexOf(":"));
    }

    /**
     * 计算两个时间差，返回的是的秒s
     */
    public static long getIntervalTime(String oldTime, String newTime) {
        // Each string is parsed with its own ParsePosition, so a failure gives null instead of an
        // exception. A null is reported as -1.
        ParsePosition pos = new ParsePosition(0);
        Date d1 = dateFormat.parse(oldTime, pos);
        ParsePosition pos2 = new ParsePosition(0);
        Date d2 = dateFormat.parse(newTime, pos2);
        if (null == d2 || null == d1){
            return -1;
        }
        // The absolute value makes argument order irrelevant. Milliseconds are truncated to whole
        // seconds.
        long diffMillis = Math.abs(d2.getTime() - d1.getTime());
        return diffMillis /1000;
    }

    /**
     * 参数未被使用，以固定起始时间与当前时间比较
     */
    public static String getTimeCompareResult(Date date1, Date date2) {
        // The result is empty when parsing fails or when days, hours and minutes are all zero.
        String dateDiff = "";
        try {
            date1 = dateFormat.parse("2013-7-16 18:20:18");
            long diff = new Date().getTime() - date1.getTime();
            // The elapsed milliseconds are split into whole days, then the leftover hours, then
            // the leftover minutes. For example, 26.5 hours gives days=1, hours=2, minutes=30, and
            // only the largest non-zero unit is returned, here "1" plus the day suffix.
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = (diff - days * (1000 * 60 * 60 * 24))
                    / (1000 * 60 * 60);
            long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
                    * (1000 * 60 * 60))
                    / (1000 * 60);

            if (days != 0)

                return days +  MyApp
                        .getContext()
                        .getResources()
                        .getString(R.string.daybe);

            else if (days == 0 && hours != 0) {

                return (hours +  MyApp
                        .getContext()
                        .getResources()
                        .getString(R.string.hourbe));

            } else if (days == 0 && hours == 0 && minutes != 0) {

                return (minutes +  MyApp
                        .getContext()
                        .getResources()
                        .getString(R.string.minbe));

            }

        } catch (ParseException e) {

            e.printStackTrace();
            Logger.e(e.getMessage());
        }

        return dateDiff;

    }

    /**
     * Looks up a content URI's DATA column through the content resolver. The result is null if the
     * provider returns no cursor.
     */
    public static String getPath(Context context, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        // Returns the DATA column of the first row, or null when the cursor has no row.
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks the DATA
            // column. The finally block still closes the cursor.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (!cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(column_index);
        } finally {
            cursor.close();
        }
    }

    /**
     * Checks the three resource strings in order and returns the short label of the first one that
     * num contains, or the generic label when none match. A null num throws NullPointerException.
     */
    public static String getShort(String num){
        if (num.contains( MyApp.getContext().getResources().getString(R.string.dx))){
            return  MyApp.getContext().getResources().getString(R.string.dxdh);
        }else if (num.contains( MyApp.getContext().getResources().getString(R.string.lt))){
            return  MyApp.getContext().getResources().getString(R.string.ltdh);
        }else if (num.contains( MyApp.getContext().getResources().getString(R.string.yd))){
            return  MyApp.getContext().getResources().getString(R.string.yddh);
        }else {
            return  MyApp.getContext().getResources().getString(R.string.dh);
        }
    }

    /**
     * Maps the leading character to a label. 2, 3 or 8 give dxdh, 5 or 6 give yddh, and any other
     * non-empty start gives ltdh. Empty or null input gives dh.
     */
    public static String getShortByFirstDigit(String num){
        if (TextUtils.isEmpty(num)){
            return  MyApp.getContext().getResources().getString(R.string.dh);
        }
        if (num.startsWith("2") || num.startsWith("3") || num.startsWith("8")){
            return  MyApp.getContext().getResources().getString(R.string.dxdh);
        }else if (num.startsWith("6") || num.startsWith("5")){
            return  MyApp.getContext().getResources().getString(R.string.yddh);
        }else {
            return  MyApp.getContext().getResources().getString(R.string.ltdh);
        }
    }

    /**
     * Returns the index letter for grouping: "#" for null, and the group_single string for blank
     * input or a first non-space character that is not an ASCII letter. Otherwise the letter is
     * returned in upper case, for example " bob" gives "B".
     */
    public static String getAlpha(String str) {
        if (str == null) {
            return "#";
        }
        if (str.trim().length() == 0) {
            return MyApp.getContext().getResources().getString(R.string.group_single);
        }
        char c = str.trim().substring(0, 1).charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();
        } else {
            return MyApp.getContext().getResources().getString(R.string.group_single);
        }
    }

    /**
     * 按指定格式格式化时间
     */
    public static synchronized String getDateFormat(Calendar calendar,
                                                    String format) {
        // Delegates to the Date overload, which holds the lock on the shared formatter.
        return getDateFormat(calendar.getTime(), format);
    }

    /**
     * 获取当前时间 精确到秒级别
     */
    public static synchronized String getDateSecondFormat() {
        return getDateSecondFormat(Calendar.getInstance());
    }

    /**
     * 格式化时间 精确到秒级别
     */
    public static synchronized String getDateSecondFormat(Calendar calendar) {
        // Produces a fixed 14-digit stamp, year through seconds, with no separators.
        return getDateFormat(calendar, "yyyyMMddHHmmss");
    }

    /**
     * 按指定格式格式化时间
     */
    public static synchronized String getDateFormat(Date date, String format) {
        // applyPattern and format must run as one step because sdf is shared. Another caller
        // changing the pattern in between would change this call's output.
        synchronized (sdf) {
            sdf.applyPattern(format);
            return sdf.format(date);
        }
    }

    /**
     * Week numbers come from the default Calendar, so where the week begins depends on the device
     * locale.
     */
    public static boolean isThisWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        int currentWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        long now = calendar.getTimeInMillis();
        calendar.setTime(new Date(time));
        // WEEK_OF_YEAR is compared, and the two times must also lie within seven days of each other.
        int paramWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        if (paramWeek == currentWeek && Math.abs(now - time) < 7L * 24 * 60 * 60 * 1000) {
            return true;
        }
        return false;
    }

    /**
     * 根据时间字符串获取聊天中显示的时间
     */
    public static String getTimeschatString(String timestamp) {
        // With a ParsePosition, an unparsable string makes parse return null rather than throw,
        // and time.getTime() then throws NullPointerException.
        ParsePosition pos = new ParsePosition(0);
        Date time = dateFormat.parse(timestamp, pos);

        // Any non-Chinese default language takes the English branch.
        boolean isEnglish = Locale.getDefault().getLanguage().startsWith("zh") ? false : true;
        String format = "HH:mm";
        long tmpDate = time.getTime();
        // Today shows only "HH:mm". Yesterday shows a Yesterday or 昨天 prefix with the time. Older
        // dates show "MMM dd" in English. In Chinese they show the weekday label plus the time
        // inside the current week, and the full date and minute otherwise.
        if (!isSameDay(tmpDate)) {
            if (isYesterday(tmpDate)) {
                if (isEnglish)
                    return "Yesterday " + new SimpleDateFormat("hh:mm aa", Locale.ENGLISH).format(time);
                else
                    format = "昨天 HH:mm";
            } else {
                if (isEnglish) {
                    format = "MMM dd";
                } else {
                    if (isThisWeek(tmpDate)){
                        // The weekday text from Utils.getWeek becomes part of the pattern itself,
                        // so SimpleDateFormat interprets it as pattern text.
                        format = cn.com.quarelor.ldbook.tools.Utils.getWeek(tmpDate) + "HH:mm";
                    }else {
                        format = "yyyy-MM-dd HH:mm";
                    }
                }
            }
        }

        SimpleDateFormat df = (isEnglish ? new SimpleDateFormat(format, Locale.ENGLISH)
                : new SimpleDateFormat(format, Locale.CHINESE));
        return df.format(time);
    }

    /**
     * Follows the same branches as getTimeschatString for a Date that is already parsed, but the
     * Chinese labels for yesterday, this week and older days carry no time of day.
     */
    public static String getTimestampString(Date time) {
        boolean isEnglish = Locale.getDefault().getLanguage().startsWith("zh") ? false : true;
        String format = "HH:mm";
        long tmpDate = time.getTime();
        if (!isSameDay(tmpDate)) {
            if (isYesterday(tmpDate)) {
                if (isEnglish)
                    return "Yesterday " + new SimpleDateFormat("hh:mm aa", Locale.ENGLISH).format(time);
                else
                    format = "昨天";
            } else {
                if (isEnglish) {
                    format = "MMM dd";
                } else {
                    if (isThisWeek(tmpDate)){
                        format = cn.com.quarelor.ldbook.tools.Utils.getWeek(tmpDate);
                    }else {
                        format = "yyyy-MM-dd";
                    }
                }
            }
        }

        SimpleDateFormat df = (isEnglish ? new SimpleDateFormat(format, Locale.ENGLISH)
                : new SimpleDateFormat(format, Locale.CHINESE));
        return df.format(time);
    }

    /**
     * 获取当天开始和结束时间
     */
    public static TimeInfo getTodayStartAndEndTime() {
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR, 0);
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        Date date = todayStart.getTime();
        long startTime = date.getTime();

        Calendar todayEnd = Calendar.getInstance();
        todayEnd.set(Calendar.HOUR, 23);
        todayEnd.set(Calendar.HOUR_OF_DAY, 23);
        todayEnd.set(Calendar.MINUTE, 59);
        todayEnd.set(Calendar.SECOND, 59);
        todayEnd.set(Calendar.MILLISECOND, 999);
        date = todayEnd.getTime();
        long endTime = date.getTime();

        TimeInfo timeInfo = new TimeInfo();
        timeInfo.setStartTime(startTime);
        timeInfo.setEndTime(endTime);

        return timeInfo;
    }

    /**
     * 获取昨天开始和结束时间
     */
    public static TimeInfo getYesterdayStartAndEndTime() {
        // The day is moved back one before the fields are set. Calendar carries the change across
        // month and year boundaries, for example the first of a month gives the last day of the
        // previous month.
        Calendar todayStart = Calendar.getInstance();
        todayStart.add(Calendar.DAY_OF_MONTH, -1);
        todayStart.set(Calendar.HOUR, 0);
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        Date date = todayStart.getTime();
        long startTime = date.getTime();

        Calendar todayEnd = Calendar.getInstance();
        todayEnd.add(Calendar.DAY_OF_MONTH, -1);
        todayEnd.set(Calendar.HOUR, 23);
        todayEnd.set(Calendar.HOUR_OF_DAY, 23);
        todayEnd.set(Calendar.MINUTE, 59);
        todayEnd.set(Calendar.SECOND, 59);
        todayEnd.set(Calendar.MILLISECOND, 999);
        date = todayEnd.getTime();
        long endTime = date.getTime();

        TimeInfo timeInfo = new TimeInfo();
        timeInfo.setStartTime(startTime);
        timeInfo.setEndTime(endTime);

        return timeInfo;
    }

    /**
     * The bounds are compared with strict inequalities, so a time exactly equal to the computed
     * start or end does not count as today.
     */
    private static boolean isSameDay(long time) {
        TimeInfo timeInfo = getTodayStartAndEndTime();
        if (time > timeInfo.getStartTime() && time < timeInfo.getEndTime()) {
            return true;
        }
        return false;

    }

    /**
     * Uses the same strict comparison against yesterday's bounds.
     */
    private static boolean isYesterday(long time) {
        TimeInfo timeInfo = getYesterdayStartAndEndTime();
        if (time > timeInfo.getStartTime() && time < timeInfo.getEndTime()) {
            return true;
        }
        return false;

    }

    /**
     * Returns true when either the brand or the manufacturer equals "Samsung", ignoring case.
     */
    public static boolean isSamsungDevice() {
        if (Build.BRAND != null && Build.MANUFACTURER != null) {
            if (Build.BRAND.compareToIgnoreCase("Samsung") == 0 ||
                    Build.MANUFACTURER.compareToIgnoreCase("Samsung") == 0)
                return true;
        }
        return false;
    }

    /**
     * 格式化时间（输入秒）
     */
    public static String formatTimeByS(int second) {

        // Splits the seconds into hours, minutes and seconds, and omits the leading units that are
        // zero. For example, 45 gives "45''", 75 gives "1'15''", and 3725 gives hh=1, mm=2, ss=5,
        // that is "1时2'5''".
        int ss = second % 60;
        int mm = (second / 60) % 60;
        int hh = (second / 60) / 60;
        Formatter formatter = new Formatter();
        if (second < 60) {
            return formatter.format("%d''", ss).toString();
        } else if (second >= 60 && second < 3600) {
            return formatter.format("%d'%d''", mm, ss).toString();
        } else {
            return formatter.format("%d时%d'%d''", hh, mm, ss).toString();
        }
    }

    /**
     * Removes cached files for each message under externalCacheDir. Image types delete the content
     * file. Every other type deletes the file named by its file path.
     */
    public static void deleteChatContent(List<MessagePojo> list, String externalCacheDir) {
        for (MessagePojo item : list) {
            switch (item.getMsgType()) {
                case 1:
                case 99:
                    File contentFile = cacheFile(externalCacheDir, item.getContent());
                    if (contentFile != null) {
                        FileUtil.deleteFile(contentFile);
                    }
                    // 文件路径不含扩展名时一并删除
                    if (item.getFilePath().contains(".")) continue;
                default:
                    File pathFile = cacheFile(externalCacheDir, item.getFilePath());
                    if (pathFile != null) {
                        FileUtil.deleteFile(pathFile);
                    }
                    break;
            }
        }
    }

    /**
     * Resolves name under baseDir and returns the file only when its canonical path stays inside
     * baseDir's canonical path. For example, a name containing ".." that resolves outside the base
     * gives null. An IOException is logged and also gives null.
     */
    private static File cacheFile(String baseDir, String name) {
        File file = new File(baseDir + File.separator + name);
        try {
            String basePath = new File(baseDir + File.separator).getCanonicalPath();
            // The trailing separator stops a sibling directory whose name merely begins with the
            // base name from passing the prefix test.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            if (file.getCanonicalPath().startsWith(prefix)) {
                return file;
            }
        } catch (IOException e) {
            Logger.e(e.getMessage());
        }
        return null;
    }

    public static Date getDateBefore(Date d, int day) {
        Calendar now = Calendar.getInstance();
        now.setTime(d);
        // Calendar is lenient by default, so a day count below 1 rolls back into earlier months. A
        // negative day moves the date forward.
        now.set(Calendar.DATE, now.get(Calendar.DATE) - day);
        return now.getTime();
    }
}
