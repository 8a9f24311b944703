/*
 * Carries one banner entry: a Long id, an Integer adId, url, img and title strings, and two
 * boolean flags, with a full constructor and a getter and setter for each field.
 */
package com.valbetor.dblib.entity;

public class BannerVO {
	private Long id;
	
	private Integer adId;

	private String url;

	private String img;

	private String title;

	/**
	 * The primitive booleans default to false with the no-argument constructor, while id and adId
	 * are wrappers and start as null.
	 */
	private boolean isNeedHeader;

	private boolean bottomTab;

	public BannerVO() {
	}

	public BannerVO(Long id, Integer adId, String url, String img,
			String title, boolean isNeedHeader, boolean bottomTab) {
		this.id = id;
		this.adId = adId;
		this.url = url;
		this.img = img;
		this.title = title;
		this.isNeedHeader = isNeedHeader;
		this.bottomTab = bottomTab;
	}

	public Integer getAdId() {
		return this.adId;
	}

	/**
	 * The boolean getters use the get prefix (getBottomTab, getIsNeedHeader) rather than is.
	 */
	public boolean getBottomTab() {
		return bottomTab;
	}

	public Long getId() {
		return this.id;
	}

	public String getImg() {
		return this.img;
	}

	public boolean getIsNeedHeader() {
		return isNeedHeader;
	}

	public String getTitle() {
		return this.title;
	}

	public String getUrl() {
		return this.url;
	}

	public void setAdId(Integer adId) {
		this.adId = adId;
	}

	public void setBottomTab(boolean bottomTab) {
		this.bottomTab = bottomTab;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setIsNeedHeader(boolean isNeedHeader) {
		this.isNeedHeader = isNeedHeader;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
