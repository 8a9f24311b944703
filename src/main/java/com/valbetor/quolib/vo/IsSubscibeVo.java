/*
 * Holds two int flags from a subscription check, both 0 by default, which matches the getters'
 * notes for not subscribed and for anything other than a Hong Kong new listing.
 */
package com.valbetor.quolib.vo;

/**
 * 是否订阅
 * 
 * 
 */
public class IsSubscibeVo {

	private int is_show;
	private int is_subsribe;


	/**
	 * is_show 只有港股新股才会用到，其他都为0
	 */
	public int getIs_show() {
		return is_show;
	}
	/**
	 * is_subsribe 0 未订阅， 1 已订阅
	 */
	public int getIs_subsribe() {
		return is_subsribe;
	}
	public void setIs_show(int is_show) {
		this.is_show = is_show;
	}
	public void setIs_subsribe(int is_subsribe) {
		this.is_subsribe = is_subsribe;
	}


}
