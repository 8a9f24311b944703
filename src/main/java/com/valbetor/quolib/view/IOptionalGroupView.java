/*
 * Receives the list of optional-group items once loaded, or an error id and message on failure.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.OptionalGroupItem;

import java.util.List;

public interface IOptionalGroupView {
    void updateOptionalGroup(List<OptionalGroupItem> data);

    void onLoadOptionalGroupFailed(int errorId, String msg);
}
