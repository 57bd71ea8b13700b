/*
 * Maps each share target to the view id of its button, so the share views can find the button for
 * an option with findViewById(option.value).
 */
package cn.daltefen.solbevia.lib.sharesdk;

import cn.daltefen.solbevia.R;

public enum ShareOption {
    WECHAT(R.id.wechat),
    WEIBO(R.id.weibo),
    QZONE(R.id.qzone),
    QQ(R.id.qq),
    FRIENDS(R.id.circle_friend),
    SYSTEM(R.id.system),
    COPY(R.id.copy_link),
    QR(R.id.qr),
    ;

    public int value;

    ShareOption(int i) {
        this.value = i;
    }
}
