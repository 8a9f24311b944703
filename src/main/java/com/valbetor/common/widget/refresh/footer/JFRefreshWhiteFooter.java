/*
 * Footer variant with fixed light-palette colours. After the base constructor applies the theme
 * colour, init overrides the title colour, and onInitialized asks the kernel for a matching footer
 * background. Unlike the black variant, it leaves the divider colours as inflated.
 */
package com.valbetor.common.widget.refresh.footer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.valbetor.common.R;

public class JFRefreshWhiteFooter extends JFRefreshFooter {
    public JFRefreshWhiteFooter(Context context) {
        super(context);
        init();
    }

    public JFRefreshWhiteFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JFRefreshWhiteFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Must run after the superclass constructor, whose updateTheme would otherwise set the title
     * colour.
     */
    private void init() {
        footerTitle.setTextColor(getResources().getColor(R.color.refresh_white_footer));
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        // super stores the kernel before the background request.
        super.onInitialized(kernel, height, maxDragHeight);

        kernel.requestDrawBackgroundForFooter(getResources().getColor(R.color.refresh_white_bg));
    }
}
