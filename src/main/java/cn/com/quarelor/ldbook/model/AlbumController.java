/*
 * Reads image rows from the device's external MediaStore through a ContentResolver taken once at
 * construction and turns them into photo and album models. Each query method opens a cursor,
 * returns an empty list for a null or empty cursor, walks the rows from last to first and closes
 * the cursor before returning. Photo lists leave out images of 10240 bytes (1024 * 10) or less,
 * while album counting skips only those under that size.
 */
package cn.com.quarelor.ldbook.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.spbook.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取手机内图库
 *
 */
public class AlbumController {

    /**
     * Taken from the constructor's context and shared by all three query methods.
     */
    private ContentResolver resolver;

    /**
     * @param context
     */
    public AlbumController(Context context) {
        resolver = context.getContentResolver();
    }

    /**
     * 获取制定图库
     *
     * @param bucketName
     * @return
     */
    public List<PhotoModel> getAlbum(String bucketName) {
        // Filters on the bucket display name and sorts by DATE_ADDED ascending, so reading
        // backwards from the last row puts the newest photo first.
        Cursor mCursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore
                .Images
                .Media.DATE_ADDED, MediaStore.Images.Media.SIZE}, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{bucketName}, MediaStore
                .Images
                .Media.DATE_ADDED);
        // moveToNext succeeds only when the cursor has at least one row, so an empty result falls
        // through to the empty list below.
        if (mCursor != null && mCursor.moveToNext()) {
            List<PhotoModel> list = new ArrayList<PhotoModel>();
            mCursor.moveToLast();
            // A do-while so the last row is read before moveToPrevious steps back; the loop ends
            // when moveToPrevious fails at the first row.
            do {
                long size = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                // Strictly greater than 10240 bytes: a 10240-byte file is dropped and a 10241-byte
                // file is kept.
                if (size > 1024 * 10) {
                    PhotoModel pTemp = new PhotoModel();
                    pTemp.setOriginalPath(mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                    list.add(pTemp);
                }
            } while (mCursor.moveToPrevious());

            mCursor.close();
            return list;
        }
        // Reached for a null cursor or an empty one; only the non-null case needs closing.
        if (mCursor != null) mCursor.close();
        return new ArrayList<PhotoModel>();
    }

    /**
     * 获取图库中所有相册
     *
     * @return
     */
    public List<AlbumModel> getAlbums() {
        List<AlbumModel> list = new ArrayList<AlbumModel>();
        Map<String, AlbumModel> tempBucketsMap = new HashMap<String, AlbumModel>();
        // No selection and no sort order, so album order follows the provider's row order read
        // backwards.
        Cursor mCursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore
                .Images.Media.SIZE}, null, null, null);
        if (mCursor != null && mCursor.moveToNext()) {
            mCursor.moveToLast();
            // “最近图片”相册，统计所有图片
            AlbumModel mPhotoAlbumLast = new AlbumModel(MyApp.getContext().getResources().getString(R
                    .string.recent_image), 0, mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA)), true);
            // The all-images album is always first in the list and starts at 0. Its cover is the
            // last row's path, taken before any size check, so the cover can be a file the loop
            // later skips.
            list.add(mPhotoAlbumLast);
            do {
                int size = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                // Rows under 10240 bytes are skipped before any count changes, so a row of exactly
                // 10240 bytes is counted.
                if (size < 1024 * 10)
                    continue;
                // Each kept image adds one here and one to exactly one bucket, so this count
                // equals the sum of the bucket counts.
                mPhotoAlbumLast.increaseCount();
                // 获取一个图片的相册
                String bucket = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                // Buckets are keyed by display name, so two folders with the same name merge into
                // one album.
                if (tempBucketsMap.keySet().contains(bucket)) {
                    AlbumModel mPhotoAlbum = tempBucketsMap.get(bucket);
                    mPhotoAlbum.increaseCount();
                } else {
                    // The first image met for a bucket, which is the one nearest the end in cursor
                    // order, becomes the cover, and the count starts at 1.
                    AlbumModel mPhotoAlbum = new AlbumModel(bucket, 1, mCursor.getString(mCursor
                            .getColumnIndex(MediaStore.Images.Media.DATA)));
                    tempBucketsMap.put(bucket, mPhotoAlbum);
                    list.add(mPhotoAlbum);
                }
            } while (mCursor.moveToPrevious());
            mCursor.close();
            return list;
        }
        if (mCursor != null) mCursor.close();
        return new ArrayList<AlbumModel>();
    }

    /**
     * 获取手机中所有照片
     *
     * @return
     */
    public List<PhotoModel> getCurrent() {
        // Same query as getAlbum without the bucket filter: all images sorted oldest first by
        // DATE_ADDED, then read backwards so the list runs newest first.
        Cursor mCursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED, MediaStore
                .Images.Media.SIZE}, null, null, MediaStore.Images.Media.DATE_ADDED);
        if (mCursor != null && mCursor.moveToNext()) {
            List<PhotoModel> list = new ArrayList<PhotoModel>();
            mCursor.moveToLast();
            do {
                long size = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                if (size > 1024 * 10) {
                    // 获取一张照片的地址
                    PhotoModel pTemp = new PhotoModel();
                    pTemp.setOriginalPath(mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                    list.add(pTemp);
                }
            } while (mCursor.moveToPrevious());

            mCursor.close();
            return list;
        }
        if (mCursor != null) mCursor.close();
        return new ArrayList<PhotoModel>();
    }


}
