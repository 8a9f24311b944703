package com.valbetor.ipo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.quolib.R;

/**
 * Round score gauge of an IPO rating: an arc filled by value / max and the value in its centre.
 */
public class SpinCounterView extends View {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int doneColor;
    private final int todoColor;
    private float value;
    private float max = 10;

    public SpinCounterView(Context context) {
        this(context, null);
    }

    public SpinCounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ThemeManager tm = ThemeManager.getInstance();
        doneColor = tm.getThemeColor(context, com.valbetor.common.R.attr.com_main_color, UIUtils.getTheme(tm));
        todoColor = tm.getThemeColor(context, R.attr.ipo_tabs_colors, IpoUtils.getTheme(tm));
        arcPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(doneColor);
    }

    /** Shows value out of max (a max of 0 or less keeps the previous one). */
    public void setValue(float value, float max) {
        this.value = value;
        if (max > 0) {
            this.max = max;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = UIUtils.dip2px(getContext(), 100);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        float d = Math.min(getWidth(), getHeight()) - stroke;
        oval.set((getWidth() - d) / 2, (getHeight() - d) / 2, (getWidth() + d) / 2, (getHeight() + d) / 2);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(todoColor);
        canvas.drawArc(oval, 0, 360, false, arcPaint);
        arcPaint.setColor(doneColor);
        canvas.drawArc(oval, -90, 360 * Math.max(0, Math.min(1, value / max)), false, arcPaint);
        textPaint.setTextSize(d / 3);
        canvas.drawText(String.valueOf(value), getWidth() / 2f, getHeight() / 2f + d / 9, textPaint);
    }
}
