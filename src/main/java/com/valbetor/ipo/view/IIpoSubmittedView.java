/*
 * Screen callbacks receiving a submitted-list result bean or an error message.
 */
package com.valbetor.ipo.view;

import com.valbetor.ipo.vo.IpoNewSubmittedListVo;

public interface IIpoSubmittedView {
    void loadFeild(String err);

    void putSubmittedData(IpoNewSubmittedListVo.ResultBean result);
}
