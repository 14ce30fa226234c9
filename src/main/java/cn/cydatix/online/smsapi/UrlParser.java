/*
 * Splits a URL at its first "?" into a base and a list of StringKeyValuePair objects, one for each
 * "key=value" piece after it, and keeps the original string as well. Keys and values are kept
 * exactly as written, without URL decoding.
 */
package cn.cydatix.online.smsapi;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @product SMSapi
 * 解析URL
 */
final class UrlParser {
	
	String url;
	String baseUrl;
	List params;
	
	public UrlParser(String pUrl) {
		List paramList = new ArrayList();
		String pBaseUrl = null;
		int queryIndex = pUrl.indexOf("?");
		if (queryIndex >= 0) {
			// 抽取参数
			pBaseUrl = pUrl.substring(0, queryIndex);
			queryIndex ++;
			String queryStr = pUrl.substring(queryIndex);
			// Pieces without "=" are skipped, and each piece is split at its first "=", so
			// "a=1&flag&b=x=y" yields a=1 and b="x=y".
			String[] kvPairs = queryStr.split("&");
			for (String kvPair : kvPairs) {
				int equalIndex = kvPair.indexOf("=");
				if (equalIndex >= 0) {
					String pKey = kvPair.substring(0, equalIndex);
					String pValue = kvPair.substring(equalIndex + 1);
					StringKeyValuePair pParam = new StringKeyValuePair();
					pParam.setKey(pKey);
					pParam.setValue(pValue);
					paramList.add(pParam);
				}
			}
		} else {
			// With no "?", the whole URL becomes the base and the parameter list stays empty.
			pBaseUrl = pUrl;
		}
		this.url = pUrl;
		this.baseUrl = pBaseUrl;
		this.params = paramList;
	}

}
