/*
 * Holds int IDs for animation resources, each a public static final constant that Java inlines
 * into every class reading it, so a changed value reaches a caller only after that caller is
 * recompiled. The 17 values run one after another from 0x7f040000 to 0x7f040010.
 */
package com.sytelin.mobileclient;

public final class R$anim {
    public static final int abc_fade_in=0x7f040000;
    public static final int abc_fade_out=0x7f040001;
    public static final int abc_slide_in_bottom=0x7f040002;
    public static final int abc_slide_in_top=0x7f040003;
    public static final int abc_slide_out_bottom=0x7f040004;
    public static final int abc_slide_out_top=0x7f040005;
    public static final int pull_slide_in_from_bottom=0x7f040006;
    public static final int pull_slide_in_from_top=0x7f040007;
    public static final int pull_slide_out_to_bottom=0x7f040008;
    public static final int pull_slide_out_to_top=0x7f040009;
    /**
     * These IDs go to AnimationUtils.loadAnimation, or to Activity.overridePendingTransition as an
     * enter and exit pair such as push_left_in with push_left_out.
     */
    public static final int push_left_in=0x7f04000a;
    public static final int push_left_out=0x7f04000b;
    public static final int push_right_in=0x7f04000c;
    public static final int push_right_out=0x7f04000d;
    public static final int refresh_loading=0x7f04000e;
    public static final int shake_gif=0x7f04000f;
    public static final int shark_screen_anim=0x7f040010;
}
