package com.valbetor.openmodule.sense.view;

/**
 * The account-opening page that uploads pictures through OpenAccountPresenter.
 */
public interface IOpenAccountView {

    void showWait();

    void dismissWait();

    /** The picture sent with this tag is stored at path. */
    void next(String path, String tag);

    void onError(String message);
}
