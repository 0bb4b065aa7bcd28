/*
 * A single shared instance keeps a list of listeners and calls each, in registration order, with
 * the code and message given to refresh.
 */
package com.quanotix.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered listeners that the user changed, such as code -1 after a logout.
 */
public class UserRefreshManager {

	public interface OnUserRefreshListener {
		void onUserRefresh(int code, String msg);
	}

	private static final UserRefreshManager instance = new UserRefreshManager();

	private List<OnUserRefreshListener> listeners = new ArrayList<OnUserRefreshListener>();

	public static UserRefreshManager getInstance() {
		return instance;
	}

	public void register(OnUserRefreshListener listener) {
		// There is no duplicate check: a listener added twice is called twice, and unregister
		// removes one occurrence.
		listeners.add(listener);
	}

	public void unregister(OnUserRefreshListener listener) {
		listeners.remove(listener);
	}

	public void refresh(int code, String msg) {
		// Iterates a copy so a listener may unregister itself during its callback.
		for (OnUserRefreshListener listener : new ArrayList<OnUserRefreshListener>(listeners))
			listener.onUserRefresh(code, msg);
	}
}
