/*
 * Per-key click throttle: checkClick reports a repeat when called within 300 ms of the last
 * accepted click.
 */
package com.bratetia.player.util.click;

class OneClick {

    private String methodName;
    private long lastClickTime = 0;
    private static final int CLICK_DELAY_TIME = 300;// 点击的时间间隔

    public OneClick(String methodName) {
        this.methodName = methodName;
    }

    public boolean checkClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // Rejected calls leave the timestamp alone, so taps at 0, 200 and 350 ms give false, true,
        // false.
        if (timeD > CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            return false;
        } else {
            return true;
        }
    }

    public String getMethodName() {
        return methodName;
    }
}
