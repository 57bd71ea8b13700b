package cn.com.quarelor.ldbook.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Appends error lines to the day's log file in the logs folder (listed by LogFileManagerActivity). */
public class LocalLogUtil {

	public static void saveLog2SD(String tag, String msg) {
		File dir = new File(FileUtil.getBasePath(), "logs");
		dir.mkdirs();
		Date now = new Date();
		File file = new File(dir, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(now) + ".log");
		try (FileWriter writer = new FileWriter(file, true)) {
			writer.write(new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(now) + " " + tag + ": " + msg + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
