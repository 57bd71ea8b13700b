package cn.com.quarelor.word.util;

/** The word library's name for {@link Base64Util}. */
public class Base64UtilWordLib extends Base64Util {
}
