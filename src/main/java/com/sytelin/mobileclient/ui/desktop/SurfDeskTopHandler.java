/*
 * Routes messages to the desktop service: what 0 triggers collectHomePackages, and any other value
 * is ignored.
 */
package com.sytelin.mobileclient.ui.desktop;

import android.os.Handler;
import android.os.Message;

class SurfDeskTopHandler extends Handler {
        final SurfDeskTopService service;

		SurfDeskTopHandler(SurfDeskTopService service) {
			// The no-argument Handler constructor binds to the creating thread's Looper, so
			// messages run on that thread.
			super();
			this.service = service;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				service.collectHomePackages();
				break;

			default:
				break;
			}
		}
	}
