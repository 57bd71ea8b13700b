/*
 * Declares static native methods; the static initializer loads the ssl, crypto and bf libraries in
 * that order when the class initializes, so every call needs all three present.
 */
package cn.com.quarelor.word.bf;

public class BfTool {

    public static native float[] ot(float x1, float y1, float radius1, float x2, float y2, float radius2);

    public static native byte[] decode(byte[] data, int flag);

    public static native float getPenWidth(float velocity, float pressure, float baseWidth);

    public static native byte[] encode(byte[] data, int flag);

    public static native String[] readSeal(byte[] data, int jiami);

    static {
        System.loadLibrary("ssl");
        System.loadLibrary("crypto");
        System.loadLibrary("bf");
    }
}
