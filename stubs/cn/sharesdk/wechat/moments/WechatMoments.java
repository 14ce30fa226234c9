// Stand-in for the ShareSDK social-share framework: the name of the WechatMoments share target (see ShareSDK).
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
