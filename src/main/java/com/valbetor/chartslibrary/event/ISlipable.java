package com.valbetor.chartslibrary.event;

/**
 * A chart whose window can slide left and right.
 */
public interface ISlipable {
    void moveLeft();

    void moveRight();

    OnSlipGestureListener getOnSlipGestureListener();

    void setOnSlipGestureListener(OnSlipGestureListener listener);
}
