/*
 * Holds a buy queue and a sell queue of BsManagerItemVo entries; both lists are null until set,
 * and the getters return the stored lists themselves.
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;
import java.util.List;

public class BsManagerVO implements Serializable {
	private List<BsManagerItemVo> buyQueue;
	private List<BsManagerItemVo> sellQueue;

	public List<BsManagerItemVo> getBuyQueue() {
		return buyQueue;
	}

	public List<BsManagerItemVo> getSellQueue() {
		return sellQueue;
	}

	public void setBuyQueue(List<BsManagerItemVo> buyQueue) {
		this.buyQueue = buyQueue;
	}

	public void setSellQueue(List<BsManagerItemVo> sellQueue) {
		this.sellQueue = sellQueue;
	}

}
