package calendar;

import android.content.Context;
import android.widget.TextView;

import java.util.Locale;

/**
 * Dates of the calendar news pages: the month asked of the server as "yyyyMM", the month shown as
 * "yyyy.MM" and the chosen day as "yyyy.MM.dd". 0 is "not known" for a year or a month.
 */
public class CalendarUtils {

    /** True when the server gave no first or no last month. */
    public static boolean isRangeEmpty(int minYear, int minMonth, int maxYear, int maxMonth) {
        return minYear == 0 || minMonth == 0 || maxYear == 0 || maxMonth == 0;
    }

    public static String getYearText(int year) {
        return String.valueOf(year);
    }

    public static String getMonthText(int month) {
        return String.format(Locale.ROOT, "%02d", month);
    }

    public static void setYearMonthText(TextView textView, int year, int month) {
        textView.setText(formatDate(textView.getContext(), year, month));
    }

    public static String formatDate(Context context, int year, int month) {
        return getYearText(year) + "." + getMonthText(month);
    }

    public static String formatYearMonthDay(Context context, int year, int month, int day) {
        return formatDate(context, year, month) + "." + String.format(Locale.ROOT, "%02d", day);
    }
}
