/*
 * A Coordinates subclass that draws horizontal grid lines with a label at each end and a row of
 * labels under the chart, taking the label text from scaleAdapter. Every y position is pushed down
 * by the font ascent so the top label fits above the first line, and the bottom labels sit half of
 * xLabelMargin below the chart. Both constructors zero offsetX and set a 20dp label margin.
 */
package com.norvero.viewbeans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.norvero.utils.KLineUtils;

public class StockAnalysisCoordinates extends Coordinates {
    public StockAnalysisCoordinates(Context context, Coordinates.CoordinateScaleAdapter scaleAdapter) {
        super(context,scaleAdapter);
        offsetX = 0;
        xLabelMargin = KLineUtils.dp2px(context, 20);
    }

    @Override
    protected void drawYScales(Canvas canvas) {
        // There are yScaleCount − 1 gaps: height 300 and 4 scales give lines at 0, 100, 200 and
        // 299, each plus the ascent.
        float yScaleIncrement = coordinateHeight / (yScaleCount - 1);//y轴上每个刻度之间的间隔
        Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
        Path path = new Path();
        for (int i = 0; i < yScaleCount; i++) {
            String leftYScale = "";
            if (scaleAdapter != null) {
                leftYScale = scaleAdapter.getYLeftScaleString(stockData,period, extra, i, yScaleCount);
            }
            yLeftPaint.getFontMetrics(fontMetrics);
            // Each label's baseline sits 1dp above the line it belongs to.
            float y = KLineUtils.dp2px(context, 1);
            float fontHeight = Math.abs(fontMetrics.ascent);//文字高度

            String rightYScale="";
            if (scaleAdapter != null) {
                rightYScale = scaleAdapter.getYRightScaleString(stockData,period, extra, i, yScaleCount);
            }
            // Measured so that the right label ends at the right edge.
            float rightYScaleWidth = yRightPaint.measureText(rightYScale);

            if (i == 0) {
                path.moveTo(leftPadding, 0 + fontHeight);//第一条刻度线和坐标系的上边框对齐
                path.lineTo(coordinateWidth, 0 + fontHeight);
                canvas.drawPath(path, linePaint);
                path.reset();

                canvas.drawText(leftYScale, offsetX, offsetX + fontHeight - y, yLeftPaint);
                canvas.drawText(rightYScale, coordinateWidth-rightYScaleWidth - offsetX, offsetX + fontHeight - y, yRightPaint);
            } else if (i == yScaleCount - 1) {
                path.moveTo(leftPadding, coordinateHeight - 1 + fontHeight);//最后一条刻度线和坐标系的下边框对齐
                path.lineTo(coordinateWidth, coordinateHeight - 1 + fontHeight);
                canvas.drawPath(path, linePaint);
                path.reset();

                canvas.drawText(leftYScale, offsetX, coordinateHeight - y + offsetX + fontHeight, yLeftPaint);
                canvas.drawText(rightYScale, coordinateWidth-rightYScaleWidth - offsetX, coordinateHeight - y + offsetX + fontHeight, yRightPaint);
            } else {
                float linePosY = i * yScaleIncrement + fontHeight;//y轴上每个刻度线的position
                path.moveTo(leftPadding, linePosY);
                path.lineTo(coordinateWidth, linePosY);
                canvas.drawPath(path, linePaint);
                path.reset();

                canvas.drawText(leftYScale, offsetX, linePosY - y + offsetX, yLeftPaint);
                canvas.drawText(rightYScale, coordinateWidth-rightYScaleWidth - offsetX, linePosY - y + offsetX, yRightPaint);
            }
        }
    }

    @Override
    protected void drawXScales(Canvas canvas) {
        // There are xScaleCount − 1 gaps, so width 600 and 3 labels center the middle label at
        // 300.
        float xScaleIncrement = coordinateWidth / (xScaleCount - 1);//x轴上每个刻度之间的间隔
        Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
        xPaint.getFontMetrics(fontMetrics);
        float fontHeight = Math.abs(fontMetrics.ascent);//文字高度
        Path path = new Path();
        for (int i = 0; i < xScaleCount; i++) {
            String xScale = "";
            if (scaleAdapter != null) {
                xScale = scaleAdapter.getXBottomScaleString(stockData,period, extra, i, xScaleCount);
            }
            float xScaleWidth = xPaint.measureText(xScale);
            // The first label starts at leftPadding and the last ends at the right edge, so
            // neither is cut off; middle labels are centered on their tick.
            if (i == 0) {
                canvas.drawText(xScale, offsetX + leftPadding, coordinateHeight + xLabelMargin / 2f + fontHeight, xPaint);//下方标注
            } else if (i == xScaleCount - 1) {
                canvas.drawText(xScale, coordinateWidth - xScaleWidth - offsetX, coordinateHeight + xLabelMargin / 2f + fontHeight, xPaint);//下方标注
            } else {
                canvas.drawText(xScale, i * xScaleIncrement - xScaleWidth / 2f, coordinateHeight + xLabelMargin / 2f + fontHeight, xPaint);//下方标注
            }

        }
    }

    public StockAnalysisCoordinates(Context context) {
        super(context);
        offsetX = 0;
        xLabelMargin = KLineUtils.dp2px(context, 20);
    }
}
