/*
 * Base for presenters that hold their view through a weak reference, so a pending request cannot
 * keep the view alive; the loading helpers reach the view only while it is still reachable, and
 * detachView clears the reference.
 */
package com.valbetor.usercenter.presenter;

import com.valbetor.usercenter.iview.IBaseView;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<V extends IBaseView>{
    public WeakReference<V> mViewRef;

    public BasePresenter(V view) {
        this.mViewRef = new WeakReference(view);
    }
    protected void hideLoading(){
        if (mViewRef != null && mViewRef.get() != null){
            mViewRef.get().dismissLoading();
        }
    }

    protected void showLoading(){
        if (mViewRef != null && mViewRef.get() != null){
            mViewRef.get().showLoading();
        }
    }
    public void detachView() {
        if (null != mViewRef) {
            mViewRef.clear();
        }
    }

}
