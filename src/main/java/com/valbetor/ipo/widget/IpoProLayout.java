package com.valbetor.ipo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.quolib.R;

/**
 * Step bar of an IPO timeline: showPoint evenly spaced points on a line, the first progress of
 * them (and the line up to the last one) in the main colour, the rest in the tab colour.
 */
public class IpoProLayout extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int doneColor;
    private final int todoColor;
    private int showPoint = 3;
    private int progress;

    public IpoProLayout(Context context) {
        this(context, null);
    }

    public IpoProLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ThemeManager tm = ThemeManager.getInstance();
        doneColor = tm.getThemeColor(context, com.valbetor.common.R.attr.com_main_color, UIUtils.getTheme(tm));
        todoColor = tm.getThemeColor(context, R.attr.ipo_tabs_colors, IpoUtils.getTheme(tm));
    }

    public void setShowPoint(int showPoint) {
        this.showPoint = Math.max(1, showPoint);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = UIUtils.dip2px(getContext(), 12);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 3f;
        float cy = getHeight() / 2f;
        float left = radius;
        float step = showPoint > 1 ? (getWidth() - 2 * radius) / (showPoint - 1) : 0;
        paint.setStrokeWidth(radius / 2);
        for (int i = 0; i < showPoint - 1; i++) {
            paint.setColor(i + 1 < progress ? doneColor : todoColor);
            canvas.drawLine(left + i * step, cy, left + (i + 1) * step, cy, paint);
        }
        for (int i = 0; i < showPoint; i++) {
            paint.setColor(i < progress ? doneColor : todoColor);
            canvas.drawCircle(left + i * step, cy, radius, paint);
        }
    }
}
