package com.valbetor.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Single-line TextView that shrinks its text until it fits the width, down to a third of the
 * size that was set. A new text or size starts again from the size that was set.
 */
@SuppressLint("AppCompatCustomView")
public class AutoScaleTextView extends TextView {
    private float preferredSize;
    private final Paint measurePaint = new Paint();

    public AutoScaleTextView(Context context) {
        this(context, null);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        preferredSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        preferredSize = getTextSize();
        refitText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refitText();
        }
    }

    /** The pixel size that fits: preferredSize, or smaller in 1px steps but not below a third. */
    float fitSize(String text, float available) {
        float size = preferredSize;
        float min = preferredSize / 3f;
        measurePaint.set(getPaint());
        measurePaint.setTextSize(size);
        while (size > min && measurePaint.measureText(text) > available) {
            size -= 1f;
            measurePaint.setTextSize(size);
        }
        return size;
    }

    private void refitText() {
        if (preferredSize <= 0) {
            return;
        }
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        if (available <= 0) {
            return;
        }
        float size = fitSize(String.valueOf(getText()), available);
        if (size != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
