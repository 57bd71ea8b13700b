/*
 * Static helpers for the app. They convert between dp, px and sp, and format or parse dates
 * through shared formatters. They also load bitmaps with EXIF rotation, extract or check URLs with
 * regular expressions, and query the screen, network and storage. The WEEKS labels are read from
 * MyApp's context when the class loads, so that context must exist first. isFastClick keeps one
 * static timestamp that every caller shares.
 */
package cn.com.quarelor.ldbook.tools;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.model.EmployeePojo;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;

import java.io.FileInputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, so index 0 belongs to Sunday and index 6 to
	 * Saturday.
	 */
	public static final String[] WEEKS = { MyApp.getContext().getResources().getString(R.string.zr),
			MyApp.getContext().getResources().getString(R.string.zy), MyApp.getContext().getResources().getString(R.string.ze),
			MyApp.getContext().getResources().getString(R.string.zs), MyApp.getContext().getResources().getString(R.string.zsi),
			MyApp.getContext().getResources().getString(R.string.zw), MyApp.getContext().getResources().getString(R.string.zl) };

	/**
	 * Time of the last click that isFastClick accepted; shared by all callers.
	 */
	private static long lastClickTime;

	/**
	 * The same uuid is matched against EmployeePojo.uuid and PersonPojo.pid. Either record may be
	 * missing, and each one found is renamed and saved on its own.
	 */
	public static void changeName(String uuid, String name) {
		EmployeePojo mp = new Select().from(EmployeePojo.class)
				.where("uuid=?", uuid).executeSingle();
		if (mp != null) {
			mp.setName(name);
			mp.save();
		}

		PersonPojo p = new Select().from(PersonPojo.class)
				.where("pid=?", uuid).executeSingle();
		if (p != null) {
			p.setName(name);
			p.save();
		}
	}

	/**
	 * DP转为px
	 */
	public static int convertDIP2PX(Context context, int dp) {
		// The cast truncates toward zero, so adding a signed 0.5 rounds half away from zero.
		// Example at density 1.5: dp 3 gives 4.5+0.5 = 5, and dp -3 gives -4.5-0.5 = -5.
		return (int) (dp
				* context.getResources().getDisplayMetrics().density + (dp >= 0 ? 1
				: -1) * 0.5f);
	}

	/**
	 * 数量转换
	 */
	public static String convertNum(int count) {
		// Badge text: 0 becomes empty and anything above 99 becomes "99+". Other values print as
		// they are, negatives included, so -2 gives "-2".
		String result;
		if (count == 0)
			result = "";
		else if (count > 99)
			result = "99+";
		else
			result = String.valueOf(count);
		return result;
	}

	/**
	 * PX 转换为 DIP
	 */
	public static int convertPX2DIP(Context context, int pxValue) {
		// Uses the same signed rounding in reverse; px 5 at density 2 gives 2.5+0.5 = 3.
		return (int) (pxValue
				/ context.getResources().getDisplayMetrics().density + (pxValue >= 0 ? 1
				: -1) * 0.5f);
	}

	/**
	 * 日期时间转化为字符串
	 */
	public static String currentTime() {
		// Minute precision; reuses the one static formatter for every call.
		return dateFormat.format(new Date());
	}
	
	/**
	 * 日期时间转化为字符串(2)
	 */
	public static String currentTimeWithSeconds(){
		return dateFormatWithSeconds.format(new Date());
	}

	public static Bitmap decodeFile(String filePath) {
		if (filePath == null) {
			return null;
		}
		Bitmap bitmap = null;
		try {
			// Decode image size
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			FileInputStream stream = new FileInputStream(filePath);
			BitmapFactory.decodeStream(stream, null, opts);
			stream.close();

			opts = new BitmapFactory.Options();
			// A fixed subsample factor is used whatever the image size, so the decoded bitmap is
			// smaller than the source.
			opts.inSampleSize = 3;

			bitmap = BitmapFactory.decodeFile(filePath, opts);

			// Rotate according to EXIF
			ExifInterface exif = new ExifInterface(filePath);
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			Matrix matrix = new Matrix();
			if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				matrix.postRotate(180);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				matrix.postRotate(90);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				matrix.postRotate(270);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
			}

		} catch (Exception e) {
			return null;
		}
		return bitmap;
	}

	/**
	 * 转化为像素
	 */
	public static int dp2px(Context context, float dpValue) {
		Resources r = context.getResources();
		// Lets the platform scale dp to px, then rounds to the nearest integer.
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, r.getDisplayMetrics()));
	}

	public final static String DATE_FROMAT = "%s-%s-%s";
	/**
	 * Public, non-final and in the default locale; getDateTime and getFormatDateTime share it.
	 */
	public static DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
	private static final SimpleDateFormat dateFormatWithSeconds = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

	/**
	 * 联系人个数样式
	 */
	public static SpannableString formatContactNum(Resources res, String value) {
		SpannableString styled = new SpannableString(value);
		// Colours everything from character 8 to the end. The value must be at least 8 characters
		// long, or setSpan throws.
		styled.setSpan(new ForegroundColorSpan(res.getColor(R.color.title_bg)), 8,
				styled.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return styled;
	}

	/**
	 * 转化文件大小格式
	 */
	public static String formatFileSize(long length) {

		// Each unit step is a factor of 1024, and "#.00" always shows two decimals. Example: 1536
		// bytes gives 1.5, printed as "1.50KB".
		if (length == 0) {
			return "0" + MyApp.getContext().getResources().getString(R.string.bytestr);
		}
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (length < 1024) {
			fileSizeString = df.format((double) length) + MyApp.getContext().getResources().getString(R.string.bytestr);
		} else if (length < 1048576) {
			fileSizeString = df.format((double) length / 1024) + "KB";
		} else if (length < 1073741824) {
			fileSizeString = df.format((double) length / 1048576) + "MB";
		} else {
			fileSizeString = df.format((double) length / 1073741824) + "GB";
		}
		return fileSizeString;
	}

	/**
	 * 转化为格式化后的时间
	 */
	public static String formatTimeNoSecond(long time) {
		Date dateTime = new Date(time);
		return dateFormat.format(dateTime);
	}

	/**
	 * 获取日期时间
	 */
	public static long getCSTDateTime(String cstTime) {
		// Parses text in the "EEE MMM dd HH:mm:ss zzz yyyy" pattern with US names. The result is
		// moved back 14 hours (50,400,000 ms), and any unparseable input returns 0.
		SimpleDateFormat utc = new SimpleDateFormat(
				"EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
		try {
			Date date = utc.parse(cstTime);
			long time = date.getTime();
			return time - 1000 * 60 * 60 * 14;
		} catch (ParseException e) {
			return 0;
		}

	}

	/**
	 * Pads month and day to two digits, so m=3 gives "03" while 12 stays "12". m is used as given,
	 * with no adjustment for zero-based months.
	 */
	public static String getDate(int y, int m, int d) {
		String month, day;
		if (m > 9) {
			month = m + "";
		} else {
			month = "0" + m;
		}

		if (d > 9) {
			day = d + "";
		} else {
			day = "0" + d;
		}

		return String.format(DATE_FROMAT, y, month, day);
	}

	/**
	 * 获取日期时间
	 */
	public static long getDateTime(String time) {
		// Unparseable text gives the current time rather than an error.
		try {
			return dateTimeFormat.parse(time).getTime();
		} catch (ParseException e) {
			return new Date().getTime();
		}
	}

	/**
	 * 获取格式化日期时间
	 */
	public static String getFormatDateTime(long time) {
		return dateTimeFormat.format(new Date(time));
	}

	/**
	 * 获取http链接
	 */
	public static ArrayList<String> getHttpUrl(String mes) {
		ArrayList<String> result = new ArrayList<>();

		// 验证三种网址
		String domain = "(?i)http://www\\.\\w*\\.(com|net)";
		String domain2 = "(?i)https://www\\.\\w*\\.(com|net)";
		String domain3 = "(?i)www\\.\\w*\\.(com|net)";
		Pattern p = Pattern.compile(domain); // 最简单的验证
		Pattern p2 = Pattern.compile(domain2); // 最简单的验证
		Pattern p3 = Pattern.compile(domain3); // 最简单的验证
		Matcher m = p.matcher(mes);
		Matcher m2 = p2.matcher(mes);
		Matcher m3 = p3.matcher(mes);
		while (m.find()) {
			result.add(m.group());
		}

		while (m2.find()) {
			result.add(m2.group());
		}

		while (m3.find()) {
			for (int i = result.size() - 1; i >= 0; i--) {
				if (result.get(i).contains(m3.group())) {
					result.remove(i);
				}
			}
			result.add(m3.group());
		}

		return result;
	}

	/**
	 * 获取文件路径
	 */
	public static String getPath(Context activity, Uri uri) {
		// Reads the DATA column of the first row. Returns null when the query gives no cursor or
		// no rows, and getColumnIndexOrThrow throws if the column is absent. The cursor is closed
		// in every case.
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = activity.getContentResolver().query(uri, projection, null,
				null, null);
		if (cursor == null) {
			return null;
		}
		String path = null;
		try {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			if (cursor.moveToFirst()) {
				path = cursor.getString(column_index);
			}
		} finally {
			cursor.close();
		}
		return path;
	}

	/**
	 * 获取屏幕尺寸密度
	 */
	public static float getScreenDensity(Context context) {
		// Despite its name, the variable holds the display density; any exception falls back to
		// 1.0.
		float scrrenWidth = 1.0f;
		try {
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(dm);
			scrrenWidth = dm.density;
		} catch (Exception ex) {
			return 1.0f;

		}
		return scrrenWidth;
	}

	/**
	 * 获得屏幕高度
	 */
	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.heightPixels;
	}

	/**
	 * 获得屏幕宽度
	 */
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	/**
	 * 获取当前日期时间
	 */
	public static String getTime() {
		// Builds a new formatter on each call; the text has month, day and time but no year.
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		return formatter.format(new Date());
	}

	/**
	 * 获取星期X
	 */
	public static String getWeek(long time) {
		Calendar calen = Calendar.getInstance();
		calen.setTimeInMillis(time);
		// DAY_OF_WEEK runs from 1 to 7, so subtracting one gives an index into WEEKS from 0 to 6.
		int week = calen.get(Calendar.DAY_OF_WEEK) - 1;
		if (week < 0) {
			week = 0;
		}
		return WEEKS[week];

	}

	public static boolean isFastClick() {
		long time = System.currentTimeMillis();
		// A click within 500 ms of the last accepted one is reported as fast and does not move
		// lastClickTime. With taps every 300 ms, t=0 is accepted, 300 is fast, and 600 is
		// accepted.
		if (time - lastClickTime < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 验证URL合法性
	 * */
	public static boolean isHttpUrl(String str) {
		boolean result = false;
		String p1 = "http://(([a-zA-z0-9]|-){1,}\\.){1,}[a-zA-z0-9]{1,}-*";
		String p2 = "https://(([a-zA-z0-9]|-){1,}\\.){1,}[a-zA-z0-9]{1,}-*";
		String p3 = "(www.){1}[a-zA-z0-9]{1,}-*";
		Pattern pattern1 = Pattern.compile(p1);
		Pattern pattern2 = Pattern.compile(p2);
		Pattern pattern3 = Pattern.compile(p3);
		Matcher mat1 = pattern1.matcher(str);
		Matcher mat2 = pattern2.matcher(str);
		Matcher mat3 = pattern3.matcher(str);
		if (mat1.find() || mat2.find() || mat3.find()) {
			result = true;
		}
		return result;
	}

	/**
	 * 判断当前网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Returns true as soon as any network reports CONNECTED. It returns false when there is no
		// ConnectivityManager, no network array, or no connected entry.
		boolean result = true;
		ConnectivityManager cm = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			result = false;
		} else {
			NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
			if (networkInfo != null) {
				for (int i = 0; i < networkInfo.length; i++) {
					if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
			result = false;
		}
		return result;
	}

	/**
	 * 判断SD卡是否已经插入，并且可用。
	 */
	public static boolean isStorageEnable() {
		boolean isEnable = true;
		// Only the MEDIA_MOUNTED state counts; read-only or missing storage reports false.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			isEnable = false;
		}
		return isEnable;
	}

	public static int px2sp(Context context, float pxValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		// scaledDensity includes the user's font scale. The 0.5 rounds to the nearest integer for
		// non-negative inputs.
		return (int) (pxValue / fontScale + 0.5f);
	}
}
