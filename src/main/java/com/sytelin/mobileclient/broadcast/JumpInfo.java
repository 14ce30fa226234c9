package com.sytelin.mobileclient.broadcast;

/**
 * Holds the jump target parsed from a push message's extras, with defaults for any field not set.
 */
class JumpInfo {
	public int jumps = 0; // 跳转类型
	public String url = ""; // 跳转链接
	public String listPath = "";// 传给原生页面的列表路径
	public boolean needLogin = false;
}
