package com.valbetor.common.utils.mvp;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the view weakly, so callbacks check mViewRef.get() before use, and keeps the requests
 * it starts so detachView can cancel them.
 */
public abstract class BasePresenter<V extends IBaseView> {

    public WeakReference<V> mViewRef;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter(V view) {
        this.mViewRef = new WeakReference<>(view);
    }

    protected void addDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    protected void showLoading() {
        if (mViewRef != null && mViewRef.get() != null) {
            mViewRef.get().showLoading();
        }
    }

    protected void hideLoading() {
        if (mViewRef != null && mViewRef.get() != null) {
            mViewRef.get().dismissLoading();
        }
    }

    /**
     * Cancels pending requests and lets the view go.
     */
    public void detachView() {
        disposables.clear();
        if (mViewRef != null) {
            mViewRef.clear();
        }
    }
}
