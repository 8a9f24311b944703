package com.valbetor.chartslibrary.event;

/**
 * Turns a pinch into zoom steps on the chart: fingers apart zoom in, together zoom out.
 */
public class OnZoomGestureListener {
    public void onZoom(IZoomable zoomable, boolean zoomIn) {
        if (zoomable == null) {
            return;
        }
        if (zoomIn) {
            zoomable.zoomIn();
        } else {
            zoomable.zoomOut();
        }
    }
}
