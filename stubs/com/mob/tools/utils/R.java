// Stand-in for the Mob tools of the ShareSDK social-share framework: the cache folder of the share
// files (created when missing).
package com.mob.tools.utils;

import android.content.Context;

import java.io.File;

public class R {
    public static String getCachePath(Context context, String category) {
        File dir = new File(context.getCacheDir(), "ShareSDK/" + (category == null ? "" : category));
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
