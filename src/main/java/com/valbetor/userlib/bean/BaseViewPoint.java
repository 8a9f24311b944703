/*
 * Serializable bean for one viewpoint, its author and the current user's interactions with it.
 * Apart from getIsSelection, each accessor reads or writes its field directly with no checks, so
 * null strings and zero counts pass through unchanged. getIsSelection is the one derived value: it
 * turns the stored Y/N string into the int TRUE/FALSE codes of BaseConstant. The fields are
 * protected, so subclasses can read and set them without going through the accessors.
 */
package com.valbetor.userlib.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 观点基础信息
 */
public class BaseViewPoint implements Serializable {

    /**
     * Fixed at 1 so serialized instances stay compatible; changing it makes instances serialized
     * earlier fail to deserialize.
     */
    protected static final long serialVersionUID = 1L;

    /**
     * 目标作者id
     */
    protected long uId;
    /**
     * 目标作者昵称
     */
    protected String uName;
    /**
     * 目标作者头像
     */
    protected String uImg;
    /**
     * 目标作者是否已被关注(Y：已关注、N：未关注)
     */
    protected String isAttentioned; // Y/N
    /**
     * 目标观点源id
     */
    protected long viewpointId;
    /**
     * 目标原创标题
     */
    protected String title;
    /**
     * 目标原创地址
     */
    protected String url;
    /**
     * 原创缩略图
     */
    protected String firstImg;
    /**
     * 摘要
     */
    protected String summary;
    /**
     * 目标类型 （0：帖子、1：投资观点）
     */
    protected String viewpointType;
    /**
     * 目标是否是精选类观点
     */
    protected String isSelection;
    /**
     * 当前用户是否赞赏过该观点
     */
    protected String isRewards;
    /**
     * 浏览数
     */
    protected long readNum;

    /**
     * 观点产生的时间戳
     */
    protected long viewpointTs;

    /**
     * 赞赏数
     */
    protected int rewardsNum;

    /**
     * 当前用户是否赞过该观点
     */
    protected int isLike;

    /**
     * 分享链接
     */
    protected String shareUrl;

    /**
     * 点赞数量
     */
    protected long likeNum;

    /**
     * 当前用户是否评论过该观点
     */
    protected int isComment;

    /**
     * 目标观点简介
     */
    protected String desc;

    /**
     * 观点评论量
     */
    protected long commentNum;

    /**
     * 目标作者粉丝数
     */
    protected int fansCount;

    /**
     * 用户类型
     */
    protected String adviserType;

    /**
     * 财富号类型、投顾类型
     */
    protected String adviserOrg;

    /**
     * 是否是用户自己
     */
    protected int isMine;


    public String getAdviserOrg() {
        return adviserOrg;
    }

    public String getAdviserType() {
        return adviserType;
    }

    public long getCommentNum() {
        return commentNum;
    }

    public String getDesc() {
        return desc;
    }

    public int getFansCount() {
        return fansCount;
    }

    public String getFirstImg() {
        return firstImg;
    }

    /**
     * Returns the raw Y/N text; unlike getIsSelection, nothing here maps it to BaseConstant.TRUE
     * or FALSE.
     */
    public String getIsAttentioned() {
        return isAttentioned;
    }

    public int getIsComment() {
        return isComment;
    }

    /**
     * Kept as an int set through setIsLike, unlike the Y/N string flags; nothing converts it, so
     * the caller gets back whatever code was stored.
     */
    public int getIsLike() {
        return isLike;
    }

    public int getIsMine() {
        return isMine;
    }

    /**
     * Converts the stored flag rather than returning it. TextUtils.equals is case-sensitive and
     * accepts null, so "Y" gives TRUE (1), while null, "N", "y" or any other text gives FALSE (0).
     * The setter takes a string, so the value's type differs between setIsSelection and this
     * getter.
     */
    public int getIsSelection() {

        if (TextUtils.equals(BaseConstant.YES, isSelection)) {
            return BaseConstant.TRUE;
        }

        return BaseConstant.FALSE;
    }

    public long getLikeNum() {
        return likeNum;
    }

    public long getReadNum() {
        return readNum;
    }

    public int getRewardsNum() {
        return rewardsNum;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public long getViewpointId() {
        return viewpointId;
    }

    /**
     * Timestamp returned as stored; no unit conversion is applied.
     */
    public long getViewpointTs() {
        return viewpointTs;
    }

    /**
     * Raw type code string as stored; the field comment lists 0 and 1, but no check limits it to
     * those.
     */
    public String getViewpointType() {
        return viewpointType;
    }

    /**
     * The lower-case u after get/set follows the field name uId; uImg and uName use the same
     * pattern.
     */
    public long getuId() {
        return uId;
    }

    public String getuImg() {
        return uImg;
    }

    public String getuName() {
        return uName;
    }

    /**
     * Returns the raw string as stored, unlike getIsSelection. Despite the is prefix it is not a
     * boolean, and its setter is setRewards rather than setIsRewards.
     */
    public String isRewards() {
        return isRewards;
    }

    public void setAdviserOrg(String adviserOrg) {
        this.adviserOrg = adviserOrg;
    }

    public void setAdviserType(String adviserType) {
        this.adviserType = adviserType;
    }

    public void setCommentNum(long commentNum) {
        this.commentNum = commentNum;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setFirstImg(String firstImg) {
        this.firstImg = firstImg;
    }

    public void setIsAttentioned(String isAttentioned) {
        this.isAttentioned = isAttentioned;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setIsMine(int isMine) {
        this.isMine = isMine;
    }

    /**
     * Stores the string unchanged; only getIsSelection interprets it, so any value other than
     * exactly "Y" reads back as FALSE.
     */
    public void setIsSelection(String isSelection) {
        this.isSelection = isSelection;
    }

    public void setLikeNum(long likeNum) {
        this.likeNum = likeNum;
    }

    public void setReadNum(long readNum) {
        this.readNum = readNum;
    }

    public void setRewards(String isRewards) {
        this.isRewards = isRewards;
    }

    public void setRewardsNum(int rewardsNum) {
        this.rewardsNum = rewardsNum;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setViewpointId(long viewpointId) {
        this.viewpointId = viewpointId;
    }

    public void setViewpointTs(long viewpointTs) {
        this.viewpointTs = viewpointTs;
    }

    public void setViewpointType(String viewpointType) {
        this.viewpointType = viewpointType;
    }

    public void setuId(long uId) {
        this.uId = uId;
    }

    public void setuImg(String uImg) {
        this.uImg = uImg;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }
}
