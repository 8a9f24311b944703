package com.valbetor.quolib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A sortable column title: status 0 sorts descending (arrow down), 1 ascending (arrow up),
 * 2 not sorted (no arrow). The arrow is drawn right of the text in the text colour.
 */
public class StkTextView extends AppCompatTextView {

    private int status = 2;
    private final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrow = new Path();

    public StkTextView(Context context) {
        super(context);
    }

    public StkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (status != 0 && status != 1) {
            return;
        }
        float size = getTextSize() / 3;
        float textWidth = getPaint().measureText(getText().toString());
        float x = Math.min(getWidth() - getPaddingRight() - size, (getWidth() + textWidth) / 2 + size / 2);
        float cy = getHeight() / 2f;
        arrow.reset();
        if (status == 0) {
            arrow.moveTo(x, cy - size / 2);
            arrow.lineTo(x + size, cy - size / 2);
            arrow.lineTo(x + size / 2, cy + size / 2);
        } else {
            arrow.moveTo(x, cy + size / 2);
            arrow.lineTo(x + size, cy + size / 2);
            arrow.lineTo(x + size / 2, cy - size / 2);
        }
        arrow.close();
        arrowPaint.setColor(getCurrentTextColor());
        canvas.drawPath(arrow, arrowPaint);
    }
}
