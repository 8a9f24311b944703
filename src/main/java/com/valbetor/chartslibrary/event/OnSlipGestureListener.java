package com.valbetor.chartslibrary.event;

/**
 * Turns a horizontal drag into slide steps on the chart: a drag to the right shows earlier data
 * (moveLeft), a drag to the left later data (moveRight).
 */
public class OnSlipGestureListener {
    public void onSlip(ISlipable slipable, boolean toEarlier) {
        if (slipable == null) {
            return;
        }
        if (toEarlier) {
            slipable.moveLeft();
        } else {
            slipable.moveRight();
        }
    }
}
