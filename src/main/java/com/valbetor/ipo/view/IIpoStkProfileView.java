/*
 * Screen callbacks receiving an IpoStkProfileVo result or an error message.
 */
package com.valbetor.ipo.view;

import com.valbetor.ipo.vo.IpoStkProfileVo;

public interface IIpoStkProfileView {
    void loadFeild(String err);

    void putData(IpoStkProfileVo result);
}
