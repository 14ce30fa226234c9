/*
 * Holds one process-wide static boolean, false until code sets it.
 */
package com.sytelin.mobileclient.storage;

public final class FlagHolder {

    public static boolean enabled = false;
}
