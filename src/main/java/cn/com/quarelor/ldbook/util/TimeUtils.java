package cn.com.quarelor.ldbook.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as the office screens show them. */
public class TimeUtils {

	/** The day of a message or photo time (ms), e.g. "2024-05-06". */
	public static String formatPhotoDate(long time) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
	}
}
