// Stand-in for the ShareSDK social-share framework: the name of the QQ share target (see ShareSDK).
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
