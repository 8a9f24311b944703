package com.valbetor.chartslibrary.event;

/**
 * A chart whose window can be zoomed in and out.
 */
public interface IZoomable {
    void zoomIn();

    void zoomOut();

    OnZoomGestureListener getOnZoomGestureListener();

    void setOnZoomGestureListener(OnZoomGestureListener listener);
}
