package com.valbetor.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.utils.UIUtils;

import java.util.List;

/**
 * Row of tab titles with an indicator line under the selected one, for pages that switch their
 * content by hand instead of through a ViewPager. A tap or selectTab selects a tab and reports it.
 */
public class PagerSlidingTabNOViewPager extends HorizontalScrollView {

    public interface ITabSelectedListener {
        void onTabSelected(int position);
    }

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private int textColor = 0xFF999999;
    private int selectTextColor = 0xFF333333;
    private Typeface typeface;
    private int typefaceStyle = Typeface.NORMAL;
    private int currentPosition;
    private ITabSelectedListener tabSelectedListener;

    public PagerSlidingTabNOViewPager(Context context) {
        this(context, null);
    }

    public PagerSlidingTabNOViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = UIUtils.dip2px(context, 2);
        indicatorPaint.setColor(0xFF3D7EFF);
    }

    public void setTitles(List<String> titles) {
        tabsContainer.removeAllViews();
        int pad = UIUtils.dip2px(getContext(), 12);
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(pad, 0, pad, 0);
            final int position = i;
            tab.setOnClickListener(v -> selectTab(position));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (currentPosition >= titles.size()) {
            currentPosition = 0;
        }
        updateTabStyles();
    }

    public void updateTitle(String title, int position) {
        if (position >= 0 && position < tabsContainer.getChildCount()) {
            ((TextView) tabsContainer.getChildAt(position)).setText(title);
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /** Selects a tab and reports it; an index outside the tabs is ignored. */
    public void selectTab(int position) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        currentPosition = position;
        updateTabStyles();
        View tab = tabsContainer.getChildAt(position);
        smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(position);
        }
    }

    public void setTabSelectedListener(ITabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabStyles();
    }

    public void setSelectTabTextColors(int color) {
        selectTextColor = color;
        updateTabStyles();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        this.typefaceStyle = style;
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTypeface(typeface, typefaceStyle);
            tab.setTextColor(i == currentPosition ? selectTextColor : textColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentPosition);
        int height = getHeight();
        canvas.drawRect(tab.getLeft() + tab.getPaddingLeft(), height - indicatorHeight,
                tab.getRight() - tab.getPaddingRight(), height, indicatorPaint);
    }
}
