/*
 * Screen callbacks receiving an IpoCanPurchaseVo result or an error message.
 */
package com.valbetor.ipo.view;

import com.valbetor.ipo.vo.IpoCanPurchaseVo;

public interface IIpoCanPurchaseView {
    void putPurChaseData(IpoCanPurchaseVo vo);

    void loadFeild(String err);
}
