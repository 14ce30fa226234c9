/*
 * A hook for consuming dialog key events; returning true stops the default handling.
 */
package com.sytelin.mobileclient.net.callback;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 按键回调
 */
public interface KeyEventHandler {
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event);
}
