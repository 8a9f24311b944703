/*
 * Header variant with fixed dark-palette colours. Once the base constructor has built the views
 * and applied the theme colour, init overrides the title and time colours. onInitialized then
 * requests a matching header background from the refresh kernel.
 */
package com.valbetor.common.widget.refresh.header;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.valbetor.common.R;

public class JFRefreshBlackHeader extends JFRefreshHeader {
    public JFRefreshBlackHeader(Context context) {
        super(context);
        init();
    }

    public JFRefreshBlackHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JFRefreshBlackHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Overrides the theme colours that the base updateTheme set during construction.
     */
    private void init() {
        refresh_title.setTextColor(getResources().getColor(R.color.refresh_black_title));
        refresh_time.setTextColor(getResources().getColor(R.color.refresh_black_text));
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        // Keeps the base behaviour of storing the kernel, so setHeaderBgColor keeps working.
        super.onInitialized(kernel, height, maxDragHeight);

        kernel.requestDrawBackgroundForHeader(getResources().getColor(R.color.refresh_black_bg));
    }
}
