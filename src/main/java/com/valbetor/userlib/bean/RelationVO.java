/*
 * Serializable record of how the current user and a target user relate, held as four int codes
 * whose meanings the field comments list. The codes cover media relation type, each side's user
 * type and the friend relation, and JFUserInfoVo can be built around one. Nothing is validated:
 * any int is stored as given, and an unset field reads 0, a value none of the listed codes use.
 */
package com.valbetor.userlib.bean;

import java.io.Serializable;

public class RelationVO implements Serializable {

    protected static final long serialVersionUID = 1L;
    //媒体号和 粉丝关系类型	1:都不是媒体号
    //                          2:关注号是媒体号 喜欢号不是媒体号
    //                          3：关注号不是媒体号 喜欢号是媒体号
    //                          4:都是媒体号
    private int mediaRelationType;

    public int getCurrentUserType() {
        return currentUserType;
    }

    public void setCurrentUserType(int currentUserType) {
        this.currentUserType = currentUserType;
    }

    public int getTargetUserType() {
        return targetUserType;
    }

    public void setTargetUserType(int targetUserType) {
        this.targetUserType = targetUserType;
    }

    //当前用户用户类型 1: 关注号 2：媒体号
    private int currentUserType;

    //目标用户用户类型 1: 喜欢号 2：媒体号
    private int targetUserType;


    /**
     * By the comments, a value of 4 corresponds to both user-type fields being 2. Each field is
     * set separately and nothing here keeps them consistent.
     */
    public int getMediaRelationType() {
        return mediaRelationType;
    }

    public void setMediaRelationType(int mediaRelationType) {
        this.mediaRelationType = mediaRelationType;
    }

    //互为好友关系  1:只关注 2：喜欢（加为好友）
    private int friendRelationType;

    public int getFriendRelationType() {
        return friendRelationType;
    }

    public void setFriendRelationType(int friendRelationType) {
        this.friendRelationType = friendRelationType;
    }



}
