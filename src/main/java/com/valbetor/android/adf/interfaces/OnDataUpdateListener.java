package com.valbetor.android.adf.interfaces;

/**
 * <p>
 * <b>功能描述：数据更新回调接口</b><br/>
 */
public interface OnDataUpdateListener {
	/**
	 * 成功返回数据
	 * @param tag
	 * @param functionId 回调对应接口号
	 * @param values
	 */
	void onSuccess(int tag, String functionId, Object... values);

	/**
	 * 失败返回数据
	 * @param tag
	 * @param functionId 回调对应接口号
	 * @param value
	 */
	void onFailed(int tag, String functionId, Object value);
}
