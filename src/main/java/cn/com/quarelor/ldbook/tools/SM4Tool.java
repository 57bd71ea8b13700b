/*
 * Exposes SM4 encode and decode implemented natively in the "sm4" library, which is loaded at
 * class initialisation.
 */
package cn.com.quarelor.ldbook.tools;

/**
 * 国密SM4加密剥离jni部分
 *
 */
public class SM4Tool {

    static {
        System.loadLibrary("sm4");
    }

    /**
     * 加密
     */
    public static native byte[] encode(byte[] data, int len);

    /**
     * 解密
     */
    public static native byte[] decode(byte[] data, int len);

}
