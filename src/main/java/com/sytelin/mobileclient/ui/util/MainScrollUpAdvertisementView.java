/*
 * Advertisement ticker built on BaseAutoScrollUpTextView that reads title and info straight from
 * each AdvertisementItem. Call initDate before initView: initView finds the ticker in an Activity
 * by id, hands it the stored list, text size 13 and a 4000 ms timer, then starts it. stopAdRun
 * stops that same found view, so it needs initView to have run first.
 */
package com.sytelin.mobileclient.ui.util;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

public class MainScrollUpAdvertisementView extends BaseAutoScrollUpTextView<AdvertisementItem> {

	public int position = -1;

	/**
	 * Holds the list from initDate until initView passes it to setData; without initDate an empty
	 * list is passed.
	 */
	private ArrayList mDataList = new ArrayList();

	private MainScrollUpAdvertisementView mMainScrollUpAdvertisementView;

	public MainScrollUpAdvertisementView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public MainScrollUpAdvertisementView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MainScrollUpAdvertisementView(Context context) {
		super(context);
	}

	public void stopAdRun() {

		mMainScrollUpAdvertisementView.stop();
	}

	@Override
	protected int getAdertisementHeight() {
		return 40;
	}

	public void initDate(ArrayList dataList) {
		mDataList = dataList;
	}

	public void initView(Activity context, int MainScrollUpAdvertisementId) {

		mMainScrollUpAdvertisementView = (MainScrollUpAdvertisementView) context
				.findViewById(MainScrollUpAdvertisementId);
		mMainScrollUpAdvertisementView.setData(mDataList);
		mMainScrollUpAdvertisementView.setTextSize(13.0F);
		mMainScrollUpAdvertisementView.setTimer(4000L);
		mMainScrollUpAdvertisementView.start();

	}

	@Override
	public String getTextTitle(AdvertisementItem item) {

		return item.title;
	}

	@Override
	public String getTextInfo(AdvertisementItem item) {
		return item.info;
	}
}
