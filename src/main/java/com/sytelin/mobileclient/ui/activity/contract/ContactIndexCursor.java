package com.sytelin.mobileclient.ui.activity.contract;

import android.database.AbstractCursor;

import java.util.Map;

/**
 * The IndexAdapter's rows as a one-column cursor of their index letters ("sortkey"), for its
 * AlphabetIndexer.
 */
class ContactIndexCursor extends AbstractCursor {

	final IndexAdapter adapter;

	ContactIndexCursor(IndexAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int getCount() {
		return adapter.datas.size();
	}

	@Override
	public String[] getColumnNames() {
		return new String[] { "sortkey" };
	}

	@Override
	public String getString(int column) {
		Object row = adapter.datas.get(getPosition());
		return row == null ? null : (String) ((Map) row).get("sortkey");
	}

	@Override
	public short getShort(int column) {
		return 0;
	}

	@Override
	public int getInt(int column) {
		return 0;
	}

	@Override
	public long getLong(int column) {
		return 0;
	}

	@Override
	public float getFloat(int column) {
		return 0;
	}

	@Override
	public double getDouble(int column) {
		return 0;
	}

	@Override
	public boolean isNull(int column) {
		return getString(column) == null;
	}
}
