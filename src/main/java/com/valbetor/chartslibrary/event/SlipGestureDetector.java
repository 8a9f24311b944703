package com.valbetor.chartslibrary.event;

import android.view.MotionEvent;

/**
 * Turns touches on a chart into slide steps (one finger dragged sideways) and, when the chart
 * can zoom, zoom steps (two fingers pinched).
 */
public class SlipGestureDetector<T extends ISlipable> {

    /** Pixels of drag per slide step, and of pinch per zoom step. */
    private static final float STEP = 20f;

    private final T slipable;
    private float lastX;
    private float lastSpacing;
    private boolean pinching;

    public SlipGestureDetector(T slipable) {
        this.slipable = slipable;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (slipable == null) {
            return false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                pinching = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    pinching = true;
                    lastSpacing = spacing(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinching && event.getPointerCount() >= 2) {
                    float s = spacing(event);
                    if (Math.abs(s - lastSpacing) >= STEP && slipable instanceof IZoomable) {
                        IZoomable zoomable = (IZoomable) slipable;
                        OnZoomGestureListener l = zoomable.getOnZoomGestureListener();
                        if (l != null) {
                            l.onZoom(zoomable, s > lastSpacing);
                        }
                        lastSpacing = s;
                    }
                } else if (!pinching) {
                    float dx = event.getX() - lastX;
                    if (Math.abs(dx) >= STEP) {
                        OnSlipGestureListener l = slipable.getOnSlipGestureListener();
                        if (l != null) {
                            l.onSlip(slipable, dx > 0);
                        }
                        lastX = event.getX();
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pinching = false;
                break;
        }
        return true;
    }

    private static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
