/*
 * Screen callbacks receiving an IpoAlreadyVo result or an error message.
 */
package com.valbetor.ipo.view;

import com.valbetor.ipo.vo.IpoAlreadyVo;

public interface IIpoAlreadyView {
    void putData(IpoAlreadyVo vo);

    void loadFeild(String err);
}
