/*
 * Screen callbacks receiving an IpoWaitListingVo result or an error message.
 */
package com.valbetor.ipo.view;

import com.valbetor.ipo.vo.IpoWaitListingVo;

public interface IIpoWaitListingView {
    void loadFeild(String err);

    void putData(IpoWaitListingVo vo);
}
