/*
 * View callbacks for the new-strategy screen: the loaded policy and a queried number.
 */
package com.valbetor.strategy.iview;

import com.valbetor.common.utils.mvp.IBaseView;
import com.valbetor.strategy.vo.PolicyVo;

public interface IStrategyNewView extends IBaseView {

    void fetchPolicySuccess(PolicyVo vo);
    void queryNumSuccess(int num);
}
