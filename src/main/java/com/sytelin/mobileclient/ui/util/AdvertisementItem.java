/*
 * Serializable holder of one advertisement's title and body text, shown as one scrolling line.
 */
package com.sytelin.mobileclient.ui.util;

import java.io.Serializable;

/**
 * 广告
 */
public class AdvertisementItem implements Serializable {

	public String title; // 标题
	public String info; // 内容
}
