package com.valbetor.android.valbetor.iview;

import com.valbetor.common.utils.mvp.IBaseView;

/**
 * View of the main screen, driven by MainActPresenter.
 */
public interface IMainView extends IBaseView {
}
