package com.valbetor.chartslibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.valbetor.chartslibrary.event.ISlipable;
import com.valbetor.chartslibrary.event.OnTouchEventListener;
import com.valbetor.chartslibrary.event.SlipGestureDetector;

import java.util.List;

/**
 * A chart with a grid: horizontal lines (latitudes) with their value titles beside the data
 * area, vertical lines (longitudes) with their titles below it, and a cross line that follows
 * the finger. Subclasses draw the data in dataQuadrant and may replace any of the draw steps.
 */
public class GridChart extends View {

    public static final int AXIS_X_POSITION_BOTTOM = 1;
    public static final int AXIS_X_POSITION_TOP = 2;
    public static final int AXIS_Y_POSITION_LEFT = 4;
    public static final int AXIS_Y_POSITION_RIGHT = 8;

    protected final DataQuadrant dataQuadrant = new DataQuadrant(this);
    protected SlipGestureDetector<ISlipable> gestureDetector;
    protected OnTouchEventListener onTouchEventListener;

    protected float chartMargin = 0;
    protected float borderWidth = 1;
    protected int axisXPosition = AXIS_X_POSITION_BOTTOM;
    protected int axisYPosition = AXIS_Y_POSITION_LEFT;
    protected int axisXColor = Color.LTGRAY;
    protected int axisYColor = Color.LTGRAY;
    protected float latitudeTitleWidth = 0;
    protected float longitudeTitleHeight = 0;

    protected List<String> latitudeTitles;
    protected List<String> longitudeTitles;
    protected int latitudeNum = 4;
    protected int longitudeNum = 4;
    protected int latitudeMaxTitleLength = 0;

    protected int latitudeColor = Color.LTGRAY;
    protected int longitudeColor = Color.LTGRAY;
    protected float latitudeWidth = 1;
    protected float longitudeWidth = 1;
    protected int latitudeFontColor = Color.GRAY;
    protected int longitudeFontColor = Color.GRAY;
    protected int latitudeFontSize = 20;
    protected int longitudeFontSize = 20;
    protected boolean displayLatitude = true;
    protected boolean displayLongitude = true;
    protected boolean displayLatitudeTitle = true;
    protected boolean displayLongitudeTitle = true;
    protected boolean dashLatitude = true;
    protected boolean dashLongitude = true;
    protected PathEffect dashEffect = new DashPathEffect(new float[]{6, 3, 6, 3}, 1);

    protected boolean displayCrossXOnTouch = true;
    protected boolean displayCrossYOnTouch = true;
    protected int crossLinesColor = Color.GRAY;
    protected int crossLinesFontColor = Color.WHITE;
    protected float crossLinesWidth = 1;
    protected boolean showCrossLine = false;
    protected boolean longPressed = false;
    protected PointF touchPoint;

    /** Highest and lowest data value shown, and the heights they were drawn at (-1: none). */
    protected double highestValue;
    protected double lowestValue;
    protected float maxValuePointY = -1;
    protected float minValuePointY = -1;

    public GridChart(Context context) {
        super(context);
        init();
    }

    public GridChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GridChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        gestureDetector = new SlipGestureDetector<>(this instanceof ISlipable ? (ISlipable) this : null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawXAxis(canvas);
        drawYAxis(canvas);
        drawLongitudeLine(canvas);
        drawLongitudeTitles(canvas);
        drawLatitudeLine(canvas);
        drawLatitudeTitles(canvas);
        drawVerticalLine(canvas);
        drawHorizontalLine(canvas);
    }

    protected void drawXAxis(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(axisXColor);
        paint.setStrokeWidth(borderWidth);
        float y = axisXPosition == AXIS_X_POSITION_TOP ? dataQuadrant.getQuadrantStartY() : dataQuadrant.getQuadrantEndY();
        canvas.drawLine(dataQuadrant.getQuadrantStartX(), y, dataQuadrant.getQuadrantEndX(), y, paint);
    }

    protected void drawYAxis(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(axisYColor);
        paint.setStrokeWidth(borderWidth);
        float x = axisYPosition == AXIS_Y_POSITION_LEFT ? dataQuadrant.getQuadrantStartX() : dataQuadrant.getQuadrantEndX();
        canvas.drawLine(x, dataQuadrant.getQuadrantStartY(), x, dataQuadrant.getQuadrantEndY(), paint);
    }

    /** Evenly spaced horizontal lines, one a title. */
    protected void drawLatitudeLine(Canvas canvas) {
        if (!displayLatitude || latitudeTitles == null || latitudeTitles.size() <= 1) {
            return;
        }
        Paint paint = linePaint(latitudeColor, latitudeWidth, dashLatitude);
        float step = dataQuadrant.getQuadrantPaddingHeight() / (latitudeTitles.size() - 1);
        for (int i = 0; i < latitudeTitles.size(); i++) {
            float y = dataQuadrant.getQuadrantPaddingEndY() - i * step;
            canvas.drawLine(dataQuadrant.getQuadrantStartX(), y, dataQuadrant.getQuadrantEndX(), y, paint);
        }
    }

    /** Evenly spaced vertical lines, one a title. */
    protected void drawLongitudeLine(Canvas canvas) {
        if (!displayLongitude || longitudeTitles == null || longitudeTitles.size() <= 1) {
            return;
        }
        Paint paint = linePaint(longitudeColor, longitudeWidth, dashLongitude);
        float offset = longitudeOffset();
        float step = longitudePostOffset();
        for (int i = 0; i < longitudeTitles.size(); i++) {
            float x = offset + i * step;
            canvas.drawLine(x, dataQuadrant.getQuadrantStartY(), x, dataQuadrant.getQuadrantEndY(), paint);
        }
    }

    protected void drawLatitudeTitles(Canvas canvas) {
        if (!displayLatitudeTitle || latitudeTitles == null || latitudeTitles.size() <= 1) {
            return;
        }
        Paint paint = textPaint(latitudeFontColor, latitudeFontSize);
        float step = dataQuadrant.getQuadrantPaddingHeight() / (latitudeTitles.size() - 1);
        for (int i = 0; i < latitudeTitles.size(); i++) {
            String title = latitudeTitles.get(i);
            float y = dataQuadrant.getQuadrantPaddingEndY() - i * step + latitudeFontSize / 2f;
            y = Math.max(latitudeFontSize, Math.min(y, dataQuadrant.getQuadrantEndY()));
            float x = axisYPosition == AXIS_Y_POSITION_LEFT
                    ? chartMargin + latitudeTitleWidth - paint.measureText(title) - 2
                    : dataQuadrant.getQuadrantEndX() + borderWidth + 2;
            canvas.drawText(title, Math.max(chartMargin, x), y, paint);
        }
    }

    protected void drawLongitudeTitles(Canvas canvas) {
        if (!displayLongitudeTitle || longitudeTitles == null || longitudeTitles.size() < 1) {
            return;
        }
        Paint paint = textPaint(longitudeFontColor, longitudeFontSize);
        float offset = longitudeOffset();
        float step = longitudeTitles.size() > 1 ? longitudePostOffset() : 0;
        float y = dataQuadrant.getQuadrantEndY() + borderWidth + longitudeFontSize;
        for (int i = 0; i < longitudeTitles.size(); i++) {
            String title = longitudeTitles.get(i);
            float w = paint.measureText(title);
            float x = offset + i * step - w / 2;
            x = Math.max(dataQuadrant.getQuadrantStartX(), Math.min(x, dataQuadrant.getQuadrantEndX() - w));
            canvas.drawText(title, x, y, paint);
        }
    }

    /** The vertical part of the cross line at the touch. */
    protected void drawVerticalLine(Canvas canvas) {
        if (!showCrossLine || !displayCrossXOnTouch || touchPoint == null) {
            return;
        }
        Paint paint = linePaint(crossLinesColor, crossLinesWidth, false);
        canvas.drawLine(touchPoint.x, dataQuadrant.getQuadrantStartY(), touchPoint.x, dataQuadrant.getQuadrantEndY(), paint);
    }

    /** The horizontal part of the cross line at the touch. */
    protected void drawHorizontalLine(Canvas canvas) {
        if (!showCrossLine || !displayCrossYOnTouch || touchPoint == null) {
            return;
        }
        Paint paint = linePaint(crossLinesColor, crossLinesWidth, false);
        canvas.drawLine(dataQuadrant.getQuadrantStartX(), touchPoint.y, dataQuadrant.getQuadrantEndX(), touchPoint.y, paint);
    }

    private Paint linePaint(int color, float width, boolean dash) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        if (dash) {
            paint.setPathEffect(dashEffect);
        }
        return paint;
    }

    private static Paint textPaint(int color, int size) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setTextSize(size);
        return paint;
    }

    /** X of the first vertical line. */
    public float longitudeOffset() {
        return dataQuadrant.getQuadrantPaddingStartX();
    }

    /** Distance between vertical lines. */
    public float longitudePostOffset() {
        int n = longitudeTitles == null ? 0 : longitudeTitles.size();
        return n > 1 ? dataQuadrant.getQuadrantPaddingWidth() / (n - 1) : 0;
    }

    /** The x given (a Number) as a fraction of the data width, as text. */
    public String getAxisXGraduate(Object value) {
        float x = ((Number) value).floatValue();
        float w = dataQuadrant.getQuadrantPaddingWidth();
        float f = w <= 0 ? 0 : (x - dataQuadrant.getQuadrantPaddingStartX()) / w;
        return String.valueOf(Math.max(0f, Math.min(1f, f)));
    }

    /** The y given (a Number) as a fraction of the data height from the bottom, as text. */
    public String getAxisYGraduate(Object value) {
        float y = ((Number) value).floatValue();
        float h = dataQuadrant.getQuadrantPaddingHeight();
        float f = h <= 0 ? 0 : (dataQuadrant.getQuadrantPaddingEndY() - y) / h;
        return String.valueOf(Math.max(0f, Math.min(1f, f)));
    }

    public int getLatitudeNum() {
        return latitudeNum;
    }

    public void setLatitudeNum(int latitudeNum) {
        this.latitudeNum = latitudeNum;
    }

    public int getLongitudeNum() {
        return longitudeNum;
    }

    public void setLongitudeNum(int longitudeNum) {
        this.longitudeNum = longitudeNum;
    }

    /** Length the latitude titles are padded to. */
    public int getLatitudeMaxTitleLength() {
        return latitudeMaxTitleLength;
    }

    public void setLatitudeTitles(List<String> latitudeTitles) {
        this.latitudeTitles = latitudeTitles;
    }

    public void setLongitudeTitles(List<String> longitudeTitles) {
        this.longitudeTitles = longitudeTitles;
    }

    public float getDataQuadrantPaddingRight() {
        return dataQuadrant.paddingRight;
    }

    public void setDataQuadrantPaddingTop(float padding) {
        dataQuadrant.paddingTop = padding;
    }

    public void setDataQuadrantPaddingBottom(float padding) {
        dataQuadrant.paddingBottom = padding;
    }

    public void setDataQuadrantPaddingLeft(float padding) {
        dataQuadrant.paddingLeft = padding;
    }

    public void setDataQuadrantPaddingRight(float padding) {
        dataQuadrant.paddingRight = padding;
    }

    public void setAxisYTitleQuadrantWidth(float width) {
        this.latitudeTitleWidth = width;
    }

    public void setAxisXTitleQuadrantHeight(float height) {
        this.longitudeTitleHeight = height;
    }

    public void setAxisXPosition(int axisXPosition) {
        this.axisXPosition = axisXPosition;
    }

    public void setAxisYPosition(int axisYPosition) {
        this.axisYPosition = axisYPosition;
    }

    public void setAxisXColor(int color) {
        this.axisXColor = color;
    }

    public void setAxisYColor(int color) {
        this.axisYColor = color;
    }

    public void setLatitudeColor(int color) {
        this.latitudeColor = color;
    }

    public void setLongitudeColor(int color) {
        this.longitudeColor = color;
    }

    public void setLatitudeFontColor(int color) {
        this.latitudeFontColor = color;
    }

    public void setLongitudeFontColor(int color) {
        this.longitudeFontColor = color;
    }

    public void setLatitudeFontSize(int size) {
        this.latitudeFontSize = size;
    }

    public void setLongitudeFontSize(int size) {
        this.longitudeFontSize = size;
    }

    public void setDisplayLatitude(boolean display) {
        this.displayLatitude = display;
    }

    public void setDisplayLongitude(boolean display) {
        this.displayLongitude = display;
    }

    public void setDisplayLatitudeTitle(boolean display) {
        this.displayLatitudeTitle = display;
    }

    public void setDisplayLongitudeTitle(boolean display) {
        this.displayLongitudeTitle = display;
    }

    public void setDashLongitude(boolean dash) {
        this.dashLongitude = dash;
    }

    public boolean isShowCrossLine() {
        return showCrossLine;
    }

    public void setShowCrossLine(boolean showCrossLine) {
        this.showCrossLine = showCrossLine;
    }

    public void setOnTouchEventListener(OnTouchEventListener listener) {
        this.onTouchEventListener = listener;
    }
}
