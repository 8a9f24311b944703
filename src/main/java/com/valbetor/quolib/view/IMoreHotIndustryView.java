package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.MoreIndustryVo;

import java.util.List;

/**
 * Callbacks for the full list of hot industries.
 */
public interface IMoreHotIndustryView {

    /**
     * 更新列表数据
     * <p>
     *
     * @param datas
     */
    void updateListView(List<MoreIndustryVo> datas);

    /**
     * 加载失败
     * <p>
     *
     * @param errCode
     * @param errMsg
     */
    void loadFailed(int errCode, String errMsg);

}
