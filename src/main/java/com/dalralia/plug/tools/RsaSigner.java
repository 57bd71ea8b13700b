/*
 * Signs strings with SHA1withRSA, using a Base64 PKCS#8 private key, and returns the signature
 * Base64 encoded. signForPlatform validates its inputs and builds the signed text, sign does the
 * encoding steps, and signBytes parses the key and computes the raw signature.
 */
package com.dalralia.plug.tools;

import android.text.TextUtils;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import app.zip.Base642;

public class RsaSigner
{

    /**
     * 非对称密钥算法
     */
    public static final String KEY_ALGORITHM = "RSA";

    /**
     * 签名算法
     */
    final static String SIGN_ALGORITHM = "SHA1WithRSA";

    /**
     * RSA 签名
     *
     * @param priKey 已经经过BASE64 转换的秘钥
     * @param src    源字符串
     */
    public static String sign(String priKey, String src) {
        // Stays empty if any step inside the try throws, including a null src.
        String strSign = "";
        try {
            // 开议进行签名
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            Signature signatureChecker = Signature.getInstance(SIGN_ALGORITHM);
            // The source text is signed as UTF-8 bytes.
            byte[] datas = signBytes(priKey, signatureChecker, keyFactory, src.getBytes("utf-8"));
            strSign = Base642.encode(datas);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return strSign;
    }

    public static String signForPlatform(String keyStr, String uid, String platform) {
        // Any empty input returns an empty string without signing.
        if (TextUtils.isEmpty(keyStr)) {
            LOG.e(LOG.TAG, "sign, keyStr 为空");
            return "";
        }
        if (TextUtils.isEmpty(uid)) {
            LOG.e(LOG.TAG, "sign, uid 为空");
            return "";
        }
        if (TextUtils.isEmpty(platform)) {
            LOG.e(LOG.TAG, "sign, platform 为空");
            return "";
        }
        // For platform "p1" and uid "42", the signed text is "companyId=p1&companyUser=42".
        StringBuilder builder = new StringBuilder()
                .append("companyId=")
                .append(platform)
                .append("&")
                .append("companyUser=")
                .append(uid);
        final String signContent = builder.toString();
        final String token = sign(keyStr, signContent);
        LOG.d(LOG.TAG, "sign, token=" + token);
        return token;
    }

    /**
     * Decodes the key text, loads it as a PKCS#8 private key, and signs datas with the given
     * Signature; any exception gives null.
     */
    private static byte[] signBytes(String priKey, Signature signatureChecker, KeyFactory keyFactory, byte[] datas) {
        try {
            byte[] keyBytes = Base642.decode(priKey);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
            PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
            signatureChecker.initSign(privateKey);
            signatureChecker.update(datas);
            return signatureChecker.sign();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
