/*
 * Carries one group record as eleven nullable fields: string id, name, type and icon; the flags
 * isCharge and isFull kept as strings; isNodisturbing, memberCount and isOwner as Integer; and the
 * owner as both a String ownerId and a Long ownerUserId. Values are only stored and returned. No
 * field is checked or derived from another.
 */
package com.valbetor.dblib.entity;

public class ImGroup {
    private String groupId;
    private String groupName;
    private String groupType;
    private String icon;
    /**
     * Boxed, so it can be null. A caller that unboxes it, as in g.getIsNodisturbing() == 1, throws
     * NullPointerException while it is unset.
     */
    private Integer isNodisturbing;
    private Integer memberCount;
    /**
     * ownerId and ownerUserId are set independently, and nothing in this class keeps them in
     * agreement.
     */
    private String ownerId;
    private Long ownerUserId;
    private String isCharge;
    private String isFull;
    private Integer isOwner;

    /**
     * Eleven arguments are assigned by position, and several share a type. Passing isCharge and
     * isFull in swapped order compiles and stores each in the other field.
     */
    public ImGroup(String groupId, String groupName, String groupType, String icon, Integer isNodisturbing, Integer memberCount, String ownerId, Long ownerUserId, String isCharge, String isFull, Integer isOwner) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupType = groupType;
        this.icon = icon;
        this.isNodisturbing = isNodisturbing;
        this.memberCount = memberCount;
        this.ownerId = ownerId;
        this.ownerUserId = ownerUserId;
        this.isCharge = isCharge;
        this.isFull = isFull;
        this.isOwner = isOwner;
    }

    /**
     * Leaves all eleven fields null.
     */
    public ImGroup() {
    }

    public String getGroupId() {
        return this.groupId;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public String getGroupType() {
        return this.groupType;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getIsCharge() {
        return this.isCharge;
    }

    public String getIsFull() {
        return this.isFull;
    }

    public Integer getIsNodisturbing() {
        return this.isNodisturbing;
    }

    public Integer getIsOwner() {
        return this.isOwner;
    }

    public Integer getMemberCount() {
        return this.memberCount;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public Long getOwnerUserId() {
        return this.ownerUserId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsCharge(String isCharge) {
        this.isCharge = isCharge;
    }

    public void setIsFull(String isFull) {
        this.isFull = isFull;
    }

    public void setIsNodisturbing(Integer isNodisturbing) {
        this.isNodisturbing = isNodisturbing;
    }

    public void setIsOwner(Integer isOwner) {
        this.isOwner = isOwner;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerUserId(Long ownerUserId) {
        this.ownerUserId = ownerUserId;
    }
}
