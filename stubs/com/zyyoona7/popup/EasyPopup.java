// Stand-in for EasyPopup (com.zyyoona7.popup): a PopupWindow built fluently from a content view, shown at an
// anchor view (by vertical/horizontal gravity plus offsets) or at a location, optionally dimming the window behind.
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.PopupWindow;

public class EasyPopup {

    /** Vertical gravities for showAtAnchorView. */
    public static final int V_CENTER = 0, ABOVE = 1, BELOW = 2, ALIGN_TOP = 3, ALIGN_BOTTOM = 4;
    /** Horizontal gravities for showAtAnchorView. */
    public static final int H_CENTER = 0, LEFT = 1, RIGHT = 2, ALIGN_LEFT = 3, ALIGN_RIGHT = 4;

    private View mContentView;
    private PopupWindow mPopupWindow;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mFocusAndOutside;
    private boolean mDimEnable;
    private float mDimValue = 0.7f;
    private int mAnimationStyle;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private ViewGroup mDimParent;
    private ColorDrawable mDimDrawable;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(View contentView) {
        mContentView = contentView;
        return this;
    }

    public EasyPopup setContentView(Context context, int layoutId) {
        mContentView = LayoutInflater.from(context).inflate(layoutId, null);
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        mFocusAndOutside = enable;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean enable) {
        mDimEnable = enable;
        return this;
    }

    public EasyPopup setDimValue(float dimValue) {
        mDimValue = dimValue;
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        mAnimationStyle = animationStyle;
        return this;
    }

    public EasyPopup setWidth(int width) {
        mWidth = width;
        return this;
    }

    public EasyPopup setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    /** Builds the PopupWindow from the settings made so far. */
    public EasyPopup apply() {
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight, mFocusAndOutside);
        mPopupWindow.setOutsideTouchable(mFocusAndOutside);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (mAnimationStyle != 0) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        mPopupWindow.setOnDismissListener(() -> {
            clearDim();
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        });
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int viewId) {
        return mContentView == null ? null : (T) mContentView.findViewById(viewId);
    }

    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity) {
        showAtAnchorView(anchor, vertGravity, horizGravity, 0, 0);
    }

    /** Places the content relative to the anchor by the two gravities, then moves it by x and y. */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        ensureApplied();
        mContentView.measure(measureSpec(mWidth), measureSpec(mHeight));
        int w = mWidth > 0 ? mWidth : mContentView.getMeasuredWidth();
        int h = mContentView.getMeasuredHeight();
        int aw = anchor.getWidth();
        int ah = anchor.getHeight();
        // Offsets are from the anchor's bottom-left corner, as showAsDropDown takes them.
        int offY;
        switch (vertGravity) {
            case ABOVE: offY = -(ah + h); break;
            case ALIGN_TOP: offY = -ah; break;
            case ALIGN_BOTTOM: offY = -h; break;
            case V_CENTER: offY = -(ah + h) / 2; break;
            default: offY = 0; break;
        }
        int offX;
        switch (horizGravity) {
            case LEFT: offX = -w; break;
            case RIGHT: offX = aw; break;
            case ALIGN_RIGHT: offX = aw - w; break;
            case H_CENTER: offX = (aw - w) / 2; break;
            default: offX = 0; break;
        }
        dim(anchor);
        mPopupWindow.showAsDropDown(anchor, offX + x, offY + y);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        ensureApplied();
        dim(parent);
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    private void ensureApplied() {
        if (mPopupWindow == null) {
            apply();
        }
    }

    private static int measureSpec(int size) {
        return size > 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    private void dim(View anchor) {
        if (!mDimEnable || !(anchor.getRootView() instanceof ViewGroup)) {
            return;
        }
        clearDim();
        mDimParent = (ViewGroup) anchor.getRootView();
        mDimDrawable = new ColorDrawable(Color.BLACK);
        mDimDrawable.setBounds(0, 0, mDimParent.getWidth(), mDimParent.getHeight());
        mDimDrawable.setAlpha((int) (255 * mDimValue));
        ViewGroupOverlay overlay = mDimParent.getOverlay();
        overlay.add(mDimDrawable);
    }

    private void clearDim() {
        if (mDimParent != null && mDimDrawable != null) {
            mDimParent.getOverlay().remove(mDimDrawable);
        }
        mDimParent = null;
        mDimDrawable = null;
    }
}
