// Stand-in for obfuscated loopj AsyncHttpClient (b): a() getHttpClient, a(int) connect timeout, b(int) response
// timeout, a(int,int) setMaxRetriesAndTimeout, a(String,String) addHeader, a(String) setUserAgent, a(...) post;
// hands on to the real loopj AsyncHttpClient.
package com.a.a.a;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;

public class b {

	private final AsyncHttpClient client = new AsyncHttpClient();

	public HttpClient a() {
		return client.getHttpClient();
	}

	public void a(int timeout) {
		client.setConnectTimeout(timeout);
	}

	public void b(int timeout) {
		client.setResponseTimeout(timeout);
	}

	public void a(int retries, int timeout) {
		client.setMaxRetriesAndTimeout(retries, timeout);
	}

	public void a(String header, String value) {
		client.addHeader(header, value);
	}

	public void a(String userAgent) {
		client.setUserAgent(userAgent);
	}

	public ac a(Context context, String url, HttpEntity entity, String contentType, h responseHandler) {
		return new ac(client.post(context, url, entity, contentType, responseHandler));
	}

	public ac a(Context context, String url, ad params, h responseHandler) {
		return new ac(client.post(context, url, params, responseHandler));
	}
}
