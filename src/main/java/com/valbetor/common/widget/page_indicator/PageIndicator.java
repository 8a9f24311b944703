package com.valbetor.common.widget.page_indicator;

import android.content.Context;
import android.util.AttributeSet;

import com.valbetor.common.widget.ViewPagerIndicator;

/**
 * Page dots of the guide screen; the same dot row as ViewPagerIndicator.
 */
public class PageIndicator extends ViewPagerIndicator {

    public PageIndicator(Context context) {
        super(context);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
