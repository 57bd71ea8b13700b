package cn.com.quarelor.word.util;

/** The word library's name for {@link DisplayUtil}. */
public class DisplayUtilWordLib extends DisplayUtil {
}
