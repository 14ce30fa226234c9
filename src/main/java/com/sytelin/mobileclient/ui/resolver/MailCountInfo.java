/*
 * Plain holder for the three integers of a mail count response.
 */
package com.sytelin.mobileclient.ui.resolver;

public class MailCountInfo {

	public int isOpen; 
	
	public int count;
	
	/** 邮箱总邮件数*/
	public int totalMailNum;

}
