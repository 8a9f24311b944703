package com.valbetor.ipo.view;

import android.graphics.Bitmap;

/**
 * Lets a caller read an implementer's cached bitmap and then release that cache.
 */
public interface IIpoViewSnapshotView {

    Bitmap getDrawingCache();

    void destroyDrawingCache();

}
