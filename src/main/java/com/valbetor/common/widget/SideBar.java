package com.valbetor.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valbetor.common.utils.UIUtils;

/**
 * Vertical strip of section letters beside an index list. Touching or dragging over it picks a
 * section, shows its letter in the label view while the finger is down, and reports it.
 */
public class SideBar extends View {

    public interface OnSelectSectionListener {
        void onSelectSection(int index, String section);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] sections = new String[0];
    private TextView textView;
    private OnSelectSectionListener listener;
    private int selected = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(UIUtils.dip2px(context, 11));
        paint.setColor(0xFF666666);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
        if (textView != null) {
            textView.setVisibility(GONE);
        }
    }

    public void setSections(String[] sections) {
        this.sections = sections == null ? new String[0] : sections;
        selected = -1;
        invalidate();
    }

    public void setOnSelectSectionListener(OnSelectSectionListener listener) {
        this.listener = listener;
    }

    /** The section index under y, clamped to the list; -1 when there are no sections. */
    int sectionAt(float y) {
        if (sections.length == 0 || getHeight() <= 0) {
            return -1;
        }
        int index = (int) (y / getHeight() * sections.length);
        return Math.max(0, Math.min(sections.length - 1, index));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = sectionAt(event.getY());
                if (index >= 0 && index != selected) {
                    selected = index;
                    if (textView != null) {
                        textView.setText(sections[index]);
                        textView.setVisibility(VISIBLE);
                    }
                    if (listener != null) {
                        listener.onSelectSection(index, sections[index]);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = -1;
                if (textView != null) {
                    textView.setVisibility(GONE);
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sections.length == 0) {
            return;
        }
        float itemHeight = (float) getHeight() / sections.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < sections.length; i++) {
            paint.setFakeBoldText(i == selected);
            float y = itemHeight * i + (itemHeight - paint.ascent() - paint.descent()) / 2f;
            canvas.drawText(sections[i], x, y, paint);
        }
    }
}
