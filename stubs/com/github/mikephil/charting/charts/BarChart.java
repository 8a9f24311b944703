// Stand-in for MPAndroidChart 3.x BarChart: a BarLineChartBase drawing its data sets as bars from 0.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.renderer.BarChartRenderer;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean drawBarShadow;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void d() {
        super.d();
        n = new BarChartRenderer(this, this::getData, q, p);
    }

    @Override
    protected float xPadding() {
        return b == null ? 0f : b.getBarWidth() / 2f;
    }

    @Override
    protected boolean yFromZero() {
        return true;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        ((BarChartRenderer) n).setValueAboveBar(enabled);
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public boolean isDrawBarShadowEnabled() {
        return drawBarShadow;
    }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
        b.groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }
}
