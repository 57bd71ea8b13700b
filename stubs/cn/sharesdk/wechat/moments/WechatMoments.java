// Stand-in for ShareSDK (cn.sharesdk), which no registry serves; the social apps and their servers are not here:
// the name of the WechatMoments platform.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
