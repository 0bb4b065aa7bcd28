package com.quanotix.engine;

import com.quanotix.BaseApplication;
import com.quanotix.hzlj.R;

/**
 * Where the backend is: the system property hzlj.server when set, else the string resource server_root.
 */
public class ServerConfig {

	/** No trailing slash. */
	public static String getServerRoot() {
		// The resource is read even when the property is set, so the application instance must
		// exist first.
		return System.getProperty("hzlj.server", BaseApplication.getInstance().getString(R.string.server_root));
	}
}
