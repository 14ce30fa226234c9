// Stand-in for obfuscated loopj RequestParams (ad): the real loopj RequestParams.
package com.a.a.a;

import com.loopj.android.http.RequestParams;

public class ad extends RequestParams {
}
