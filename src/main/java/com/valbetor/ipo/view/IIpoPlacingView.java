/*
 * Screen callbacks receiving an IpoPlacingVo result or an error message.
 */
package com.valbetor.ipo.view;

import com.valbetor.ipo.vo.IpoPlacingVo;

public interface IIpoPlacingView {
    void loadFeild(String err);

    void putData(IpoPlacingVo vo);
}
