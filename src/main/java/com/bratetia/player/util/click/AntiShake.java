package com.bratetia.player.util.click;

import android.text.TextUtils;

/**
 * Tracks the last accepted time per key; the first call for a key is never a shake because
 * lastClickTime starts at 0.
 */
public class AntiShake {
    private static LimitQueue<OneClick> queue = new LimitQueue<OneClick>(20);

    /**
     * 判断是否有抖动，执行过快的操作
     *
     * @param method 规定判断源的标记，如果为空，则判断方法名
     * @return true:是重复操作，过滤；false:不是重复操作
     */
    public static boolean checkShake(Object method) {
        String thisMethod = "";
        if (method == null) {
            // The caller is the frame after checkShake (index 2 on a JVM, 3 on Android, where
            // VMStack.getThreadStackTrace comes first); its method name becomes the key.
            StackTraceElement[] trace = Thread.currentThread().getStackTrace();
            int i = 0;
            while (!AntiShake.class.getName().equals(trace[i].getClassName())) {
                i++;
            }
            thisMethod = trace[i + 1].getMethodName();
        } else {
            thisMethod = method.toString();
        }
        for (OneClick pEntity : queue.getArrayList()) {
            if (TextUtils.equals(pEntity.getMethodName(), thisMethod)) {
                return pEntity.checkClick();
            }
        }
        OneClick pEntity = new OneClick(thisMethod);
        queue.offer(pEntity);
        return pEntity.checkClick();
    }
}
