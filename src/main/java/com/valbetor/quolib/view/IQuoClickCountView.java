/*
 * Receives a delayed-quotation record from the user library to refresh a click-count display.
 */
package com.valbetor.quolib.view;

import com.valbetor.userlib.bean.DelayQuotationVo;

public interface IQuoClickCountView {

    void updateClickCountView(DelayQuotationVo delayQuotationVo);
}
