/*
 * Fans one scroll change out to every registered ScrollListener, in the order they were added.
 * Null entries are skipped.
 */
package com.sytelin.mobileclient.ui.widget.commondetail;

import java.util.ArrayList;
import java.util.List;

public class ScrollListenerList {
	List listeners = new ArrayList();

	public void dispatchScrollChanged(int l, int t, int oldl, int oldt) {
		if (listeners == null || listeners.size() == 0) {
			return;
		}
		for (int i = 0; i < listeners.size(); i++) {
			if (listeners.get(i) != null) {
				((ScrollListener) listeners.get(i)).onScrollChanged(l, t, oldl,
						oldt);
			}
		}
	}

	/**
	 * Duplicates are kept and called once per entry. removeListener drops only the first matching
	 * entry.
	 */
	public void addListener(ScrollListener listener) {
		listeners.add(listener);
	}

	public void removeListener(ScrollListener listener) {
		listeners.remove(listener);
	}
}
