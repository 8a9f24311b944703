/*
 * A loading-aware view that receives trade notice data and a switch-status callback.
 */
package com.valbetor.usercenter.iview;

import com.valbetor.usercenter.vo.TradeNoticeVo;

public interface ITradeNoticeView extends IBaseView {
    void tradeNoticeHandle(TradeNoticeVo vo);

    void switchStatusHandle();

}
