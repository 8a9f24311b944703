/*
 * Draws a two-part quote chart: a main ChartViewImp on top (layout weight 1) and, below it (weight
 * 3), a FrameLayout holding a second ChartViewImp, a small caption TextView and a
 * loading/empty/error TextView. setGlobalChartType has to run first, because it clears both chart
 * views and attaches the drawing elements for the chosen intraday, candlestick, oversell, HKHC,
 * valuation or capital-flow layout. setSubChartType then decides which of the lower elements are
 * visible. The data setters push lists into those elements, move each element's first drawn index
 * so the newest points are on screen, feed both cross lines and rebuild the caption through
 * showSkillValue. When touch is enabled, one listener serves both views: a 200 ms press shows the
 * cross lines, short taps go to ChartViewActionListener, and other gestures pan and zoom every
 * element when that is switched on.
 */
package com.valbetor.quolib.widget.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norvero.view.ChartViewImp;
import com.norvero.viewbeans.BrokenLine;
import com.norvero.viewbeans.CandleLine;
import com.norvero.viewbeans.Coordinates;
import com.norvero.viewbeans.CrossLine;
import com.norvero.viewbeans.Histogram;
import com.norvero.viewbeans.LineModel;
import com.norvero.viewbeans.MacdHistogram;
import com.norvero.viewbeans.SupportPosVo;
import com.norvero.viewbeans.ViewContainer;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.ChartType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.utils.SubChartType;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情图：上方主图，下方副图（技术指标）
 */
public class SimpleQuotationChartView extends LinearLayout {
    private Context mContext;
    /**
     * Layout chosen through setGlobalChartType. The touch listener, showSkillValue and
     * setOverSellData all branch on it. It stays null until that setter runs, and setOverSellData
     * calls getPointNum on it without a null check.
     */
    private ChartType globalChartType = null;
    /**
     * Lower indicator chosen through setSubChartType. showSkillValue uses it to pick which caption
     * to build, and every data setter passes it on when it refreshes the caption.
     */
    private SubChartType subChartType = null;

    /**
     * Upper chart surface. It holds the candle, price, average and overlay elements along with its
     * own cross line, whose data is closing or intraday prices.
     */
    private ChartViewImp mainView = null;
    /**
     * Lower chart surface for volume and indicators. Its cross line carries the caption listener
     * that is registered in initSubView.
     */
    private ChartViewImp subView = null;
    /**
     * Frame that stacks subView, the caption textView and subLoadTextView. Setting it to GONE
     * removes the whole lower area from the layout.
     */
    private FrameLayout subMask = null;

    /**
     * Intraday price polyline. initPriceElements replaces it with a new instance each time an
     * intraday chart type is selected.
     */
    private BrokenLine priceLineElement = null;

    /**
     * Extra main-chart line. setKData, setHKHCData, setOverSellData and setSar give it the same
     * list and start index as MA5, and setYestodayData passes it a value through setYestoday.
     */
    private BrokenLine yestodayLine = null;
    private BrokenLine averageLineElement = null;
    /**
     * Intraday volume histogram; kTurnoverLineElement below serves the candle, oversell and SAR
     * layouts.
     */
    private Histogram pTurnoverLineElement = null;
    private Histogram kTurnoverLineElement = null;
    /**
     * Bar series used by the MACD indicator and as the only lower element in the HKHC and
     * valuation layouts.
     */
    private MacdHistogram kMacdHistogram = null;
    private BrokenLine skillDif = null;
    private BrokenLine skillDea = null;
    /**
     * skillR, skillS and skillI are shared by several indicators. setRSIData, setKTurnoverData,
     * setWRData, setARBRData and setDMAData all write into them, so whichever setter ran last
     * decides what they hold.
     */
    private BrokenLine skillR = null;
    private BrokenLine skillS = null;
    private BrokenLine skillI = null;
    private BrokenLine skillUp = null;
    private BrokenLine skillMiddle = null;
    private BrokenLine skillDown = null;
    /**
     * Candle element drawn in the lower view for BOLL. setBOLLData gives it the candle list, and
     * its y range comes from getBollMax and getBollMin.
     */
    private CandleLine skillBoll = null;

    //K线图元素
    private CandleLine kLineElement = null;
    private BrokenLine MA5 = null;
    private BrokenLine MA10 = null;
    private BrokenLine MA20 = null;

    //kdj
    private BrokenLine skillK = null;
    private BrokenLine skillD = null;
    private BrokenLine skillJ = null;

    /**
     * Caption shown at the top of the lower area. showSkillValue rewrites it with the indicator
     * values at the selected index.
     */
    private TextView textView;
    private boolean isToucheAble = false;

    /**
     * Centred message over the lower area. The subViewLoad* methods show or hide it in place of
     * subView.
     */
    private TextView subLoadTextView = null;
    /**
     * The no-argument Handler is bound to the looper of the thread that builds the view, and here
     * it delays longClickRunnable.
     */
    private Handler longClickHandler = new Handler();
    /**
     * Runs 200 ms after ACTION_DOWN unless the touch listener cancels it first. It turns on both
     * cross lines and reports the main cross line's touched data index through crossLineShow.
     */
    private Runnable longClickRunnable = new Runnable() {
        @Override
        public void run() {
            mainView.getCrossLine().setShow(true);
            subView.getCrossLine().setShow(true);
            if (chartViewActionListener != null) {
                chartViewActionListener.crossLineShow(mainView.getCrossLine().getTouchedDataIndex());
            }
        }
    };

    /**
     * Position of the latest ACTION_DOWN. Later events are compared against it with a 5 px
     * threshold to tell taps and long presses apart from drags.
     */
    private float downX = 0, downY = 0;
    /**
     * Position of the latest ACTION_MOVE seen by the touch listener. dispatchTouchEvent reads it
     * on the next event to judge whether the drag is mostly horizontal.
     */
    private float moveX, moveY;

    /**
     * When true, dispatchTouchEvent decides whether a far ancestor may intercept this view's
     * touches.
     */
    private boolean isFromDetail;

    /**
     * Starts as an empty list rather than null, so the second setPriceData overload and
     * showSkillValue can read it before any volume has been supplied.
     */
    private List<Histogram.HistogramBean> turnoverList = new ArrayList<>();
    /**
     * Raw indicator values kept only for the caption. Each list is null until its setter runs, and
     * showSkillValue checks for null and for size before indexing.
     */
    private List<String> kList = null;
    private List<String> dList = null;
    private List<String> jList = null;
    private List<String> rList = null;
    private List<String> sList = null;
    private List<String> iList = null;

    private List<String> difList = null;
    private List<String> deaList = null;
    private List<MacdHistogram.MacdBean> macdList = null;
    private List<String> upList = null;
    private List<String> midList = null;
    private List<String> lowList = null;
    private List<String> wr = null;
    private List<String> ar = null;
    private List<String> br = null;
    private List<String> dmaList = null;
    private List<String> amaList = null;

    /**
     * Volume moving-average lists for the full VOL caption; all four must be present and long
     * enough or the caption falls back to raw volume only.
     */
    private List<String> volMa5List = null;
    private List<String> volMa10List = null;
    private List<String> volMa20List = null;
    private List<String> volMa30List = null;

    private boolean isMoveZoomAble = false; //缩放和移动的开关

    /**
     * setKData and the other candle setters set this to the candle count. kLineElement's
     * onCalculateMax callback later moves it to the end of the visible window whenever the chart
     * zooms or pans.
     */
    private int lastShowCandle;//界面显示的最后一个index

    private ThemeManager themeManager;
    
    /**
     * Stored by setLintType.
     */
    private String lineType = "line_ma";
    private ChartViewActionListener chartViewActionListener;

    /**
     * Time-bounded models drawn as extra polylines. setKData and setSar build one BrokenLine per
     * model. The long setKData overload replaces this list, while the shorter overload reuses
     * whatever it already holds.
     */
    List<LineModel> lineModelList = new ArrayList<>();

    /**
     * Support and resistance values given through setSupportPosVo. setKData reads them only for
     * daily candle layouts.
     */
    private SupportPosVo supportPosVo;

    /**
     * 十字线回调监听
     */
    private CrossLine.OnCrossLineMoveListener onCrossLineMoveListener = new CrossLine.OnCrossLineMoveListener() {
        @Override
        public void onCrossLineMove(int drawCandleIndex, int candleItemIndex, float x, float y) {
            // drawCandleIndex is the first candle on screen and candleItemIndex is the offset
            // under the finger, so their sum is the absolute data index. For example, 140 + 12
            // gives 152. Negative sums are clamped to 0 before the caption is rebuilt.
            int index = drawCandleIndex + candleItemIndex;
            if (index < 0) {
                index = 0;
            }
            showSkillValue(subChartType, index);
        }

        @Override
        public void onCrossLineDismiss() {
            // When the cross line goes away, the caption returns to the last visible candle. With
            // drawCandleIndex 140 and 60 candles shown, that is index 199.
            showSkillValue(subChartType, kLineElement.getDrawCandleIndex() + kLineElement.getShowCandleNums() - 1);
        }

        @Override
        public void onCrossLineDown(int drawCandleIndex, int showCandleNums, float x, float y) {

        }
    };

    /**
     * 触摸事件监听
     */
    private final View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // On every event, both cross lines are first synced with the current geometry of the
            // elements drawn for this layout: how many points fit, the first drawn index, half the
            // per-point pixel width, and the y range for candle layouts. Doing this on every event
            // keeps the cross lines aligned after a zoom or pan has changed those values. If
            // globalChartType matches no branch, the cross lines keep their previous settings.
            if (globalChartType == ChartType.ONE_DAY || globalChartType == ChartType.FIVE_DAY
                    || globalChartType == ChartType.HK_ONE_DAY || globalChartType == ChartType.HK_FIVE_DAY
                    || globalChartType == ChartType.US_ONE_DAY || globalChartType == ChartType.US_FIVE_DAY
                    || globalChartType == ChartType.PRE_MARKET_AFTER || globalChartType == ChartType.PRE_MARKET_BEFORE
                    || globalChartType == ChartType.ANPAN_ONE_DAY) {
                // Intraday layouts step by half of the price line's point width. Both views take
                // the price line's first drawn index, while the lower point count comes from the
                // volume histogram.
                mainView.getCrossLine().setMaxPointNums(priceLineElement.getShowPointNums());
                mainView.getCrossLine().setDrawPointIndex(priceLineElement.getDrawPointIndex());
                mainView.getCrossLine().setPxWidth(priceLineElement.getPxWidth() / 2);

                subView.getCrossLine().setMaxPointNums(pTurnoverLineElement.getShowHistogramNums());
                subView.getCrossLine().setPxWidth(pTurnoverLineElement.getPxWidth() / 2);
                subView.getCrossLine().setDrawPointIndex(priceLineElement.getDrawPointIndex());

            } else if (globalChartType == ChartType.K_DAY_BIG || globalChartType == ChartType.K_WEEK_BIG
                    || globalChartType == ChartType.K_MONTH_BIG || globalChartType == ChartType.K_MIN_LINE_BIG
                    || globalChartType == ChartType.K_SEASON_BIG || globalChartType == ChartType.K_YEAR_BIG) {
                // Big and small candle layouts set identical values. The candle element supplies
                // width and first index to both views, and the volume histogram supplies the lower
                // count and y range.
                mainView.getCrossLine().setMaxPointNums(kLineElement.getShowCandleNums());
                mainView.getCrossLine().setDrawPointIndex(kLineElement.getDrawCandleIndex());
                mainView.getCrossLine().setPxWidth(kLineElement.getPxWidth() / 2);
                mainView.getCrossLine().setYMax(kLineElement.getYMax());
                mainView.getCrossLine().setYMin(kLineElement.getYMin());

                subView.getCrossLine().setMaxPointNums(kTurnoverLineElement.getShowHistogramNums());
                subView.getCrossLine().setPxWidth(kLineElement.getPxWidth() / 2);
                subView.getCrossLine().setYMax(kTurnoverLineElement.getYMax());
                subView.getCrossLine().setYMin(kTurnoverLineElement.getYMin());
                subView.getCrossLine().setDrawPointIndex(kLineElement.getDrawCandleIndex());
            } else if (globalChartType == ChartType.K_DAY_SMALL || globalChartType == ChartType.K_WEEK_SMALL
                    || globalChartType == ChartType.K_MONTH_SMALL || globalChartType == ChartType.K_MIN_LINE_SMALL
                    || globalChartType == ChartType.K_SEASON_SMALL || globalChartType == ChartType.K_YEAR_SMALL
                    || globalChartType == ChartType.OVERSELL || globalChartType == ChartType.VALUATION
                    || globalChartType == ChartType.CAPITALFLOWS) {
                mainView.getCrossLine().setMaxPointNums(kLineElement.getShowCandleNums());
                mainView.getCrossLine().setDrawPointIndex(kLineElement.getDrawCandleIndex());
                mainView.getCrossLine().setPxWidth(kLineElement.getPxWidth() / 2);
                mainView.getCrossLine().setYMax(kLineElement.getYMax());
                mainView.getCrossLine().setYMin(kLineElement.getYMin());

                subView.getCrossLine().setMaxPointNums(kTurnoverLineElement.getShowHistogramNums());
                subView.getCrossLine().setPxWidth(kLineElement.getPxWidth() / 2);
                subView.getCrossLine().setYMax(kTurnoverLineElement.getYMax());
                subView.getCrossLine().setYMin(kTurnoverLineElement.getYMin());
                subView.getCrossLine().setDrawPointIndex(kLineElement.getDrawCandleIndex());
            } else if (globalChartType == ChartType.HKHC) {
                mainView.getCrossLine().setMaxPointNums(kLineElement.getShowCandleNums());
                mainView.getCrossLine().setDrawPointIndex(kLineElement.getDrawCandleIndex());
                mainView.getCrossLine().setPxWidth(kLineElement.getPxWidth() / 2);
                mainView.getCrossLine().setYMax(kLineElement.getYMax());
                mainView.getCrossLine().setYMin(kLineElement.getYMin());

                // HKHC draws kMacdHistogram below instead of volume, so that histogram provides
                // the lower count and y range.
                subView.getCrossLine().setMaxPointNums(kMacdHistogram.getShowHistogramNums());
                subView.getCrossLine().setPxWidth(kLineElement.getPxWidth() / 2);
                subView.getCrossLine().setYMax(kMacdHistogram.getYMax());
                subView.getCrossLine().setYMin(kMacdHistogram.getYMin());
                subView.getCrossLine().setDrawPointIndex(kLineElement.getDrawCandleIndex());

            }

            // ACTION_DOWN arms the long-press timer and records the starting point. If the finger
            // stays within 5 px for 200 ms, longClickRunnable shows the cross lines.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                longClickHandler.postDelayed(longClickRunnable, 200);
                downX = event.getX();
                downY = event.getY();
            }
            // Stored for dispatchTouchEvent, which reads it on the following event to decide
            // between horizontal and vertical intent.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                moveX = event.getX();
                moveY = event.getY();
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                // A release counts as a tap only when no cross line is showing and the finger
                // moved less than 5 px on both axes. For example, down at (100,40) and up at
                // (103,42) is a tap; up at (108,42) is not.
                if (!isCrossLineShown() && Math.abs(event.getX() - downX) < 5 && Math.abs(event.getY() - downY) < 5) {
                    if (chartViewActionListener != null) {
                        chartViewActionListener.onChartClick();
                    }
                }
                // The pending long press is dropped and the release is forwarded to both cross
                // lines so they can end their own gesture.
                longClickHandler.removeCallbacks(longClickRunnable);
                mainView.getCrossLine().move(event);
                subView.getCrossLine().move(event);
            }

            // A second finger ends any cross-line gesture. A synthetic ACTION_UP at (0,0) is fed
            // to both cross lines and the pending long press is removed, so it cannot fire during
            // a multi-finger gesture.
            if (event.getPointerCount() >= 2) {
                MotionEvent upEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
                longClickHandler.removeCallbacks(longClickRunnable);
                mainView.getCrossLine().move(upEvent);
                subView.getCrossLine().move(upEvent);
            }

            // If the finger strays more than 5 px on either axis while no cross line is up, the
            // long press is cancelled and both cross lines are forced hidden, so the gesture is
            // handled as a pan or zoom. On ACTION_DOWN the distance is 0, so this never triggers
            // there.
            if (!isCrossLineShown() && (Math.abs(event.getX() - downX) > 5 || Math.abs(event.getY() - downY) > 5)) {
                longClickHandler.removeCallbacks(longClickRunnable);
                mainView.getCrossLine().setShow(false);
                subView.getCrossLine().setShow(false);
            }

            // When no cross line is up and zoom/move is enabled, every element of both views
            // receives the event, so candles, averages and indicators scale and scroll together.
            // Otherwise the event is passed to the cross lines instead.
            if (!isCrossLineShown() && isMoveZoomAble) {
                for (ViewContainer child : mainView.getChildren()) {
                    child.zoom(event);
                    child.move(event);
                }
                for (ViewContainer child : subView.getChildren()) {
                    child.zoom(event);
                    child.move(event);
                }
            } else {
                mainView.getCrossLine().move(event);
                subView.getCrossLine().move(event);
            }

            // Both views are redrawn and the event is always consumed, so the views' own default
            // touch handling never sees it.
            mainView.invalidate();
            subView.invalidate();
            return true;
        }
    };

    /**
     * 设置坐标系数据标签的 颜色
     *
     * @param color
     */
    public void setTextColor(int color) {
        // Only the main view's labels change; subView keeps its own label colour.
        mainView.setTextColor(color);
    }

    /**
     * 设置十字角的回调
     *
     * @param onCrossLineMoveListener
     */
    public void setOnCrossLineMoveListener(CrossLine.OnCrossLineMoveListener onCrossLineMoveListener) {
        // Replaces the listener on the main cross line only. The caption listener set in
        // initSubView stays on the lower cross line.
        mainView.getCrossLine().setOnCrossLineMoveListener(onCrossLineMoveListener);
    }

    /**
     * 分时数据
     *
     * @param priceList
     * @param averageList
     * @param volumeList
     */
    public void setPriceData(List<String> priceList, List<String> averageList, List<Histogram.HistogramBean> volumeList) {
        // The price list drives the main line, the main coordinate labels and the main cross line.
        // The average line and volume histogram both restart drawing at index 0.
        if (priceLineElement != null) {
            priceLineElement.setDataList(priceList);
            averageLineElement.setDrawPointIndex(0);
        }

        if (averageLineElement != null) {
            averageLineElement.setDataList(averageList);
            averageLineElement.setDrawPointIndex(0);
        }

        if (pTurnoverLineElement != null) {
            pTurnoverLineElement.setDataList(volumeList);
            pTurnoverLineElement.setDrawHistogramIndex(0);
        }

        mainView.setCoordinateDataList(priceList);
        subView.setCoordinateDataList(volumeList);

        mainView.getCrossLine().setDataList(priceLineElement.getDataList());
        // Volume beans are turned into strings of getVolume for the lower cross line. A null or
        // empty volume list leaves that cross line with whatever data it had before.
        if (volumeList != null && volumeList.size() > 0) {
            List<String> vList = new ArrayList<>();
            for (int i = 0; i < volumeList.size(); i++) {
                vList.add(volumeList.get(i).getVolume() + "");
            }
            subView.getCrossLine().setDataList(vList);
        }
        mainView.invalidate();
        subView.invalidate();

        // The caption is emptied, because intraday layouts are not given indicator text here.
        this.textView.setText("");
    }

    /**
     * Variant for a single recoloured price line. It takes no volume and reuses the turnoverList
     * field for the lower view and its cross line.
     */
    public void setPriceData(List<String> priceList, int lineColor, int fillColor) {
        if (priceLineElement != null) {
            priceLineElement.setDataList(priceList);
            priceLineElement.setLineColor(lineColor);
            priceLineElement.setLineFillColor(lineColor, fillColor, 30);
            averageLineElement.setDrawPointIndex(0);
        }

        mainView.setCoordinateDataList(priceList);
        subView.setCoordinateDataList(turnoverList);

        mainView.getCrossLine().setDataList(priceLineElement.getDataList());
        if (turnoverList != null && turnoverList.size() > 0) {
            List<String> vList = new ArrayList<>();
            for (int i = 0; i < turnoverList.size(); i++) {
                vList.add(turnoverList.get(i).getVolume() + "");
            }
            subView.getCrossLine().setDataList(vList);
        }
        mainView.invalidate();
        subView.invalidate();

        this.textView.setText("");
    }

    /**
     * 设置k线的数据
     *
     * @param dataList    k线数据集
     * @param ma5List     ma5
     * @param ma10List    ma10
     * @param ma20List    ma20
     * @param turnoverList 成交量数据集
     * @param maxDataValue 最大值
     * @param minDataValue 最小值
     */
    public void setKData(List<CandleLine.CandleLineBean> dataList, List<String> ma5List,
                         List<String> ma10List, List<String> ma20List, List<Histogram.HistogramBean> turnoverList, String maxDataValue, String minDataValue) {
        // Delegates with the stored lineModelList, so models resolved on an earlier call are
        // turned into lines again.
        setKData(dataList, ma5List, ma10List, ma20List, turnoverList, maxDataValue, minDataValue, lineModelList);
    }

    /**
     * 设置k线的数据，不刷新界面
     *
     * @param dataList    k线数据集
     * @param ma5List     ma5
     * @param ma10List    ma10
     * @param ma20List    ma20
     * @param turnoverList 成交量数据集
     * @param maxDataValue 最大值
     * @param minDataValue 最小值
     */
    public void setKDataNoInvalidate(List<CandleLine.CandleLineBean> dataList, List<String> ma5List,
                                     List<String> ma10List, List<String> ma20List, List<Histogram.HistogramBean> turnoverList,
                                     String maxDataValue, String minDataValue) {
        // Replaces data without touching draw indices, y bounds or redraws, so the current scroll
        // position stays as it is and the caller must invalidate the views to see the change.
        if (kLineElement != null) {
            kLineElement.setDataList(dataList);
        }
        if (MA5 != null) {
            MA5.setDataList(ma5List);
        }
        if (MA10 != null) {
            MA10.setDataList(ma10List);
        }
        if (MA20 != null) {
            MA20.setDataList(ma20List);
        }

        // Closing prices are stringified one per candle, in order, so the main cross line's index
        // matches the candle index.
        List<String> cList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            cList.add(dataList.get(i).getClosePrice() + "");
        }
        mainView.getCrossLine().setDataList(cList);

        // The volume histogram, lower coordinate labels and lower cross line are updated only when
        // a volume list is supplied.
        if (kTurnoverLineElement != null && turnoverList != null) {
            kTurnoverLineElement.setDataList(turnoverList);
            subView.setCoordinateDataList(turnoverList);
            List<String> vList = new ArrayList<>();
            for (int i = 0; i < turnoverList.size(); i++) {
                vList.add(turnoverList.get(i).getVolume() + "");
            }
            subView.getCrossLine().setDataList(vList);
        }
        mainView.setCoordinateDataList(dataList);
    }

    /**
     * 设置k线的数据
     *
     * @param dataList    k线数据集
     * @param ma5List     ma5
     * @param ma10List    ma10
     * @param ma20List    ma20
     * @param turnoverList 成交量数据集
     * @param maxDataValue 最大值
     * @param minDataValue 最小值
     */
    public void setKData(List<CandleLine.CandleLineBean> dataList, List<String> ma5List,
                         List<String> ma10List, List<String> ma20List, List<Histogram.HistogramBean> turnoverList,
                         String maxDataValue, String minDataValue, List<LineModel> lineModelList) {
        // Sets lastShowCandle to the candle count. The candle element's max callback later moves
        // it to the end of the visible window.
        this.lineModelList = lineModelList;
        lastShowCandle = dataList.size();//获取K线图的最后一个显示的数据
        // The string bounds are parsed with JFUtils.parseFloat into the main view's data maximum
        // and minimum.
        mainView.setDataMax(JFUtils.parseFloat(maxDataValue));
        mainView.setDataMin(JFUtils.parseFloat(minDataValue));
        // Shows the newest candles: the first drawn index is the size minus the default visible
        // count, floored at 0. For example, 200 candles with 60 visible start at 140, while 40
        // candles start at 0.
        if (kLineElement != null) {
            kLineElement.setDataList(dataList);
            int drawCandleIndex = 0;
            if (dataList.size() - kLineElement.getDefaultShowCandleNums() > 0) {
                drawCandleIndex = dataList.size() - kLineElement.getDefaultShowCandleNums();
            }
            kLineElement.setDrawCandleIndex(drawCandleIndex);
        }
        // MA10 and MA20 are shown again and MA5 leaves SAR mode, undoing the state setSar leaves
        // behind.
        MA10.setShow(true);
        MA20.setShow(true);
        MA5.setSAR(false);
        if (MA5 != null) {
            MA5.setDataList(ma5List);
            int drawCandleIndex = 0;
            if (ma5List.size() - MA5.getDefaultShowPointNums() > 0) {
                drawCandleIndex = ma5List.size() - MA5.getDefaultShowPointNums();
            }
            //移动完成后的第一条显示的数据
            MA5.setDrawPointIndex(drawCandleIndex);
            // yestodayLine receives the same list and start index as MA5, so the two stay aligned
            // point for point.
            yestodayLine.setDrawPointIndex(drawCandleIndex);
            yestodayLine.setDataList(ma5List);
        }

        // 日K时画支撑位、阻力位水平线
        if (getSupportPosVo() != null) {
            // Support and resistance overlays are built only on daily candle layouts, and only
            // after setSupportPosVo has supplied a value.
            if (globalChartType == ChartType.K_DAY_BIG || globalChartType == ChartType.K_DAY_SMALL) {
                List<String> support1=new ArrayList<>();
                List<String> support2=new ArrayList<>();
                List<String> resistance1=new ArrayList<>();
                List<String> resistance2=new ArrayList<>();
                // Each overlay is a flat series: the same support or resistance string repeated
                // once per MA5 point, so it covers the full x range. For example, 200 MA5 points
                // give four lists of 200 equal strings.
                for (String item : ma5List) {
                    support1.add(supportPosVo.getSupport());
                    resistance1.add(supportPosVo.getResistance());
                    support2.add(supportPosVo.getSupport());
                    resistance2.add(supportPosVo.getResistance());
                }
                // creatLine copies MA5's default count and draw index, which is why it is called
                // only after MA5 has been updated above.
                BrokenLine support1M = creatLine(support1);
                BrokenLine resistance1M = creatLine(resistance1);
                BrokenLine support2M = creatLine(support2);
                BrokenLine resistance2M = creatLine(resistance2);
                // The second pair is shifted by the MA5 size minus the parsed term when that is
                // positive. For example, 200 points with term 20 give an x offset of 180. When the
                // size does not exceed the term, no offset is set.
                if(ma5List.size()>JFUtils.parseInt(getSupportPosVo().getTerm())){
                    support2M.setxOffIndex(ma5List.size() - JFUtils.parseInt(getSupportPosVo().getTerm()));
                    resistance2M.setxOffIndex(ma5List.size() - JFUtils.parseInt(getSupportPosVo().getTerm()));
                }
                int drawCandleIndex2 = Math.max((ma5List.size() - MA5.getDefaultShowPointNums()), 0);
                support1M.setDrawPointIndex(drawCandleIndex2);
                resistance1M.setDrawPointIndex(drawCandleIndex2);

                // The first pair passes true and an empty label to setDottedLine. The second pair
                // passes false and the value formatted to 2 decimals.
                support1M.setDottedLine(true,"");
                resistance1M.setDottedLine(true,"");
                support2M.setDottedLine(false,NumberUtils.format(supportPosVo.getSupport(),2,false));
                resistance2M.setDottedLine(false,NumberUtils.format(supportPosVo.getResistance(),2,false));
                support2M.setDrawPointIndex(drawCandleIndex2);
                resistance2M.setDrawPointIndex(drawCandleIndex2);
                // These lines are appended on every call. The chart-type methods clear them
                // through removeAllChildren.
                mainView.addChild(support2M);
                mainView.addChild(resistance2M);
                mainView.addChild(support1M);
                mainView.addChild(resistance1M);
            }
        }

        // Each model's start and end indices become the first candle whose timestamp reaches the
        // model's start or end time. An index is written only while it still equals 9999, so a
        // model resolved on an earlier call keeps its old indices. For example, candles at times
        // 100, 200 and 300 with start 150 give start index 1.
        for (LineModel model : lineModelList) {
            int index = 0;
            for (CandleLine.CandleLineBean bean : dataList) {
                if (bean.getTimeMills() >= model.getStartTimeMills() && model.getStartIndex() == 9999) {
                    model.setStartIndex(index);
                }
                if (bean.getTimeMills() >= model.getEndTimeMills() && model.getEndIndex() == 9999) {
                    model.setEndIndex(index);
                }
                index++;
            }
            // Each model becomes a BrokenLine over the MA5 series. Its y range is taken from
            // kLineElement through the callback, so it scales with the candles.
            BrokenLine modelLine = new BrokenLine(mContext);
            modelLine.setFill(false);
            modelLine.setLineColor(Color.parseColor("#999999"));

            modelLine.setTCLinePaintColor(mContext.getResources().getColor(R.color.com_main_w_color));
            modelLine.setDrawPointIndex(0);
            modelLine.setCalculateDataExtremum(true);
            modelLine.setZoomAndmoveCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
                @Override
                public float onCalculateMax(int i, int i1) {
                    return kLineElement.getYMax();
                }

                @Override
                public float onCalculateMin(int i, int i1) {
                    return kLineElement.getYMin();
                }
            });
            modelLine.setDefaultShowPointNums(MA5.getDefaultShowPointNums());
            modelLine.setDrawPointIndex(MA5.getDrawPointIndex());
            // 设置最小显示点的数量
            modelLine.setMinPointNums(30);
            modelLine.setLineModel(true);
            modelLine.setLineModelDatas(model);
            modelLine.setDataList(ma5List);
            // This final setDrawPointIndex overrides the earlier ones, so the model line starts at
            // the same newest-window index as MA5.
            int index2 = Math.max((ma5List.size() - MA5.getDefaultShowPointNums()), 0);
            modelLine.setDrawPointIndex(index2);
            mainView.addChild(modelLine);
        }

        // MA10 and MA20 follow the same newest-window rule, each measured against its own list
        // length.
        if (MA10 != null) {
            MA10.setDataList(ma10List);
            int drawCandleIndex = 0;
            if (ma10List.size() - MA10.getDefaultShowPointNums() > 0) {
                drawCandleIndex = ma10List.size() - MA10.getDefaultShowPointNums();
            }
            //移动完成后的第一条显示的数据
            MA10.setDrawPointIndex(drawCandleIndex);
        }
        if (MA20 != null) {
            MA20.setDataList(ma20List);
            int drawCandleIndex = 0;
            if (ma20List.size() - MA20.getDefaultShowPointNums() > 0) {
                drawCandleIndex = ma20List.size() - MA20.getDefaultShowPointNums();
            }
            //移动完成后的第一条显示的数据
            MA20.setDrawPointIndex(drawCandleIndex);
        }

        List<String> cList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            cList.add(dataList.get(i).getClosePrice() + "");
        }
        mainView.getCrossLine().setDataList(cList);

        // The volume histogram restarts at its own newest window, and its volumes become the
        // strings shown by the lower cross line.
        if (kTurnoverLineElement != null && turnoverList != null) {
            kTurnoverLineElement.setDataList(turnoverList);
            int drawCandleIndex = 0;
            if (turnoverList.size() - kTurnoverLineElement.getDefaultShowHistogramNums() > 0) {
                drawCandleIndex = turnoverList.size() - kTurnoverLineElement.getDefaultShowHistogramNums();
            }
            kTurnoverLineElement.setDrawHistogramIndex(drawCandleIndex);
            subView.setCoordinateDataList(turnoverList);

            List<String> vList = new ArrayList<>();
            for (int i = 0; i < turnoverList.size(); i++) {
                vList.add(turnoverList.get(i).getVolume() + "");
            }
            subView.getCrossLine().setDataList(vList);
        }
        // The main coordinate labels follow the candle list, then both views are redrawn.
        mainView.setCoordinateDataList(dataList);
        mainView.invalidate();
        subView.invalidate();
    }

    /**
     * 支撑位、阻力位水平线
     */
    private BrokenLine creatLine(List<String> dataList) {
        // Builds one overlay line whose y range comes from kLineElement's current YMax and YMin,
        // so it shares the candle scale. It takes MA5's default count and draw index, and a
        // minimum point count of 30.
        BrokenLine line = new BrokenLine(mContext);
        line.setFill(false);
        line.setLineColor(Color.parseColor("#E1B825"));
        mContext.getResources().getColor(R.color.com_main_w_color);
        line.setCalculateDataExtremum(true);
        line.setZoomAndmoveCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
            @Override
            public float onCalculateMax(int i, int i1) {
                return kLineElement.getYMax();
            }

            @Override
            public float onCalculateMin(int i, int i1) {
                return kLineElement.getYMin();
            }
        });
        line.setDefaultShowPointNums(MA5.getDefaultShowPointNums());
        line.setDrawPointIndex(MA5.getDrawPointIndex());
        line.setMinPointNums(30);
        line.setDataList(dataList);
        return line;
    }

    /**
     * These getters read back the list the corresponding element last received, or null when that
     * element reference is null.
     */
    public List<String> getMa5List() {
        if (MA5 == null) {
            return null;
        } else {
            return MA5.getDataList();
        }
    }

    public List<String> getMa10List() {
        if (MA10 == null) {
            return null;
        } else {
            return MA10.getDataList();
        }
    }

    public List<String> getMa20List() {
        if (MA20 == null) {
            return null;
        } else {
            return MA20.getDataList();
        }
    }

    public List<CandleLine.CandleLineBean> getKList() {
        if (kLineElement == null) {
            return null;
        }
        return kLineElement.getDataList();
    }

    public List<Histogram.HistogramBean> getVolumeList() {
        if (kTurnoverLineElement == null) {
            return null;
        }
        return kTurnoverLineElement.getDataList();
    }

    /**
     * 显示技术指标的值
     *
     * @param SubChartType
     * @param index
     */
    private void showSkillValue(SubChartType SubChartType, int index) {

        // When there are fewer candles than visible slots and the index lies past the end, the
        // index is pulled back to the last candle. For example, 20 candles, 60 slots,
        // drawCandleIndex 0 and index 35 become 19. An index equal to the size is not pulled back
        // and falls through to the size checks below.
        if (kLineElement.getDataList().size() < kLineElement.getShowCandleNums() && (index > kLineElement.getDataList().size())) {
            index = kLineElement.getDrawCandleIndex() + kLineElement.getDataList().size() - 1;
        }
        // A negative index clears the caption.
        if (index < 0) {
            this.textView.setText("");
            return;
        }
        // The parameter has the same name as the enum type, so SubChartType.VOL here reads the
        // static constant through the parameter and still compares against the enum value. The
        // full volume caption needs turnoverList and all four average lists to reach the index.
        if (SubChartType == SubChartType.VOL && turnoverList != null && turnoverList.size() > index && volMa5List != null && volMa10List != null && volMa20List != null && volMa30List != null
                && volMa5List.size() > index && volMa10List.size() > index && volMa20List.size() > index && volMa30List.size() > index) {
            // For one-day and five-day layouts the caption is emptied instead of showing volume.
            if (globalChartType != ChartType.FIVE_DAY && globalChartType != ChartType.ONE_DAY
                    && globalChartType != ChartType.HK_ONE_DAY && globalChartType != ChartType.HK_FIVE_DAY
                    && globalChartType != ChartType.US_ONE_DAY && globalChartType != ChartType.US_FIVE_DAY) {
                String title = mContext.getString(R.string.quo_turbo_volume) + "(7,30)";
                String ma5 = " MA5:" + MarketUtils.formatVol(mContext, Float.parseFloat(volMa5List.get(index)));
                String ma10 = " MA10:" + MarketUtils.formatVol(mContext, Float.parseFloat(volMa10List.get(index)));
                String ma20 = " MA20:" + MarketUtils.formatVol(mContext, Float.parseFloat(volMa20List.get(index)));
                String ma30 = " MA30:" + MarketUtils.formatVol(mContext, Float.parseFloat(volMa30List.get(index)));
                String value = " \n" + MarketUtils.formatVol(mContext, turnoverList.get(index).getVolume());

                // Spans are laid end to end by cumulative length. The title is coloured from 0,
                // each MA segment starts where the previous one ended, and the trailing volume
                // segment runs to the end of the string.
                SpannableString spannableString = new SpannableString(title + ma5 + ma10 + ma20 + ma30 + value);
                ForegroundColorSpan fMa5 = new ForegroundColorSpan(Color.parseColor("#24a9fe"));
                ForegroundColorSpan fMa10 = new ForegroundColorSpan(Color.parseColor("#ff5a00"));
                ForegroundColorSpan fMa20 = new ForegroundColorSpan(Color.parseColor("#9029fc"));
                ForegroundColorSpan fMa30 = new ForegroundColorSpan(Color.parseColor("#f0b513"));
                ForegroundColorSpan fValue = new ForegroundColorSpan(getResources().getColor(R.color.tiny_gray));
                ForegroundColorSpan fColor = new ForegroundColorSpan(getResources().getColor(R.color.tiny_gray));

                spannableString.setSpan(fMa5, title.length(), title.length() + ma5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(fMa10, title.length() + ma5.length(), title.length() + ma5.length() + ma10.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(fMa20, title.length() + ma5.length() + ma10.length(), title.length() + ma5.length() + ma10.length() + ma20.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(fMa30, title.length() + ma5.length() + ma10.length() + ma20.length(), title.length() + ma5.length() + ma10.length() + ma20.length() + ma30.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(fValue, title.length() + ma5.length() + ma10.length() + ma20.length() + ma30.length(), title.length() + ma5.length() + ma10.length() + ma20.length() + ma30.length() + value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(fColor, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
            } else {
                this.textView.setText("");
                return;
            }
        } else if (SubChartType == SubChartType.VOL && turnoverList != null && turnoverList.size() > index) {
            if (globalChartType != ChartType.FIVE_DAY && globalChartType != ChartType.ONE_DAY
                    && globalChartType != ChartType.HK_ONE_DAY && globalChartType != ChartType.HK_FIVE_DAY
                    && globalChartType != ChartType.US_ONE_DAY && globalChartType != ChartType.US_FIVE_DAY) {
                ForegroundColorSpan fMa5 = new ForegroundColorSpan(this.getResources().getColor(R.color.tiny_gray));
                String title = mContext.getString(R.string.quo_turbo_volume) + "(7,30)" + MarketUtils.formatVol(mContext, turnoverList.get(index).getVolume());
                SpannableString spannableString2 = new SpannableString(title);
                spannableString2.setSpan(fMa5, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                this.textView.setText(spannableString2);

            } else {
                this.textView.setText("");
                return;
            }
        } else if (SubChartType == SubChartType.KDJ && kList != null && dList != null && jList != null && kList.size() > index && dList.size() > index && jList.size() > index) {

            String kv = " K:" + kList.get(index);
            String dv = "   D:" + dList.get(index);
            String jv = "   J:" + jList.get(index);

            SpannableString spannableString = new SpannableString(kv + dv + jv);
            ForegroundColorSpan fK = new ForegroundColorSpan(Color.parseColor("#24a9fe"));
            ForegroundColorSpan fD = new ForegroundColorSpan(Color.parseColor("#ff5a00"));
            ForegroundColorSpan fJ = new ForegroundColorSpan(Color.parseColor("#f0b513"));

            spannableString.setSpan(fK, 0, kv.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(fD, kv.length(), kv.length() + dv.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(fJ, kv.length() + dv.length(), kv.length() + dv.length() + jv.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            this.textView.setText(spannableString);
        } else if (SubChartType == SubChartType.RSI && rList != null && sList != null && iList != null && rList.size() > index && sList.size() > index && iList.size() > index) {

            String rsi6 = " RSI6:" + (TextUtils.isEmpty(rList.get(index)) ? "--" : rList.get(index));
            String rsi12 = "   RSI12:" + (TextUtils.isEmpty(sList.get(index)) ? "--" : sList.get(index));
            String rsi24 = "   RSI24:" + (TextUtils.isEmpty(iList.get(index)) ? "--" : iList.get(index));


            SpannableString spannableString = new SpannableString(rsi6 + rsi12 + rsi24);
            ForegroundColorSpan rsi6Color = new ForegroundColorSpan(Color.parseColor("#24a9fe"));
            ForegroundColorSpan rsi12Color = new ForegroundColorSpan(Color.parseColor("#ff5a00"));
            ForegroundColorSpan rsi24Color = new ForegroundColorSpan(Color.parseColor("#9029fc"));

            spannableString.setSpan(rsi6Color, 0, rsi6.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(rsi12Color, rsi6.length(), rsi6.length() + rsi12.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(rsi24Color, rsi6.length() + rsi12.length(), rsi6.length() + rsi12.length() + rsi24.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            this.textView.setText(spannableString);
        } else if (SubChartType == SubChartType.MACD && difList != null && deaList != null && macdList != null && difList.size() > index && deaList.size() > index && macdList.size() > index) {

            String skillDif = " DIFF:" + difList.get(index);
            String skillDea = "   DEA:" + deaList.get(index);
            String skillMacd = "   MACD:" + macdList.get(index).getMacd();

            SpannableString spannableString = new SpannableString(skillDif + skillDea + skillMacd);
            ForegroundColorSpan dinColor = new ForegroundColorSpan(Color.parseColor("#24a9fe"));
            ForegroundColorSpan deaColor = new ForegroundColorSpan(Color.parseColor("#9029fc"));
            ForegroundColorSpan macdColor = new ForegroundColorSpan(Color.parseColor("#999999"));

            spannableString.setSpan(dinColor, 0, skillDif.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(deaColor, skillDif.length(), skillDif.length() + skillDea.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(macdColor, skillDif.length() + skillDea.length(), skillDif.length() + skillDea.length() + skillMacd.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            this.textView.setText(spannableString);
        } else if (SubChartType == SubChartType.BOLL && upList != null && midList != null && lowList != null && upList.size() > index && midList.size() > index && lowList.size() > index) {

            String bollUp = " UPPER:" + upList.get(index);
            String bollMid = "   MID:" + midList.get(index);
            String bollLow = "   LOWER:" + lowList.get(index);

            SpannableString spannableString = new SpannableString(bollUp + bollMid + bollLow);
            ForegroundColorSpan fUp = new ForegroundColorSpan(Color.parseColor("#24a9fe"));
            ForegroundColorSpan fMid = new ForegroundColorSpan(Color.parseColor("#666666"));
            ForegroundColorSpan fLow = new ForegroundColorSpan(Color.parseColor("#9029fc"));

            spannableString.setSpan(fUp, 0, bollUp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(fMid, bollUp.length(), bollUp.length() + bollMid.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(fLow, bollUp.length() + bollMid.length(), bollUp.length() + bollMid.length() + bollLow.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            this.textView.setText(spannableString);
        } else if (SubChartType == SubChartType.WR && wr != null && wr.size() > index) {

            String WR = " WR:" + (TextUtils.isEmpty(wr.get(index)) ? "--" : wr.get(index));

            SpannableString spannableString = new SpannableString(" WR(10,6)" + WR);
            ForegroundColorSpan fTile = new ForegroundColorSpan(Color.parseColor("#999999"));
            ForegroundColorSpan fWR = new ForegroundColorSpan(Color.parseColor("#24a9fe"));

            spannableString.setSpan(fTile, 0, " WR(10,6)".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(fWR, " WR(10,6)".length(), " WR(10,6)".length() + WR.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            this.textView.setText(spannableString);
        } else if (SubChartType == SubChartType.ARBR && ar != null && br != null && ar.size() > index && br.size() > index) {

            String ardD = " AR:" + (TextUtils.isEmpty(ar.get(index)) ? "--" : NumberUtils.format(ar.get(index), 3, true));
            String br3 = "   BR:" + (TextUtils.isEmpty(br.get(index)) ? "--" : NumberUtils.format(br.get(index), 3, true));

            // Below index 26 both values are replaced by 0, the same count arbr() uses as the x
            // offset of the drawn lines.
            if (index < 26) {
                ardD = " AR:0";
                br3 = "   BR:0";
            }

            SpannableString spannableString = new SpannableString(" ARBR(26)" + ardD + br3);
            ForegroundColorSpan fTile = new ForegroundColorSpan(Color.parseColor("#999999"));
            ForegroundColorSpan fArdD = new ForegroundColorSpan(Color.parseColor("#24a9fe"));
            ForegroundColorSpan fBr3 = new ForegroundColorSpan(Color.parseColor("#9029fc"));

            spannableString.setSpan(fTile, 0, " ARBR(26)".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(fArdD, " ARBR(26)".length(), ardD.length() + br3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(fBr3, " ARBR(26)".length() + ardD.length(), " ARBR(26)".length() + ardD.length() + br3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            this.textView.setText(spannableString);
        } else if (SubChartType == SubChartType.DMA && dmaList != null && amaList != null && dmaList.size() > index && amaList.size() > index) {

            // Below index 50 DDD shows 0 and below 60 DDDMA shows 0, matching the offsets 50 and
            // 60 set in dma().
            String DDD = " DDD:" + (TextUtils.isEmpty(dmaList.get(index)) ? "--" : NumberUtils.format(dmaList.get(index), 3, true));
            String DMA = "   DDDMA:" + (TextUtils.isEmpty(amaList.get(index)) ? "--" : NumberUtils.format(amaList.get(index), 3, true));

            if (index < 50) {
                DDD = " DDD:0";
            }

            if (index < 60) {
                DMA = "   DDDMA:0";
            }

            SpannableString spannableString = new SpannableString(" DMA(10,50)" + DDD + DMA);
            ForegroundColorSpan fTile = new ForegroundColorSpan(Color.parseColor("#999999"));
            ForegroundColorSpan fDDD = new ForegroundColorSpan(Color.parseColor("#24a9fe"));
            ForegroundColorSpan fDMA = new ForegroundColorSpan(Color.parseColor("#9029fc"));

            spannableString.setSpan(fTile, 0, " DMA(10,50)".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(fDDD, " DMA(10,50)".length(), DDD.length() + DMA.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(fDMA, " DMA(10,50)".length() + DDD.length(), " DMA(10,50)".length() + DDD.length() + DMA.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            this.textView.setText(spannableString);
        } else if (SubChartType == SubChartType.OVERSELL && turnoverList != null && turnoverList.size() > index) {
            String pre = mContext.getString(R.string.quo_oversell_numbers);
            String suf = "" + (turnoverList.get(index).getVolume() != 0 ? NumberUtils.formatAsset2((double) turnoverList.get(index).getVolume() / 10000, 2, true) : "--");
            StringBuffer values = new StringBuffer(pre + suf);
            this.textView.setTextColor(Color.parseColor("#999999"));
            this.textView.setText(values);
        } else if (SubChartType == SubChartType.HKHC && macdList != null && macdList.size() > index) {
            String pre = mContext.getString(R.string.quo_oversell_numbers_2);
            String suf = "" + (macdList.get(index).getMacd() > 0 ? "+" : "") + (NumberUtils.formatAsset(macdList.get(index).getMacd() / 10000.0));
            StringBuffer values = new StringBuffer(suf + pre);
            this.textView.setTextColor(Color.parseColor("#999999"));
            this.textView.setText(values.toString());
        } else {
            this.textView.setText("");
        }

    }

    /**
     * 获取AR-BR,技术指标值
     *
     * @param ar
     * @param br
     */
    public void setARBRData(List<String> ar, List<String> br) {
        // Stores the lists for the caption, draws ar on skillR and br on skillI from the candle
        // chart's first visible index, and scales the lower view from br. ar feeds the lower cross
        // line, and the caption is refreshed at the last visible candle.
        this.ar = ar;
        this.br = br;
        if (skillR != null) {
            skillR.setDataList(ar);
            skillR.setDrawPointIndex(kLineElement.getDrawCandleIndex());
        }

        if (skillI != null) {
            skillI.setDataList(br);
            skillI.setDrawPointIndex(kLineElement.getDrawCandleIndex());

            subView.setCoordinateDataList(skillI.getDataList());
        }
        subView.getCrossLine().setDataList(ar);
        subView.invalidate();
        showSkillValue(subChartType, kLineElement.getDrawCandleIndex() + kLineElement.getShowCandleNums() - 1);
    }

    /**
     * 获取DMADDD, DDMA,技术指标值
     *
     * @param dmaList
     * @param ama
     */
    public void setDMAData(List<String> dmaList, List<String> ama) {
        // Same flow as setARBRData: dmaList goes to skillR, ama to skillI (which also sets the
        // lower scale), and dmaList feeds the lower cross line.
        this.dmaList = dmaList;
        this.amaList = ama;
        if (skillR != null) {
            skillR.setDataList(dmaList);
            skillR.setDrawPointIndex(kLineElement.getDrawCandleIndex());
        }

        if (skillI != null) {
            skillI.setDataList(ama);
            skillI.setDrawPointIndex(kLineElement.getDrawCandleIndex());

            subView.setCoordinateDataList(skillI.getDataList());
        }

        subView.getCrossLine().setDataList(dmaList);
        subView.invalidate();
        showSkillValue(subChartType, kLineElement.getDrawCandleIndex() + kLineElement.getShowCandleNums() - 1);
    }

    /**
     * 获取WR,技术指标值
     *
     * @param wr
     */
    public void setWRData(List<String> wr) {
        // WR uses skillR alone, so that line supplies both the lower scale and the cross-line
        // data.
        this.wr = wr;
        if (skillR != null) {
            skillR.setDataList(wr);
            skillR.setDrawPointIndex(kLineElement.getDrawCandleIndex());

            subView.setCoordinateDataList(skillR.getDataList());
        }

        subView.getCrossLine().setDataList(wr);
        subView.invalidate();
        showSkillValue(subChartType, kLineElement.getDrawCandleIndex() + kLineElement.getShowCandleNums() - 1);
    }

    /**
     * 获取RSI,技术指标值
     *
     * @param rList
     * @param sList
     * @param iList
     */
    public void setRSIData(List<String> rList, List<String> sList, List<String> iList) {
        // The three RSI lists go to skillR, skillS and skillI, all aligned to the candle chart's
        // first visible index. skillI sets the lower scale and rList feeds the cross line.
        this.rList = rList;
        this.sList = sList;
        this.iList = iList;
        if (skillR != null) {
            skillR.setDataList(rList);
            skillR.setDrawPointIndex(kLineElement.getDrawCandleIndex());
        }

        if (skillS != null) {
            skillS.setDataList(sList);
            skillS.setDrawPointIndex(kLineElement.getDrawCandleIndex());
        }

        if (skillI != null) {
            skillI.setDataList(iList);
            skillI.setDrawPointIndex(kLineElement.getDrawCandleIndex());

            subView.setCoordinateDataList(skillI.getDataList());
        }

        subView.getCrossLine().setDataList(rList);
        subView.invalidate();
        showSkillValue(subChartType, kLineElement.getDrawCandleIndex() + kLineElement.getShowCandleNums() - 1);
    }

    /**
     * 获取KDJ技术指标值
     *
     * @param kList
     * @param dList
     * @param jList
     */
    public void setKDJData(List<String> kList, List<String> dList, List<String> jList) {
        // KDJ has its own three lines. skillJ sets the lower scale and kList feeds the cross line,
        // all starting at the candle chart's first visible index.
        this.kList = kList;
        this.dList = dList;
        this.jList = jList;
        if (skillK != null) {
            skillK.setDataList(kList);
            skillK.setDrawPointIndex(kLineElement.getDrawCandleIndex());
        }

        if (skillD != null) {
            skillD.setDataList(dList);
            skillD.setDrawPointIndex(kLineElement.getDrawCandleIndex());
        }

        if (skillJ != null) {
            skillJ.setDataList(jList);
            skillJ.setDrawPointIndex(kLineElement.getDrawCandleIndex());

            subView.setCoordinateDataList(skillJ.getDataList());
        }

        subView.getCrossLine().setDataList(kList);
        subView.invalidate();
        showSkillValue(subChartType, kLineElement.getDrawCandleIndex() + kLineElement.getShowCandleNums() - 1);

    }

    /**
     * 获取MACD技术指标值
     *
     * @param difList
     * @param deaList
     * @param macdList
     */
    public void setMACDData(List<String> difList, List<String> deaList, List<MacdHistogram.MacdBean> macdList) {
        // DIF, DEA and the histogram are aligned to the candle chart's first visible index before
        // the shared range is computed from their visible values.
        this.difList = difList;
        this.deaList = deaList;
        this.macdList = macdList;
        if (skillDif != null) {
            skillDif.setDataList(difList);
            skillDif.setDrawPointIndex(kLineElement.getDrawCandleIndex());
        }

        if (skillDea != null) {
            skillDea.setDataList(deaList);
            skillDea.setDrawPointIndex(kLineElement.getDrawCandleIndex());
        }

        if (kMacdHistogram != null) {
            kMacdHistogram.setDataList(macdList);
            kMacdHistogram.setDrawHistogramIndex(kLineElement.getDrawCandleIndex());
        }
        // The lower scale is symmetric around zero. getMacdMax finds the largest absolute DIF, DEA
        // or MACD value in the visible window and pads it, and the result and its negation become
        // the bounds.
        double max = getMacdMax(kLineElement.getDrawCandleIndex(), skillDif.getShowPointNums());
        setSubCoordinatesExtremum(max + "", (-max) + "");

        subView.setCoordinateDataList(kMacdHistogram.getDataList());
        // The loop condition checks macdList for null, so a null list just leaves the cross line
        // with an empty list.
        List<String> list = new ArrayList<>();
        for (int i = 0; macdList != null && i < macdList.size(); i++) {
            list.add(macdList.get(i).getMacd() + "");
        }

        subView.getCrossLine().setDataList(list);
        subView.invalidate();
        showSkillValue(subChartType, kLineElement.getDrawCandleIndex() + kLineElement.getShowCandleNums() - 1);
    }

    /**
     * 获取BOLL,技术指标值
     *
     * @param dataList K线数据
     * @param upList   up
     * @param midList  mid
     * @param lowList  low
     */
    public void setBOLLData(List<CandleLine.CandleLineBean> dataList, final List<String> upList, final List<String> midList, final List<String> lowList) {
        this.upList = upList;
        this.midList = midList;
        this.lowList = lowList;
        // The lists are stored first. If any band is empty, the caption is cleared, the lower area
        // switches to the no-data message, and the method returns before any element is touched.
        if (upList.size() == 0 || midList.size() == 0 || lowList.size() == 0) {
            textView.setText("");
            subViewLoadEmpty();
            return;
        }
        // skillBoll draws the candles themselves in the lower view, behind the three band lines.
        if (skillBoll != null) {
            skillBoll.setDataList(dataList);
            skillBoll.setDrawCandleIndex(kLineElement.getDrawCandleIndex());
        }

        if (skillUp != null) {
            skillUp.setDataList(upList);
            skillUp.setDrawPointIndex(kLineElement.getDrawCandleIndex());
        }

        if (skillMiddle != null) {
            skillMiddle.setDataList(midList);
            skillMiddle.setDrawPointIndex(kLineElement.getDrawCandleIndex());
        }

        if (skillDown != null) {
            skillDown.setDataList(lowList);
            skillDown.setDrawPointIndex(kLineElement.getDrawCandleIndex());
        }

        // getBollMax and getBollMin widen the candle element's y range just enough to fit the
        // bands inside the visible window.
        setSubCoordinatesExtremum(getBollMax(kLineElement, kLineElement.getDrawCandleIndex(), kLineElement.getShowCandleNums()) + "",
                getBollMin(kLineElement, kLineElement.getDrawCandleIndex(), kLineElement.getShowCandleNums()) + "");

        subView.setCoordinateDataList(skillDown.getDataList());
        subView.getCrossLine().setDataList(upList);
        subView.invalidate();
        showSkillValue(subChartType, kLineElement.getDrawCandleIndex() + kLineElement.getShowCandleNums() - 1);
    }

    /**
     * 获取成交量,技术指标值
     *
     * @param turnoverList
     */
    public void setKTurnoverData(List<Histogram.HistogramBean> turnoverList, List<String> volMa5List,
                                 List<String> volMa10List, List<String> volMa20List, List<String> volMa30List) {
        // The four volume averages go to skillR, skillS, skillI and skillJ. vol() gives the first
        // three x offsets of 5, 10 and 20, while skillJ keeps the 0 set by setSubChartType. No
        // redraw is requested here.
        this.turnoverList = turnoverList;
        this.volMa5List = volMa5List;
        this.volMa10List = volMa10List;
        this.volMa20List = volMa20List;
        this.volMa30List = volMa30List;

        if (kTurnoverLineElement != null) {
            kTurnoverLineElement.setDataList(turnoverList);
            kTurnoverLineElement.setDrawHistogramIndex(kLineElement.getDrawCandleIndex());
        }

        if (skillR != null) {
            skillR.setDataList(volMa5List);
            skillR.setDrawPointIndex(kLineElement.getDrawCandleIndex());
        }

        if (skillS != null) {
            skillS.setDataList(volMa10List);
            skillS.setDrawPointIndex(kLineElement.getDrawCandleIndex());
        }

        if (skillI != null) {
            skillI.setDataList(volMa20List);
            skillI.setDrawPointIndex(kLineElement.getDrawCandleIndex());
        }

        if (skillJ != null) {
            skillJ.setDataList(volMa30List);
            skillJ.setDrawPointIndex(kLineElement.getDrawCandleIndex());

            subView.setCoordinateDataList(skillJ.getDataList());
        }

        // The lower scale and cross line follow the raw volumes, and the cross line gets one
        // string of getVolume per bar.
        subView.setCoordinateDataList(turnoverList);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < turnoverList.size(); i++) {
            list.add(turnoverList.get(i).getVolume() + "");
        }
        subView.getCrossLine().setDataList(list);
        showSkillValue(subChartType, kLineElement.getDrawCandleIndex() + kLineElement.getShowCandleNums() - 1);

    }

    /**
     * 设置成交量数据
     *
     * @param turnoverList
     */
    public void setKTurnoverData(List<Histogram.HistogramBean> turnoverList) {
        // Volume-only variant: the histogram, lower scale and cross line are updated, and all four
        // average lists keep their previous values.
        this.turnoverList = turnoverList;

        if (kTurnoverLineElement != null) {
            kTurnoverLineElement.setDataList(turnoverList);
            kTurnoverLineElement.setDrawHistogramIndex(kLineElement.getDrawCandleIndex());
        }

        subView.setCoordinateDataList(turnoverList);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < turnoverList.size(); i++) {
            list.add(turnoverList.get(i).getVolume() + "");
        }
        subView.getCrossLine().setDataList(list);
        showSkillValue(subChartType, kLineElement.getDrawCandleIndex() + kLineElement.getShowCandleNums() - 1);
    }

    /**
     * 设置主坐标系的数值
     *
     * @param yMax 最大值
     * @param yMin 最小值
     */
    public void setMainCoordinatesExtremum(String yMax, String yMin) {
        // The strings are parsed with JFUtils.parseFloat into fixed y bounds and the main view
        // redraws at once.
        mainView.setYMax(JFUtils.parseFloat(yMax));
        mainView.setYMin(JFUtils.parseFloat(yMin));
        mainView.invalidate();
    }

    /**
     * 设置子表格的数值
     *
     * @param yMax 最大值
     * @param yMin 最小值
     */
    public void setSubCoordinatesExtremum(String yMax, String yMin) {
        // Used by setMACDData and setBOLLData to impose their computed bounds on the lower view.
        subView.setYMax(JFUtils.parseFloat(yMax));
        subView.setYMin(JFUtils.parseFloat(yMin));
        subView.invalidate();
    }

    public void setLintType(String lineType) {
        this.lineType = lineType;
        switch (lineType) {
            case "line_ma":
                break;
            case "line_sar":
                break;
            case "line_ema":
                break;
        }
    }

    /**
     * 主视图坐标系刻度的数据适配器
     *
     * @param adapter
     */
    public void setMainScaleDataAdapter(Coordinates.CoordinateScaleAdapter adapter) {
        mainView.setCoordinateScaleAdapter(adapter);
    }

    /**
     * 副视图坐标系刻度的数据适配器
     *
     * @param adapter
     */
    public void setSubScaleDataAdapter(Coordinates.CoordinateScaleAdapter adapter) {
        subView.setCoordinateScaleAdapter(adapter);
    }

    /**
     * 设置主坐标系刻度数
     *
     * @param num
     */
    public void setMainLongitudeNum(int num) {
        mainView.setCoordinateLongitudeNum(num);
        mainView.invalidate();
    }

    /**
     * 设置主坐标系刻度数
     *
     * @param num
     */
    public void setMainLatitudeNum(int num) {
        mainView.setCoordinateLatitudeNum(num);
        mainView.invalidate();
    }

    /**
     * 设置副坐标系刻度数
     *
     * @param num
     */
    public void setSubLongitudeNum(int num) {
        subView.setCoordinateLongitudeNum(num);
        subView.invalidate();
    }

    /**
     * 设置副坐标系刻度数
     *
     * @param num
     */
    public void setSubLatitudeNum(int num) {
        subView.setCoordinateLatitudeNum(num);
        subView.invalidate();
    }

    /**
     * 设置主副坐标系刻度数
     *
     * @param num
     */
    public void setLongitudeNum(int num) {
        // Applies one count to both views, and each of them redraws.
        setMainLongitudeNum(num);
        setSubLongitudeNum(num);
    }

    /**
     * 设置主副坐标系刻度数
     *
     * @param num
     */
    public void setLatitudeNum(int num) {
        setMainLatitudeNum(num);
        setSubLatitudeNum(num);
    }

    /**
     * 设置主视图均线的偏移量
     *
     * @param xOffIndex
     */
    public void setMALineOffIndex(int xOffIndex) {
        // The offset is applied only when all three MA lines exist, so they keep the same offset.
        if (MA5 != null && MA10 != null && MA20 != null) {

            MA5.setxOffIndex(xOffIndex);
            MA10.setxOffIndex(xOffIndex);
            MA20.setxOffIndex(xOffIndex);
        }
    }

    /**
     * 设置主副视图的边距
     *
     * @param margin
     */
    public void setMargin(int margin) {
        mainView.setMargin(margin);
        subView.setMargin(margin);
    }

    public SimpleQuotationChartView(Context context) {
        super(context);
        // All three constructors funnel into init, so the view is built the same way whether it is
        // created in code or inflated from XML.
        init(context);
    }

    public SimpleQuotationChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public SimpleQuotationChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // setWillNotDraw(false) lets this LinearLayout's onDraw run. Order matters here: both
        // chart views must exist before the elements are created, and initPriceElements needs
        // themeManager, which is assigned first.
        mContext = context;
        themeManager = ThemeManager.getInstance();
        this.setOrientation(LinearLayout.VERTICAL);
        this.setWillNotDraw(false);

        // 初始化主视图
        initMainView(context);
        // 初始化副视图
        initSubView(context);

        initPriceElements();
        // 初始化K线图元素
        initKElements();
        // 初始化技术指标元素
        initSkillElement();
        // 设置主视图坐标系的虚线效果
        mainView.setCoordinateLineEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
        // The grid lines of both views are set to the transparent colour resource.
        setCoordinateLineColor(ContextCompat.getColor(mContext, R.color.transparent));

        // The lower cross line is told not to show its horizontal line or its point.
        subView.getCrossLine().setShowLatitude(false);
        subView.getCrossLine().setShowPoint(false);
        subView.setCoordinateLineEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));

        // One theme colour is used for both cross lines and for the main cross line's point.
        int mainColor = mContext.getResources().getColor(R.color.common_gray99_color);
        mainView.getCrossLine().setLineColor(mainColor);
        subView.getCrossLine().setLineColor(mainColor);
        mainView.getCrossLine().setPointColor(mainColor);
    }

    /**
     * 设置普通坐标系的虚线颜色
     */
    public void setCoordinateLineColor(int color) {
        // Applies the colour to the grid lines of both views in one call.
        mainView.setCoordinateLineColor(color);
        subView.setCoordinateLineColor(color);
    }

    /**
     * 初始化k线、均线、昨收线、成交量的数据元素
     */
    private void initKElements() {
        // Candle colours come from MarketUtils.getColor2 evaluated at 1.0, 1.0 and -1.0, and
        // extremum callbacks drive the y range during zoom and pan.
        kLineElement = new CandleLine(mContext);
        kLineElement.setFill(true);
        kLineElement.setColor(MarketUtils.getColor2(mContext, 1.0),
                MarketUtils.getColor2(mContext, 1.0), MarketUtils.getColor2(mContext, -1.0));
        // 设置绘制的第一个点的索引
        kLineElement.setDrawCandleIndex(0);
        //设置k线图的缩放移动最值
        kLineElement.setZoomAndmoveCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
            @Override
            public float onCalculateMax(int startIndex, int dataListSize) {
                // Records the end of the visible window. For example, start 140 with 60 candles
                // gives 200.
                lastShowCandle = dataListSize + startIndex;
                if (kLineElement.getDataList().size() > startIndex) {
                    // Despite the names, maxValue tracks the lowest low and minValue the highest
                    // high across the window. For example, lows 10, 9.5, 9.8 and highs 11, 10.6,
                    // 12 end with maxValue 9.5 and minValue 12. The highest high is stored with
                    // setMaxDataValue and padded by calYMaxWithSpace using the latitude count.
                    float maxValue = kLineElement.getDataList().get(startIndex).getLowPrice();
                    float minValue = kLineElement.getDataList().get(startIndex).getHeightPrice();
                    for (int i = startIndex + 1; i < dataListSize + startIndex; i++) {
                        // Indices past the end of the data are skipped, so a window that reaches
                        // beyond the last candle uses only the existing candles.
                        if (i < kLineElement.getDataList().size()) {
                            CandleLine.CandleLineBean candleLineBean = kLineElement.getDataList().get(i);
                            // Lows of 0 or below are ignored when narrowing the low; the starting
                            // candle's low is taken as it is.
                            if (candleLineBean.getLowPrice() < maxValue && candleLineBean.getLowPrice() > 0) {
                                maxValue = candleLineBean.getLowPrice();
                            }
                            if (!(minValue > candleLineBean.getHeightPrice())) {
                                minValue = candleLineBean.getHeightPrice();
                            }
                        }
                    }
                    kLineElement.setMaxDataValue(minValue);
                    return MarketUtils.calYMaxWithSpace(minValue, maxValue, kLineElement.getCoordinates().getLatitudeNums());
                } else {
                    // With no candle at startIndex, the current YMax is kept.
                    return kLineElement.getYMax();
                }
            }
            @Override
            public float onCalculateMin(int startIndex, int dataListSize) {
                // Same scan as onCalculateMax. The lowest low is stored with setMinDataValue and
                // padded below by calYMinWithSpace.
                if (kLineElement.getDataList().size() > startIndex) {
                    float maxValue = kLineElement.getDataList().get(startIndex).getLowPrice();
                    float minValue = kLineElement.getDataList().get(startIndex).getHeightPrice();
                    for (int i = startIndex + 1; i < dataListSize + startIndex; i++) {
                        if (i < kLineElement.getDataList().size()) {
                            CandleLine.CandleLineBean candleLineBean = kLineElement.getDataList().get(i);
                            if (candleLineBean.getLowPrice() < maxValue && candleLineBean.getLowPrice() > 0) {
                                maxValue = candleLineBean.getLowPrice();
                            }
                            if (!(minValue > candleLineBean.getHeightPrice())) {
                                minValue = candleLineBean.getHeightPrice();
                            }
                        }
                    }
                    kLineElement.setMinDataValue(maxValue);
                    return MarketUtils.calYMinWithSpace(minValue, maxValue, kLineElement.getCoordinates().getLatitudeNums());
                } else {
                    // With no candle at startIndex, the current YMin is kept.
                    return kLineElement.getYMin();
                }
            }
        });

        MA5 = new BrokenLine(mContext);
        MA5.setFill(false);
        MA5.setLineColor(Color.parseColor("#999999"));
        // The line's second paint colour comes from the current theme's main text colour.
        int color = ThemeManager.getInstance().getThemeColor(mContext, R.attr.text_color_main,
                UIUtils.getTheme(ThemeManager.getInstance()));
        MA5.setTCLinePaintColor(color);
        // 设置绘制的第一个点的索引
        MA5.setDrawPointIndex(0);
        // MA5, yestodayLine, MA10 and MA20 all take their y range from kLineElement through these
        // callbacks, so every main-chart line shares the candle scale.
        MA5.setCalculateDataExtremum(true);
        MA5.setZoomAndmoveCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
            @Override
            public float onCalculateMax(int i, int i1) {
                return kLineElement.getYMax();
            }

            @Override
            public float onCalculateMin(int i, int i1) {
                return kLineElement.getYMin();
            }
        });

        // 昨收线
        yestodayLine = new BrokenLine(mContext);
        yestodayLine.setFill(false);
        yestodayLine.setLineColor(Color.parseColor("#999999"));
        // 设置绘制的第一个点的索引
        yestodayLine.setDrawPointIndex(0);
        yestodayLine.setCalculateDataExtremum(true);
        yestodayLine.setZoomAndmoveCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
            @Override
            public float onCalculateMax(int i, int i1) {
                return kLineElement.getYMax();
            }

            @Override
            public float onCalculateMin(int i, int i1) {
                return kLineElement.getYMin();
            }
        });

        MA10 = new BrokenLine(mContext);
        MA10.setFill(false);
        MA10.setLineColor(Color.parseColor("#24a9fe"));
        // 设置绘制的第一个点的索引
        MA10.setDrawPointIndex(0);
        MA10.setCalculateDataExtremum(true);
        MA10.setZoomAndmoveCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
            @Override
            public float onCalculateMax(int i, int i1) {
                return kLineElement.getYMax();
            }

            @Override
            public float onCalculateMin(int i, int i1) {
                return kLineElement.getYMin();
            }
        });

        MA20 = new BrokenLine(mContext);
        MA20.setFill(false);
        MA20.setLineColor(Color.parseColor("#d55afd"));
        // 设置绘制的第一个点的索引
        MA20.setDrawPointIndex(0);
        MA20.setCalculateDataExtremum(true);
        MA20.setZoomAndmoveCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
            @Override
            public float onCalculateMax(int i, int i1) {
                return kLineElement.getYMax();
            }

            @Override
            public float onCalculateMin(int i, int i1) {
                return kLineElement.getYMin();
            }
        });

        // Candle-layout volume histogram, coloured from getColor2 at 1.0, 0.0 and -1.0.
        kTurnoverLineElement = new Histogram(mContext);
        kTurnoverLineElement.setFill(true);
        kTurnoverLineElement.setColor(MarketUtils.getColor2(mContext, 1.0),
                MarketUtils.getColor2(mContext, 0.0), MarketUtils.getColor2(mContext, -1.0));


        // A minimum of 30 is set for the candle element, all three averages, yestodayLine and the
        // volume histogram.
        kLineElement.setMinCandleNums(30);
        MA5.setMinPointNums(30);
        MA10.setMinPointNums(30);
        MA20.setMinPointNums(30);
        yestodayLine.setMinPointNums(30);
        kTurnoverLineElement.setMinHistogramNums(30);
    }

    /**
     * 初始化分时折线图元素
     */
    private void initPriceElements() {
        // Builds new instances on every call. The price line's line and fill colours come from the
        // current theme, and extremum calculation is switched off for both the price and average
        // lines.
        priceLineElement = new BrokenLine(mContext);
        priceLineElement.setFill(true);
        int linucolor = this.themeManager.getThemeColor(mContext, R.attr.quo_k_line_color, QuoUtils.getTheme(this.themeManager));
        int fillcolor = this.themeManager.getThemeColor(mContext, R.attr.quo_k_line_bottom_color, QuoUtils.getTheme(this.themeManager));
        priceLineElement.setLineColor(linucolor);
        priceLineElement.setLineFillColor(linucolor,fillcolor, 30);
        priceLineElement.setCalculateDataExtremum(false);

        averageLineElement = new BrokenLine(mContext);
        averageLineElement.setFill(false);
        averageLineElement.setLineColor(Color.parseColor("#d79e15"));
        averageLineElement.setCalculateDataExtremum(false);

        // Intraday volume histogram, coloured the same way as the candle-layout one.
        pTurnoverLineElement = new Histogram(mContext);
        pTurnoverLineElement.setFill(true);
        pTurnoverLineElement.setColor(MarketUtils.getColor2(mContext, 1.0),
                MarketUtils.getColor2(mContext, 0.0), MarketUtils.getColor2(mContext, -1.0));
    }

    /**
     * 初始化技术指标的数据元素
     */
    private void initSkillElement() {
        // The KDJ lines start hidden, with their default visible count taken from
        // SubChartType.KDJ.getPointNum().
        skillK = new BrokenLine(mContext);
        skillK.setFill(false);
        skillK.setLineColor(Color.parseColor("#24a9fe"));
        skillK.setCalculateDataExtremum(false);

        skillD = new BrokenLine(mContext);
        skillD.setFill(false);
        skillD.setLineColor(Color.parseColor("#ff5a00"));
        skillD.setCalculateDataExtremum(false);

        skillJ = new BrokenLine(mContext);
        skillJ.setFill(false);
        skillJ.setLineColor(Color.parseColor("#f0b513"));
        skillJ.setCalculateDataExtremum(false);

        skillK.setDefaultShowPointNums(SubChartType.KDJ.getPointNum());
        skillD.setDefaultShowPointNums(SubChartType.KDJ.getPointNum());
        skillJ.setDefaultShowPointNums(SubChartType.KDJ.getPointNum());

        skillK.setShow(false);
        skillD.setShow(false);
        skillJ.setShow(false);

        skillK.setMinPointNums(30);
        skillD.setMinPointNums(30);
        skillJ.setMinPointNums(30);

        // The MACD histogram uses the same colour for the first two arguments and a different one
        // for the third.
        kMacdHistogram = new MacdHistogram(mContext);
        kMacdHistogram.setFill(true);
        kMacdHistogram.setColor(Color.parseColor("#fc4638"),
                Color.parseColor("#fc4638"), Color.parseColor("#38a647"));

        kMacdHistogram.setMinHistogramNums(30);

        // The callback reads the skillDif field when it runs, so it works even though skillDif is
        // assigned a few lines later.
        kMacdHistogram.setZoomAndmoveCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
            @Override
            public float onCalculateMax(int i, int i1) {
                return skillDif.getYMax();
            }

            @Override
            public float onCalculateMin(int i, int i1) {
                return skillDif.getYMin();
            }
        });

        skillDif = new BrokenLine(mContext);
        skillDif.setFill(false);
        skillDif.setLineColor(Color.parseColor("#24a9fe"));
        // DIF sets the MACD range: plus and minus the padded absolute maximum from getMacdMax for
        // the window being shown.
        skillDif.setZoomAndmoveCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
            @Override
            public float onCalculateMax(int startIndex, int dataListSize) {
                return (float) getMacdMax(startIndex, dataListSize);
            }

            @Override
            public float onCalculateMin(int startIndex, int dataListSize) {
                return (float) (-getMacdMax(startIndex, dataListSize));
            }
        });

        skillDea = new BrokenLine(mContext);
        skillDea.setFill(false);
        skillDea.setLineColor(Color.parseColor("#9029fc"));
        // DEA copies DIF's current bounds, so both lines use one scale.
        skillDea.setZoomAndmoveCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
            @Override
            public float onCalculateMax(int i, int i1) {
                return skillDif.getYMax();
            }

            @Override
            public float onCalculateMin(int i, int i1) {
                return skillDif.getYMin();
            }
        });

        skillDif.setMinPointNums(30);
        skillDea.setMinPointNums(30);

        // Shared lines for RSI, volume averages, WR, ARBR and DMA. They start hidden, with the RSI
        // default count and a minimum of 30.
        skillR = new BrokenLine(mContext);
        skillR.setFill(false);
        skillR.setLineColor(Color.parseColor("#24a9fe"));
        skillR.setCalculateDataExtremum(false);

        skillS = new BrokenLine(mContext);
        skillS.setFill(false);
        skillS.setLineColor(Color.parseColor("#ff5a00"));
        skillS.setCalculateDataExtremum(false);

        skillI = new BrokenLine(mContext);
        skillI.setFill(false);
        skillI.setLineColor(Color.parseColor("#9029fc"));
        skillI.setCalculateDataExtremum(false);

        skillR.setDefaultShowPointNums(SubChartType.RSI.getPointNum());
        skillS.setDefaultShowPointNums(SubChartType.RSI.getPointNum());
        skillI.setDefaultShowPointNums(SubChartType.RSI.getPointNum());

        skillR.setShow(false);
        skillS.setShow(false);
        skillI.setShow(false);

        skillR.setMinPointNums(30);
        skillS.setMinPointNums(30);
        skillI.setMinPointNums(30);

        // BOLL candle layer with its own colours. It starts hidden at index 0 with the BOLL
        // default count.
        skillBoll = new CandleLine(mContext);
        skillBoll.setUpColor(Color.parseColor("#fc4638"));
        skillBoll.setEvenColor(Color.parseColor("#fc4638"));
        skillBoll.setDownColor(Color.parseColor("#38a647"));

        skillBoll.setFill(true);
        // 设置绘制的第一个点的索引
        skillBoll.setDrawCandleIndex(0);

        skillBoll.setShow(false);

        skillBoll.setDefaultShowCandleNums(SubChartType.BOLL.getPointNum());
        skillBoll.setMinCandleNums(30);

        skillUp = new BrokenLine(mContext);
        skillUp.setFill(false);
        skillUp.setLineColor(Color.parseColor("#24a9fe"));

        skillMiddle = new BrokenLine(mContext);
        skillMiddle.setFill(false);
        skillMiddle.setLineColor(Color.parseColor("#666666"));

        skillDown = new BrokenLine(mContext);
        skillDown.setFill(false);
        skillDown.setLineColor(Color.parseColor("#9029fc"));

        // The three band lines use the RSI default count and start hidden.
        skillUp.setDefaultShowPointNums(SubChartType.RSI.getPointNum());
        skillMiddle.setDefaultShowPointNums(SubChartType.RSI.getPointNum());
        skillDown.setDefaultShowPointNums(SubChartType.RSI.getPointNum());

        skillUp.setShow(false);
        skillMiddle.setShow(false);
        skillDown.setShow(false);

        skillUp.setMinPointNums(30);
        skillMiddle.setMinPointNums(30);
        skillDown.setMinPointNums(30);


        // skillBoll derives its range from the bands and the candles, and the three band lines
        // copy skillBoll's bounds so everything in the BOLL view shares one scale.
        skillBoll.setZoomAndmoveCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
            @Override
            public float onCalculateMax(int startIndex, int dataListSize) {
                return getBollMax(kLineElement, startIndex, dataListSize);
            }

            @Override
            public float onCalculateMin(int startIndex, int dataListSize) {
                return getBollMin(kLineElement, startIndex, dataListSize);
            }
        });
        skillUp.setZoomAndmoveCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
            @Override
            public float onCalculateMax(int i, int i1) {
                return skillBoll.getYMax();
            }

            @Override
            public float onCalculateMin(int i, int i1) {
                return skillBoll.getYMin();
            }
        });
        skillMiddle.setZoomAndmoveCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
            @Override
            public float onCalculateMax(int i, int i1) {
                return skillBoll.getYMax();
            }

            @Override
            public float onCalculateMin(int i, int i1) {
                return skillBoll.getYMin();
            }
        });
        skillDown.setZoomAndmoveCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
            @Override
            public float onCalculateMax(int i, int i1) {
                return skillBoll.getYMax();
            }

            @Override
            public float onCalculateMin(int i, int i1) {
                return skillBoll.getYMin();
            }
        });
    }

    private double getMacdMax(int startIndex, int dataListSize) {
        // Starting at -9999 means the first parsed value always replaces it. Absolute DIF, DEA and
        // MACD values in the window from startIndex to startIndex + dataListSize are compared and
        // the largest is kept; unparseable strings are skipped. For example, DIF 0.3, DEA -0.5 and
        // MACD 0.8 give 0.8 and then calYMaxWithSpace(0.8, -0.8, 5). If nothing parses, -9999 and
        // 9999 are what get passed in.
        double maxValue = -9999;
        double absMax = 0;
        for (int i = startIndex; i < startIndex + dataListSize; i++) {
            if (i < skillDif.getDataList().size()) {
                try {
                    double value = Double.parseDouble((skillDif.getDataList().get(i)));
                    absMax = Math.abs(value);
                    if (!(maxValue > absMax)) {
                        maxValue = absMax;
                    }
                } catch (NumberFormatException e) {
                }
            }
        }
        for (int i = startIndex; i < startIndex + dataListSize; i++) {
            if (i < skillDea.getDataList().size()) {
                try {
                    double value = Double.parseDouble((skillDea.getDataList().get(i)));
                    absMax = Math.abs(value);
                    if (!(maxValue > absMax)) {
                        maxValue = absMax;
                    }
                } catch (NumberFormatException e) {
                }
            }
        }
        // Histogram values are already numbers from getMacd and count toward the same absolute
        // maximum.
        for (int i = startIndex; i < startIndex + dataListSize; i++) {
            if (i < kMacdHistogram.getDataList().size()) {
                try {
                    double value = kMacdHistogram.getDataList().get(i).getMacd();
                    absMax = Math.abs(value);
                    if (!(maxValue > absMax)) {
                        maxValue = absMax;
                    }
                } catch (NumberFormatException e) {
                }
            }
        }
        return MarketUtils.calYMaxWithSpace((float) maxValue, (float) -maxValue, 5);
    }

    private float getBollMax(CandleLine kLineElement, int startIndex, int dataListSize) {
        float maxValue;
        float minValue;
        // The parameter hides the field of the same name. leftMax starts at 0 and becomes the
        // highest upper-band value in the window. If the candle YMax is already above it, YMax is
        // returned unchanged; otherwise calYMaxWithSpace pads leftMax against the candle YMin. For
        // example, YMax 12 with an upper peak of 12.4 is padded from 12.4, while a peak of 11.7
        // returns 12.
        float leftMax = 0;
        minValue = kLineElement.getYMin();
        maxValue = kLineElement.getYMax();
        for (int i = startIndex; i < startIndex + dataListSize; i++) {
            if (i < skillUp.getDataList().size()) {
                try {
                    float value = JFUtils.parseFloat((skillUp.getDataList().get(i)));
                    if (!(leftMax > value)) {
                        leftMax = value;
                    }
                } catch (NumberFormatException e) {
                }
            }
        }
        return maxValue > leftMax ? maxValue : MarketUtils.calYMaxWithSpace(leftMax, minValue, 5);
    }

    private float getBollMin(CandleLine kLineElement, int startIndex, int dataListSize) {
        float maxValue;
        float minValue;
        // leftMin starts at the candle YMin and drops to any lower-band value at or below it. For
        // example, YMin 9.5 and a lower trough of 9.1 lead to calYMinWithSpace(YMax, 9.1, 5).
        float leftMin = 0;
        minValue = kLineElement.getYMin();
        maxValue = kLineElement.getYMax();
        leftMin = minValue;
        for (int i = startIndex; i < startIndex + dataListSize; i++) {
            if (i < skillDown.getDataList().size()) {
                try {
                    float value = JFUtils.parseFloat((skillDown.getDataList().get(i)));
                    if (!(leftMin < value)) {
                        leftMin = value;
                    }
                } catch (NumberFormatException e) {
                }
            }
        }
        return minValue < leftMin ? minValue : MarketUtils.calYMinWithSpace(maxValue, leftMin, 5);
    }

    /**
     * 初始化主视图
     *
     * @param context
     */
    private void initMainView(Context context) {
        // The main view fills its share of the vertical LinearLayout with weight 1.
        mainView = new ChartViewImp(context);
        ViewGroup.LayoutParams mainLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutParams lp = new LayoutParams(mainLayoutParams);
        lp.weight = 1;
        mainView.setLayoutParams(lp);
        this.addView(mainView);

    }

    /**
     * 初始化副图
     *
     * @param context
     */
    private void initSubView(Context context) {
        // The lower area is a FrameLayout. subView sits 10 dp below its top, and the caption
        // TextView, added after it, draws over the top-left corner.
        subView = new ChartViewImp(context);
        subMask = new FrameLayout(context);

        this.subLoadTextView = new TextView(context);
        this.subLoadTextView.setTextSize(14);
        this.subLoadTextView.setTextColor(getResources().getColor(R.color.title_gray));

        ViewGroup.LayoutParams mainLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mainLayoutParams);
        FrameLayout.LayoutParams tp = new FrameLayout.LayoutParams(mainLayoutParams);
        lp.setMargins(0, UIUtils.dip2px(10.0F), 0, 0);
        subView.setLayoutParams(lp);
        subView.setHasBottomScaleBlack(false);

        // The lower frame takes layout weight 3 in the vertical LinearLayout.
        LayoutParams lp2 = new LayoutParams(mainLayoutParams);
        lp2.weight = 3;

        subMask.setLayoutParams(lp2);
        subMask.addView(subView);

        this.textView = new TextView(context);
        this.textView.setTextSize(8);
        this.textView.setText("");
        this.subMask.addView(this.textView);
        // The message view stays GONE until one of the subViewLoad* methods shows it. Its
        // MATCH_PARENT params and centre gravity place the text in the middle of the lower area.
        this.subLoadTextView.setVisibility(View.GONE);
        this.subLoadTextView.setLayoutParams(tp);
        this.subLoadTextView.setGravity(Gravity.CENTER);
        this.subMask.addView(this.subLoadTextView);
        this.addView(subMask);

        // The caption listener goes on the lower cross line, so moving or dismissing it rebuilds
        // the caption.
        subView.getCrossLine().setOnCrossLineMoveListener(onCrossLineMoveListener);
    }

    public void capitalFlow(List<CandleLine.CandleLineBean> dataList, List<String> ma5List, List<MacdHistogram.MacdBean> macdList, String maxDataValue, String minDataValue) {
        // Loads candles and MA5 for the capital-flow layout and uses the same floored
        // newest-window rule as setKData. macdList is stored for the caption and drawn by
        // kMacdHistogram.
        lastShowCandle = dataList.size();
        this.macdList = macdList;
        mainView.setDataMax(JFUtils.parseFloat(maxDataValue));
        mainView.setDataMin(JFUtils.parseFloat(minDataValue));
        if (kLineElement != null) {
            kLineElement.setDataList(dataList);
            int drawCandleIndex = Math.max(dataList.size() - kLineElement.getDefaultShowCandleNums(), 0);
            kLineElement.setDrawCandleIndex(drawCandleIndex);
        }
        MA5.setSAR(false);
        if (MA5 != null) {
            MA5.setDataList(ma5List);
            int drawCandleIndex = Math.max(ma5List.size() - MA5.getDefaultShowPointNums(), 0);
            //移动完成后的第一条显示的数据
            MA5.setDrawPointIndex(drawCandleIndex);
        }
        MA20.setShow(false);

        List<String> cList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            cList.add(dataList.get(i).getClosePrice() + "");
        }
        mainView.getCrossLine().setDataList(cList);

        if (kMacdHistogram != null && macdList != null) {
            this.macdList = macdList;
            kMacdHistogram.setDataList(macdList);
            int drawCandleIndex = Math.max(macdList.size() - kMacdHistogram.getDefaultShowHistogramNums(), 0);
            kMacdHistogram.setDrawHistogramIndex(drawCandleIndex);
        }
        // The caption is refreshed for the last visible candle before the main labels are updated
        // and the main view redraws.
        showSkillValue(subChartType, kLineElement.getDrawCandleIndex() + kLineElement.getShowCandleNums() - 1);
        mainView.setCoordinateDataList(dataList);
        mainView.invalidate();
    }

    /**
     * HKHC
     * 设置k线的数据
     *
     * @param dataList    k线数据集
     * @param ma5List     ma5
     * @param ma10List    ma10
     * @param macdList    副图柱状图数据集
     * @param maxDataValue 最大值
     * @param minDataValue 最小值
     */
    public void setHKHCData(List<CandleLine.CandleLineBean> dataList, List<String> ma5List, List<String> ma10List, List<MacdHistogram.MacdBean> macdList, String maxDataValue, String minDataValue) {
        // HKHC data: candles with MA5 and MA10 above and the histogram below. The macd values,
        // turned into strings of getMacd, set both the lower labels and the lower cross line.
        lastShowCandle = dataList.size();//获取K线图的最后一个显示的数据
        this.macdList = macdList;
        mainView.setDataMax(JFUtils.parseFloat(maxDataValue));
        mainView.setDataMin(JFUtils.parseFloat(minDataValue));
        if (kLineElement != null) {
            kLineElement.setDataList(dataList);
            int drawCandleIndex = 0;
            if (dataList.size() - kLineElement.getDefaultShowCandleNums() > 0) {
                drawCandleIndex = dataList.size() - kLineElement.getDefaultShowCandleNums();
            }
            kLineElement.setDrawCandleIndex(drawCandleIndex);
        }
        MA10.setShow(true);
        MA20.setShow(true);
        MA5.setSAR(false);
        if (MA5 != null) {
            MA5.setDataList(ma5List);
            int drawCandleIndex = 0;
            if (ma5List.size() - MA5.getDefaultShowPointNums() > 0) {
                drawCandleIndex = ma5List.size() - MA5.getDefaultShowPointNums();
            }
            //移动完成后的第一条显示的数据
            MA5.setDrawPointIndex(drawCandleIndex);
            yestodayLine.setDrawPointIndex(drawCandleIndex);
            yestodayLine.setDataList(ma5List);
        }

        if (MA10 != null) {
            MA10.setDataList(ma10List);
            int drawCandleIndex = 0;
            if (ma10List.size() - MA10.getDefaultShowPointNums() > 0) {
                drawCandleIndex = ma10List.size() - MA10.getDefaultShowPointNums();
            }
            //移动完成后的第一条显示的数据
            MA10.setDrawPointIndex(drawCandleIndex);
        }
        MA20.setShow(false);
        List<String> cList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            cList.add(dataList.get(i).getClosePrice() + "");
        }
        mainView.getCrossLine().setDataList(cList);

        if (kMacdHistogram != null && macdList != null) {
            this.macdList = macdList;
            kMacdHistogram.setDataList(macdList);

            // The histogram starts at its own newest window, using its own length and default
            // count.
            int drawCandleIndex = Math.max(macdList.size() - kMacdHistogram.getDefaultShowHistogramNums(), 0);
            kMacdHistogram.setDrawHistogramIndex(drawCandleIndex);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < this.macdList.size(); i++) {
                list.add(this.macdList.get(i).getMacd() + "");
            }
            subView.setCoordinateDataList(list);
            subView.getCrossLine().setDataList(list);
        }

        showSkillValue(subChartType, kLineElement.getDrawCandleIndex() + kLineElement.getShowCandleNums() - 1);

        mainView.setCoordinateDataList(dataList);
        mainView.invalidate();
        subView.invalidate();
    }

    /**
     * 超卖数
     * 设置k线的数据
     *
     * @param dataList     k线数据集
     * @param ma5List      ma5
     * @param ma10List     ma10
     * @param turnoverList 成交量数据集
     * @param maxDataValue 最大值
     * @param minDataValue 最小值
     */
    public void setOverSellData(List<CandleLine.CandleLineBean> dataList, List<String> ma5List, List<String> ma10List,
                                List<Histogram.HistogramBean> turnoverList, String maxDataValue, String minDataValue) {
        // 数据不足一屏时按实际数量显示
        if (dataList.size() < globalChartType.getPointNum()) {
            // globalChartType must already be set here. With fewer candles than the layout's point
            // count, the default counts of the candle element, MA5 and MA10 shrink to the data
            // size. For example, 35 candles on a 60-point layout show 35 and start at index 0.
            kLineElement.setDefaultShowCandleNums(dataList.size());
            MA5.setDefaultShowPointNums(dataList.size());
            MA10.setDefaultShowPointNums(dataList.size());
        }
        lastShowCandle = dataList.size();//获取K线图的最后一个显示的数据
        mainView.setDataMax(JFUtils.parseFloat(maxDataValue));
        mainView.setDataMin(JFUtils.parseFloat(minDataValue));
        if (kLineElement != null) {
            kLineElement.setDataList(dataList);
            int drawCandleIndex = 0;
            if (dataList.size() - kLineElement.getDefaultShowCandleNums() > 0) {
                drawCandleIndex = dataList.size() - kLineElement.getDefaultShowCandleNums();
            }
            kLineElement.setDrawCandleIndex(drawCandleIndex);
        }
        MA10.setShow(true);
        MA20.setShow(true);
        MA5.setSAR(false);
        if (MA5 != null) {
            MA5.setDataList(ma5List);
            int drawCandleIndex = 0;
            if (ma5List.size() - MA5.getDefaultShowPointNums() > 0) {
                drawCandleIndex = ma5List.size() - MA5.getDefaultShowPointNums();
            }
            //移动完成后的第一条显示的数据
            MA5.setDrawPointIndex(drawCandleIndex);
            yestodayLine.setDrawPointIndex(drawCandleIndex);
            yestodayLine.setDataList(ma5List);
        }

        if (MA10 != null) {
            MA10.setDataList(ma10List);
            int drawCandleIndex = 0;
            if (ma10List.size() - MA10.getDefaultShowPointNums() > 0) {
                drawCandleIndex = ma10List.size() - MA10.getDefaultShowPointNums();
            }
            //移动完成后的第一条显示的数据
            MA10.setDrawPointIndex(drawCandleIndex);
        }
        MA20.setShow(false);
        List<String> cList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            cList.add(dataList.get(i).getClosePrice() + "");
        }
        mainView.getCrossLine().setDataList(cList);

        if (kTurnoverLineElement != null && turnoverList != null) {
            // The turnoverList field is replaced, so the OVERSELL caption reads these values.
            this.turnoverList = turnoverList;
            kTurnoverLineElement.setDataList(turnoverList);
            int drawCandleIndex = 0;
            if (turnoverList.size() - kTurnoverLineElement.getDefaultShowHistogramNums() > 0) {
                drawCandleIndex = turnoverList.size() - kTurnoverLineElement.getDefaultShowHistogramNums();
            }
            kTurnoverLineElement.setDrawHistogramIndex(drawCandleIndex);
            subView.setCoordinateDataList(turnoverList);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < turnoverList.size(); i++) {
                list.add(turnoverList.get(i).getVolume() + "");
            }
            subView.getCrossLine().setDataList(list);
        }

        showSkillValue(subChartType, kLineElement.getDrawCandleIndex() + kLineElement.getShowCandleNums() - 1);

        mainView.setCoordinateDataList(dataList);
        mainView.invalidate();
        subView.invalidate();
    }

    public void setSar(List<CandleLine.CandleLineBean> dataList, List<String> sar, List<Histogram.HistogramBean> turnoverList,
                       String maxDataValue, String minDataValue) {
        // Sets up the SAR layout: candles above, volume below, and MA5 reused to draw the SAR
        // series.
        lastShowCandle = dataList.size();//获取K线图的最后一个显示的数据
        mainView.setDataMax(JFUtils.parseFloat(maxDataValue));
        mainView.setDataMin(JFUtils.parseFloat(minDataValue));
        if (kLineElement != null) {
            kLineElement.setDataList(dataList);
            int drawCandleIndex = 0;
            if (dataList.size() - kLineElement.getDefaultShowCandleNums() > 0) {
                drawCandleIndex = dataList.size() - kLineElement.getDefaultShowCandleNums();
            }
            kLineElement.setDrawCandleIndex(drawCandleIndex);
        }
        // MA10 and MA20 are hidden and MA5 switches into SAR drawing. setKData turns this off
        // again.
        MA10.setShow(false);
        MA20.setShow(false);
        MA5.setSAR(true);

        // Each SAR point gets a colour by comparing it with the candle high at the same index.
        // dataList must therefore be at least as long as sar.
        List<Integer> colos = new ArrayList<>();
        for (int i = 0; i < sar.size(); i++) {
            double value = JFUtils.parseDouble(sar.get(i));
            double kvalue = dataList.get(i).getHeightPrice();
            // For inner points, a change of side against the high since the previous point gets
            // getColor(0). Otherwise SAR at or above the high gets getColor(-1), and SAR below it
            // gets getColor(1). For example, previous SAR 10 under high 11 and current SAR 12.5
            // over high 12 is a change. The first and last points skip the change test.
            if (i > 0 && i < sar.size() - 1) {
                double value1 = JFUtils.parseDouble(sar.get(i - 1));
                double kvalue1 = dataList.get(i - 1).getHeightPrice();
                double value2 = JFUtils.parseDouble(sar.get(i - 1));
                double kvalue2 = dataList.get(i - 1).getHeightPrice();

                if ((value1 >= kvalue1 && value < kvalue) || (value1 < kvalue1 && value >= kvalue)) {
                    colos.add(getColor(mContext, 0));
                } else {
                    if (value >= kvalue) {
                        colos.add(getColor(mContext, -1));
                    } else {
                        colos.add(getColor(mContext, 1));
                    }
                }
            } else {
                if (value >= kvalue) {
                    colos.add(getColor(mContext, -1));
                } else {
                    colos.add(getColor(mContext, 1));
                }
            }
        }
        // Line models are resolved the same way as in setKData, but they draw over the SAR list.
        for (LineModel model : lineModelList) {
            int index = 0;
            for (CandleLine.CandleLineBean bean : dataList) {
                if (bean.getTimeMills() >= model.getStartTimeMills() && model.getStartIndex() == 9999) {
                    model.setStartIndex(index);
                }
                if (bean.getTimeMills() >= model.getEndTimeMills() && model.getEndIndex() == 9999) {
                    model.setEndIndex(index);
                }
                index++;
            }
            BrokenLine modelLine = new BrokenLine(mContext);
            modelLine.setFill(false);
            modelLine.setLineColor(Color.parseColor("#999999"));

            modelLine.setTCLinePaintColor(mContext.getResources().getColor(R.color.com_main_w_color));
            modelLine.setDrawPointIndex(0);
            modelLine.setCalculateDataExtremum(true);
            modelLine.setZoomAndmoveCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
                @Override
                public float onCalculateMax(int i, int i1) {
                    return kLineElement.getYMax();
                }

                @Override
                public float onCalculateMin(int i, int i1) {
                    return kLineElement.getYMin();
                }
            });
            modelLine.setDefaultShowPointNums(MA5.getDefaultShowPointNums());
            modelLine.setDrawPointIndex(MA5.getDrawPointIndex());
            // 设置最小显示点的数量
            modelLine.setMinPointNums(30);
            modelLine.setLineModel(true);
            modelLine.setLineModelDatas(model);
            modelLine.setDataList(sar);
            int index2 = ((sar.size() - MA5.getDefaultShowPointNums()) > 0 ? (sar.size() - MA5.getDefaultShowPointNums()) : 0);
            modelLine.setDrawPointIndex(index2);
            mainView.addChild(modelLine);
        }

        if (MA5 != null) {
            MA5.setDataList(sar);
            int drawCandleIndex = 0;
            // MA5 receives one colour per SAR point, in the same order as the values.
            MA5.setColos(colos);//sar指标的颜色
            if (sar.size() - MA5.getDefaultShowPointNums() > 0) {
                drawCandleIndex = sar.size() - MA5.getDefaultShowPointNums();
            }
            //移动完成后的第一条显示的数据
            MA5.setDrawPointIndex(drawCandleIndex);
            yestodayLine.setDrawPointIndex(drawCandleIndex);
            yestodayLine.setDataList(sar);
        }

        List<String> cList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            cList.add(dataList.get(i).getClosePrice() + "");
        }
        mainView.getCrossLine().setDataList(cList);

        if (kTurnoverLineElement != null && turnoverList != null) {
            kTurnoverLineElement.setDataList(turnoverList);
            int drawCandleIndex = 0;
            if (turnoverList.size() - kTurnoverLineElement.getDefaultShowHistogramNums() > 0) {
                drawCandleIndex = turnoverList.size() - kTurnoverLineElement.getDefaultShowHistogramNums();
            }
            kTurnoverLineElement.setDrawHistogramIndex(drawCandleIndex);
            subView.setCoordinateDataList(turnoverList);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < turnoverList.size(); i++) {
                list.add(turnoverList.get(i).getVolume() + "");
            }
            subView.getCrossLine().setDataList(list);
        }
        mainView.setCoordinateDataList(dataList);
        mainView.invalidate();
        subView.invalidate();
    }

    /**
     * The stored colour preference is read on every call. Setting 0 maps positive values to
     * jf_up_color and negative values to jf_down_color; any other setting swaps them. Both 0 and
     * -999999.99 get jf_other_color.
     */
    private int getColor(Context context, double d) {
        int r;
        if (SharePreferencesUtils.getInt(context, "sp_data", "stock_color_setting", 0) == 0) {
            if (d > 0) {
                r = R.color.jf_up_color;
            } else if (d != 0 && -999999.99 != d) {
                r = R.color.jf_down_color;
            } else {
                r = R.color.jf_other_color;
            }
        } else {
            if (d > 0) {
                r = R.color.jf_down_color;
            } else if (d != 0 && -999999.99 != d) {
                r = R.color.jf_up_color;
            } else {
                r = R.color.jf_other_color;
            }
        }
        return ContextCompat.getColor(context, r);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public boolean isToucheAble() {
        return this.isToucheAble;
    }

    public void setToucheAble(boolean toucheAble) {
        // Installs or removes the shared touch listener on both views. Without it, the listener's
        // long press, tap reporting, pan and zoom are all off.
        isToucheAble = toucheAble;
        if (toucheAble) {
            mainView.setOnTouchListener(mOnTouchListener);
            subView.setOnTouchListener(mOnTouchListener);
        } else {
            mainView.setOnTouchListener(null);
            subView.setOnTouchListener(null);
        }
    }

    public void setYestodayData(String yestodayData) {
        // Forwards the value to yestodayLine.setYestoday.
        this.yestodayLine.setYestoday(yestodayData);
    }

    /**
     * 设置主视图的背景色
     *
     * @param bgColor
     */
    public void setMainViewBg(int bgColor) {
        mainView.setBgColor(bgColor);
    }

    /**
     * 设置主视图的背景色2
     *
     * @param bgColor
     */
    public void setMainViewBg2(int bgColor) {
        mainView.setBgColor2(bgColor);
    }

    /**
     * 设置副视图的背景色
     *
     * @param bgColor
     */
    public void setSubViewBg(int bgColor) {
        subView.setBgColor(bgColor);
    }

    /**
     * 副图各线按 VOL_MIN 设置默认显示的点数
     */
    public void setSubViewMinLinePoint() {
        skillR.setDefaultShowPointNums2(SubChartType.VOL_MIN.getPointNum());
        skillS.setDefaultShowPointNums2(SubChartType.VOL_MIN.getPointNum());
        skillI.setDefaultShowPointNums2(SubChartType.VOL_MIN.getPointNum());
        skillJ.setDefaultShowPointNums2(SubChartType.VOL_MIN.getPointNum());
    }

    public void setLineBreakList(List<Integer> breakIndexList) {
        // The same break indices go to the price and average lines, so both split at the same
        // places.
        if (priceLineElement != null)
            priceLineElement.setBreakIndex(breakIndexList);
        if (averageLineElement != null)
            averageLineElement.setBreakIndex(breakIndexList);
    }

    /**
     * Receives taps and cross-line appearances from the touch listener and longClickRunnable. It
     * may be null, because every call site checks for that.
     */
    public void setChartViewClickListener(ChartViewActionListener chartViewClickListener) {
        this.chartViewActionListener = chartViewClickListener;
    }

    public interface ChartViewActionListener {
        void onChartClick();

        void crossLineShow(int selectedIndex);
    }

    private boolean isCrossLineShown() {
        // Either view's cross line counts. While one is up, taps are not reported and gestures are
        // passed to the cross lines.
        return mainView.getCrossLine().isShow() || subView.getCrossLine().isShow();
    }

    public void setGlobalChartType(ChartType globalChartType) {
        // Call this before the data setters, because elements are attached to the views only by
        // the per-type methods. A null value fails in the switch.
        this.globalChartType = globalChartType;
        elementsCtrlerForGlobal(globalChartType);
    }

    public void setSubChartType(SubChartType subChartType) {
        // The shared lines all lose their x offsets first, and then vol(), arbr() or dma() set
        // fresh ones. For example, switching from DMA to RSI leaves every offset at 0. A null
        // value fails in the switch.
        this.subChartType = subChartType;
        skillR.setxOffIndex(0);
        skillS.setxOffIndex(0);
        skillI.setxOffIndex(0);
        skillJ.setxOffIndex(0);
        elementsCtrlerForSub(subChartType);
    }

    /**
     * 主视图显示支撑位数据
     *
     * @param supportPosVo
     */
    public void setSupportPosVo(SupportPosVo supportPosVo) {
        // The value is read by setKData on its next call; storing it alone draws nothing.
        this.supportPosVo = supportPosVo;
    }

    public SupportPosVo getSupportPosVo() {
        return supportPosVo;
    }

    /**
     * 各个指数图形对应的元素状态
     *
     * @param chartType
     */
    private void elementsCtrlerForGlobal(ChartType chartType) {
        // Intraday types rebuild the price elements before attaching them. Candle and special
        // layouts reuse the elements created in init. Types not listed leave both views as they
        // were.
        switch (chartType) {
            case US_ONE_DAY:
            case HK_ONE_DAY:
            case ANPAN_ONE_DAY:
            case ONE_DAY:
            case PRE_MARKET_AFTER: // 盘后
            case PRE_MARKET_BEFORE: // 盘前
                initPriceElements();
                oneDay(chartType);
                break;
            case US_FIVE_DAY:
            case HK_FIVE_DAY:
            case FIVE_DAY:
                initPriceElements();
                fiveDay(chartType);
                break;
            case K_DAY_BIG:
            case K_DAY_SMALL:
            case K_MIN_LINE_BIG:
            case K_MIN_LINE_SMALL:
                kDay(chartType);
                break;
            case K_WEEK_BIG:
            case K_WEEK_SMALL:
                kWeek(chartType);
                break;
            case K_MONTH_BIG:
            case K_MONTH_SMALL:
            case K_SEASON_BIG:
            case K_SEASON_SMALL:
            case K_YEAR_BIG:
            case K_YEAR_SMALL:
                kMonth(chartType);
                break;
            case OVERSELL:
                overSell(chartType);
                break;
            case HKHC:
                hkhc(chartType);
                break;
            case VALUATION:
                valuation(chartType);
                break;
            case CAPITALFLOWS:
                capitalFlow(chartType);
                break;
        }
    }

    /**
     * HKHC
     *
     * @param chartType
     */
    private void hkhc(ChartType chartType) {
        // Both views are emptied. The candle element's colours and text colour are set to 0, MA5
        // and MA10 take fixed colours, and only kMacdHistogram is attached below.
        mainView.removeAllChildren();
        subView.removeAllChildren();
        kLineElement.setDefaultShowCandleNums(chartType.getPointNum());
        MA5.setDefaultShowPointNums(chartType.getPointNum());
        MA10.setDefaultShowPointNums(chartType.getPointNum());
        kMacdHistogram.setDefaultShowHistogramNums2(chartType.getPointNum());

        kLineElement.setCalculateDataExtremum(false);
        // 设置绘制的第一个点的索引
        kLineElement.setDrawCandleIndex(0);
        // 设置均线绘制的第一个点的索引
        MA5.setDrawPointIndex(chartType.getPointNum());
        // These start indices hold only until setHKHCData recomputes the newest-window indices.
        MA10.setDrawPointIndex(chartType.getPointNum());
        yestodayLine.setDrawPointIndex(chartType.getPointNum());
        // 设置柱状图显示的第一个索引
        kMacdHistogram.setDrawHistogramIndex(chartType.getPointNum());
        // The histogram's range callback now returns its own bounds, replacing the skillDif-based
        // callback from initSkillElement.
        kMacdHistogram.setZoomAndmoveCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
            @Override
            public float onCalculateMax(int i, int i1) {
                return kMacdHistogram.getYMax();
            }

            @Override
            public float onCalculateMin(int i, int i1) {
                return kMacdHistogram.getYMin();
            }
        });

        kLineElement.setColor(0, 0, 0);
        kLineElement.setTextColor(0);
        MA5.setLineColor(Color.parseColor("#547EE3"));
        MA10.setLineColor(Color.parseColor("#9B9B9B"));

        mainView.addChild(kLineElement);
        mainView.addChild(MA5);
        mainView.addChild(MA10);

        subView.addChild(kMacdHistogram);

        mainView.invalidate();
        subView.invalidate();
    }


    /**
     * 估值
     *
     * @param chartType
     */
    private void valuation(ChartType chartType) {
        // Same element setup as hkhc, but the lower area is hidden at the end, so only the main
        // chart is visible.
        mainView.removeAllChildren();
        subView.removeAllChildren();
        kLineElement.setDefaultShowCandleNums(chartType.getPointNum());
        MA5.setDefaultShowPointNums(chartType.getPointNum());
        MA10.setDefaultShowPointNums(chartType.getPointNum());
        kMacdHistogram.setDefaultShowHistogramNums2(chartType.getPointNum());

        kLineElement.setCalculateDataExtremum(false);
        // 设置绘制的第一个点的索引
        kLineElement.setDrawCandleIndex(0);
        // 设置均线绘制的第一个点的索引
        MA5.setDrawPointIndex(chartType.getPointNum());
        // Start indices at the point count are provisional until a data setter recomputes them.
        MA10.setDrawPointIndex(chartType.getPointNum());
        yestodayLine.setDrawPointIndex(chartType.getPointNum());
        // 设置柱状图显示的第一个索引
        kMacdHistogram.setDrawHistogramIndex(chartType.getPointNum());
        kMacdHistogram.setZoomAndmoveCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
            @Override
            public float onCalculateMax(int i, int i1) {
                return kMacdHistogram.getYMax();
            }

            @Override
            public float onCalculateMin(int i, int i1) {
                return kMacdHistogram.getYMin();
            }
        });

        kLineElement.setColor(0, 0, 0);
        kLineElement.setTextColor(0);
        MA5.setLineColor(Color.parseColor("#547EE3"));
        MA10.setLineColor(Color.parseColor("#547EE3"));

        mainView.addChild(kLineElement);
        mainView.addChild(MA5);
        mainView.addChild(MA10);

        subView.addChild(kMacdHistogram);

        mainView.invalidate();

        this.subMask.setVisibility(GONE);
    }

    private void capitalFlow(ChartType chartType) {
        // Capital-flow layout: candles coloured from getColor2 and a single MA5 line on the main
        // view. Nothing is added to subView and the lower area is hidden.
        mainView.removeAllChildren();
        subView.removeAllChildren();
        kLineElement.setDefaultShowCandleNums(chartType.getPointNum());
        MA5.setDefaultShowPointNums(chartType.getPointNum());
        kMacdHistogram.setDefaultShowHistogramNums(chartType.getPointNum());

        kLineElement.setCalculateDataExtremum(false);
        // 设置绘制的第一个点的索引
        kLineElement.setDrawCandleIndex(0);
        // 设置均线绘制的第一个点的索引
        MA5.setDrawPointIndex(chartType.getPointNum());
        // Start indices at the point count are provisional until capitalFlow with data recomputes
        // them.
        yestodayLine.setDrawPointIndex(chartType.getPointNum());
        // 设置柱状图显示的第一个索引
        kMacdHistogram.setDrawHistogramIndex(chartType.getPointNum());
        kMacdHistogram.setZoomAndmoveCalculateInterface(new ViewContainer.zoomAndmoveCalculateInterface() {
            @Override
            public float onCalculateMax(int i, int i1) {
                return kMacdHistogram.getYMax();
            }

            @Override
            public float onCalculateMin(int i, int i1) {
                return kMacdHistogram.getYMin();
            }
        });

        kLineElement.setColor(MarketUtils.getColor2(mContext, 1.0),
                MarketUtils.getColor2(mContext, 1.0), MarketUtils.getColor2(mContext, -1.0));
        kLineElement.setTextColor(0);
        MA5.setLineColor(Color.parseColor("#AAA4F1"));

        mainView.addChild(kLineElement);
        mainView.addChild(MA5);

        mainView.invalidate();

        this.subMask.setVisibility(GONE);
    }

    /**
     * 超卖数
     *
     * @param chartType
     */
    private void overSell(ChartType chartType) {
        // Oversell layout: candles with colours set to 0, MA5 and MA10 above, and the volume
        // histogram below, given one colour for all three arguments.
        mainView.removeAllChildren();
        subView.removeAllChildren();
        kLineElement.setDefaultShowCandleNums(chartType.getPointNum());
        MA5.setDefaultShowPointNums(chartType.getPointNum());
        MA10.setDefaultShowPointNums(chartType.getPointNum());
        kTurnoverLineElement.setDefaultShowHistogramNums(chartType.getPointNum());

        kLineElement.setCalculateDataExtremum(false);
        // 设置绘制的第一个点的索引
        kLineElement.setDrawCandleIndex(0);
        // 设置均线绘制的第一个点的索引
        MA5.setDrawPointIndex(chartType.getPointNum());
        // Start indices at the point count are provisional until setOverSellData recomputes them.
        MA10.setDrawPointIndex(chartType.getPointNum());
        yestodayLine.setDrawPointIndex(chartType.getPointNum());
        // 设置成交量显示的第一个索引
        kTurnoverLineElement.setDrawHistogramIndex(chartType.getPointNum());

        kLineElement.setColor(0, 0, 0);
        kLineElement.setTextColor(0);
        kTurnoverLineElement.setColor(
                Color.parseColor("#547EE3"),
                Color.parseColor("#547EE3"),
                Color.parseColor("#547EE3"));
        MA5.setLineColor(Color.parseColor("#547EE3"));
        MA10.setLineColor(Color.parseColor("#9B9B9B"));

        mainView.addChild(kLineElement);
        mainView.addChild(MA5);
        mainView.addChild(MA10);

        subView.addChild(kTurnoverLineElement);

        mainView.invalidate();
        subView.invalidate();
    }

    /**
     * 月、季、年K线
     *
     * @param chartType
     */
    private void kMonth(ChartType chartType) {
        // Month, season and year layouts set default counts through the "2" setter variants and
        // start the averages and yestodayLine at index 0. setKData later replaces these indices.
        mainView.removeAllChildren();
        subView.removeAllChildren();
        // 设置绘制蜡烛的数量
        kLineElement.setDefaultShowCandleNums2(chartType.getPointNum());
        // 设置移动平均线默认显示的点数
        MA5.setDefaultShowPointNums2(chartType.getPointNum());
        MA10.setDefaultShowPointNums2(chartType.getPointNum());
        MA20.setDefaultShowPointNums2(chartType.getPointNum());
        // 设置昨收线默认显示的点数
        yestodayLine.setDefaultShowPointNums2(chartType.getPointNum());
        // 设置成交量默认显示的点数
        kTurnoverLineElement.setDefaultShowHistogramNums2(chartType.getPointNum());

        // 设置绘制的第一个点的索引
        kLineElement.setDrawCandleIndex(0);
        // 设置移动平均线
        MA5.setDrawPointIndex(0);
        MA10.setDrawPointIndex(0);
        MA20.setDrawPointIndex(0);
        // 设置昨收线
        yestodayLine.setDrawPointIndex(0);

        kTurnoverLineElement.setDrawHistogramIndex(chartType.getPointNum());

        mainView.addChild(kLineElement);
        mainView.addChild(MA5);
        mainView.addChild(MA10);
        mainView.addChild(MA20);
        mainView.addChild(yestodayLine);

        // Every lower indicator element is attached at once. Visibility is decided afterwards by
        // the setShow calls in elementsCtrlerForSub.
        subView.addChild(kTurnoverLineElement);

        subView.addChild(skillK);
        subView.addChild(skillD);
        subView.addChild(skillJ);

        subView.addChild(skillR);
        subView.addChild(skillS);
        subView.addChild(skillI);

        kMacdHistogram.setDefaultShowHistogramNums2(chartType.getPointNum());
        skillDif.setDefaultShowPointNums2(chartType.getPointNum());
        skillDea.setDefaultShowPointNums2(chartType.getPointNum());

        skillBoll.setDefaultShowCandleNums2(chartType.getPointNum());
        skillUp.setDefaultShowPointNums2(chartType.getPointNum());
        skillMiddle.setDefaultShowPointNums2(chartType.getPointNum());
        skillDown.setDefaultShowPointNums2(chartType.getPointNum());

        subView.addChild(kMacdHistogram);
        subView.addChild(skillDif);
        subView.addChild(skillDea);

        subView.addChild(skillBoll);
        subView.addChild(skillUp);
        subView.addChild(skillMiddle);
        subView.addChild(skillDown);

        mainView.invalidate();
        subView.invalidate();
    }

    /**
     * 周K线
     *
     * @param chartType
     */
    private void kWeek(ChartType chartType) {
        // Weekly layout: same elements and attachment order as kMonth, but the averages and
        // yestodayLine start at the point count.
        mainView.removeAllChildren();
        subView.removeAllChildren();
        // 设置绘制蜡烛的数量
        kLineElement.setDefaultShowCandleNums2(chartType.getPointNum());
        // 设置移动平均线默认显示的点数
        MA5.setDefaultShowPointNums2(chartType.getPointNum());
        MA10.setDefaultShowPointNums2(chartType.getPointNum());
        MA20.setDefaultShowPointNums2(chartType.getPointNum());
        // 设置昨收线默认显示的点数
        yestodayLine.setDefaultShowPointNums2(chartType.getPointNum());
        // 设置成交量默认显示的点数
        kTurnoverLineElement.setDefaultShowHistogramNums2(chartType.getPointNum());

        // 设置绘制的第一个点的索引
        kLineElement.setDrawCandleIndex(0);
        // 设置移动平均线
        MA5.setDrawPointIndex(chartType.getPointNum());
        MA10.setDrawPointIndex(chartType.getPointNum());
        MA20.setDrawPointIndex(chartType.getPointNum());
        // 设置昨收线
        yestodayLine.setDrawPointIndex(chartType.getPointNum());

        kTurnoverLineElement.setDrawHistogramIndex(chartType.getPointNum());

        mainView.addChild(kLineElement);
        mainView.addChild(MA5);
        mainView.addChild(MA10);
        mainView.addChild(MA20);
        mainView.addChild(yestodayLine);

        // All lower indicator elements are attached, and vol(), kdj() and the other methods toggle
        // which ones draw.
        subView.addChild(kTurnoverLineElement);

        subView.addChild(skillK);
        subView.addChild(skillD);
        subView.addChild(skillJ);

        subView.addChild(skillR);
        subView.addChild(skillS);
        subView.addChild(skillI);

        kMacdHistogram.setDefaultShowHistogramNums2(chartType.getPointNum());
        skillDif.setDefaultShowPointNums2(chartType.getPointNum());
        skillDea.setDefaultShowPointNums2(chartType.getPointNum());

        skillBoll.setDefaultShowCandleNums2(chartType.getPointNum());
        skillUp.setDefaultShowPointNums2(chartType.getPointNum());
        skillMiddle.setDefaultShowPointNums2(chartType.getPointNum());
        skillDown.setDefaultShowPointNums2(chartType.getPointNum());

        subView.addChild(kMacdHistogram);
        subView.addChild(skillDif);
        subView.addChild(skillDea);

        subView.addChild(skillBoll);
        subView.addChild(skillUp);
        subView.addChild(skillMiddle);
        subView.addChild(skillDown);

        mainView.invalidate();
        subView.invalidate();
    }

    /**
     * 日K线、分钟K线
     *
     * @param chartType
     */
    private void kDay(ChartType chartType) {
        // Daily and minute candle layouts, identical to kWeek apart from the chart type they
        // receive. setKData checks the daily types to add support and resistance overlays.
        mainView.removeAllChildren();
        subView.removeAllChildren();
        // 设置绘制蜡烛的数量
        kLineElement.setDefaultShowCandleNums2(chartType.getPointNum());
        // 设置移动平均线默认显示的点数
        MA5.setDefaultShowPointNums2(chartType.getPointNum());
        MA10.setDefaultShowPointNums2(chartType.getPointNum());
        MA20.setDefaultShowPointNums2(chartType.getPointNum());
        // 设置昨收线默认显示的点数
        yestodayLine.setDefaultShowPointNums2(chartType.getPointNum());
        // 设置成交量默认显示的点数
        kTurnoverLineElement.setDefaultShowHistogramNums2(chartType.getPointNum());

        // 设置绘制的第一个点的索引
        kLineElement.setDrawCandleIndex(0);
        // 设置移动平均线
        MA5.setDrawPointIndex(chartType.getPointNum());
        MA10.setDrawPointIndex(chartType.getPointNum());
        MA20.setDrawPointIndex(chartType.getPointNum());
        // 设置昨收线
        yestodayLine.setDrawPointIndex(chartType.getPointNum());

        kTurnoverLineElement.setDrawHistogramIndex(chartType.getPointNum());

        mainView.addChild(kLineElement);
        mainView.addChild(MA5);
        mainView.addChild(MA10);
        mainView.addChild(MA20);
        mainView.addChild(yestodayLine);

        // The volume histogram is attached first, followed by the KDJ, shared, MACD and BOLL
        // elements.
        subView.addChild(kTurnoverLineElement);

        subView.addChild(skillK);
        subView.addChild(skillD);
        subView.addChild(skillJ);

        subView.addChild(skillR);
        subView.addChild(skillS);
        subView.addChild(skillI);

        kMacdHistogram.setDefaultShowHistogramNums2(chartType.getPointNum());
        skillDif.setDefaultShowPointNums2(chartType.getPointNum());
        skillDea.setDefaultShowPointNums2(chartType.getPointNum());

        skillBoll.setDefaultShowCandleNums2(chartType.getPointNum());
        skillUp.setDefaultShowPointNums2(chartType.getPointNum());
        skillMiddle.setDefaultShowPointNums2(chartType.getPointNum());
        skillDown.setDefaultShowPointNums2(chartType.getPointNum());

        subView.addChild(kMacdHistogram);
        subView.addChild(skillDif);
        subView.addChild(skillDea);

        subView.addChild(skillBoll);
        subView.addChild(skillUp);
        subView.addChild(skillMiddle);
        subView.addChild(skillDown);

        mainView.invalidate();
        subView.invalidate();
    }

    /**
     * 五日 分时
     *
     * @param chartType
     */
    private void fiveDay(ChartType chartType) {
        // The newly built price, average and volume elements get the five-day point count, and
        // yestodayLine joins them on the main view.
        mainView.removeAllChildren();
        subView.removeAllChildren();
        priceLineElement.setDefaultShowPointNums(chartType.getPointNum());
        yestodayLine.setDefaultShowPointNums(chartType.getPointNum());
        averageLineElement.setDefaultShowPointNums(chartType.getPointNum());
        pTurnoverLineElement.setDefaultShowHistogramNums(chartType.getPointNum());

        yestodayLine.setDrawPointIndex(chartType.getPointNum());

        mainView.addChild(priceLineElement);
        mainView.addChild(averageLineElement);
        mainView.addChild(yestodayLine);

        subView.addChild(pTurnoverLineElement);

        mainView.invalidate();

        subView.invalidate();

    }

    /**
     * 一日 分时
     *
     * @param chartType
     */
    private void oneDay(ChartType chartType) {
        // Same element setup as fiveDay, using the one-day point count.
        mainView.removeAllChildren();
        subView.removeAllChildren();
        priceLineElement.setDefaultShowPointNums(chartType.getPointNum());
        yestodayLine.setDefaultShowPointNums(chartType.getPointNum());
        averageLineElement.setDefaultShowPointNums(chartType.getPointNum());
        pTurnoverLineElement.setDefaultShowHistogramNums(chartType.getPointNum());

        yestodayLine.setDrawPointIndex(chartType.getPointNum());

        mainView.addChild(priceLineElement);
        mainView.addChild(averageLineElement);
        mainView.addChild(yestodayLine);

        subView.addChild(pTurnoverLineElement);

        mainView.invalidate();

        subView.invalidate();
    }

    /**
     * 各个技术指标对应的元素状态
     *
     * @param subChartType
     */
    private void elementsCtrlerForSub(SubChartType subChartType) {
        // VOL and VOL_MIN share vol(). A value not listed leaves visibility unchanged.
        switch (subChartType) {
            case VOL:
            case VOL_MIN:
                vol();
                break;
            case KDJ:
                kdj();
                break;
            case RSI:
                rsi();
                break;
            case MACD:
                macd();
                break;
            case BOLL:
                boll();
                break;
            case WR:
                wr();
                break;
            case ARBR:
                arbr();
                break;
            case DMA:
                dma();
                break;
        }
    }

    /**
     * Each indicator method sets the visibility of every lower element explicitly, so the previous
     * indicator's lines disappear. Here the histogram and skillR/S/I/J draw, with x offsets 5, 10
     * and 20 on the first three.
     */
    private void vol() {
        skillBoll.setShow(false);
        skillUp.setShow(false);
        skillMiddle.setShow(false);
        skillDown.setShow(false);

        kMacdHistogram.setShow(false);
        skillDif.setShow(false);
        skillDea.setShow(false);
        kTurnoverLineElement.setShow(true);
        skillK.setShow(false);
        skillD.setShow(false);
        skillJ.setShow(true);
        skillR.setShow(true);
        skillS.setShow(true);
        skillI.setShow(true);

        skillR.setxOffIndex(5);
        skillS.setxOffIndex(10);
        skillI.setxOffIndex(20);

        subView.invalidate();
    }

    /**
     * Only the three KDJ lines are shown.
     */
    private void kdj() {
        skillBoll.setShow(false);
        skillUp.setShow(false);
        skillMiddle.setShow(false);
        skillDown.setShow(false);

        kMacdHistogram.setShow(false);
        skillDif.setShow(false);
        skillDea.setShow(false);
        kTurnoverLineElement.setShow(false);
        skillK.setShow(true);
        skillD.setShow(true);
        skillJ.setShow(true);
        skillR.setShow(false);
        skillS.setShow(false);
        skillI.setShow(false);

        subView.invalidate();
    }

    /**
     * Only the histogram with DIF and DEA is shown.
     */
    private void macd() {
        skillBoll.setShow(false);
        skillUp.setShow(false);
        skillMiddle.setShow(false);
        skillDown.setShow(false);

        kMacdHistogram.setShow(true);
        skillDif.setShow(true);
        skillDea.setShow(true);
        kTurnoverLineElement.setShow(false);
        skillK.setShow(false);
        skillD.setShow(false);
        skillJ.setShow(false);
        skillR.setShow(false);
        skillS.setShow(false);
        skillI.setShow(false);

        subView.invalidate();
    }


    /**
     * Only skillR, skillS and skillI are shown, with whatever offsets setSubChartType left them,
     * which is 0.
     */
    private void rsi() {
        skillBoll.setShow(false);
        skillUp.setShow(false);
        skillMiddle.setShow(false);
        skillDown.setShow(false);

        kMacdHistogram.setShow(false);
        skillDif.setShow(false);
        skillDea.setShow(false);

        kTurnoverLineElement.setShow(false);
        skillK.setShow(false);
        skillD.setShow(false);
        skillJ.setShow(false);
        skillR.setShow(true);
        skillS.setShow(true);
        skillI.setShow(true);

        subView.invalidate();
    }

    /**
     * Only the BOLL candles and the three band lines are shown.
     */
    private void boll() {
        skillBoll.setShow(true);
        skillUp.setShow(true);
        skillMiddle.setShow(true);
        skillDown.setShow(true);

        kMacdHistogram.setShow(false);
        skillDif.setShow(false);
        skillDea.setShow(false);

        kTurnoverLineElement.setShow(false);
        skillK.setShow(false);
        skillD.setShow(false);
        skillJ.setShow(false);
        skillR.setShow(false);
        skillS.setShow(false);
        skillI.setShow(false);

        subView.invalidate();
    }

    /**
     * Only skillR is shown, because WR has a single series.
     */
    private void wr() {
        skillBoll.setShow(false);
        skillUp.setShow(false);
        skillMiddle.setShow(false);
        skillDown.setShow(false);

        kMacdHistogram.setShow(false);
        skillDif.setShow(false);
        skillDea.setShow(false);

        kTurnoverLineElement.setShow(false);
        skillK.setShow(false);
        skillD.setShow(false);
        skillJ.setShow(false);
        skillR.setShow(true);
        skillS.setShow(false);
        skillI.setShow(false);

        subView.invalidate();
    }

    /**
     * skillR and skillI carry AR and BR. Both are offset by 26, the same index below which the
     * caption shows 0.
     */
    private void arbr() {
        skillBoll.setShow(false);
        skillUp.setShow(false);
        skillMiddle.setShow(false);
        skillDown.setShow(false);

        kMacdHistogram.setShow(false);
        skillDif.setShow(false);
        skillDea.setShow(false);

        kTurnoverLineElement.setShow(false);
        skillK.setShow(false);
        skillD.setShow(false);
        skillJ.setShow(false);
        skillR.setShow(true);
        skillS.setShow(false);
        skillI.setShow(true);

        skillR.setxOffIndex(26);
        skillI.setxOffIndex(26);

        subView.invalidate();
    }

    /**
     * skillR and skillI carry DMA and AMA, offset by 50 and 60 to match the caption's zeroing
     * thresholds.
     */
    private void dma() {
        skillBoll.setShow(false);
        skillUp.setShow(false);
        skillMiddle.setShow(false);
        skillDown.setShow(false);

        kMacdHistogram.setShow(false);
        skillDif.setShow(false);
        skillDea.setShow(false);

        kTurnoverLineElement.setShow(false);
        skillK.setShow(false);
        skillD.setShow(false);
        skillJ.setShow(false);
        skillR.setShow(true);
        skillS.setShow(false);
        skillI.setShow(true);

        skillR.setxOffIndex(50);
        skillI.setxOffIndex(60);

        subView.invalidate();
    }

    /**
     * 是否能够拦截事件
     *
     * @param fromDetail
     */
    public void setFromDetail(boolean fromDetail) {
        // Turns on the ancestor interception control in dispatchTouchEvent.
        isFromDetail = fromDetail;
    }


    /**
     * 是否显示快照模式
     */
    public void setSnapshoot(boolean state) {
        // Turning snapshot on switches only the views that are not already in it; turning it off
        // switches both unconditionally.
        if (state) {
            if (!this.mainView.isSnapshootOpen()) {
                this.mainView.snapshootSwitch(true);
            }
            if (!this.subView.isSnapshootOpen()) {
                this.subView.snapshootSwitch(true);
            }
        } else {
            this.mainView.snapshootSwitch(false);
            this.subView.snapshootSwitch(false);
        }
    }

    public boolean isSnapshoot() {
        return this.mainView.isSnapshootOpen() || this.subView.isSnapshootOpen();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // In detail mode, the seventh ancestor is told not to intercept while a cross line is up
        // or the last recorded move was more horizontal than vertical. For example, down at
        // (100,50) and move at (140,60) gives 40 > 10, so the chart keeps the gesture. getParent()
        // returns null at the top of the tree, so the view needs at least seven ancestors.
        if (isFromDetail) {
            if (isCrossLineShown() || Math.abs(moveX - downX) > Math.abs(moveY - downY)) {
                getParent().getParent().getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
            } else {
                getParent().getParent().getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);

            }
        }
        return super.dispatchTouchEvent(event);
    }

    public void subViewLoading() {
        // subView becomes INVISIBLE rather than GONE, so the lower area keeps its size while the
        // centred message shows.
        this.subLoadTextView.setText(R.string.loading);
        this.subLoadTextView.setTextColor(Color.parseColor("#666666"));
        this.subView.setVisibility(View.INVISIBLE);
        this.subLoadTextView.setVisibility(View.VISIBLE);
    }

    public void subViewLoadError() {
        this.subLoadTextView.setText(R.string.quo_load_failed);
        this.subLoadTextView.setTextColor(Color.parseColor("#666666"));
        this.subView.setVisibility(View.INVISIBLE);
        this.subLoadTextView.setVisibility(View.VISIBLE);
    }

    public void subViewLoadEmpty() {
        this.subLoadTextView.setText(R.string.quo_no_data);
        this.subLoadTextView.setTextColor(Color.parseColor("#666666"));
        this.subView.setVisibility(View.INVISIBLE);
        this.subLoadTextView.setVisibility(View.VISIBLE);
    }

    public void subViewLoadFinish() {
        // Hides the message and brings subView back; call this after any of the three message
        // states once data has arrived.
        this.subLoadTextView.setText("");
        this.subLoadTextView.setVisibility(View.GONE);
        this.subView.setVisibility(View.VISIBLE);
    }

    public void hideSub() {
        // GONE takes the lower frame out of layout, leaving the main view as the only weighted
        // child.
        this.subMask.setVisibility(View.GONE);
    }

    public ChartType getGlobalChartType() {
        return globalChartType;
    }

    public int getLastShowCandle() {
        // Holds the value last written by a candle data setter or by the candle element's zoom/pan
        // max callback.
        return lastShowCandle;
    }

    public boolean isMoveZoomAble() {
        return isMoveZoomAble;
    }

    public void setMoveZoomAble(boolean moveZoomAble) {
        // Read by the touch listener on every event. When it is off, gestures without a cross line
        // are passed to the cross lines instead of panning or zooming the elements.
        isMoveZoomAble = moveZoomAble;
    }
}
