/*
 * Footer variant with fixed dark-palette colours. The base constructor first inflates the views
 * and applies the theme text colour. init then overwrites the title and both divider colours, and
 * onInitialized asks the refresh kernel to paint the footer background.
 */
package com.valbetor.common.widget.refresh.footer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.valbetor.common.R;

public class JFRefreshBlackFooter extends JFRefreshFooter {
    public JFRefreshBlackFooter(Context context) {
        super(context);
        init();
    }

    public JFRefreshBlackFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JFRefreshBlackFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after the base constructor, so these fixed colours replace the theme colour the base
     * set in updateTheme.
     */
    private void init() {
        footerTitle.setTextColor(getResources().getColor(R.color.refresh_black_footer));
        line_left.setBackgroundColor(getResources().getColor(R.color.refresh_black_line));
        line_right.setBackgroundColor(getResources().getColor(R.color.refresh_black_line));
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        // Calling super first stores the kernel, so setFooterBgColor still works later.
        super.onInitialized(kernel, height, maxDragHeight);

        kernel.requestDrawBackgroundForFooter(getResources().getColor(R.color.refresh_black_bg));
    }
}
