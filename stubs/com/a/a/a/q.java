// Stand-in for obfuscated loopj JsonHttpResponseHandler (q): d() onStart, e() onFinish, a() getRequestURI,
// a(int, Header[], ...) the success and failure callbacks; hands on to the real loopj JsonHttpResponseHandler.
package com.a.a.a;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.net.URI;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class q extends JsonHttpResponseHandler implements ResponseHandler {

	public URI a() {
		return getRequestURI();
	}

	public void d() {
	}

	public void e() {
	}

	public void a(int statusCode, Header[] headers, String responseString) {
	}

	public void a(int statusCode, Header[] headers, String responseString, Throwable throwable) {
	}

	public void a(int statusCode, Header[] headers, JSONObject response) {
	}

	public void a(int statusCode, Header[] headers, JSONArray response) {
	}

	public void a(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
	}

	public void a(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
	}

	@Override
	public void onStart() {
		d();
	}

	@Override
	public void onFinish() {
		e();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		a(statusCode, headers, responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		a(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		a(statusCode, headers, response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		a(statusCode, headers, response);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		a(statusCode, headers, throwable, errorResponse);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
		a(statusCode, headers, throwable, errorResponse);
	}
}
