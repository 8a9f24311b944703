/*
 * Loads held positions by reusing FundInfoManager's fund request, and numbers each position by its
 * place in the list before handing the list to the caller.
 */
package com.valbetor.trade.presenter;

import android.content.Context;

import com.valbetor.trade.iview.CallBack;
import com.valbetor.trade.vo.FundInfoResult;
import com.valbetor.trade.vo.StockHoldingVO;

import java.util.List;

public class HoldPresenter {

    public void fetchHoldInfo(Context context, int moneyType, final CallBack presentCallBack) {
        FundInfoManager.getInstance().fetchEF01110004(context, String.valueOf(moneyType), new CallBack() {
            @Override
            public void onErrorId(String code, String msg) {
                presentCallBack.onErrorId(code, msg);
            }

            @Override
            public void onSuccessCode(Object object) {
                // The fund request's success value is the parsed FundInfoResult, so the cast
                // holds.
                FundInfoResult result = (FundInfoResult) object;
                // 获取持仓数据
                List<StockHoldingVO> list = result.getPositions();
                if (list != null) {
                    // Each position records its index, so of three positions the first gets 0, the
                    // next 1 and the last 2. A null list skips this and is forwarded as null.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setmOrderIndex(i);
                    }
                }
                if (presentCallBack != null) {
                    presentCallBack.onSuccessCode(list);
                }
            }
        });
    }
}
