/*
 * Describes a file message. The constructor splits the incoming "name||size" text, builds the
 * download URL, and works out the local path and whether the file is already on disk. The
 * isDownload field holds the download state that isDownload() and isDownloading() test. The other
 * members hold metadata set through the accessors.
 */
package cn.com.quarelor.ldbook.model;

import android.text.TextUtils;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.loader.FileDownloadManager;
import cn.com.quarelor.ldbook.web.Method;

import java.io.File;
import java.io.IOException;

public class FileMsgItem extends SimpleMsgItem {

    private static final long serialVersionUID = -5353237510715738984L;

    private long fileSize;

    private long createTime;

    private Method.StrList targets;

    private boolean isNeedTip;

    private String fileId;

    private String fileName;

    private String fileUri;

    private String time;

    /**
     * 说明已经上传过了
     */
    private boolean uploadFlag;

    /**
     * 本地文件的名称
     */
    private String localFile;

    /**
     * 0：未下载，1:下在中，2：已下载
     */
    private int isDownload;

    public FileMsgItem() {
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileUri() {
        return fileUri;
    }

    public int getIsDownload() {
        return isDownload;
    }

    public String getLocalFile() {
        return localFile;
    }

    public Method.StrList getTargets() {
        return targets;
    }

    /**
     * Returns this class's own time field, which setTime below fills.
     */
    @Override
    public String getTime() {
        return time;
    }

    /**
     * True only for state 2; state 1 makes isDownloading true instead.
     */
    public boolean isDownload() {
        return isDownload == 2;
    }

    public boolean isDownloading() {
        return isDownload == 1;
    }

    public boolean isNeedTip() {
        return isNeedTip;
    }

    public boolean isUploadFlag() {
        return uploadFlag;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * setDownload and setIsDownload write the same field.
     */
    public void setDownload(int isDownload) {
        this.isDownload = isDownload;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileUri(String fileUri) {
        this.fileUri = fileUri;
    }

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }

    public void setLocalFile(String localFile) {
        this.localFile = localFile;
    }

    public void setNeedTip(boolean isNeedTip) {
        this.isNeedTip = isNeedTip;
    }

    public void setTargets(Method.StrList targets) {
        this.targets = targets;
    }

    @Override
    public void setTime(String time) {
        this.time = time;
    }

    public void setUploadFlag(boolean uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    /**
     * url is read as name||size, split at the last "||". "a.txt||2048" gives msg and fileName
     * "a.txt" and fileSize 2048. "a.txt||big" or "a.txt" keeps the whole url as the name with
     * fileSize 0.
     */
    public FileMsgItem(String url, String toid, int isFrom, int msgType, String thisurl,
                       boolean isUploadFlag, String localFilePath, long createTime) {
        super("", toid, isFrom, msgType);
        int index = url.lastIndexOf("||");
        if (index != -1) {
            this.setMsg(url.substring(0, index));
            try {
                this.fileSize = Long.parseLong(url.substring(index + 2));

            } catch (Exception e) {
                this.setMsg(url);
                this.fileSize = 0;
            }
        } else {
            this.setMsg(url);
            this.fileSize = 0;
        }
        // A thisurl starting with "||" is kept as given. Any other thisurl is a server path
        // appended after "postdata/" to the base file URL.
        if (!thisurl.startsWith("||")) {
            String fileUrl = MyApp.getInstance().getFileBaseUrl(0);
            fileUrl += String.format("postdata/%s", thisurl);

            this.fileUri = fileUrl;
        } else {
            this.fileUri = thisurl;
        }
        this.fileName = getMsg();

        this.uploadFlag = isUploadFlag;

        String file = localFilePath;
        // A local path is derived in the download folder only when none is given. A given path is
        // used as is and leaves isDownload at 0.
        if (TextUtils.isEmpty(localFilePath)) {
            String baseDir = String.valueOf(FileDownloadManager.getInstance().getBaseFile());
            file = baseDir + "/" + this.fileName;
            // A fileName such as "../x" would resolve outside the folder, so then only its last
            // path segment is used.
            if (!isInsideFolder(baseDir, file)) {
                file = baseDir + "/" + new File(this.fileName).getName();
            }
            File f = new File(file);
            // The file counts as downloaded only if it exists inside the folder and its length
            // equals fileSize, so a partial file stays at state 0.
            if (isInsideFolder(baseDir, file) && f.exists() && f.length() == this.fileSize) {
                this.isDownload = 2;
            }
        }
        this.localFile = file;
        this.createTime = createTime;
    }

    /**
     * Compares canonical paths, which resolve ".." segments. The added separator keeps "/a/bc"
     * from counting as inside "/a/b", and the folder is not inside itself. An IOException counts
     * as outside.
     */
    private static boolean isInsideFolder(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
