/*
 * Holds one progress row's views: an icon, name and flow texts, a ProgressBar, and texts for
 * offsets, width and rotation.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 进度条的子项
 */
class ProgressItemHolder
{
    ImageView  iconView;
    TextView   nameText;   //标题
    TextView   flowText;  //内容
    ProgressBar flowProgress;
    TextView   offsetXText;
    TextView   offsetYText;
    TextView   widthText;
    TextView   rotationText;
}
