/*
 * View contract for biometric login binding; bind success receives the TokenVo and unbind failure
 * receives a message.
 */
package com.valbetor.userlib.ivew;

import com.valbetor.common.utils.mvp.IBaseView;
import com.valbetor.userlib.bean.TokenVo;

public interface IFeatureView extends IBaseView {
    void bindFeatureSuccess(TokenVo data);

    void bindFeatureFail();

    void unbindFeatureSuccess();

    void unbindFeatureFail(String msg);
}
