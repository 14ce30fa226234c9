/*
 * Maps each of three fixed image URLs to a bundled asset file and returns the asset's bytes via
 * AssetReader; any other URL yields null.
 */
package cn.cydatix.online.smsapi;

import android.content.Context;

final class BundledImages {
    protected static byte[] loadBundledImage(Context context, String url) {
        byte[] bytes = null;

        // Exact, case-sensitive match; the literal on the left lets a null url fall through to
        // null.
        if ("http://images.example/uploadpic/2016052509241915.png".equals(url)) {
            bytes = AssetReader.readAsset(context, "i_2016052509241915.png");
        } else if ("http://images.example/uploadpic/2016042508245512.png".equals(url)) {
            bytes = AssetReader.readAsset(context, "i_2016042508245512.png");
        } else if ("http://images.example/uploadpic/2016050604242449.png".equals(url)) {
            bytes = AssetReader.readAsset(context, "i_2016050604242449.png");
        }

        return bytes;
    }
}
