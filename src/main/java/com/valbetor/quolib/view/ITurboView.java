package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.TurboVo;

/**
 * Callbacks for the turbo list, including stopping the load-more indicator.
 */
public interface ITurboView {
    /**
     * 暂停刷新
     */
    void stopLoadMore();

    /**
     * 显示错误信息
     *
     * @param error
     */
    void onError(String error);

    /**
     * 设置数据
     *
     * @param datas
     */
    void setData(TurboVo datas);
}
