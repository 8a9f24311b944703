/*
 * Screen callbacks receiving an IpoStkPartnerVo result or an error message.
 */
package com.valbetor.ipo.view;

import com.valbetor.ipo.vo.IpoStkPartnerVo;

public interface IIpoStkPartnerView {
    void loadFeild(String err);

    void putData(IpoStkPartnerVo result);
}
