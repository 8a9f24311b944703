package com.valbetor.common.widget.rebound.ui;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Unit conversion for views sized in code.
 */
public class Util {

    public static int dpToPx(float dp, Resources res) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }
}
