package cn.com.quarelor.word.util;

/** The word library's name for {@link FileUtil}. */
public class FileUtilWordLib extends FileUtil {
}
