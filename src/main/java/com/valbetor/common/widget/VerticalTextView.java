package com.valbetor.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * One line of text turned 90 degrees clockwise, read top to bottom: the hint beside a camera
 * preview held in landscape while the screen stays in portrait. A TextView, since the camera
 * fragment it sits in reads its hint label as one.
 */
public class VerticalTextView extends TextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public VerticalTextView(Context context) {
        this(context, null);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    public void setTextByStr(String str) {
        text = str == null ? "" : str;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int lineHeight = (int) Math.ceil(fm.descent - fm.ascent);
        int textLength = (int) Math.ceil(paint.measureText(text));
        setMeasuredDimension(resolveSize(lineHeight + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(textLength + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textLength = paint.measureText(text);
        canvas.save();
        // Centre the turned line in the view.
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        canvas.rotate(90);
        canvas.drawText(text, -textLength / 2f, -(fm.ascent + fm.descent) / 2f, paint);
        canvas.restore();
    }
}
