/*
 * Extends ShareSDK's PlatformActionListener with two extra no-argument callbacks, onStart and
 * onFinish.
 */
package app.callback2;

import cn.sharesdk.framework.PlatformActionListener;

public interface ShareListener extends PlatformActionListener {
    void onStart();
    void onFinish();
}
