/*
 * Writes timestamped lines to text files in a logs folder under FileUtil's base path and prunes
 * old ones. appendLog writes to a file named after today's date, appendFixedLog to one constant
 * file, and deletememorycardExpiredLog removes files dated more than seven days back. Each append
 * opens, writes and closes its file, so no writer stays open between calls.
 */
package cn.com.quarelor.ldbook.tools;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import cn.com.quarelor.ldbook.util.FileUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 应用日志的记录管理，便于应用调试以及异常信息的记录
 */
public class Logger{

	/**
	 * log文件储存地址
	 */
	private static String LOG_PATH_SDCARD_DIR = FileUtil.getBasePath() + File.separator
			+ "logs";

	/** SD卡中Log日志文件的最大保存天数 */
	private static final int SDCARD_LOG_FILE_SAVE_DAYS = 7;

	/** 此类的TAG */
	private static final String TAG = "Logger";

	/** 日期格式化 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	/** 日志文件名称 */
	private static String logServiceLogName = "Log.log";

	/** 崩溃日志文件名称 */
	private static String crashlogname = "crash.txt";

	/**
	 * Call this before appending, because the append methods create only the file, not the folder;
	 * without the folder both createNewFile and FileWriter fail and the errors are only logged.
	 */
	public static void init(){
		createLogDir();

	}
	/**
	 * 写日志
	 * 
	 * @param message
	 *            信息内容
	 */
	public static void appendLog(String message) {

		File logFile = new File(getLogPath());
		if (!logFile.exists()) {
			try {
				logFile.createNewFile();
			} catch (IOException e) {
				Log.e(TAG, e.getMessage(), e);
			}
		}
		FileWriter filerWriter;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
			

			// Append mode keeps earlier lines in the file; closing bufWriter flushes the text, and
			// the finally block still closes filerWriter if the write throws.
			filerWriter = new FileWriter(logFile, true);
			try {
				BufferedWriter bufWriter = new BufferedWriter(filerWriter);
				bufWriter.append(sdf.format(new Date()) + "  "+message);
				bufWriter.newLine();
				bufWriter.close();
			} finally {
				filerWriter.close();
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}

	}
	
	/**
	 * 写日志到固定文件
	 * 
	 * @param message
	 *            信息内容
	 */
	public static void appendFixedLog(String message) {

		File logFile = new File(getFixedLogPath());
		if (!logFile.exists()) {
			try {
				logFile.createNewFile();
			} catch (IOException e) {
				Log.e(TAG, e.getMessage(), e);
			}
		}
		FileWriter filerWriter;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
			

			filerWriter = new FileWriter(logFile, true);
			try {
				BufferedWriter bufWriter = new BufferedWriter(filerWriter);
				bufWriter.append(sdf.format(new Date()) + "  "+message);
				bufWriter.newLine();
				bufWriter.close();
			} finally {
				filerWriter.close();
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}

	}

	/**
	 * Same folder as getLogPath but a constant file name, so appendFixedLog gathers every day's
	 * lines in one file.
	 */
	public static String getFixedLogPath(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String fileName = "shaar.txt";
		String fileDir = LOG_PATH_SDCARD_DIR
				+ File.separator + fileName;
		return fileDir;
	}
	/**
	 * 判断该SD卡中的log日志是否已经达到删除条件了
	 * 
	 * @param willDeleteFileDate
	 *            日志文件日期
	 * @return 是否可删除
	 */
	public static boolean canDeleteSDLog(String willDeleteFileDate) {
		Calendar c = Calendar.getInstance();
		// The cutoff keeps the current time of day, while a parsed yyyy-MM-dd name means midnight,
		// so at noon the file dated exactly seven days ago is already before the cutoff and counts
		// as deletable.
		c.add(Calendar.DATE, -SDCARD_LOG_FILE_SAVE_DAYS);
		Date deleteFileDate = c.getTime();

		boolean canDelete = false;
		try {
			// A name that does not parse as a date yields false, so that file is kept.
			canDelete = sdf.parse(willDeleteFileDate).before(deleteFileDate);
		} catch (ParseException e) {			
			Log.e(TAG, e.getMessage(), e);
		}
		return canDelete;
	}

	/**
	 * 创建日志记录的文件夹
	 */
	private static void createLogDir() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			File dir = new File(LOG_PATH_SDCARD_DIR);
			if (!dir.exists()) {
				boolean result = dir.mkdirs();
				if (!result) {
					return;
				}
				System.out.println("创建LOG文件夹成功");
			} else {
				System.out.println("LOG文件夹已经存在 : " + LOG_PATH_SDCARD_DIR);
			}
		}
	}

	

	
	/**
	 * 删除SD卡上的过期日志文件
	 */
	public static void deletememorycardExpiredLog() {

		File dir = new File(LOG_PATH_SDCARD_DIR);
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			for (File file : files) {
				String fileNameWithExtension = file.getName();
				// Log.log and crash.txt are excluded from deletion; every other name is read as a
				// date.
				if ( !(logServiceLogName.equals(fileNameWithExtension)) 
						&& !(crashlogname.equals(fileNameWithExtension))) 
				{
					String fileName = getFileNameWithoutExtension(fileNameWithExtension);
					boolean canDeleteFile = canDeleteSDLog(fileName);
					if (canDeleteFile) {
						file.delete();
						new StringBuilder().append("delete expired log success,the log path is:")
								.append(file.getAbsolutePath());
					}
				}
			}
		}
	}
	/**
	 * 检查值是否为空
	 * 
	 * @param value
	 */
	public static void i(String value) {
		TextUtils.isEmpty(value);
	}

	/**
	 * 检查值是否为空
	 * 
	 * @param value
	 */
	public static void w(String value) {
		TextUtils.isEmpty(value);
	}

	/**
	 * 检查值是否为空
	 * 
	 * @param value
	 */
	public static void w1111(String value) {
		TextUtils.isEmpty(value);
	}

	/**
	 * 记录异常信息
	 * 
	 * @param exMsg
	 *            异常信息
	 */
	public static void e(String exMsg) {

		// Null or empty messages are dropped; others go to Logcat at error level under the tag
		// quarelor, not to any file.
		if (!TextUtils.isEmpty(exMsg)) {
			Log.e("quarelor", "Exception: " + exMsg);
		}

	}


	/**
	 * 去除文件名的后缀即格式名称
	 * 
	 * @param fileNameWithExtension
	 *            文件全称
	 * @return 不含后缀的文件名
	 */
	private static String getFileNameWithoutExtension(String fileNameWithExtension) {
		// Keeps the text before the first dot, so a name of the form yyyy-MM-dd.txt yields
		// yyyy-MM-dd; with no dot, indexOf gives -1 and substring throws.
		return fileNameWithExtension.substring(0, fileNameWithExtension.indexOf("."));
	}

	/**
	 * 获取该Log写入的路径
	 * 
	 * @return 日志文件路径
	 */
	public static String getLogPath() {
		// Because the name follows the current date, writes move to a new file at local midnight.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String fileName = sdf.format(new Date()) + ".txt";
		String fileDir = LOG_PATH_SDCARD_DIR
				+ File.separator + fileName;
		return fileDir;
	}

}
