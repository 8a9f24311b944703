package com.valbetor.trade.iview;

import com.valbetor.common.utils.mvp.IBaseView;
import com.valbetor.trade.vo.EF01110003VO;
import com.valbetor.trade.vo.EF01110004VO;
import com.valbetor.trade.vo.HoldIpoInfo;
import com.valbetor.trade.vo.StockHoldingVO;
import com.valbetor.trade.vo.TodayProfitBean;
import com.valbetor.userlib.bean.FundAccountInfo;

import java.util.List;

/**
 * A market page of the trade tab (HK/US, A shares): account, assets, positions, today's P&L.
 */
public interface ITradeHkView extends IBaseView {

    void onFetchOpenTypeS();

    void onFetchOpenTypeF(int code, String msg);

    void onLoadFundAccountS(List<FundAccountInfo> list, FundAccountInfo currentAccount);

    void onLoadFundAccountFailed(String errorCode, String errorMsg);

    void updateAssetView(EF01110003VO vo);

    void onLoadAssetFailed(String errorCode, String errorMsg, boolean showToast);

    void updateTotalAssetView(EF01110004VO vo);

    void updateHoldView(List<StockHoldingVO> list);

    void disStoreMoney();

    void hasStoreMoney();

    void initProfit(TodayProfitBean model);

    void initIpo(HoldIpoInfo info);
}
