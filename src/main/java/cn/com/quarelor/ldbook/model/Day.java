/*
 * Describes one calendar day cell: day of month, a zero-based month, year, a chosen flag, an event
 * flag, and a startDay value kept for callers. The constructor also works out monthEndDay, the
 * Julian day number of the last day of that month in the default time zone.
 */
package cn.com.quarelor.ldbook.model;

import android.content.Context;
import android.text.format.Time;
import android.widget.BaseAdapter;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class  Day{

    private static final String DATE_FROMAT = "%s-%s-%s";
    int day;
    int month;
    int year;
    private boolean isChoose;
    private boolean hasEvent;
    int startDay;
    int monthEndDay;
    Context context;
    BaseAdapter adapter;

    public void setDay(int day){
        this.day = day;
    }

    public void setIsChoose(boolean isChoose){
        this.isChoose = isChoose;
    }

    public String getDate(){
        // month is zero-based, so 1 is added, and both parts are padded to two digits; for
        // example, month 8 and day 3 give "09" and "03".
        String monthStr = (month+1) > 9 ? (month+1) +"" : "0" + (month + 1);
        String dayStr = day > 9 ? "" + day : "0" + day;
        return String.format(DATE_FROMAT, year ,monthStr , dayStr);
    }

    public void setHasEvent(boolean hasEvent) {
        this.hasEvent = hasEvent;
    }

    public boolean isChoose(){
        return isChoose;
    }

    public Day(Context context , int day, int year, int month ){
        this.day = day;
        this.year = year;
        this.month = month;
        this.context = context;
        Calendar calendar = Calendar.getInstance();// 获取当前日期
        // The day count is taken from the first of month itself, then applied to month. The
        // local offset is passed to getJulianDay in seconds.
        calendar.set(year, month, 1);
        // Moves calendar to the month's last day, using the maximum that getActualMaximum reports
        // while calendar sits on the first.
        calendar.set(year, month, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));

        TimeZone timeZone = TimeZone.getDefault();
        monthEndDay = Time.getJulianDay(calendar.getTimeInMillis(), TimeUnit.MILLISECONDS.toSeconds(timeZone.getOffset(calendar.getTimeInMillis())));
    }

    public int getDay(){
        return this.day;
    }

    public int getYear(){
        return this.year;
    }

    public int getStartDay(){
        return this.startDay;
    }

    public void setStartDay(int startDay){
        this.startDay = startDay;
    }

    public boolean isHasEvent() {
        return hasEvent;
    }

    public int getMonth() {
        return month;
    }
}
