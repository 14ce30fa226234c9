/*
 * Holds three process-wide mutable static numbers, each starting at zero.
 */
package com.sytelin.mobileclient.storage;

public final class ScrollState {

    public static int pendingCount = 0;
    public static int lastIndex = 0;
    public static float velocityScale = 0.0f;
}
