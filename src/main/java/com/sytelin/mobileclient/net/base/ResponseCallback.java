package com.sytelin.mobileclient.net.base;

import com.sytelin.mobileclient.db.dao.localdb.ConfigRecord;

/**
 * A response handler that can be told the cache record of its request and whether the user may
 * cancel it.
 */
public interface ResponseCallback {

	void setDbRecord(ConfigRecord dbRecord);

	void setCancelable(boolean cancelable);
}
