package com.sytelin.mobileclient.net.cache;

import com.loopj.android.http.ResponseHandlerInterface;
import com.sytelin.mobileclient.db.dao.localdb.ConfigRecord;
import com.sytelin.mobileclient.db.dao.localdb.LocalDbManager;
import com.sytelin.mobileclient.db.dao2.ReqCacheHelper;
import com.sytelin.mobileclient.net.base.ResponseCallback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.util.EntityUtils;

import com.loopj.android.http.ResponseHandlerInterface;

/**
 * Hands a request's events on to its handler and keeps its successful answer in the request
 * cache (t_req_cache) under the record's row id. The record's update time is how long, in
 * milliseconds, a stored answer stays valid: tryLoadCache answers from the cache within that
 * time unless the caller asked for an update.
 */
public class CachedResponseHandler implements ResponseHandlerInterface {

	private final ResponseHandlerInterface handler;
	private final ConfigRecord record;
	private final boolean isUpdateCache;

	public CachedResponseHandler(ResponseHandlerInterface handler, ConfigRecord record, boolean isUpdateCache) {
		this.handler = handler;
		this.record = record;
		this.isUpdateCache = isUpdateCache;
	}

	/** The handler learns the record once it holds an answer, so its create time is the answer's. */
	private void handOn(ConfigRecord answer) {
		if (handler instanceof ResponseCallback) {
			((ResponseCallback) handler).setDbRecord(answer);
		}
	}

	/**
	 * Hands a valid stored answer to the handler (start, success, finish) and returns true;
	 * returns false when the request must go to the server. maxTryTimes is the caller's retry
	 * limit and does not change the cache decision.
	 */
	public boolean tryLoadCache(int maxTryTimes) {
		if (isUpdateCache) {
			return false;
		}
		ConfigRecord stored = LocalDbManager.getInstance().getReqCacheDao().load(record.getRowId());
		long validity = record.getUpdateTime() == null ? -1 : record.getUpdateTime();
		if (stored == null || stored.getValue() == null || ReqCacheHelper.isReqCacheExpired(stored, (int) validity)) {
			return false;
		}
		try {
			handOn(stored);
			handler.sendStartMessage();
			handler.sendSuccessMessage(200, new Header[0], stored.getValue().getBytes("UTF-8"));
			handler.sendFinishMessage();
		} catch (UnsupportedEncodingException e) {
			return false;
		}
		return true;
	}

	private void store(byte[] body) {
		try {
			record.setValue(new String(body, "UTF-8"));
			record.setCreateTime(System.currentTimeMillis());
			LocalDbManager.getInstance().getReqCacheDao().insertOrReplace(record);
			handOn(record);
		} catch (UnsupportedEncodingException e) {
			// not stored
		}
	}

	@Override
	public void sendSuccessMessage(int statusCode, Header[] headers, byte[] responseBody) {
		if (statusCode == 200 && responseBody != null && responseBody.length > 0) {
			store(responseBody);
		}
		handler.sendSuccessMessage(statusCode, headers, responseBody);
	}

	/** Reads the answer here, so that a success passes through sendSuccessMessage and is stored. */
	@Override
	public void sendResponseMessage(HttpResponse response) throws IOException {
		StatusLine status = response.getStatusLine();
		byte[] body = response.getEntity() == null ? null : EntityUtils.toByteArray(response.getEntity());
		if (status.getStatusCode() >= 300) {
			sendFailureMessage(status.getStatusCode(), response.getAllHeaders(), body,
					new HttpResponseException(status.getStatusCode(), status.getReasonPhrase()));
		} else {
			sendSuccessMessage(status.getStatusCode(), response.getAllHeaders(), body);
		}
	}

	@Override
	public void sendStartMessage() {
		handler.sendStartMessage();
	}

	@Override
	public void sendFinishMessage() {
		handler.sendFinishMessage();
	}

	@Override
	public void sendProgressMessage(int bytesWritten, int bytesTotal) {
		handler.sendProgressMessage(bytesWritten, bytesTotal);
	}

	@Override
	public void sendCancelMessage() {
		handler.sendCancelMessage();
	}

	@Override
	public void sendFailureMessage(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		handler.sendFailureMessage(statusCode, headers, responseBody, error);
	}

	@Override
	public void sendRetryMessage(int retryNo) {
		handler.sendRetryMessage(retryNo);
	}

	@Override
	public URI getRequestURI() {
		return handler.getRequestURI();
	}

	@Override
	public Header[] getRequestHeaders() {
		return handler.getRequestHeaders();
	}

	@Override
	public void setRequestURI(URI requestURI) {
		handler.setRequestURI(requestURI);
	}

	@Override
	public void setRequestHeaders(Header[] requestHeaders) {
		handler.setRequestHeaders(requestHeaders);
	}

	@Override
	public void setUseSynchronousMode(boolean useSynchronousMode) {
		handler.setUseSynchronousMode(useSynchronousMode);
	}

	@Override
	public boolean getUseSynchronousMode() {
		return handler.getUseSynchronousMode();
	}

	@Override
	public void onPreProcessResponse(ResponseHandlerInterface instance, HttpResponse response) {
		handler.onPreProcessResponse(instance, response);
	}

	@Override
	public void onPostProcessResponse(ResponseHandlerInterface instance, HttpResponse response) {
		handler.onPostProcessResponse(instance, response);
	}
}
