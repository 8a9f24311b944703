/*
 * Represents one comment as a mutable object. It holds the comment id and the id of the item it
 * belongs to, the sender's id, name, image and type, the receiver's id, name and type, the text,
 * permission, review status and a timestamp. Every field is a wrapper type, so any of them may be
 * null, and the no-argument constructor leaves them all null.
 */
package com.valbetor.dblib.entity;

public class CircleComment {
	// 大范围的类型
	private String type;
	// 评论ID
	private Long cmtId;
	// 观点ID或话题ID或设计ID
	private Long noteId;
	// 发表人
	private Long fromUId;
	// 发表人昵称
	private String fromUName;
	// 发表人头像地址
	private String fromUImg;
	// 接收消息的人
	private Long toUId;
	// 接收人昵称
	private String toUName;
	// 评论内容
	private String content;
	// 评论权限
	private Integer perm;
	// 审核状态
	private Integer status;
	// 发表该评论的时间戳
	private Long ts;
	// 发表人用户类型
	private Integer fromUType;
	// 接收人用户类型
	private Integer toUType;

	public CircleComment() {
	}

	/**
	 * Takes all fourteen fields in declaration order. cmtId, noteId and fromUId are adjacent
	 * Longs, and perm with status and fromUType with toUType are adjacent Integers, so a swapped
	 * pair compiles silently.
	 */
	public CircleComment(String type, Long cmtId, Long noteId, Long fromUId,
			String fromUName, String fromUImg, Long toUId, String toUName,
			String content, Integer perm, Integer status, Long ts,
			Integer fromUType, Integer toUType) {
		this.type = type;
		this.cmtId = cmtId;
		this.noteId = noteId;
		this.fromUId = fromUId;
		this.fromUName = fromUName;
		this.fromUImg = fromUImg;
		this.toUId = toUId;
		this.toUName = toUName;
		this.content = content;
		this.perm = perm;
		this.status = status;
		this.ts = ts;
		this.fromUType = fromUType;
		this.toUType = toUType;
	}

	public Long getCmtId() {
		return cmtId;
	}

	public String getContent() {
		return content;
	}

	public Long getFromUId() {
		return fromUId;
	}

	public String getFromUImg() {
		return fromUImg;
	}

	public String getFromUName() {
		return fromUName;
	}

	public Integer getFromUType() {
		return fromUType;
	}

	public Long getNoteId() {
		return noteId;
	}

	public Integer getPerm() {
		return perm;
	}

	public Integer getStatus() {
		return status;
	}

	public Long getToUId() {
		return toUId;
	}

	public String getToUName() {
		return toUName;
	}

	public Integer getToUType() {
		return toUType;
	}

	public Long getTs() {
		return ts;
	}

	public String getType() {
		return type;
	}

	public void setCmtId(Long cmtId) {
		this.cmtId = cmtId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFromUId(Long fromUId) {
		this.fromUId = fromUId;
	}

	public void setFromUImg(String fromUImg) {
		this.fromUImg = fromUImg;
	}

	public void setFromUName(String fromUName) {
		this.fromUName = fromUName;
	}

	public void setFromUType(Integer fromUType) {
		this.fromUType = fromUType;
	}

	public void setNoteId(Long noteId) {
		this.noteId = noteId;
	}

	public void setPerm(Integer perm) {
		this.perm = perm;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setToUId(Long toUId) {
		this.toUId = toUId;
	}

	public void setToUName(String toUName) {
		this.toUName = toUName;
	}

	public void setToUType(Integer toUType) {
		this.toUType = toUType;
	}

	public void setTs(Long ts) {
		this.ts = ts;
	}

	public void setType(String type) {
		this.type = type;
	}

}
