/*
 * Holds one queue entry: an int flag and an iStocker string, read and written through plain
 * accessors.
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;

public class BsManagerItemVo implements Serializable {
	private int flag;
	private String iStocker;

	public int getFlag() {
		return flag;
	}

	public String getiStocker() {
		return iStocker;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setiStocker(String iStocker) {
		this.iStocker = iStocker;
	}

}
