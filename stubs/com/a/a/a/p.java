// Stand-in for obfuscated loopj AsyncHttpResponseHandler (p): the real loopj handler.
package com.a.a.a;

import com.loopj.android.http.AsyncHttpResponseHandler;

public abstract class p extends AsyncHttpResponseHandler implements ResponseHandler {
}
