/*
 * Pull-up footer view for SmartRefreshLayout that shows one status line flanked by two divider
 * views. Construction loads the status strings from resources, inflates the layout and applies the
 * theme text colour. The refresh layout then drives it: onInitialized hands over the kernel used
 * for the background colour, onStateChanged and onFinish swap the status text, and setNoMoreData
 * switches between the loading look (dividers hidden) and the all-loaded look (dividers shown).
 * While mNoMoreData is set, it suppresses the loading and finish texts.
 */
package com.valbetor.common.widget.refresh.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;

public class JFRefreshFooter extends RelativeLayout implements RefreshFooter {

    /**
     * Status texts, replaced from string resources in init. The loading and all-loaded texts can
     * be overridden by the setters below.
     */
    private String REFRESH_FOOTER_LOADING = "";
    private String REFRESH_FOOTER_FINISH = "";
    private String REFRESH_FOOTER_FAILED = "";
    private String REFRESH_FOOTER_ALLLOADED = "";

    private Context context;
    public TextView footerTitle;
    public View line_left;
    public View line_right;
    /**
     * While true, state changes and finish results leave the all-loaded text in place.
     */
    public boolean mNoMoreData;

    /**
     * Null until onInitialized runs; setFooterBgColor checks for this.
     */
    public RefreshKernel kernel;

    public JFRefreshFooter(Context context) {
        super(context);
        init(context, null);
    }

    public JFRefreshFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public JFRefreshFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        REFRESH_FOOTER_LOADING = context.getString(R.string.refresh_loading);
        REFRESH_FOOTER_FINISH = context.getString(R.string.refresh_complete);
        REFRESH_FOOTER_FAILED = context.getString(R.string.refresh_failed);
        REFRESH_FOOTER_ALLLOADED = context.getString(R.string.refresh_no_more);
        // Inflated without a parent and then added explicitly, so the full-width, wrap-content
        // params given below decide its size.
        View layout = LayoutInflater.from(context).inflate(R.layout.jf_refresh_footer, null);
        footerTitle = layout.findViewById(R.id.jf_footer_title);
        line_left = layout.findViewById(R.id.line_left);
        line_right = layout.findViewById(R.id.line_right);
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Needs footerTitle, so it must come after the lookups above.
        updateTheme();
    }

    @NonNull
    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;//指定为平移，不能null
    }

    @Override
    public void setPrimaryColors(int ... colors) {
    }

    @Override
    public void onPulling(float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // When no more data is flagged, the all-loaded text is kept instead of a success or
        // failure result.
        if (!mNoMoreData) {
            if (success) {
                footerTitle.setText(REFRESH_FOOTER_FINISH);
            } else {
                footerTitle.setText(REFRESH_FOOTER_FAILED);
            }
        }
        return 0;//延迟0ms再回弹
    }

    private void loadingData() {
        footerTitle.setText(REFRESH_FOOTER_LOADING);
        line_left.setVisibility(GONE);
        line_right.setVisibility(GONE);
    }

    private void noMoreData() {
        footerTitle.setText(REFRESH_FOOTER_ALLLOADED);
        line_left.setVisibility(VISIBLE);
        line_right.setVisibility(VISIBLE);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        this.kernel = kernel;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    /**
     * Every state change, whatever oldState and newState are, resets to the loading text and hides
     * the dividers unless no more data is flagged. This also replaces any text that onFinish set.
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (!mNoMoreData) {
            loadingData();
        }
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int headHeight, int extendHeight) {
    }

    /**
     * Takes a colour string for Color.parseColor, which throws IllegalArgumentException on an
     * unknown format. The call does nothing before onInitialized has supplied the kernel.
     */
    public void setFooterBgColor(String color) {
        if (kernel != null) {
            kernel.requestDrawBackgroundForFooter(Color.parseColor(color));
        }
    }

    public void setFooterTextColor(String color) {
        if (footerTitle != null) {
            footerTitle.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * Only changes the stored text; it shows the next time loadingData runs.
     */
    public void setLoadingText(String loadText) {
        this.REFRESH_FOOTER_LOADING = loadText;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Returns the requested value unchanged. For example, setNoMoreData(true) shows the
        // all-loaded text, shows both dividers and returns true.
        mNoMoreData = noMoreData;
        if (mNoMoreData) {
            noMoreData();
        } else {
            loadingData();
        }
        return noMoreData;
    }

    /**
     * Like setLoadingText, this takes effect on the next noMoreData call, not immediately.
     */
    public void setNoMoreDataText(String dataText) {
        this.REFRESH_FOOTER_ALLLOADED = dataText;
    }

    /**
     * Looks up the text colour attribute for the theme reported by UIUtils. Only the title is
     * recoloured; the dividers keep their colour.
     */
    public void updateTheme() {
        ThemeManager themeManager = ThemeManager.getInstance();
        int theme = UIUtils.getTheme(themeManager);
        int textColor = themeManager.getThemeColor(context, R.attr.com_text_color, theme);
        footerTitle.setTextColor(textColor);
    }
}
