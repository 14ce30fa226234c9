/*
 * Lets a scrolling view read title and info strings from any item type.
 */
package com.sytelin.mobileclient.ui.util;

public interface TextItemProvider<T> {

	/*
	 * 抽象 公用方法得到 item的内容
	 */
	public String getTextTitle(T item);

	public String getTextInfo(T item);
}
