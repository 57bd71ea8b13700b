/*
 * Two thin wrappers on java.io.File: a directory check, and mkdirs, which also creates missing
 * parent folders.
 */
package com.dalralia.plug.tools;

import java.io.File;

public class DirectoryUtils {

    public static boolean isDirExists(String path) {
        return new File(path).isDirectory();
    }

    public static boolean createDir(String path) {
        return new File(path).mkdirs();
    }
}
