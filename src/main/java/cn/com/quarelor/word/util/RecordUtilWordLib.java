/*
 * Builds recording, temporary picture and temporary video paths under folders supplied by
 * TrueManager, merges recorded fragment files into one file and then deletes the fragments. Each
 * path builder calls sdcardIsValid first, which shows a Toast through MyApplication's context and
 * returns false when external storage is not mounted; the builder then returns null. mergeParts
 * writes the merged file beside the first fragment and calls deleteRecordParts only after all
 * fragments are copied.
 */
package cn.com.quarelor.word.util;

import android.os.Environment;
import android.widget.Toast;

import cn.com.quarelor.word.R;
import cn.com.quarelor.word.activity.MyApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

public class RecordUtilWordLib {

    public static void saveRecord(File parts) {

    }

    /**
     * Description: 删除片段，用于删除录音
     *
     * @param parts 要删除的片段
     */
    public static void deleteRecordParts(List<File> parts) {
        File part;
        // Walks the list by index and deletes each file that exists; missing files are skipped and
        // failed deletes are not reported.
        for (int i = 0; i < parts.size(); i++) {
            part = parts.get(i);
            if (part.exists()) {
                part.delete();
            }

        }
    }

    /**
     * Description: 获取录音主目录路径
     *
     * @return File
     */
    public static File getRecordBasePath(String filePath) {
        File file = null;
        if (sdcardIsValid()) {
            // Treats filePath as a subfolder of TrueManager.getAttachTempPath(), so "rec" gives
            // that folder plus "/rec", created with any missing parents; null comes back when
            // storage is unmounted.
            String mFilePath = TrueManager.getAttachTempPath() + File.separator + filePath;
            file = new File(mFilePath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return file;
    }

    /**
     * Description: 合并录音,此方法默认片段路径是递增的，则合并后得到正式的路径。所以应该根据生成片段路径的情况
     * 决定合并情况，若对多个片段统一重新命名，则起始位置并非从0，则要重新处理该程序。
     *
     * @param mergedFileName 合并后的文件名
     * @param parts 片段
     * @return 合并后的文件路径
     */
    public static String mergeParts(String mergedFileName, List<File> parts) {
        File merged = null;
        File part = null;
        RandomAccessFile raf = null;
        String mergedFilePath = null;
        FileOutputStream fos = null;
        try {
            // The merged path is the first fragment's path with its last segment replaced:
            // "/a/rec/0.amr" with "r.amr" becomes "/a/rec/r.amr". An empty list throws
            // IndexOutOfBoundsException here, outside the caught types.
            String filePath = parts.get(0).getAbsolutePath();
            String[] splits = filePath.split("/");
            mergedFilePath = filePath.replace(splits[splits.length - 1], mergedFileName);
            merged = new File(mergedFilePath);
            if (!merged.exists())
                merged.createNewFile();

            // Opening the stream truncates any existing file, so a previous merge result at this
            // path is overwritten.
            fos = new FileOutputStream(merged);
            byte[] bTemp = null;
            int nLen = 0;
            for (int i = 0; i < parts.size(); i++) {
                part = parts.get(i);
                raf = new RandomAccessFile(part, "r");
                // Later fragments start reading at byte offset 6, while the first fragment is kept
                // whole.
                if (i != 0) {
                    // MPEG合并，去掉后面片段的文件头
                    raf.seek(6);
                }

                // Each read fills up to 8192 bytes, and only the nLen bytes actually read are
                // written.
                bTemp = new byte[8192];
                while ((nLen = raf.read(bTemp)) != -1) {
                    fos.write(bTemp, 0, nLen);
                }
                raf.close();

            }

            fos.flush();
            raf.close();
            fos.close();
            // Runs only if every copy succeeded; on an IOException the fragments are kept and the
            // computed path is still returned.
            deleteRecordParts(parts);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each close has its own try, so an exception closing raf still lets fos be closed.
            try {
                if (raf != null) {
                    raf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mergedFilePath;
    }

    // 没有SD卡弹出提示的方法
    public static boolean sdcardIsValid() {
        String status = Environment.getExternalStorageState();
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            // Needs a thread able to show a Toast, since one is posted whenever storage is not
            // mounted.
            Toast.makeText(MyApplication.getContext(), MyApplication.getContext().getString(R.string.word_no_sd_card), Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }

    public static String tempPicPath() {
        String tempPicPath = null;
        if (sdcardIsValid()) {
            // "temp" is appended to TrueManager.getBasePath() without a separator, so a base of
            // "/x/b" gives the folder "/x/btemp" and always the file "/x/btemp/temp.jpg".
            tempPicPath = TrueManager.getBasePath().getAbsolutePath() + "temp";
            File picFile = new File(tempPicPath);
            if (!picFile.exists()) {
                picFile.mkdirs();
            }
            tempPicPath = tempPicPath + File.separator + "temp" + '.' + "jpg";
        }
        return tempPicPath;
    }

    public static String tempVideoPath(String videoName) {
        String tempPicPath = null;
        if (sdcardIsValid()) {
            // Shares the folder used by tempPicPath: for a base of "/x/b", videoName "clip" gives
            // "/x/btemp/clip.mp4", and the same name always maps to the same file.
            tempPicPath = TrueManager.getBasePath().getAbsolutePath() + "temp";
            File picFile = new File(tempPicPath);
            if (!picFile.exists()) {
                picFile.mkdirs();
            }
            tempPicPath = tempPicPath + File.separator + videoName + '.' + "mp4";
        }
        return tempPicPath;
    }
}
