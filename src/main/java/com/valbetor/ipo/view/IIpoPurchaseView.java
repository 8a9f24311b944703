/*
 * Screen callbacks for loaded purchase data, load and apply outcomes, and an integer amount for
 * toDeposit.
 */
package com.valbetor.ipo.view;

import com.valbetor.ipo.vo.IpoPurchaseVo;

public interface IIpoPurchaseView {
    void loadFeild(String err);

    void putData(IpoPurchaseVo result);

    void applyFeild(String err);

    void applySuccess();

    void toDeposit(int amount);
}
