/*
 * Holds one optional-group item through a setter and getter, and removes stocks from a list by
 * their asset ids.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.OptionalGroupItem;

import java.util.List;

public interface IOPtionalStk {

    void delStkForList(List<String> deleteAssetIds);

    void setOptionalGroupItem(OptionalGroupItem item);
    OptionalGroupItem getOptionalGroupItem();
}
