/*
 * Holds a plugin's config name, integer version and file list, filled from JSON by parseConfig.
 * BasePlugin reads these fields to locate the plugin's files and check them. Each file entry has a
 * name and an expected digest stored as hex.
 */
package app.zip;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 插件配置信息，从JSON解析
public class PluginConfig {
    public String cfgName = "";
    public ArrayList<FileEntry> files = new ArrayList<>();
    public int version;

    public static class FileEntry {
        public String fileName = "";
        public String fileMd5 = "";
    }
    
    /**
     * Missing keys fall back to "" or 0. Only cfgName, version and fileList are stored, and the
     * other keys read here are discarded. Entries are appended, so calling this twice on one
     * instance accumulates files. Returns false on malformed JSON, and fields assigned before the
     * failure keep their new values.
     */
    public boolean parseConfig(String json) {
        boolean ret = true;

        try {
            JSONObject object = new JSONObject(json);
            object.optString("name", "");
            cfgName = object.optString("cfgName", "");
            object.optInt("minVersion");
            object.optInt("maxVersion");
            version = object.optInt("version");
            object.optString("mainClass", "");
            object.optString("otherInfo", "");

            JSONArray array = object.optJSONArray("fileList");
            if (array != null) {
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    FileEntry entry = new FileEntry();
                    if (array.getJSONObject(i) != null) {
                        entry.fileName = array.getJSONObject(i).optString("fileName", "");
                        entry.fileMd5 = array.getJSONObject(i).optString("fileMD5", "");
                        files.add(entry);
                    }
                }
            }

            ret = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            ret = false;
        }

        return ret;
    }

    // 从files提取fileName列表
    public List<String> getFileNames() {
        // Returns null, not an empty list, when there are no entries. Entries with an empty name
        // are left out.
        if (files == null || files.isEmpty()) {
            return null; // 没有文件时返回null
        }

        // 创建新列表存储fileName
        List<String> fileNames = new ArrayList<>();
        for (FileEntry entry : files) {
            if (entry != null && !TextUtils.isEmpty(entry.fileName)) {
                fileNames.add(entry.fileName);
            }
        }
        return fileNames;
    }
}
