/*
 * Bundles a titled panel: title, subtitle, a historical change value with its description, and the
 * JFBaseStkVo index quotes listed under it. The list is stored and returned by reference, so
 * changes a caller makes to it after setIndexs or getIndexs show up in this object; it is null
 * until set.
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;
import java.util.List;

/**
 * FinTech Index
 * 
 * 
 */
public class JFFinTechIndexVo implements Serializable {

	private String hisChg;

	private String hisChgDes;

	private List<JFBaseStkVo> indexs;

	private String subTitle;

	private String title;

	public String getHisChg() {
		return hisChg;
	}

	public String getHisChgDes() {
		return hisChgDes;
	}

	public List<JFBaseStkVo> getIndexs() {
		return indexs;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public String getTitle() {
		return title;
	}

	public void setHisChg(String hisChg) {
		this.hisChg = hisChg;
	}

	public void setHisChgDes(String hisChgDes) {
		this.hisChgDes = hisChgDes;
	}

	public void setIndexs(List<JFBaseStkVo> indexs) {
		this.indexs = indexs;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
