package com.valbetor.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;

/**
 * The small arrow of a popup, filled with the popup's background colour. It points up unless
 * tv_direction says down.
 */
public class TriangleView extends View {
    public static final int UP = 0;
    public static final int DOWN = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int direction;

    public TriangleView(Context context) {
        this(context, null);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TriangleView);
        direction = a.getInt(R.styleable.TriangleView_tv_direction, UP);
        paint.setColor(a.getColor(R.styleable.TriangleView_tv_color, 0xFFFFFFFF));
        a.recycle();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void updateTheme() {
        ThemeManager themeManager = ThemeManager.getInstance();
        setColor(themeManager.getThemeColor(getContext(), R.attr.common_title_area_color, UIUtils.getTheme(themeManager)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(UIUtils.dip2px(getContext(), 14), widthMeasureSpec),
                resolveSize(UIUtils.dip2px(getContext(), 7), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        path.reset();
        if (direction == DOWN) {
            path.moveTo(0, 0);
            path.lineTo(w, 0);
            path.lineTo(w / 2f, h);
        } else {
            path.moveTo(0, h);
            path.lineTo(w, h);
            path.lineTo(w / 2f, 0);
        }
        path.close();
        canvas.drawPath(path, paint);
    }
}
