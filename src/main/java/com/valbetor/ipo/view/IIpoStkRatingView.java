/*
 * Screen callbacks receiving one nested rating result bean or an error message.
 */
package com.valbetor.ipo.view;

import com.valbetor.ipo.vo.IpoStkRatingVo;

public interface IIpoStkRatingView {
    void loadFeild(String errorMsg);

    void putData(IpoStkRatingVo.ResultBeanX.ResultBean bean);
}
