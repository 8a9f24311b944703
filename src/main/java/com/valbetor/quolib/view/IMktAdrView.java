package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.AdrListVo;

import java.util.List;

/**
 * 类描述: 大盘行情 adr(上涨、下跌、平)
 */
public interface IMktAdrView {
    /**
     * 加载数据
     */
    void putData(List<AdrListVo> data);

    /**
     * 加载失败
     * <p>
     *
     * @param msg
     */
    void loadFailed(String msg);
}
