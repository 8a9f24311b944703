package com.valbetor.usercenter.widget.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Zoom gestures of a view: pinch and double tap zoom it (1x to 3x about the touch point), a drag
 * moves a zoomed view, a single tap goes to the OnViewTapListener.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    static final float MIN_SCALE = 1f;
    static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final View view;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private boolean zoomable = true;
    private OnViewTapListener tapListener;

    public PhotoViewAttacher(View view) {
        this.view = view;
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(view.getScaleX() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onViewTap(PhotoViewAttacher.this.view, e.getX(), e.getY());
                    return true;
                }
                return PhotoViewAttacher.this.view.performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!zoomable) {
                    return false;
                }
                zoomTo(view.getScaleX() > MIN_SCALE ? MIN_SCALE : DOUBLE_TAP_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (view.getScaleX() > MIN_SCALE) {
                    moveTo(view.getTranslationX() - dx * view.getScaleX(), view.getTranslationY() - dy * view.getScaleY());
                    return true;
                }
                return false;
            }
        });
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) {
            zoomTo(MIN_SCALE, view.getWidth() / 2f, view.getHeight() / 2f);
        }
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.tapListener = listener;
    }

    /** Scales the view about (x, y) in its own coordinates, within MIN_SCALE..MAX_SCALE. */
    void zoomTo(float scale, float x, float y) {
        float s = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight() / 2f);
        float old = view.getScaleX();
        // Keep the point under the fingers where it is.
        float dx = (x - view.getWidth() / 2f) * (old - s);
        float dy = (y - view.getHeight() / 2f) * (old - s);
        view.setScaleX(s);
        view.setScaleY(s);
        if (s == MIN_SCALE) {
            moveTo(0, 0);
        } else {
            moveTo(view.getTranslationX() + dx, view.getTranslationY() + dy);
        }
    }

    /** Moves the zoomed view, never so far that an edge comes inside its bounds. */
    private void moveTo(float tx, float ty) {
        float maxX = view.getWidth() * (view.getScaleX() - 1) / 2f;
        float maxY = view.getHeight() * (view.getScaleY() - 1) / 2f;
        view.setTranslationX(Math.max(-maxX, Math.min(maxX, tx)));
        view.setTranslationY(Math.max(-maxY, Math.min(maxY, ty)));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        if (zoomable) {
            handled = scaleDetector.onTouchEvent(event);
            if (v.getParent() != null) {
                // While zoomed or pinching, a pager around must not take the drag.
                v.getParent().requestDisallowInterceptTouchEvent(scaleDetector.isInProgress() || v.getScaleX() > MIN_SCALE);
            }
        }
        handled |= gestureDetector.onTouchEvent(event);
        return handled || zoomable || tapListener != null;
    }
}
