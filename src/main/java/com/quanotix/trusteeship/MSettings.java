/*
 * Static helper around one SharedPreferences file, named by SHARED_NAME_INVEST and opened in
 * preferencesMode. The file is reached through the BaseApplication singleton everywhere except
 * remove(Context, String). Callers share the key constants below as the names of stored values.
 * Every setter writes with commit(). Most getters swallow any exception and fall back to a
 * default: "", false, 0, 0.0f or 0L. getUid keeps the user id in the static UID after the first
 * read.
 */
package com.quanotix.trusteeship;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanotix.BaseApplication;

/**
 * 设置SharedPreferences
 * 
 */
public class MSettings {


	/**
	 * Every accessor opens this file name, so changing it leaves values saved under the old name
	 * unread.
	 */
	public static final String SHARED_NAME_INVEST = "sharedName";
	public static final String KEY_USER_NAME = "userName";
	public static final String USER_ID = "userId";
	public static final String KEY_USER_ID = "keyUserId";
	public static final String KEY_USABLE_AMOUNT = "keyUsableAmount";
	public static final String KEY_ACCOUNT_SUM = "keyAccounSum";
	public static final String KEY_IS_PWD = "isPwd";// 是否设置支付密码
	public static final String KEY_HAS_CHANGED = "AmountChange";
	public static final String KEY_INDEX_CHANGED = "IndexChange";
	public static final String KEY_INVEST_CHANGED = "InvestChange";
	public static final String KEY_BORROW_ID = "borrowId";// 标的Id
	
	


	/**
	 * Cache used by getUid, where "-1" means not loaded yet. setInt(KEY_USER_ID, ...) does not
	 * refresh it, so it keeps the first value read until something sets it back to "-1".
	 */
	public static String UID = "-1";
	/**
	 * Passed to every getSharedPreferences call; MODE_PRIVATE keeps the file readable only by this
	 * app.
	 */
	public static int preferencesMode = Context.MODE_PRIVATE;
	public static final String KEY_IS_LOGIN = "isLogin";
	public static final String KEY_EXIT_TIME = "exitTime";
	public static final String KEY_isEmailVerified = "isEmailVerified";

	public static final String LOGIN_PWD = "login_pwd";
	public static final String OPEN_LOCKGESTURE = "open_lockGesture";// 是否加入锁屏
	public static final String OPEN_PUSH = "open_push";// 是否加入推送
	public static final String INDEX_PICTURE = "index_picture";
	public static final String KEY_IsOpenEscrow = "IsOpenEscrow";// 是否已经开通
	public static final String KEY_OPEN_ACCOUNT = "open_account";// 是否已经开户
	/** 登录真实姓名 */
	public static final String USER_REAL_NAME = "realname";
	public static final String MONEY_MSG = "msg_money";
	public static final String MONEY_DIALOG_SHOW = "show_dialog";

	/**
	 * 刷新动态数
	 */
	public static final String REFRESH_MSG = "refresh_msg";

	public MSettings() {
	};

	// 获得用户名字
	public static String getUserName() {
		// Gives "" when no name is stored, per getString.
		return MSettings.getString(KEY_USER_NAME);

	}

	// 获得用户id
	public static String getUid() {
		// Example: a stored int 1234 makes UID "1234". If the key is absent, getInt returns 0, so
		// UID becomes "0" and that value stays cached rather than "-1".
		if (UID.equals("-1")) {
			UID = getInt(KEY_USER_ID) + "";
		}

		return UID;
	}

	public static void setString(String Key, String value) {
		SharedPreferences a = BaseApplication
				.getInstance().getSharedPreferences(SHARED_NAME_INVEST,
						preferencesMode);
		// commit() writes before returning, so the value is saved when the call ends; its boolean
		// success result is ignored.
		a.edit().putString(Key, value).commit();
	}

	/**
	 * Uses the given context instead of the application singleton, but the same file name and
	 * mode, so it edits the same store.
	 */
	public static void remove(Context context, String key) {
		SharedPreferences share = context.getSharedPreferences(
				SHARED_NAME_INVEST, preferencesMode);
		share.edit().remove(key).commit();
	}

	public static void remove(String key) {
		SharedPreferences share = BaseApplication
				.getInstance().getSharedPreferences(SHARED_NAME_INVEST,
						preferencesMode);
		share.edit().remove(key).commit();
	}

	public static String getString(String key) {
		String string = "";
		try {
			SharedPreferences share = BaseApplication
					.getInstance()
					.getSharedPreferences(SHARED_NAME_INVEST, preferencesMode);
			// A missing key gives "". A key holding a non-string value makes SharedPreferences
			// throw ClassCastException, which is swallowed, so "" comes back then too. Callers
			// cannot tell an absent value from an empty one.
			string = share.getString(key, "");
		} catch (Exception e) {

		}
		return string;

	}

	public static boolean getBoolean(String key) {
		boolean b = false;
		try {
			SharedPreferences share = BaseApplication
					.getInstance()
					.getSharedPreferences(SHARED_NAME_INVEST, preferencesMode);
			b = share.getBoolean(key, false);
		} catch (Exception e) {
			// Unlike the other getters, the failure is printed before false is returned.
			e.printStackTrace();
		}
		return b;
	}

	public static int getInt(String key) {
		int b = 0;
		try {
			SharedPreferences share = BaseApplication
					.getInstance()
					.getSharedPreferences(SHARED_NAME_INVEST, preferencesMode);
			// A key written by setLong or setFloat throws ClassCastException here and ends as 0,
			// so read each key with the type it was written with.
			b = share.getInt(key, 0);
		} catch (Exception e) {

		}
		return b;
	}

	public static float getFloat(String key) {
		float b = 0.0f;
		try {
			SharedPreferences share = BaseApplication
					.getInstance()
					.getSharedPreferences(SHARED_NAME_INVEST, preferencesMode);
			b = share.getFloat(key, 0.0f);
		} catch (Exception e) {

		}
		return b;
	}
	
	public static long getLong(String key){
		long b=0l;
		try{
			SharedPreferences share = BaseApplication
					.getInstance()
					.getSharedPreferences(SHARED_NAME_INVEST, preferencesMode);
			b = share.getLong(key, 0l);
		} catch (Exception e) {

		}
		return b;
	}

	/**
	 * Same synchronous commit as setString; the int, float, long and boolean setters differ only
	 * in the put method used.
	 */
	public static void setInt(String Key, int value) {
		SharedPreferences a = BaseApplication
				.getInstance().getSharedPreferences(SHARED_NAME_INVEST,
						preferencesMode);
		a.edit().putInt(Key, value).commit();
	}

	public static void setFloat(String Key, float value) {
		SharedPreferences a = BaseApplication
				.getInstance().getSharedPreferences(SHARED_NAME_INVEST,
						preferencesMode);
		a.edit().putFloat(Key, value).commit();
	}
	public static void setLong(String Key, long value){
		SharedPreferences a = BaseApplication
				.getInstance().getSharedPreferences(SHARED_NAME_INVEST,
						preferencesMode);
		a.edit().putLong(Key, value).commit();
	}

	public static void setBoolean(String key, boolean b) {
		SharedPreferences share = BaseApplication
				.getInstance().getSharedPreferences(SHARED_NAME_INVEST,
						preferencesMode);
		share.edit().putBoolean(key, b).commit();
	}

}
