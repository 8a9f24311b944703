/*
 * Screen callbacks receiving an IpoStkMarginVo result or an error message.
 */
package com.valbetor.ipo.view;

import com.valbetor.ipo.vo.IpoStkMarginVo;

public interface IIpoStkMarginView {
    void loadFeild(String err);

    void putData(IpoStkMarginVo result);
}
