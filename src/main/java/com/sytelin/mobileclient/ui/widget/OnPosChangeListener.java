package com.sytelin.mobileclient.ui.widget;

/**
 * Told by MyView which second of its chart the finger is on: connected while the finger is down,
 * pos the second (-1 where the chart has none).
 */
public interface OnPosChangeListener {
    void onPosChanged(boolean connected, int pos);
}
