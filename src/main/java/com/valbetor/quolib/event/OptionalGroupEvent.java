/*
 * Event carrying a group item and a list of asset ids on top of the base code, message and
 * payload. The FLAG_ constants are twelve distinct int values.
 */
package com.valbetor.quolib.event;

import com.valbetor.quolib.vo.OptionalGroupItem;

import java.util.List;

public class OptionalGroupEvent extends QuoBaseEvent {

    /**
     * The values run from 0 to 11 with each used once, but they are not declared in numeric order.
     * A new flag needs an unused value.
     */
    public static final int FLAG_ALL = 0;

    public static final int FLAG_CREATE = 1;

    public static final int FLAG_EXPORT = 2;

    public static final int FLAG_DEL_GROUP = 3;

    public static final int FLAG_DEL_STK = 4;

    public static final int FLAG_RENAME = 5;

    public static final int FLAG_SORT_GROUP = 6;

    public static final int FLAG_SORT_STK = 11;

    public static final int FLAG_TOP_GROUP = 9;
    public static final int FLAG_GROUP_DISPLAY = 10;

    private OptionalGroupItem groupItem;

    /**
     * Adds stocks to a group; its value differs from every other FLAG_ code.
     */
    public static final int FLAG_ADD_STK_GROUP = 7;
    public static final int FLAG_DEL_GROUP_FROM_OPTIONAL = 8;

    /**
     * Null until setAssetId is called. The getter returns this same list reference.
     */
    private List<String> assetId;

    public List<String> getAssetId() {
        return assetId;
    }

    public OptionalGroupItem getGroupItem() {
        return groupItem;
    }

    public void setAssetId(List<String> assetId) {
        this.assetId = assetId;
    }

    public void setGroupItem(OptionalGroupItem groupItem) {
        this.groupItem = groupItem;
    }



}
