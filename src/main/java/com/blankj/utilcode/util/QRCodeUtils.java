/*
 * Builds QR code bitmaps from text and reads barcode content back from image files or bitmaps
 * using ZXing. The two short create methods fix UTF-8, error correction level H and a zero margin,
 * and differ only in the background colour. Both delegate to the full create method, which encodes
 * a bit matrix, crops it to its dark modules and paints them into an ARGB_8888 bitmap. Decoding by
 * path first downsamples the file into a bitmap and then hands it to the bitmap decoder. That
 * decoder tries two binarizers in turn and returns null rather than throwing when nothing is
 * found.
 */
package com.blankj.utilcode.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: QRCodeUtils
 * @Description: 二维码解析扫描类
 */
public class QRCodeUtils {

    /**
     * create a black QR code on white with the given size
     *
     * @param text   文本
     * @param width  宽
     * @param height 高
     * @return 图片
     */
    public static Bitmap createQRCodeBitmap(String text, int width, int height) {
        // Returns null for empty text or a negative size. Because the full method crops to the
        // code's dark area, the result can be smaller than width by height.
        return createQRCodeBitmap(text, width, height, "UTF-8", "H", "0", Color.BLACK, Color.WHITE);
    }

    /**
     * create a black QR code on a transparent background with the given size
     *
     * @param text   文本
     * @param width  宽
     * @param height 高
     * @return 图片
     */
    public static Bitmap createQRCodeBitmapForMorningEveningPaper(String text, int width, int height) {
        // Same as above, except that light modules are transparent, so only the dark modules are
        // drawn over whatever lies behind the bitmap.
        return createQRCodeBitmap(text, width, height, "UTF-8", "H", "0", Color.BLACK, Color.TRANSPARENT);
    }

    /**
     * 二维码扫码解析
     *
     * @param picturePath 图片路径
     * @return 内容
     */
    public static String syncDecodeQRCode(String picturePath) {
        // A null bitmap from an unreadable path makes the decoder fail inside its try block, so
        // this path also yields null.
        return syncDecodeQRCode(getDecodeAbleBitmap(picturePath));
    }

    /**
     * Decodes the file twice, first only its bounds and then its pixels with a sample size taken
     * from the height, so that tall images are scaled down before decoding; any exception yields
     * null.
     */
    private static Bitmap getDecodeAbleBitmap(String picturePath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picturePath, options);
            // Integer division: a 1700-pixel-tall image gives 4 and is decoded at a reduced size,
            // while anything under 400 pixels gives 0, which is raised to 1 below so the image is
            // read at full size.
            int sampleSize = options.outHeight / 400;
            if (sampleSize <= 0) {
                sampleSize = 1;
            }
            options.inSampleSize = sampleSize;
            // Must be reset, or the second call would again fill only the size fields and return
            // no bitmap.
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(picturePath, options);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 二维码扫码解析
     *
     * @param bitmap bitmap
     * @return 内容
     */
    public static String syncDecodeQRCode(Bitmap bitmap) {
        // The hints let the reader try every listed format with extra effort and read text as
        // UTF-8; the same map is reused for the retry.
        Map<DecodeHintType, Object> tmpHintsMap = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> list = new ArrayList<>();
        list.add(BarcodeFormat.AZTEC);
        list.add(BarcodeFormat.CODABAR);
        list.add(BarcodeFormat.CODE_39);
        list.add(BarcodeFormat.CODE_93);
        list.add(BarcodeFormat.CODE_128);
        list.add(BarcodeFormat.DATA_MATRIX);
        list.add(BarcodeFormat.EAN_8);
        list.add(BarcodeFormat.EAN_13);
        list.add(BarcodeFormat.ITF);
        list.add(BarcodeFormat.MAXICODE);
        list.add(BarcodeFormat.PDF_417);
        list.add(BarcodeFormat.QR_CODE);
        list.add(BarcodeFormat.RSS_14);
        list.add(BarcodeFormat.RSS_EXPANDED);
        list.add(BarcodeFormat.UPC_A);
        list.add(BarcodeFormat.UPC_E);
        list.add(BarcodeFormat.UPC_EAN_EXTENSION);
        tmpHintsMap.put(DecodeHintType.TRY_HARDER, BarcodeFormat.QR_CODE);
        tmpHintsMap.put(DecodeHintType.POSSIBLE_FORMATS, list);
        tmpHintsMap.put(DecodeHintType.CHARACTER_SET, "utf-8");

        final MultiFormatReader multiFormatReader = new MultiFormatReader();
        RGBLuminanceSource source = null;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Copies the bitmap row by row into one ARGB array, which is the input that
            // RGBLuminanceSource takes.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            source = new RGBLuminanceSource(width, height, pixels);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            // First attempt, with the locally adaptive binarizer; a not-found result or any other
            // failure, including a null bitmap, drops into the catch.
            return multiFormatReader.decode(binaryBitmap, tmpHintsMap).getText();
        } catch (Exception e) {
            e.printStackTrace();
            // 解析失败时改用GlobalHistogramBinarizer再试一次
            if (source != null) {
                try {
                    BinaryBitmap binaryBitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));
                    return multiFormatReader.decode(binaryBitmap, tmpHintsMap).getText();
                } catch (Throwable err) {
                    err.printStackTrace();
                }
            }
            return null;
        }
    }

    /**
     * create QR code
     *
     * @param text                  文本
     * @param widthPix              宽
     * @param heightPix             高
     * @param character_set         字符编码
     * @param error_correction      纠错等级
     * @param margin                边缘
     * @param color_black           黑色块的色值
     * @param color_white           白色块的色值
     * @return Bitmap
     */
    @SuppressWarnings("SuspiciousNameCombination")
    public static Bitmap createQRCodeBitmap(String text,
                                            int widthPix, int heightPix, String character_set,
                                            String error_correction, String margin,
                                            int color_black,
                                            int color_white) {
        // 字符串内容判空
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // 宽和高>=0
        if (widthPix < 0 || heightPix < 0) {
            return null;
        }

        // Only WriterException is caught, so any other runtime exception from encoding propagates
        // to the caller.
        try {
            /** 1.设置二维码相关配置 */
            Hashtable<EncodeHintType, String> hst = new Hashtable<>();
            // 字符转码格式设置
            if (!TextUtils.isEmpty(character_set)) {
                hst.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            // 容错级别设置
            if (!TextUtils.isEmpty(error_correction)) {
                hst.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            // 空白边距设置
            if (!TextUtils.isEmpty(margin)) {
                hst.put(EncodeHintType.MARGIN, margin);
            }

            /** 2.生成二维码矩阵 */
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);

            // 获取黑点部分的包围矩形
            int[] rectangle = matrix.getEnclosingRectangle();
            int resWidth = rectangle[2];
            int resHeight = rectangle[3];

            // 获取黑点部分左上角的坐标
            int black_x_left = rectangle[0];
            int black_y_left = rectangle[1];

            /** 3.数据准备 */
            int[] pixels = new int[resWidth * resHeight];
            // 读取矩阵图并转成像素点
            for (int y = black_y_left; y < black_y_left + rectangle[3]; y++) {
                for (int x = black_x_left; x < black_x_left + rectangle[2]; x++) {
                    if (matrix.get(x, y)) {
                        pixels[(y - black_y_left) * resWidth + (x - black_x_left)] = color_black;
                    } else {
                        pixels[(y - black_y_left) * resWidth + (x - black_x_left)] = color_white;
                    }
                }
            }

            /** 4.生成Bitmap */
            Bitmap bitmap = Bitmap.createBitmap(resWidth, resHeight, Bitmap.Config.ARGB_8888);
            // 调用Bitmap.setPixels()方法设置像素点填充颜色
            bitmap.setPixels(pixels, 0, resWidth, 0, 0, resWidth, resHeight);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }


}
