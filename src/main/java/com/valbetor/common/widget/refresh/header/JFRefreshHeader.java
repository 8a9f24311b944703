/*
 * Pull-down header for SmartRefreshLayout showing an animated icon, a status title and a
 * last-update time. Construction loads the status strings, builds the date formatter, inflates the
 * views and restores the last update time from SharedPreferences. The refresh layout then drives
 * it: onStateChanged starts the frame animation and picks the title for each state, and onFinish
 * stops the animation, shows the result and records a new update time. onInitialized keeps the
 * kernel for background colour changes. The time is saved per Context class, so each screen type
 * remembers its own.
 */
package com.valbetor.common.widget.refresh.header;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class JFRefreshHeader extends LinearLayout implements RefreshHeader {

    /**
     * Base key; initView appends the Context's class name to it.
     */
    private String KEY_LAST_UPDATE_TIME = "LAST_UPDATE_TIME";

    private String REFRESH_HEADER_PULLDOWN;
    private String REFRESH_HEADER_REFRESHING;
    private String REFRESH_HEADER_LOADING;
    private String REFRESH_HEADER_RELEASE;
    private String REFRESH_HEADER_FINISH;
    private String REFRESH_HEADER_FAILED;
    private String REFRESH_HEADER_LASTTIME;

    private Context context;
    public TextView refresh_title, refresh_time;
    /**
     * Frame animation taken from the icon's drawable. The cast in initView requires that drawable
     * to be an AnimationDrawable, or construction throws ClassCastException.
     */
    private AnimationDrawable animationDrawable;

    private RefreshKernel kernel;
    /**
     * Time currently displayed and persisted; it is set during construction.
     */
    private Date mLastTime;
    private DateFormat mFormat;
    private SharedPreferences mShared;

    public JFRefreshHeader(Context context) {
        super(context);
        initView(context, null);
    }

    public JFRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public JFRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        REFRESH_HEADER_PULLDOWN = context.getString(R.string.refresh_pull_down);
        REFRESH_HEADER_REFRESHING = context.getString(R.string.refresh_ing);
        REFRESH_HEADER_LOADING = context.getString(R.string.refresh_pull_loading);
        REFRESH_HEADER_RELEASE = context.getString(R.string.refresh_pull_release);
        REFRESH_HEADER_FINISH = context.getString(R.string.refresh_pull_finish);
        REFRESH_HEADER_FAILED = context.getString(R.string.refresh_failed);
        REFRESH_HEADER_LASTTIME = context.getString(R.string.refresh_last_time);
        // The last-time string resource is used as the SimpleDateFormat pattern, so it must be a
        // valid pattern or construction throws IllegalArgumentException.
        mFormat = new SimpleDateFormat(REFRESH_HEADER_LASTTIME, Locale.getDefault());

        View layout = LayoutInflater.from(context).inflate(R.layout.jf_refresh_header, null);
        refresh_title = layout.findViewById(R.id.refresh_title);
        refresh_time = layout.findViewById(R.id.refresh_time);

        ImageView refresh_img = layout.findViewById(R.id.ico_refresh);
        animationDrawable = (AnimationDrawable) refresh_img.getDrawable();
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        //extract from the sharedPrefrences out of time
        KEY_LAST_UPDATE_TIME = KEY_LAST_UPDATE_TIME + context.getClass().getName();
        // The key, already suffixed with the Context class name, is read from one private
        // preferences file used by every header instance. For example, two headers in the same
        // activity class share one saved time.
        mShared = context.getSharedPreferences("ClassicsHeader", Context.MODE_PRIVATE);
        // With no saved value the current time is used, and setLastUpdateTime then writes it back,
        // so the key exists after the first construction.
        long time = mShared.getLong(KEY_LAST_UPDATE_TIME, System.currentTimeMillis());
        Date date = new Date(time);
        setLastUpdateTime(date);

        // Applies the theme colour last, after both text views exist.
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
        // Stops the icon and rewinds it to its first frame, so the next pull starts from the same
        // image.
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }

        if (success) {
            refresh_title.setText(REFRESH_HEADER_FINISH);
            // Only a successful refresh moves the displayed and persisted time forward; a failure
            // keeps the old time.
            if (mLastTime != null) {
                setLastUpdateTime(new Date());
            }
        } else {
            refresh_title.setText(REFRESH_HEADER_FAILED);
        }
        return 200;//延迟200ms再回弹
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

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Starts the animation on returning to None or on PullDownToRefresh. It keeps running
        // through the later states until onFinish stops it. States not listed leave the title
        // unchanged.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                if (!animationDrawable.isRunning()) {
                    animationDrawable.start();
                }
                refresh_title.setText(REFRESH_HEADER_PULLDOWN);
                break;
            case Loading:
                refresh_title.setText(REFRESH_HEADER_LOADING);
                break;
            case Refreshing:
            case RefreshReleased:
                refresh_title.setText(REFRESH_HEADER_REFRESHING);
                break;
            case ReleaseToRefresh:
                refresh_title.setText(REFRESH_HEADER_RELEASE);
                break;
        }
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    /**
     * The colour string goes through Color.parseColor, which throws on an unknown format. Nothing
     * happens before onInitialized supplies the kernel.
     */
    public void setHeaderBgColor(String color) {
        if (kernel != null) {
            kernel.requestDrawBackgroundForHeader(Color.parseColor(color));
        }
    }

    /**
     * 指定最后更新时间 * * @param time
     */
    public void setLastUpdateTime(Date time) {
        // Formats the time with the current mFormat and persists it in milliseconds. apply writes
        // to disk asynchronously, and the write is skipped in the layout editor's edit mode.
        mLastTime = time;
        refresh_time.setText(mFormat.format(time));
        if (mShared != null && !isInEditMode()) {
            mShared.edit().putLong(KEY_LAST_UPDATE_TIME, time.getTime()).apply();
        }
    }

    /**
     * 指定最后更新时间的格式 *
     *
     * @param formatForLastTime SimpleDateFormat
     */
    public void setLastUpdateTimeFormat(String formatForLastTime) {
        // Only affects later setLastUpdateTime calls; the time already shown is not reformatted.
        mFormat = new SimpleDateFormat(formatForLastTime, Locale.getDefault());
    }

    /**
     * These text setters only replace the stored string, which appears at the next matching state
     * change.
     */
    public void setPulldownText(String pullDownText) {
        this.REFRESH_HEADER_PULLDOWN = pullDownText;
    }

    public void setRefreshTitleColor(String color){
        if (refresh_title != null) {
            refresh_title.setTextColor(Color.parseColor(color));
        }
    }

    public void setRefreshUdateTimeColor(String color){
        if (refresh_time != null) {
            refresh_time.setTextColor(Color.parseColor(color));
        }
    }

    public void setRefreshingText(String refreshingText) {
        this.REFRESH_HEADER_REFRESHING = refreshingText;
    }

    public void setReleaseText(String releaseText) {
        this.REFRESH_HEADER_RELEASE = releaseText;
    }

    /**
     * Gives the title and time the same theme text colour; the subclasses overwrite both in their
     * own init.
     */
    public void updateTheme(){
        ThemeManager themeManager = ThemeManager.getInstance();
        int theme = UIUtils.getTheme(themeManager);
        int textColor = themeManager.getThemeColor(context, R.attr.com_text_color, theme);
        refresh_title.setTextColor(textColor);
        refresh_time.setTextColor(textColor);
    }
}
