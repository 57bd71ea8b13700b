/*
 * Lazily created singleton that keeps one UTF-8 string per key in its own file under the plugin
 * data directory.
 */
package com.dalralia.plug.tools;

import java.io.File;
import java.io.UnsupportedEncodingException;

import app.zip.FileUtils2;
import app.zip.PluginPaths;

public class SpTmpStore {

    private static final String SUFFIX = "sptmp";
    private static SpTmpStore instance;

    private SpTmpStore() {

    }

    public static SpTmpStore getInstance() {
        if (instance == null) {
            synchronized (SpTmpStore.class) {
                instance = new SpTmpStore();
            }
        }
        return instance;
    }

    private String filePath(String key) {
        // Key "token" maps to "<data path>/token.sptmp".
        return PluginPaths.getDataPath() + File.separator + key + "." + SUFFIX;
    }

    public void clear(String key) {
        String filePath = filePath(key);
        try {
            // Clearing writes a zero-length file rather than deleting it.
            FileUtils2.writeBytesToFile("".getBytes("utf-8"), filePath);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void save(String key, String value) {
        String filePath = filePath(key);
        try {
            // A null value throws NullPointerException, which is not caught here.
            FileUtils2.writeBytesToFile(value.getBytes("utf-8"), filePath);
            
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
    }

    public String load(String key) {
        String filePath = filePath(key);
        return FileUtils2.readFileToString(filePath);
    }

}
