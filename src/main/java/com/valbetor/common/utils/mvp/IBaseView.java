package com.valbetor.common.utils.mvp;

/**
 * View side of a presenter: shows and hides its loading indicator.
 */
public interface IBaseView {

    void showLoading();

    void dismissLoading();
}
