package com.norvero.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.norvero.viewbeans.BrokenLine;
import com.norvero.viewbeans.CandleLine;
import com.norvero.viewbeans.CrossLine;
import com.norvero.viewbeans.Histogram;
import com.norvero.viewbeans.ViewContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChartViewImpTest {

    @Test
    public void drawsCandlesLineBarsAndReportsCrossLineIndex() {
        ChartViewImp view = new ChartViewImp(RuntimeEnvironment.getApplication());
        List<CandleLine.CandleLineBean> candles = new ArrayList<>();
        List<String> closes = new ArrayList<>();
        List<Histogram.HistogramBean> volumes = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            CandleLine.CandleLineBean b = new CandleLine.CandleLineBean();
            b.setOpenPrice(10 + i);
            b.setClosePrice(11 + i);
            b.setHeightPrice(12 + i);
            b.setLowPrice(9 + i);
            candles.add(b);
            closes.add(String.valueOf(11 + i));
            volumes.add(new Histogram.HistogramBean(1, 100 * (i + 1)));
        }
        CandleLine candleLine = new CandleLine(view.getContext());
        candleLine.setDefaultShowCandleNums(5);
        candleLine.setDataList(candles);
        candleLine.setDrawCandleIndex(5);
        BrokenLine line = new BrokenLine(view.getContext());
        line.setFill(false);
        line.setDefaultShowPointNums(5);
        line.setDataList(closes);
        line.setDrawPointIndex(5);
        Histogram bars = new Histogram(view.getContext());
        bars.setDefaultShowHistogramNums(5);
        bars.setDataList(volumes);
        bars.setDrawHistogramIndex(5);
        view.addChild(candleLine);
        view.addChild(line);
        view.addChild(bars);
        view.getCrossLine().setDataList(closes);
        view.getCrossLine().setMaxPointNums(5);
        view.getCrossLine().setDrawPointIndex(5);
        final int[] reported = {-1};
        view.getCrossLine().setOnCrossLineMoveListener(new CrossLine.OnCrossLineMoveListener() {
            @Override
            public void onCrossLineMove(int drawIndex, int itemIndex, float x, float y) {
                reported[0] = drawIndex + itemIndex;
            }

            @Override
            public void onCrossLineDismiss() {
                reported[0] = -2;
            }

            @Override
            public void onCrossLineDown(int drawIndex, int itemIndex, float x, float y) {
            }
        });

        view.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 500, 300);
        view.draw(new Canvas(Bitmap.createBitmap(500, 300, Bitmap.Config.ARGB_8888)));

        // The visible window (bars 5..9) sets each element's range.
        assertEquals(21f, candleLine.getYMax(), 0);
        assertEquals(14f, candleLine.getYMin(), 0);
        assertEquals(20f, line.getYMax(), 0);
        assertEquals(1000f, bars.getYMax(), 0);
        assertEquals(100f, candleLine.getPxWidth(), 0);

        // A finger in the third slot of the window points at bar 7.
        view.getCrossLine().setShow(true);
        long t = SystemClock.uptimeMillis();
        view.getCrossLine().move(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 250, 100, 0));
        assertEquals(7, reported[0]);
        assertEquals(7, view.getCrossLine().getTouchedDataIndex());
        view.getCrossLine().move(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 250, 100, 0));
        assertEquals(-2, reported[0]);
    }

    /** A pinch that slides both fingers left, then one finger lifted and the other held: candles and bars stay where they are. */
    @Test
    public void fingerLeftAfterPinchPansFromWhereItIs() {
        CandleLine candleLine = new CandleLine(RuntimeEnvironment.getApplication());
        Histogram bars = new Histogram(RuntimeEnvironment.getApplication());
        List<CandleLine.CandleLineBean> candles = new ArrayList<>();
        List<Histogram.HistogramBean> volumes = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            CandleLine.CandleLineBean b = new CandleLine.CandleLineBean();
            b.setOpenPrice(10);
            b.setClosePrice(11);
            b.setHeightPrice(12);
            b.setLowPrice(9);
            candles.add(b);
            volumes.add(new Histogram.HistogramBean(1, 100));
        }
        candleLine.setDefaultShowCandleNums(20);
        candleLine.setDataList(candles);
        candleLine.setDrawCandleIndex(50);
        candleLine.setCoordinateWidth(500);
        bars.setDefaultShowHistogramNums(20);
        bars.setDataList(volumes);
        bars.setDrawHistogramIndex(50);
        ViewContainer[] both = {candleLine, bars};
        touch(both, MotionEvent.ACTION_DOWN, 400);
        touch(both, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400, 100);
        touch(both, MotionEvent.ACTION_MOVE, 300, 0);
        touch(both, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 0);
        touch(both, MotionEvent.ACTION_MOVE, 298);
        assertEquals(50, candleLine.getDrawCandleIndex());
        assertEquals(50, bars.getDrawHistogramIndex());
    }

    /** One event at the fingers' x (y 100) to each element, first as a pinch and then as a pan, as the chart views hand it on. */
    private static void touch(ViewContainer[] elements, int action, float... xs) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
        }
        long t = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(t, t, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        for (ViewContainer element : elements) {
            element.zoom(event);
            element.move(event);
        }
    }
}
