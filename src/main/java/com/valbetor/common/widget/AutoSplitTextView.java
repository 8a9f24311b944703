package com.valbetor.common.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that wraps mixed Chinese/Latin text at any character instead of at word boundaries,
 * so lines fill the whole width. The split is redone whenever the text or the width changes.
 */
public class AutoSplitTextView extends AppCompatTextView {

    private CharSequence rawText;
    private int splitWidth = -1;
    private boolean splitting;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!splitting) {
            rawText = text;
            splitWidth = -1;
        }
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && width > 0
                && width != splitWidth && !TextUtils.isEmpty(rawText)) {
            splitWidth = width;
            splitting = true;
            super.setText(splitText(rawText.toString(), getPaint(), width), BufferType.NORMAL);
            splitting = false;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Inserts a line break before each character that would overflow the given width. */
    static String splitText(String text, Paint paint, float width) {
        StringBuilder out = new StringBuilder();
        String[] lines = text.replaceAll("\r", "").split("\n", -1);
        for (int l = 0; l < lines.length; l++) {
            String line = lines[l];
            float lineWidth = 0;
            for (int i = 0; i < line.length(); i++) {
                char c = line.charAt(i);
                float w = paint.measureText(String.valueOf(c));
                if (lineWidth + w > width && lineWidth > 0) {
                    out.append('\n');
                    lineWidth = 0;
                }
                out.append(c);
                lineWidth += w;
            }
            if (l < lines.length - 1) {
                out.append('\n');
            }
        }
        return out.toString();
    }
}
