package com.sytelin.mobileclient.ui.resolver;

/**
 * Called by MailCountResolver, with null on request failure or when resultObj is absent or not an
 * object.
 */
public interface MailCountListener {
	/**
	 * @param info null if sth wrong
	 */
	public void on139CountNotify(MailCountInfo info);
}
