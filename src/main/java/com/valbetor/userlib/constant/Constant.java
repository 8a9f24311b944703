package com.valbetor.userlib.constant;

/**
 * Shared keys and codes. The String values are used as map, intent or preference keys, so renaming
 * a value breaks data that was stored under the old key.
 */
public class Constant {

	public static final String	NAV_TITLE							= "nav_title";

	/**
	 * These are preference keys, not the values themselves.
	 */
	public static final String	OPENID								= "wx_open_id";
	public static final String	TOKEN								= "wx_token";
	public static final String	LOGIN_ACCOUNT						= "login_account";
	public static final String	COMMIT_TIME							= "commit_time";

	/**
	 * Event codes for request results. 0 means success, and the 2000-range values mean login or
	 * account errors.
	 */
	public static final int		EVENT_REQUEST_SUCCESS				= 0;
	public static final int		EVENT_TRADE_LOGIN_ERROR				= 2004;
	public static final int		EVENT_TRADE_MORE_LOGIN_ERROR		= 2006;
	public static final int		EVENT_TRADE_ACCOUNT_RESET			= 2007;
	public static final int		EVENT_TRADE_PASSWORD_RESET			= 2008;
	public static final int		EVENT_BENBEN_LOGIN_ERROR			= 2009;
	public static final int		EVENT_TRADE_LOCK_ERROR				= 2014;
	public static final int		EVENT_IMAGE_CODE_LOGIN				= 2020;

	/** 本地图形验证码登录后，提示绑定手机号事件码 **/
	public static final int		USER_UN_BAND_PHONE					= 2021;

	/**
	 * This value sits outside the 2000 error range and must not clash with the codes above.
	 */
	public static final int		EVENT_TRADE_LOGIN_SUCCESS			= 17;

	/** 股票cur_price */
	public static final String	STOCK_CUR_PRICE						= "stock_cur_price";

	/** 股票涨跌幅 */
	public static final String	STOCK_CHANGE_PERCENT				= "stock_change_percent";

	/** 股票盘口状态 */
	public static final String	STOCK_STATUS						= "stock_status";

	/** 注册提示文案 */
	public static final String	REGIST_ALERT_TEXT					= "regist_alert_text";

	/**
	 * 倒计时计数sp
	 */
	public static final String	COUNT_DOWN_SP						= "count_down_sp";

	/** Apk文件目录 */
	public static final String	APK_FOLDER_NAME						= "apk";

	/** Apk文件名 */
	public static final String	APK_FILE_NAME						= "jfstock_app.apk";

	/** --------用户状态------- */
	public static final int		USER_TYPE_GUEST						= 0;
	/**
	 * Duplicates UserConstant.USER_TYPE_*; both sets must keep the same numbers.
	 */
	public static final int		USER_TYPE_NORMAL					= 1;
	public static final int		USER_TYPE_ADVISER					= 2;
	public static final int		USER_TYPE_ROBOT						= 3;
	public static final int		USER_TYPE_WITNESS					= 4;

	public static final String	STOCK_BASE_BEAN						= "stock_base_bean";

	/**
	 * PTF_* are the keys for portfolio fields.
	 */
	public static final String	PTF_TD_YIELD						= "ptf_td_yield";	//当日收益率
	public static final String	PTF_T_YIELD							= "ptf_t_yield";	//累计收益率
	public static final String	PTF_PERMISSION						= "ptf_perm";	//组合权限
	public static final String	PTF_ID								= "ptf_id";
	public static final String	PTF_NAME							= "ptf_name";
	public static final String	PTF_OWNER_ID						= "ptf_owner_id";
	public static final String	PTF_OWNER_NAME						= "ptf_owner_name";
	public static final String	PTF_STOCKS							= "ptf_stks";
	public static final String	PTF_U_IMG							= "ptf_u_img";
	public static final String	PTF_ADD_STOCKS						= "add_stks";		//添加的股票信息
	public static final String	PTF_REMOVE_STOCKS					= "remove_stks";	//删除的股票信息

	public static final String	STOCK_TYPE							= "stock_type";
	public static final String	STOCK_NAME							= "stock_name";

	public static final String	PTF_ID_LIST							= "ptf_id_list";

	/**
	 * Update flags 0 to 3 grow in urgency, ending with 3, which forces the update.
	 */
	public final static int		UPDATE_FLAG_IS_ALREADY_LAST_VERSION	= 0;
	public final static int		UPDATE_FLAG_HAVE_NOT_IMPORTANT_NEW_VERSION
																	= 1;
	public final static int		UPDATE_FLAG_SUGGEST_TO_UPDATE		= 2;
	public final static int		UPDATE_FLAG_FORCE_TO_UPDATE			= 3;


}
