package com.valbetor.dblib.entity;

/**
 * A stored viewpoint (article); every field is boxed and starts out null.
 */
public class ViewPoint {
    private Long viewpointId;
    private String url;
    private String viewpointType;
    private Integer isSelection;
    private String title;
    private String summary;
    private String firstImg;
    private Long commentNum;
    private Long likeNum;
    private Long viewpointTs;
    private Long readNum;
    private Integer isLike;
    private Long viewpointUserId;

    public ViewPoint(Long viewpointId, String url, String viewpointType, Integer isSelection, String title, String summary, String firstImg, Long commentNum, Long likeNum, Long viewpointTs, Long readNum, Integer isLike, Long viewpointUserId) {
        this.viewpointId = viewpointId;
        this.url = url;
        this.viewpointType = viewpointType;
        this.isSelection = isSelection;
        this.title = title;
        this.summary = summary;
        this.firstImg = firstImg;
        this.commentNum = commentNum;
        this.likeNum = likeNum;
        this.viewpointTs = viewpointTs;
        this.readNum = readNum;
        this.isLike = isLike;
        this.viewpointUserId = viewpointUserId;
    }

    public ViewPoint() {
    }

    public Long getCommentNum() {
        return this.commentNum;
    }

    public String getFirstImg() {
        return this.firstImg;
    }

    public Integer getIsLike() {
        return this.isLike;
    }

    public Integer getIsSelection() {
        return this.isSelection;
    }

    public Long getLikeNum() {
        return this.likeNum;
    }

    public Long getReadNum() {
        return this.readNum;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public Long getViewpointId() {
        return this.viewpointId;
    }

    public Long getViewpointTs() {
        return this.viewpointTs;
    }

    public String getViewpointType() {
        return this.viewpointType;
    }

    public Long getViewpointUserId() {
        return this.viewpointUserId;
    }

    public void setCommentNum(Long commentNum) {
        this.commentNum = commentNum;
    }

    public void setFirstImg(String firstImg) {
        this.firstImg = firstImg;
    }

    public void setIsLike(Integer isLike) {
        this.isLike = isLike;
    }

    public void setIsSelection(Integer isSelection) {
        this.isSelection = isSelection;
    }

    public void setLikeNum(Long likeNum) {
        this.likeNum = likeNum;
    }

    public void setReadNum(Long readNum) {
        this.readNum = readNum;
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

    public void setViewpointId(Long viewpointId) {
        this.viewpointId = viewpointId;
    }

    public void setViewpointTs(Long viewpointTs) {
        this.viewpointTs = viewpointTs;
    }

    public void setViewpointType(String viewpointType) {
        this.viewpointType = viewpointType;
    }

    public void setViewpointUserId(Long viewpointUserId) {
        this.viewpointUserId = viewpointUserId;
    }
}
