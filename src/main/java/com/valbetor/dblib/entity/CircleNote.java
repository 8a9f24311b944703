/*
 * Holds one note as a mutable object with 18 fields: note id and type, a user's id, name, image
 * and type, a ptf id and name, perm, busCon, ts, status, like and comment counts, relationType,
 * and the isReal, isWithin and isInteraction values. Every field is a wrapper type, so each may be
 * null, and the no-argument constructor leaves them all null.
 */
package com.valbetor.dblib.entity;

public class CircleNote {

    private Long noteId;
    private String noteType;
    /**
     * The field is uId, but the accessors are getUId and setUId; uName, uImg and uType follow the
     * same pattern.
     */
    private Long uId;
    private String uName;
    private String uImg;
    private Long ptfId;
    private String ptfName;
    private Integer perm;
    private String busCon;
    private Long ts;
    /**
     * isReal and isInteraction are Integer while isWithin is a String, so these flag-like fields
     * do not share one type.
     */
    private Integer isReal;
    private String isWithin;
    private Integer status;
    private Integer uType;
    /**
     * These counts are Integer, unlike the Long LIKE_NUM and COMMENT_NUM columns that ViewPointDao
     * stores.
     */
    private Integer likeNum;
    private Integer commentNum;
    private String relationType;
    private Integer isInteraction;

    public CircleNote() {
    }

    /**
     * Takes all 18 fields in declaration order. Neighbours such as likeNum and commentNum, or
     * status and uType, share a type, so swapping them compiles silently.
     */
    public CircleNote(Long noteId, String noteType, Long uId, String uName, String uImg, Long ptfId, String ptfName, Integer perm, String busCon, Long ts, Integer isReal, String isWithin, Integer status, Integer uType, Integer likeNum, Integer commentNum, String relationType, Integer isInteraction) {
        this.noteId = noteId;
        this.noteType = noteType;
        this.uId = uId;
        this.uName = uName;
        this.uImg = uImg;
        this.ptfId = ptfId;
        this.ptfName = ptfName;
        this.perm = perm;
        this.busCon = busCon;
        this.ts = ts;
        this.isReal = isReal;
        this.isWithin = isWithin;
        this.status = status;
        this.uType = uType;
        this.likeNum = likeNum;
        this.commentNum = commentNum;
        this.relationType = relationType;
        this.isInteraction = isInteraction;
    }

    public String getBusCon() {
        return busCon;
    }

    public Integer getCommentNum() {
        return commentNum;
    }

    public Integer getIsInteraction() {
        return isInteraction;
    }

    public Integer getIsReal() {
        return isReal;
    }

    public String getIsWithin() {
        return isWithin;
    }

    public Integer getLikeNum() {
        return likeNum;
    }

    public Long getNoteId() {
        return noteId;
    }

    public String getNoteType() {
        return noteType;
    }

    public Integer getPerm() {
        return perm;
    }

    public Long getPtfId() {
        return ptfId;
    }

    public String getPtfName() {
        return ptfName;
    }

    public String getRelationType() {
        return relationType;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getTs() {
        return ts;
    }

    public Long getUId() {
        return uId;
    }

    public String getUImg() {
        return uImg;
    }

    public String getUName() {
        return uName;
    }

    public Integer getUType() {
        return uType;
    }

    public void setBusCon(String busCon) {
        this.busCon = busCon;
    }

    public void setCommentNum(Integer commentNum) {
        this.commentNum = commentNum;
    }

    public void setIsInteraction(Integer isInteraction) {
        this.isInteraction = isInteraction;
    }

    public void setIsReal(Integer isReal) {
        this.isReal = isReal;
    }

    public void setIsWithin(String isWithin) {
        this.isWithin = isWithin;
    }

    public void setLikeNum(Integer likeNum) {
        this.likeNum = likeNum;
    }

    public void setNoteId(Long noteId) {
        this.noteId = noteId;
    }

    public void setNoteType(String noteType) {
        this.noteType = noteType;
    }

    public void setPerm(Integer perm) {
        this.perm = perm;
    }

    public void setPtfId(Long ptfId) {
        this.ptfId = ptfId;
    }

    public void setPtfName(String ptfName) {
        this.ptfName = ptfName;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTs(Long ts) {
        this.ts = ts;
    }

    public void setUId(Long uId) {
        this.uId = uId;
    }

    public void setUImg(String uImg) {
        this.uImg = uImg;
    }

    public void setUName(String uName) {
        this.uName = uName;
    }

    public void setUType(Integer uType) {
        this.uType = uType;
    }

}
