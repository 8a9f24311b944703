package com.valbetor.trade.iview;

import com.valbetor.trade.vo.EF01180005VO;

import java.util.List;

/**
 * A list of conditional orders with cancel and modify.
 */
public interface IConditionView {

    void onFetchOrderSuccess(List<EF01180005VO> conditionList);

    void onCancelSuccess();

    void onModifySuccess();

    void onConditionFailed(int errorCode, String msg);
}
