/*
 * Stacks a main chart pane, a caption, a smaller sub chart pane and a second caption in a vertical
 * layout, and shows one of three stock analysis modes. setChartViewType stores the mode and swaps
 * which series are attached to each pane. setShortData, setHKGTHoldData and setBrokerData then
 * load each series and the cross line data. setChartViewType has to run before those setters and
 * before any touch, because they read chartType.getPointNum(). The touch listener installed by
 * setToucheAble drives a long-press cross line on both panes or, when move/zoom is enabled and the
 * cross line is hidden, moves and zooms every series.
 */
package com.valbetor.quolib.widget.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norvero.view.ChartViewImp;
import com.norvero.viewbeans.BrokenLine;
import com.norvero.viewbeans.Coordinates;
import com.norvero.viewbeans.CrossLine;
import com.norvero.viewbeans.Histogram;
import com.norvero.viewbeans.StockAnalysisCoordinates;
import com.norvero.viewbeans.StockAnalysisCrossLine;
import com.norvero.viewbeans.ViewContainer;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.vo.StockAnalysisBrokerVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票分析图表
 */

public class StockAnalysisChartView extends LinearLayout {

    /**
     * Upper pane; init replaces its cross line and coordinates with the StockAnalysis variants
     * after the pane is created.
     */
    private ChartViewImp mainView = null;
    private ChartViewImp subView = null;


    private Context mContext;
    private ThemeManager themeManager;


    /**
     * Absolute font ascent of 8 sp text, set in initMainViewLayout; the series created later use
     * it as their Y offset, so it must be measured first.
     */
    private int textHeight;


    // 显示做淡空数图表View
    private BrokenLine shortClosePriceLine;
    /**
     * The ratio lines are the series whose Y range the data setters pass in; the matching
     * close-price lines get only their data.
     */
    private BrokenLine shortRatioLine;
    private Histogram shortTurnoverHistogram;

    // 显示港股通持股具体数已经其他的View
    private BrokenLine hkgtHoldClosePriceLine;
    /**
     * Its Y range is set in setHKGTHoldData; hkgtHoldClosePriceLine does not compute its own
     * extremes and gets no Y range there.
     */
    private BrokenLine hkgtHoldRatioLine;
    private StockAnalysisHistogram hkgtTurnoverHistogram;

    // 显示经纪人已经其他的View
    private BrokenLine brokerClosedLine;

    /**
     * Stays null until setChartViewType; the update methods and setBrokerData dereference it, and
     * the touch listener matches no branch while it is null.
     */
    private StockAnalysisChartType chartType;

    /**
     * Caption placed between the two panes; textView2 sits below the sub pane.
     */
    private TextView textView1;
    private TextView textView2;
    /** 图表是否支持触摸 */
    private boolean isToucheAble = false;
    /** 图表是否支持移动缩放 */
    private boolean isMoveZoomAble = false;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, so the
     * long-press runnable runs on that thread.
     */
    private Handler longClickHandler = new Handler();
    /**
     * Long-press action, posted 500 ms after ACTION_DOWN. It runs only if ACTION_UP, a second
     * pointer or a move beyond 5 px has not cancelled it first, and it then shows both cross lines
     * at the last stored event.
     */
    private Runnable longClickRunnable = new Runnable() {
        @Override
        public void run() {
            mainView.getCrossLine().setShow(true);
            subView.getCrossLine().setShow(true);
            if (currentEvent != null) {
                mainView.getCrossLine().move(currentEvent);
                subView.getCrossLine().move(currentEvent);
            }
        }
    };

    /**
     * Last event seen by the touch listener; the long-press runnable and setCrossShow move the
     * cross line to it, and both skip the move while it is null.
     */
    private MotionEvent currentEvent;

    public StockAnalysisChartView(Context context) {
        super(context);
        init(context);
    }

    public StockAnalysisChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StockAnalysisChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The order of the add calls sets the child order top to bottom: main pane, caption 1, sub
     * pane, caption 2.
     */
    private void init(Context context) {
        mContext = context;
        themeManager = ThemeManager.getInstance();
        setOrientation(VERTICAL);
        // A LinearLayout skips onDraw by default, so this flag is needed for onDraw to be called.
        setWillNotDraw(false);
        initMainViewLayout(context);
        initTextView1(context);
        initSubViewLayout(context);
        initTextView2(context);

        // 主图表
        mainView.setCrossLine(new StockAnalysisCrossLine(mContext, textHeight));
        // The cross line set just above is a new object, so the flag that initMainViewLayout set
        // on the earlier one is set again here.
        mainView.getCrossLine().setResetMaxMin(true);
        mainView.setCoordinates(new StockAnalysisCoordinates(mContext));

        subView.setCrossLine(new StockAnalysisCrossLine(mContext));

        // These must run after initMainViewLayout, because they read textHeight as their Y offset.
        initShortLine();
        initHKGTLine();

        // Dash pattern of 5 px on and 5 px off, started 1 px into the pattern.
        mainView.setCoordinateLineEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
        setCoordinateLineColor(themeManager.getThemeColor(getContext(), R.attr.quo_common_line_color2, QuoUtils.getTheme(themeManager)));
        // 副图表
        subView.getCrossLine().setShowLatitude(false);
        subView.getCrossLine().setShowPoint(false);
        subView.setCoordinateLineEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
        // One grey is used for both cross lines and for the main cross point.
        int crossColor = ContextCompat.getColor(context, R.color.main_gray_color2);
        mainView.getCrossLine().setLineColor(crossColor);
        subView.getCrossLine().setLineColor(crossColor);
        mainView.getCrossLine().setPointColor(crossColor);

        // Default grid counts; setMainLatitudeNum, setMainLongitudeNum and the Sub variants
        // override them later.
        mainView.setCoordinateLongitudeNum(4);
        mainView.setCoordinateLatitudeNum(6);

        subView.setCoordinateLongitudeNum(3);
        subView.setCoordinateLatitudeNum(3);

        int color = themeManager.getThemeColor(mContext, R.attr.com_text_color, UIUtils.getTheme(themeManager));
        // Same 8 sp size that initMainViewLayout measured, so textHeight matches the axis label
        // height.
        float textSize = UIUtils.getSP(context, 8);

        mainView.setBottomTextColor(color);
        mainView.setBottomTextSize(textSize);
        mainView.setRightTextColor(color);
        mainView.setRightTextSize(textSize);
        mainView.setLeftTextColor(color);
        mainView.setLeftTextSize(textSize);

        // Both panes start on the same theme background; setMainViewBg and setSubViewBg override
        // each one separately.
        mainView.setBgColor(themeManager.getThemeColor(mContext, R.attr.quo_common_black_white_bg_color, QuoUtils.getTheme(themeManager)));
        subView.setBgColor(themeManager.getThemeColor(mContext, R.attr.quo_common_black_white_bg_color, QuoUtils.getTheme(themeManager)));
    }

    /**
     * Builds the HKGT series once; updateHKGTChartView reattaches these same objects on each mode
     * switch.
     */
    private void initHKGTLine() {
        hkgtHoldClosePriceLine = new BrokenLine(mContext);
        hkgtHoldClosePriceLine.setYoffset(textHeight);
        hkgtHoldClosePriceLine.setFill(false);
        // 港股通图表具体指定好颜色
        int hkgtClosePriceColor = ContextCompat.getColor(mContext, R.color.stock_analysis_close_price_color);
        hkgtHoldClosePriceLine.setLineColor(hkgtClosePriceColor);
        hkgtHoldClosePriceLine.setCalculateDataExtremum(false);

        hkgtHoldRatioLine = new BrokenLine(mContext);
        hkgtHoldRatioLine.setResetMaxMin(true);
        hkgtHoldRatioLine.setYoffset(textHeight);
        hkgtHoldRatioLine.setFill(false);
        hkgtHoldRatioLine.setLineColor(ContextCompat.getColor(mContext, R.color.stock_analysis_ratio_color));
        hkgtHoldRatioLine.setCalculateDataExtremum(false);

        // Uses StockAnalysisHistogram, so setHKGTHoldData takes StockAnalysisHistogram.Bean items,
        // unlike the plain Histogram in short mode.
        hkgtTurnoverHistogram = new StockAnalysisHistogram(mContext);
        hkgtTurnoverHistogram.setFill(true);
        // Three colours are passed; the first two are the same value.
        hkgtTurnoverHistogram.setColor(Color.parseColor("#fc4638"),
                Color.parseColor("#fc4638"),
                Color.parseColor("#38a647"));
    }

    private void initBrokerLine() {
    }

    /**
     * 主视图
     * @param context
     */
    private void initMainViewLayout(Context context) {
        mainView = new ChartViewImp(context);
        // Set on the pane's original cross line, which init later replaces.
        mainView.getCrossLine().setResetMaxMin(true);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Measures the ascent of 8 sp text; ascent is negative, so abs gives the height. For
        // example an ascent of -20.6 px gives textHeight 20 after the int cast.
        Paint.FontMetrics fm = new Paint.FontMetrics();
        Paint paint = new Paint();
        paint.setTextSize(UIUtils.getSP(context, 8));
        paint.getFontMetrics(fm);
        textHeight = (int) Math.abs(fm.ascent);

        // Main pane height is the label height plus 155 dp. For example, with textHeight 20 and a
        // density of 2 it is about 20 + 310 = 330 px.
        layoutParams.height = textHeight + UIUtils.dip2px(context, 155);
        mainView.setLayoutParams(layoutParams);
        addView(mainView);
    }

    /**
     * Builds the short-selling series once; updateShortChartView reattaches them on every mode
     * switch.
     */
    private void initShortLine() {
        shortClosePriceLine = new BrokenLine(mContext);
        shortClosePriceLine.setFill(false);
        int closePriceColor = ContextCompat.getColor(mContext, R.color.stock_analysis_close_price_color);
        shortClosePriceLine.setLineColor(closePriceColor);
        // Unlike the HKGT close line, this one computes its own extremes, and setShortData gives
        // it no Y range.
        shortClosePriceLine.setCalculateDataExtremum(true);
        shortClosePriceLine.setYoffset(textHeight);

        shortRatioLine = new BrokenLine(mContext);
        shortRatioLine.setResetMaxMin(true);
        shortRatioLine.setFill(false);
        shortRatioLine.setLineColor(ContextCompat.getColor(mContext, R.color.stock_analysis_ratio_color));
        shortRatioLine.setCalculateDataExtremum(false);
        shortRatioLine.setYoffset(textHeight);

        shortTurnoverHistogram = new Histogram(mContext);
        shortTurnoverHistogram.setFill(true);
        shortTurnoverHistogram.setColor(Color.parseColor("#fc4638"),
                Color.parseColor("#fc4638"),
                Color.parseColor("#38a647"));
    }

    /**
     * 副视图
     * @param context
     */
    private void initSubViewLayout(Context context) {
        // The sub pane starts at 50 dp. HKGT mode sets it to 101 dp, and short mode does not set
        // it back.
        subView = new ChartViewImp(context);
        subView.setHasBottomScaleBlack(false);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.height = UIUtils.dip2px(context, 50);
        subView.setLayoutParams(layoutParams);
        addView(subView);
    }

    /**
     * setTextSize with a bare float is in sp, so the caption is 7 sp; margins are 25 dp above and
     * 10 dp below.
     */
    private void initTextView1(Context context) {
        textView1 = new TextView(context);
        textView1.setTextColor(ContextCompat.getColor(context, R.color.main_gray_color));
        textView1.setTextSize(7);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = UIUtils.dip2px(context, 25);
        layoutParams.bottomMargin = UIUtils.dip2px(context, 10);
        textView1.setLayoutParams(layoutParams);
        addView(textView1);
    }

    /**
     * Second caption, 10 dp above and below; only HKGT mode shows it.
     */
    private void initTextView2(Context context) {
        textView2 = new TextView(context);
        textView2.setTextColor(ContextCompat.getColor(context, R.color.main_gray_color));
        textView2.setTextSize(7);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = UIUtils.dip2px(context, 10);
        layoutParams.bottomMargin = UIUtils.dip2px(context, 10);
        textView2.setLayoutParams(layoutParams);
        addView(textView2);
    }

    /**
     * The touch listener uses this to choose between moving the cross line and moving or zooming
     * the series.
     */
    private boolean isCrossLineShown() {
        return mainView.getCrossLine().isShow()
                || subView.getCrossLine().isShow();
    }

    /**
     * Any enum constant not listed falls to default and leaves both panes as they are.
     */
    private void setChartView(StockAnalysisChartType chartViewType) {

        switch (chartViewType) {
            case SHORT_STOCK :
                updateShortChartView();
                break;
            case HKGT_HOLD :
                updateHKGTChartView();
                break;
            case BROKER_HOLD :
                updateBrokerChartView();
                break;

            default:
                break;

        }

    }

    /**
     * Broker mode shows only the main pane; the sub chart and both captions are hidden until
     * another mode shows them again.
     */
    private void updateBrokerChartView() {
        mainView.removeAllChildren();
        // The sub pane's children stay attached here; only its visibility changes.
        subView.setVisibility(GONE);
        textView1.setVisibility(GONE);
        textView2.setVisibility(GONE);
    }

    /**
     * Clears both panes, gives each HKGT series the mode's point count, attaches the two lines to
     * the main pane and the histogram to the sub pane, then shows both captions.
     */
    private void updateHKGTChartView() {
        mainView.removeAllChildren();
        subView.removeAllChildren();
        hkgtHoldRatioLine.setDefaultShowPointNums(chartType.getPointNum());
        hkgtHoldClosePriceLine.setDefaultShowPointNums(chartType.getPointNum());
        hkgtTurnoverHistogram.setDefaultShowHistogramNums(chartType.getPointNum());

        mainView.addChild(hkgtHoldRatioLine);
        mainView.addChild(hkgtHoldClosePriceLine);
        subView.addChild(hkgtTurnoverHistogram);
        subView.setVisibility(VISIBLE);
        textView1.setVisibility(VISIBLE);
        textView2.setVisibility(VISIBLE);

        // The cast holds because initSubViewLayout gave subView LinearLayout LayoutParams.
        LayoutParams layoutParams = (LayoutParams) subView.getLayoutParams();
        layoutParams.height = UIUtils.dip2px(mContext, 101);
        subView.setLayoutParams(layoutParams);
    }

    /**
     * Same as HKGT mode, except textView2 is hidden and the sub pane height is not changed.
     */
    private void updateShortChartView() {

        mainView.removeAllChildren();
        subView.removeAllChildren();
        shortRatioLine.setDefaultShowPointNums(chartType.getPointNum());
        shortClosePriceLine.setDefaultShowPointNums(chartType.getPointNum());
        shortTurnoverHistogram.setDefaultShowHistogramNums(chartType.getPointNum());

        mainView.addChild(shortRatioLine);
        mainView.addChild(shortClosePriceLine);
        subView.addChild(shortTurnoverHistogram);
        subView.setVisibility(VISIBLE);
        textView1.setVisibility(VISIBLE);
        textView2.setVisibility(GONE);
    }

    /**
     * Sends one event to both panes, so a gesture captured elsewhere drives them together.
     */
    public void dispatchTouch(MotionEvent event) {
        mainView.dispatchTouchEvent(event);
        subView.dispatchTouchEvent(event);
    }

    public boolean isMoveZoomAble() {
        return isMoveZoomAble;
    }

    /**
     * True when either pane has snapshot mode open.
     */
    public boolean isSnapshoot() {
        return mainView.isSnapshootOpen()
                || subView.isSnapshootOpen();
    }

    public boolean isToucheAble() {
        return isToucheAble;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    /**
     * dataList must hold at least as many series as brokerVOList. Entry 0 is the close-price line
     * and uses the closed extremes; the others share extremumMax and extremumMin. The coordinates
     * use the last entry of dataList. An empty brokerVOList clears brokerClosedLine and the cross
     * line's data.
     */
    public void setBrokerData(List<List<String>> dataList,
                              float extremumMax,
                              float extremumMin,
                              float closedExtremumMax,
                              float closedExtremumMin,
                              List<StockAnalysisBrokerVO> brokerVOList) {
        mainView.removeAllChildren();
        // Cleared first, so an empty broker list leaves it null and the touch listener skips the
        // broker branch.
        brokerClosedLine = null;

        for (int i = 0; i < brokerVOList.size(); i++) {

            StockAnalysisBrokerVO brokerVO = brokerVOList.get(i);
            BrokenLine brokenLine = new BrokenLine(mContext);
            brokenLine.setResetMaxMin(true);
            brokenLine.setYoffset(textHeight);
            brokenLine.setFill(false);
            // Each line takes its colour from its broker entry; the index also picks
            // dataList.get(i), so the two lists must line up by position.
            brokenLine.setLineColor(brokerVO.getLineColor());
            brokenLine.setDefaultShowPointNums(chartType.getPointNum());
            brokenLine.setCalculateDataExtremum(false);

            mainView.addChild(brokenLine);

            // 第一条为收盘价曲线, 使用单独的极值
            if (i != 0) {
                brokenLine.setYMax(extremumMax);
                brokenLine.setYMin(extremumMin);
            } else {
                brokerClosedLine = brokenLine;
                brokerClosedLine.setDefaultShowPointNums(chartType.getPointNum());
                brokerClosedLine.setYMax(closedExtremumMax);
                brokerClosedLine.setYMin(closedExtremumMin);
            }
            brokenLine.setDataList(dataList.get(i));
            // Every new list starts drawing from index 0.
            brokenLine.setDrawPointIndex(0);
        }
        if (brokerClosedLine != null) {
            // The coordinates come from the last entry of dataList, which is the last broker line
            // only when the two lists have the same size.
            mainView.setCoordinateDataList(dataList.get(dataList.size() - 1));
            // 将取和前面一样的收盘价曲线显示在十字交叉线里面
            mainView.getCrossLine().setDataList(brokerClosedLine.getDataList());
        } else {
            mainView.getCrossLine().setDataList(new ArrayList<String>());
        }

        // The cross line range is set even when the broker list was empty.
        mainView.getCrossLine().setYMax(closedExtremumMax);
        mainView.getCrossLine().setYMin(closedExtremumMin);

        mainView.invalidate();

    }

    /**
     * Rebuilds the panes for the new mode at once; call this before the matching data setter.
     */
    public void setChartViewType(StockAnalysisChartType viewType) {
        chartType = viewType;
        setChartView(chartType);
    }

    public void setCoordinateLineColor(int color) {
        mainView.setCoordinateLineColor(color);
        subView.setCoordinateLineColor(color);
    }

    /**
     * Only the main cross line is moved to currentEvent; the sub cross line is just shown or
     * hidden.
     */
    public void setCrossShow(boolean isShow, boolean needMove) {
        mainView.getCrossLine().setShow(isShow);
        if (needMove && currentEvent != null)
            mainView.getCrossLine().move(currentEvent);
        subView.getCrossLine().setShow(isShow);
    }

    /**
     * Loads HKGT data into the prebuilt series, the coordinates and both cross lines, then redraws
     * both panes. turnoverList must be non-null because its size is read.
     */
    public void setHKGTHoldData(List<String> ratioDataList,
                                List<String> closePriceDataList,
                                List<StockAnalysisHistogram.Bean> turnoverList,
                                float closeExtremumMax,
                                float closeExtremumMin) {

        if (hkgtHoldRatioLine != null) {
            hkgtHoldRatioLine.setYMin(closeExtremumMin);
            hkgtHoldRatioLine.setYMax(closeExtremumMax);
            hkgtHoldRatioLine.setDataList(ratioDataList);
            hkgtHoldRatioLine.setDrawPointIndex(0);
        }
        if (hkgtHoldClosePriceLine != null) {
            hkgtHoldClosePriceLine.setDataList(closePriceDataList);
            hkgtHoldClosePriceLine.setDrawPointIndex(0);
        }
        if (hkgtTurnoverHistogram != null) {
            hkgtTurnoverHistogram.setDataList(turnoverList);
            hkgtTurnoverHistogram.setDrawHistogramIndex(0);
        }

        // The main axis follows the ratio list and the sub axis follows the turnover beans.
        mainView.setCoordinateDataList(ratioDataList);
        subView.setCoordinateDataList(turnoverList);

        mainView.getCrossLine().setDataList(hkgtHoldRatioLine.getDataList());
        mainView.getCrossLine().setYMax(closeExtremumMax);
        mainView.getCrossLine().setYMin(closeExtremumMin);
        // Volumes are turned into strings by concatenation in list order, so index i of the sub
        // cross data matches turnoverList index i.
        List<String> dataList = new ArrayList<>();
        for (int i = 0; i < turnoverList.size(); i++) {
            dataList.add(turnoverList.get(i).getVolume() + "");
        }
        subView.getCrossLine().setDataList(dataList);

        mainView.invalidate();
        subView.invalidate();
    }

    /**
     * Sets the main pane's own Y range and redraws it.
     */
    public void setMainCoordinatesExtremum(float max, float min) {
        mainView.setYMax(max);
        mainView.setYMin(min);
        mainView.invalidate();
    }

    public void setMainLatitudeNum(int latitudeNum) {
        mainView.setCoordinateLatitudeNum(latitudeNum);
        mainView.invalidate();
    }

    public void setMainLongitudeNum(int longitudeNum) {
        mainView.setCoordinateLongitudeNum(longitudeNum);
        mainView.invalidate();
    }

    public void setMainRightCoordinatesExtremum(float max, float min) {
        mainView.invalidate();
    }

    public void setMainScaleDataAdapter(Coordinates.CoordinateScaleAdapter scaleAdapter) {
        mainView.setCoordinateScaleAdapter(scaleAdapter);
    }

    public void setMainViewBg(int color) {
        mainView.setBgColor(color);
    }

    /**
     * Both panes get the same margin.
     */
    public void setMargin(int margin) {
        mainView.setMargin(margin);
        subView.setMargin(margin);
    }

    /**
     * Read by the touch listener only while no cross line is shown.
     */
    public void setMoveZoomAble(boolean moveZoomAble) {
        isMoveZoomAble = moveZoomAble;
    }

    /**
     * Only the main pane's cross line reports moves to this listener.
     */
    public void setOnCrossLineMoveListener(CrossLine.OnCrossLineMoveListener listener) {
        mainView.getCrossLine().setOnCrossLineMoveListener(listener);
    }

    /**
     * Same flow as setHKGTHoldData for the short-selling series; the close-price line keeps
     * computing its own extremes.
     */
    public void setShortData(List<String> ratioDataList,
                             List<String> closePriceDataList,
                             List<Histogram.HistogramBean> turnoverList,
                             float closeExtremumMax,
                             float closeExtremumMin) {
        if (shortRatioLine != null) {
            shortRatioLine.setYMax(closeExtremumMax);
            shortRatioLine.setYMin(closeExtremumMin);
            shortRatioLine.setDataList(ratioDataList);
            shortRatioLine.setDrawPointIndex(0);
        }
        if (shortClosePriceLine != null) {
            shortClosePriceLine.setDataList(closePriceDataList);
            shortClosePriceLine.setDrawPointIndex(0);
        }
        if (shortTurnoverHistogram != null) {
            shortTurnoverHistogram.setDataList(turnoverList);
            shortTurnoverHistogram.setDrawHistogramIndex(0);
        }

        mainView.setCoordinateDataList(ratioDataList);
        subView.setCoordinateDataList(turnoverList);

        // The cross line takes its values from the ratio series with the same range, so the two
        // stay aligned.
        mainView.getCrossLine().setDataList(shortRatioLine.getDataList());
        mainView.getCrossLine().setYMax(closeExtremumMax);
        mainView.getCrossLine().setYMin(closeExtremumMin);
        List<String> dataList = new ArrayList<>();
        for (int i = 0; i < turnoverList.size(); i++) {
            dataList.add(turnoverList.get(i).getVolume() + "");
        }
        subView.getCrossLine().setDataList(dataList);

        mainView.invalidate();
        subView.invalidate();
    }

    /**
     * Opening switches on only the panes that are not already open, so an open pane is not
     * switched again; closing switches both off without checking.
     */
    public void setSnapshoot(boolean open) {
        if (open) {
            if (!mainView.isSnapshootOpen())
                mainView.snapshootSwitch(true);
            if (!subView.isSnapshootOpen())
                subView.snapshootSwitch(true);
        } else {
            mainView.snapshootSwitch(false);
            subView.snapshootSwitch(false);
        }
    }

    /**
     * Sets the sub pane's Y range and redraws it.
     */
    public void setSubCoordinatesExtremum(float max, float min) {
        subView.setYMax(max);
        subView.setYMin(min);
        subView.invalidate();

    }

    public void setSubLatitudeNum(int latitudeNum) {
        subView.setCoordinateLatitudeNum(latitudeNum);
        subView.invalidate();
    }

    public void setSubLongitudeNum(int longitudeNum) {
        subView.setCoordinateLongitudeNum(longitudeNum);
        subView.invalidate();
    }

    public void setSubScaleDataAdapter(Coordinates.CoordinateScaleAdapter scaleAdapter) {
        subView.setCoordinateScaleAdapter(scaleAdapter);
    }

    public void setSubViewBg(int color) {
        subView.setBgColor(color);
    }

    public void setText1(String infoText) {
        if (textView1 == null)
            return;
        textView1.setText(infoText);
    }

    public void setText2(String infoText) {
        if (textView2 == null)
            return;
        textView2.setText(infoText);
    }

    /**
     * Installs one shared listener on both panes; false removes it, which turns off the cross line
     * and move/zoom handling below.
     */
    public void setToucheAble(boolean toucheAble) {
        isToucheAble = toucheAble;

        if (isToucheAble) {
            mainView.setOnTouchListener(mOnTouchListener);
            subView.setOnTouchListener(mOnTouchListener);
        } else {
            mainView.setOnTouchListener(null);
            subView.setOnTouchListener(null);
        }
    }

    /**
     * 按下时的X坐标
     */
    private float downX = 0;
    /**
     * 按下时的Y坐标
     */
    private float downY = 0;

    /**
     * Ignores events until the main cross line has data, returning false so the event is not
     * consumed. Otherwise it syncs cross line geometry with the active mode's series, runs the
     * long-press timer, then moves either the cross lines or the series.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            List<String> dataList = mainView.getCrossLine().getData();
            if (dataList == null || dataList.size() < 1)
                return false;

            // Kept so the delayed long-press runnable can place the cross lines where the finger
            // is.
            currentEvent = event;

            // The series' visible count, draw index and width are copied on every event, because
            // the zoom and move calls below can change them between events.
            if (chartType == StockAnalysisChartType.SHORT_STOCK) {
                mainView.getCrossLine().setMaxPointNums(shortRatioLine.getShowPointNums());
                mainView.getCrossLine().setDrawPointIndex(shortRatioLine.getDrawPointIndex());
                mainView.getCrossLine().setPxWidth(shortRatioLine.getPxWidth() / 2);

                subView.getCrossLine().setMaxPointNums(shortTurnoverHistogram.getShowHistogramNums());
                subView.getCrossLine().setPxWidth(shortTurnoverHistogram.getPxWidth() / 2);
                // The sub cross line's draw index comes from the ratio line, not from the
                // histogram.
                subView.getCrossLine().setDrawPointIndex(shortRatioLine.getDrawPointIndex());
            } else if (chartType ==  StockAnalysisChartType.HKGT_HOLD) {
                mainView.getCrossLine().setMaxPointNums(hkgtHoldRatioLine.getShowPointNums());
                mainView.getCrossLine().setDrawPointIndex(hkgtHoldRatioLine.getDrawPointIndex());
                mainView.getCrossLine().setPxWidth(hkgtHoldRatioLine.getPxWidth() / 2);

                subView.getCrossLine().setMaxPointNums(hkgtTurnoverHistogram.getShowHistogramNums());
                subView.getCrossLine().setPxWidth(hkgtTurnoverHistogram.getPxWidth() / 2);

                // In HKGT mode the sub cross line also takes the histogram's current Y range.
                subView.getCrossLine().setYMax(hkgtTurnoverHistogram.getYMax());
                subView.getCrossLine().setYMin(hkgtTurnoverHistogram.getYMin());

            } else if (chartType ==  StockAnalysisChartType.BROKER_HOLD) {
                // Broker mode configures only the main cross line, and only when at least one
                // broker line exists.
                if (brokerClosedLine != null) {
                    mainView.getCrossLine().setMaxPointNums(brokerClosedLine.getShowPointNums());
                    mainView.getCrossLine().setDrawPointIndex(brokerClosedLine.getDrawPointIndex());
                    mainView.getCrossLine().setPxWidth(brokerClosedLine.getPxWidth() / 2);
                }
            }

            // Starts the 500 ms long-press timer and records the start point used by the 5 px
            // check below.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                longClickHandler.postDelayed(longClickRunnable, 500);
                downX = event.getX();
                downY = event.getY();
            }

            // Lifting the finger cancels a pending long press and passes the up event to both
            // cross lines.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                longClickHandler.removeCallbacks(longClickRunnable);
                mainView.getCrossLine().move(event);
                subView.getCrossLine().move(event);
            }

            // 多指缩放或移动时，传入一个抬起事件，让十字线失去触摸事件的响应
           if (event.getPointerCount() >= 2) {
                // Builds an ACTION_UP at (0, 0) with zero times and meta state and sends it to
                // both cross lines, so they stop following touch while two or more pointers are
                // down.
                MotionEvent tempEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
                longClickHandler.removeCallbacks(longClickRunnable);
                mainView.getCrossLine().move(tempEvent);
                subView.getCrossLine().move(tempEvent);
            }

            // While no cross line is shown, moving more than 5 px on either axis cancels the long
            // press. For example, a down at (100, 200) and a move to (104, 207) cancels, because
            // dy is 7.
            if (!isCrossLineShown()) {
                if (Math.abs(event.getX() - downX) > 5 || Math.abs(event.getY() - downY) > 5) {
                    longClickHandler.removeCallbacks(longClickRunnable);
                    mainView.getCrossLine().setShow(false);
                    subView.getCrossLine().setShow(false);
                }
            }

            // With the cross line hidden and move/zoom enabled, every series in both panes gets
            // zoom then move. In every other case, including move/zoom disabled, the event goes to
            // the cross lines.
            if (!isCrossLineShown()
                    && isMoveZoomAble) {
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

            // Both panes redraw after every handled event.
            mainView.invalidate();
            subView.invalidate();

            // Returning true consumes the event, so the listener keeps receiving the rest of the
            // gesture after ACTION_DOWN.
            return true;
        }
    };
}
