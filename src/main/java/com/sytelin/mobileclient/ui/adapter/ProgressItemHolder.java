package com.sytelin.mobileclient.ui.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 进度条的子项
 */
class ProgressItemHolder
{
    /**
     * Views of one progress row; text1 to text4 accompany the progress bar.
     */
    ImageView  icon;
    TextView   titleText;   //标题
    TextView   detailText;  //内容
    ProgressBar progressBar;
    TextView   text1;
    TextView   text2;
    TextView   text3;
    TextView   text4;
}
