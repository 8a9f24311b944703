package com.valbetor.trade.iview;

import com.valbetor.common.utils.mvp.IBaseView;
import com.valbetor.trade.vo.EF01110003VO;
import com.valbetor.trade.vo.EF01110004VO;

import java.util.List;

/**
 * The account detail screen: per-currency assets and the account total.
 */
public interface IAccountDetailView extends IBaseView {

    void updateAssetView(List<EF01110003VO> accounts);

    void updateTotalAssetView(EF01110004VO account);
}
