/*
 * Plain data holder pairing a link's display title with its URL.
 */
package com.sytelin.mobileclient.ui.activity.web.link;

public class WebLink {
	public String title;
	public String url;

}
