// Stand-in for the ShareSDK social-share framework: the name of the ShortMessage share target (see ShareSDK).
package cn.sharesdk.system.text;

public class ShortMessage {
    public static final String NAME = "ShortMessage";
}
