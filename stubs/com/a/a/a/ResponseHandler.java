// Stand-in: the app's other name for a loopj response handler (a ResponseHandlerInterface, h).
package com.a.a.a;

public interface ResponseHandler extends h {
}
