/*
 * A line chart with the standard behavior, except that its renderer is a JFfintechTrendChartView.
 * It implements LineDataProvider so the renderer can read its line data, and it frees the
 * renderer's bitmap when it leaves the window.
 */
package com.valbetor.quolib.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.LineChartRenderer;

/**
 * 描述：使用自定义高亮渲染器的折线图
 */
public class JFfintechTrendLineChart extends BarLineChartBase<LineData>
        implements LineDataProvider {

    public JFfintechTrendLineChart(Context context) {
        super(context);
    }

    public JFfintechTrendLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JFfintechTrendLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void d() {
        // The assignment comes after super.d(), so this renderer is the one that stays in n.
        super.d();
        n = new JFfintechTrendChartView(this, q, p);
    }

    @Override
    public LineData getLineData() {
        // Required by LineDataProvider; the renderer reads the chart's data through this method.
        return b;
    }

    @Override
    protected void onDetachedFromWindow() {
        // releases the bitmap in the renderer
        DataRenderer renderer = n;
        // Only a LineChartRenderer has releaseBitmap. It is called before
        // super.onDetachedFromWindow.
        if (renderer != null && renderer instanceof LineChartRenderer) {
            ((LineChartRenderer) renderer).releaseBitmap();
        }
        super.onDetachedFromWindow();
    }
}
