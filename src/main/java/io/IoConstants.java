/*
 * Shared I/O constants: the platform file separator, and UTF-8, which is also the default charset.
 */
package io;

import java.io.File;
import java.nio.charset.Charset;

public final class IoConstants {

    public static final String SEPARATOR = File.separator;
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final Charset DEFAULT_CHARSET = UTF_8;

}
