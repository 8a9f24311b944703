/*
 * A line-chart renderer that changes how a highlight is drawn. For each highlighted entry, it
 * draws the highlight lines and a filled dot at the touched point. It then draws a dot at the same
 * entry position on every other data set that has highlighting enabled, so all lines are marked
 * together. JFfintechTrendLineChart installs it as its renderer.
 */
package com.valbetor.quolib.widget;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 描述：处理点击高亮的绘画逻辑,实际处理的是当前的处理点击事件的圆
 */
public class JFfintechTrendChartView extends LineChartRenderer {

    public JFfintechTrendChartView(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    /**
     * Draws indicators depending on the currently set highlighted Entries.
     */
    @Override
    public void drawHighlighted(Canvas canvas, Highlight[] indices) {
        LineData lineData = g.getLineData();

        for (Highlight high : indices) {
            ILineDataSet set = lineData.getDataSetByIndex(high.getDataSetIndex());
            // Sets that are missing or have highlighting turned off get neither lines nor dots.
            if (set == null || !set.isHighlightEnabled())
                continue;
            float x = high.getX(); // get the x-position
            float y = high.getY();
            Entry entry = set.getEntryForXValue(x, y);

            if (!c(entry, set))
                continue;

            // The y value is multiplied by getPhaseY() before conversion, so the dot follows the
            // line while it animates.
            MPPointD pix = g.getTransformer(set.getAxisDependency()).getPixelForValues(entry.getX(), entry.getY() * b.getPhaseY());

            // Records the pixel position on the Highlight itself for later readers.
            high.setDraw((float) pix.x, (float) pix.y);

            // draw the lines
            e(canvas, (float) pix.x, (float) pix.y, set);

            //绘画点击事件的点
            drawHighlightedCircle(canvas, (float) pix.x, (float) pix.y, set);

            //绘画其它折线的点
            int dataSetCount = lineData.getDataSetCount();
            if (dataSetCount > 1) {
                for (int i = 0; i < dataSetCount; i++) {
                    // The touched set already got its dot above.
                    if (i == high.getDataSetIndex()) continue;//跳过存在点击事件的线
                    ILineDataSet currentDateSet = lineData.getDataSetByIndex(i);
                    if (currentDateSet == null || !currentDateSet.isHighlightEnabled())
                        continue;
                    // Other sets are looked up by entry position, using the highlight's x
                    // truncated to an int. This assumes x values equal entry indices, so x 12.0
                    // reads entry 12 of each set.
                    Entry currentEntry = currentDateSet.getEntryForIndex((int) high.getX());
                    if (!c(currentEntry, currentDateSet))
                        continue;
                    MPPointD pixCurrent = g.getTransformer(currentDateSet.getAxisDependency()).getPixelForValues(currentEntry.getX(), currentEntry.getY() * b.getPhaseY());
                    drawHighlightedCircle(canvas, (float) pixCurrent.x, (float) pixCurrent.y, currentDateSet);
                }
            }
        }
    }

    /**
     * 描述：绘画高亮的点
     */
    public void drawHighlightedCircle(Canvas canvas, float x, float y, ILineDataSet dataSet) {
        // Uses only the first circle color, so every highlight dot in a set has the same color.
        c.setStyle(Paint.Style.FILL);

        c.setColor(dataSet.getCircleColor(0)); //只取第一种颜色

        float circleRadius = dataSet.getCircleRadius();
        float circleHoleRadius = dataSet.getCircleHoleRadius();
        // A hole is drawn only when 0 < hole radius < circle radius. With radius 4 and hole 2 the
        // result is a ring; with a hole of 0 or of 4 or more, the dot stays solid.
        boolean drawCircleHole = (circleHoleRadius < circleRadius)
                && (circleHoleRadius > 0.f);


        h.setColor(dataSet.getCircleHoleColor());

        canvas.drawCircle(x, y, circleRadius, c);
        if (drawCircleHole) {
            canvas.drawCircle(x, y, circleHoleRadius, h);
        }

    }
}
