package cn.com.quarelor.ldbook.util;

import java.io.File;

/** Sizes of files on the device. */
public class FileSizeUtil {

	/** The length of the file in bytes, 0 when it is not there. */
	public static long getFileSize(File file) {
		return file.exists() ? file.length() : 0;
	}

	/** The size for people: "512B", "1.50KB", "2.00MB". */
	public static String FormetFileSize(long size) {
		return FileUtil.getFileLengthString(size);
	}
}
