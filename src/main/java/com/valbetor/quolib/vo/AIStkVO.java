/*
 * Carries AIStkVOItem entries both as the type argument of its ApiResult base and in its own
 * public assets field; items are non-static inner instances, so each needs an enclosing AIStkVO.
 */
package com.valbetor.quolib.vo;

import com.valbetor.http.model.ApiResult;

import java.io.Serializable;
import java.util.List;

public class AIStkVO extends ApiResult<List<AIStkVO.AIStkVOItem>> implements Serializable{
	public List<AIStkVOItem> assets;
	public class AIStkVOItem{
		public String assetId;
		public String stkName;
		public String mktCode;
		public double price;
		public double changePct;
		public String desc;
		public int secStype;
		public String logoUrl;
	}
}
