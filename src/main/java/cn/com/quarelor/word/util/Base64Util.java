package cn.com.quarelor.word.util;

import app.zip.Base642;

/** The watermark's Base64: the same coder as {@link Base642}. */
public class Base64Util extends Base642 {
}
