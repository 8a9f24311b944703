/*
 * Receives loaded line-model result entries, or an error code and message when loading fails.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.LineModelListVo;

import java.util.List;

public interface ILineModelView {
    void updateLineListData(List<LineModelListVo.ResultBean> data);

    void loadFailed(int errorId, String msg);
}
