/*
 * Holds shared constants: broadcast actions, intent extra keys, request codes, result and loading
 * states, photo upload states and login states. Several groups reuse the same small numbers. 3 is
 * SHOW_PHOTO, LOGIN_OK_1 and THREE; 2 is DATA_NULL, LOGIN_OK and TWO; -1 is NONE and ErrorOne. A
 * value is therefore only meaningful when compared within its own group.
 */
package com.quanotix.manager;

public class Constant {
	/**sql标签**/
	public static final String USER_LIST = "user_list";
	public static final String USER_INFO = "user_info";
	public static final String KEY = "key";
	public static final String RECEIVER = "receiverName";
	/**sql标签**/

	public static final String OPT = "opt";
	/**
	 * Action strings for broadcasts; a receiver must register for exactly the same text.
	 */
	public static final String ACTION_REFRESH_TRANS_LIST = "com.quanotix.refresh_trans_list";
	public static final String ACTION_REFRESH_INDEX = "com.quanotix.refresh_index";
	public static final String KEY_IS_RECHANGE = "isRechange";// 是否是代金券充值
	public static final String VALUE = "value";

	public static final String ACTION_CHANGE_BOTTOM_TAB = "action_change_bottom_tab";
	public static final String BOTTOM_TAB_INDEX = "bottom_tab_index";
	
	/**
	 * Failure codes 1000 to 1002 run straight into LOADING 1003 and SUCCESS 1004, so all five stay
	 * distinct when carried in one field.
	 */
	public static final int FAIL_NO_NET = 1000;
	public static final int FAIL_SERVER_ERROR = 1001;
	public static final int FAIL_CODE_ERROR = 1002;
	
	/**
	 * 1 << 12 is 4096, well clear of the request codes below, which are 0xAA to 0xAD, that is 170
	 * to 173.
	 */
	public static final int ReqUndefined = (1 << 12);
	/** 取消该变量的作用Dialog */
	public static final int NONE = -1;
	public static final int LOADING = 1003;
	public final static int SUCCESS = 1004;
	public final static int ERROR = -9999;
	public final static int DATA_NULL = 2;
	
	public static final int ReqBid = 0x00AA;
	public static final int ReqRegister = 0x00AB;
	public static final int ReqChooseBank = 0x00AC;
	public static final int ReqRepay = 0x00AD;

	/************** key *****************/
	/** 查看图片 **/
	public static final int SHOW_PHOTO = 3;
	/** 没有图片 **/
	public static final int UN_PHOTO_TYPE = 5;
	/** 正在上传 **/
	public static final int UP_PHOTO_LOADING = 7;
	/** 已经上传 **/
	public static final int UP_PHOTO_SUCCES = 4;
	/** 上传失败 **/
	public static final int UP_PHOTO_FAIL = 6;

	public static final int LOGIN_NO = 1;

	public static final int LOGIN_OK = 2;

	public static final int LOGIN_OK_1 = 3;

	public static final int LOGIN_OK_2 = 4;

	public static final int SINGLEPAGE_LENGTH = 18;

	public static final int GET_USER_INFO_SUCCESS = 8;

	public static final int GET_USER_INFO_FAIL = 9;

	public static final int ONE = 1;

	public static final int TWO = 2;

	public static final int THREE = 3;

	public static final int RESULT_CODE = 1;

	public static final int ErrorOne = -1;
}
