// Stand-in for ShareSDK (cn.sharesdk), which no registry serves; the social apps and their servers are not here:
// the name of the Wechat platform.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
