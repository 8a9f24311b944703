package com.valbetor.ipo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.quolib.R;

/**
 * A description shown folded to a few lines, with a toggle below it that unfolds and folds it.
 */
public class CollapsibleTextView extends LinearLayout {

    private static final int FOLDED_LINES = 3;

    private final TextView descView;
    private final TextView toggleView;
    private boolean folded = true;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        descView = new TextView(context);
        toggleView = new TextView(context);
        toggleView.setGravity(Gravity.END);
        addView(descView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(toggleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleView.setOnClickListener(v -> fold(!folded));
        fold(true);
    }

    public final void setDesc(CharSequence desc, TextView.BufferType type) {
        descView.setText(desc, type);
        fold(true);
        // The toggle only shows once the text is laid out and needs more lines than the fold.
        descView.post(() -> toggleView.setVisibility(descView.getLineCount() > FOLDED_LINES ? VISIBLE : GONE));
    }

    private void fold(boolean fold) {
        folded = fold;
        descView.setMaxLines(fold ? FOLDED_LINES : Integer.MAX_VALUE);
        toggleView.setText(fold ? R.string.ipo_desc_expand : R.string.ipo_desc_collapse);
    }
}
