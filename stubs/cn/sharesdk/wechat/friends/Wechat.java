// Stand-in for the ShareSDK social-share framework: the name of the Wechat share target (see ShareSDK).
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
