// Stand-in for MPAndroidChart 3.x DataRenderer: draws a chart's data, values and highlights.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class DataRenderer {

    /** The chart's animator. */
    protected ChartAnimator b;
    /** The paint data is drawn with. */
    protected Paint c;
    protected ViewPortHandler viewPortHandler;
    protected Paint valuePaint;
    protected Paint highlightPaint;

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        this.b = animator;
        this.viewPortHandler = viewPortHandler;
        c = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(2f);
    }

    public abstract void drawData(Canvas canvas);

    public abstract void drawValues(Canvas canvas);

    public abstract void drawHighlighted(Canvas canvas, Highlight[] indices);
}
