// Stand-in for the ShareSDK social-share framework: the name of the SinaWeibo share target (see ShareSDK).
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
