/*
 * Describes one group of assets: an id and groupId, name and type strings, Boolean display and
 * canUpdate flags, an Integer count, the assetIds list and the userId. Every field is a reference
 * type and may be null.
 */
package com.valbetor.dblib.entity;

import java.util.List;

public class OptionalGroupEntity {
    private Long id;
    private Long groupId;
    private String groupName;
    /**
     * Boolean, not boolean, so if (e.getDisplay()) unboxes it and throws NullPointerException
     * while it is unset.
     */
    private Boolean display;
    private String groupType;
    private Boolean canUpdate;
    /**
     * Stored separately from assetIds and not updated when the list changes. A group built with
     * count 3 and a two-element list keeps both values as given.
     */
    private Integer count;
    /**
     * The constructor, getter and setter pass the same List reference through without copying. A
     * caller that changes the list it passed in, or the list it got back, changes this entity's
     * list too.
     */
    private List<String> assetIds;
    private Long userId;

    public OptionalGroupEntity(Long id, Long groupId, String groupName, Boolean display, String groupType, Boolean canUpdate, Integer count, List<String> assetIds, Long userId) {
        this.id = id;
        this.groupId = groupId;
        this.groupName = groupName;
        this.display = display;
        this.groupType = groupType;
        this.canUpdate = canUpdate;
        this.count = count;
        this.assetIds = assetIds;
        this.userId = userId;
    }

    /**
     * Leaves all nine fields null, with assetIds null rather than an empty list.
     */
    public OptionalGroupEntity() {
    }

    public List<String> getAssetIds() {
        return this.assetIds;
    }

    public Boolean getCanUpdate() {
        return this.canUpdate;
    }

    public Integer getCount() {
        return this.count;
    }

    public Boolean getDisplay() {
        return this.display;
    }

    public Long getGroupId() {
        return this.groupId;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public String getGroupType() {
        return this.groupType;
    }

    public Long getId() {
        return this.id;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setAssetIds(List<String> assetIds) {
        this.assetIds = assetIds;
    }

    public void setCanUpdate(Boolean canUpdate) {
        this.canUpdate = canUpdate;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setDisplay(Boolean display) {
        this.display = display;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
