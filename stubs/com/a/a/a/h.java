// Stand-in for obfuscated loopj ResponseHandlerInterface (h).
package com.a.a.a;

import com.loopj.android.http.ResponseHandlerInterface;

public interface h extends ResponseHandlerInterface {
}
