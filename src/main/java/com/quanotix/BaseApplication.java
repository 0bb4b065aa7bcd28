package com.quanotix;

import android.app.Activity;
import android.app.Application;
import android.os.Process;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quanotix.engine.DataHandler;
import com.quanotix.engine.ServerConfig;
import com.quanotix.entity.User;
import com.quanotix.manager.Constant;
import com.quanotix.view.LockPatternUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the current user, the open BaseActivity screens and the gesture lock, and sets up the
 * server root and the image loader at start.
 */
public class BaseApplication extends Application {

	private static BaseApplication instance;

	public List<Activity> activitys = new ArrayList<Activity>();

	private User user;

	private LockPatternUtils lockPatternUtils;

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		// instance is set first, so getInstance() already returns this application to anything
		// called from the steps below.
		instance = this;
		super.onCreate();
		// Application.onCreate runs before any screen is created, so the server root is in place
		// before the first request is built.
		DataHandler.DOMAIN = ServerConfig.getServerRoot();
		// The default configuration keeps a disk cache in the app's cache folder, as ImageManager's options ask.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		lockPatternUtils = new LockPatternUtils(this);
		// LoginActivity saves the login reply here.
		String saved = getSharedPreferences(Constant.USER_INFO, MODE_PRIVATE).getString(Constant.USER_INFO, null);
		// With nothing saved the user is blank rather than null; a saved reply is restored, so the
		// login survives a restart.
		user = saved == null ? new User() : JSON.parseObject(saved, User.class);
	}

	/** Never null: a blank user, whose isLogged() is false, while nobody is logged in. */
	public User getUser_2() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/** Logs out: a blank user, and the saved login is removed. */
	public void clearUserInfo() {
		user = new User();
		getSharedPreferences(Constant.USER_INFO, MODE_PRIVATE).edit().remove(Constant.USER_INFO).commit();
	}

	public LockPatternUtils getLockPatternUtils() {
		return lockPatternUtils;
	}

	/** Finishes every registered screen and ends the process, which also closes the screens that do not register. */
	public void exit(int code) {
		// Iterates over a copy, so the list may change while screens are being finished without
		// breaking the loop.
		for (Activity activity : new ArrayList<Activity>(activitys)) {
			activity.finish();
		}
		// finish() only asks each screen to close; the process ends right after, so their later
		// callbacks may not run.
		Process.killProcess(Process.myPid());
	}
}
