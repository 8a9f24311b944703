/*
 * Shows a paged list of line-model entries whose column area scrolls sideways in step across all
 * rows, and stores the user's line-model on/off setting. initData asks LineModelPresent for the
 * page in pageIndex, and the presenter answers through updateLineListData or loadFailed. Each
 * answer stops both refresh spinners, hides the shimmer placeholder and picks the list or the
 * empty child of viewSwitcher. Touches arrive through the activity's touch listener, registered in
 * onResume and cleared in onPause. A GestureDetector sorts each gesture into a tap or a horizontal
 * drag, and horizontal drags are replayed into the shared SyncScrollView.
 */
package com.valbetor.quolib.fragment;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.SyncScrollView;
import com.valbetor.common.widget.ToggleButton;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.adapter.AdapterLineModel;
import com.valbetor.quolib.presenter.LineModelPresent;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.ILineModelView;
import com.valbetor.quolib.vo.LineModelListVo;

import java.util.List;

public class LineModelFragment extends BaseFragment implements ILineModelView {

    @BindView(R2.id.appbar)
    AppBarLayout appbar;
    @BindView(R2.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;

    @BindView(R2.id.rec_line_model)
    ShimmerRecyclerView recLineModel;
    @BindView(R2.id.empty_view)
    EmptyTipsView emptyView;
    @BindView(R2.id.refresh_layout)
    JFRefreshLayout refreshLayout;
    @BindView(R2.id.fl_tab_bg)
    FrameLayout flTabBg;
    @BindView(R2.id.rl_line_model_head)
    RelativeLayout rlLineModelHead;

    @BindView(R2.id.root_view)
    RelativeLayout rootView;
    @BindView(R2.id.tv_model_text)
    TextView tvModelText;
    @BindView(R2.id.stk_name)
    TextView stkName;
    @BindView(R2.id.scroll_left)
    ImageView scrollLeft;
    @BindView(R2.id.scroll_right)
    ImageView scrollRight;
    @BindView(R2.id.line_event)
    AppCompatTextView lineEvent;
    @BindView(R2.id.line_price)
    AppCompatTextView linePrice;
    @BindView(R2.id.line_type)
    AppCompatTextView lineType;
    @BindView(R2.id.line_cycle)
    AppCompatTextView lineCycle;
    @BindView(R2.id.line_date)
    AppCompatTextView lineDate;
    @BindView(R2.id.scroll_view)
    SyncScrollView scrollView;
    @BindView(R2.id.view_switcher)
    ViewSwitcher viewSwitcher;
    @BindView(R2.id.btn_left)
    ImageView btnLeft;
    @BindView(R2.id.btn_left_area)
    FrameLayout btnLeftArea;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.cb_is_line_model)
    ToggleButton cbIsLineModel;
    @BindView(R2.id.view_title)
    RelativeLayout viewTitle;
    @BindView(R2.id.check_bg)
    CheckBox cbBg;
    @BindView(R2.id.check_view)
    Switch aSwitch;
    @BindView(R2.id.view_checks)
    FrameLayout viewChecks;
    
    /**
     * Created once in initData and reused on every later call, so refresh and load-more go through
     * the same presenter.
     */
    private LineModelPresent present;
    /**
     * One-based page number. It is reset to 1 on refresh, raised before each load-more, and
     * lowered again when a later page comes back empty or fails to load.
     */
    private int pageIndex = 1;
    /**
     * Starts true so item clicks are ignored until a gesture ends in a single tap; onDown sets it
     * back to true and onSingleTapUp clears it, so a drag that starts on a row never opens stock
     * detail.
     */
    private boolean disableItemClick = true;
    /**
     * True until the first onScroll or onFling of a gesture has fixed its direction; reset on
     * ACTION_UP so every gesture is classified exactly once.
     */
    private boolean firstTouch = true;
    /**
     * Set when the first movement of a gesture is more horizontal than vertical; while true, the
     * gesture's events are forwarded to the SyncScrollView.
     */
    private boolean hScroll = false;
    /**
     * Records whether the saved down event has already been forwarded for the current horizontal
     * gesture, so it is sent once, ahead of the moves.
     */
    private boolean dispatch = false;
    /**
     * Copy of the latest down event, replayed to the scroll view once a gesture proves horizontal,
     * so the scroll view sees the drag start where the finger landed.
     */
    private MotionEvent downEvent;
    /**
     * Zero means not yet measured; the first touch fills it from the top of the window's visible
     * frame.
     */
    private float statusBarHeight = 0.0F;
    private GestureDetector gd;

    private AdapterLineModel adapterLineModel;
    private OnSyncListViewListener onSyncListener;
    /**
     * Feeds the gesture detector before checking hScroll, so the flag already reflects the current
     * event. On ACTION_UP the up event is forwarded and the gesture flags are reset before the
     * block at the end, so the up is not forwarded twice. Example: a move with distanceX 30 and
     * distanceY 5 sets hScroll; downEvent is then forwarded once, followed by that move and each
     * later one.
     */
    private BaseActivity.MyTouchListener myTouchListener = new BaseActivity.MyTouchListener() {
        @Override
        public void onTouch(MotionEvent ev) {
            gd.onTouchEvent(ev);
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                firstTouch = true;
                if (hScroll && onSyncListener != null) {
                    onSyncListener.onTouchEvent(ev);
                }

                hScroll = false;
                dispatch = false;
            }

            if (statusBarHeight == 0.0F) {
                Rect frame = new Rect();
                activity.getWindow()
                        .getDecorView()
                        .getWindowVisibleDisplayFrame(frame);
                statusBarHeight = (float) frame.top;
            }

            // Sends the saved down event once before the first move, because the scroll view needs
            // a down to begin its drag.
            if (hScroll) {
                if (!dispatch) {
                    if (onSyncListener != null) {
                        onSyncListener.onTouchEvent(downEvent);
                    }
                    dispatch = true;
                }

                if (onSyncListener != null) {
                    onSyncListener.onTouchEvent(ev);
                }
            }
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.line_model_fragment;
    }

    @Override
    protected void initData() {
        if (present == null) {
            present = new LineModelPresent(activity, this);
        }
        // Loads the page held in pageIndex, which is 1 on first load; the result comes back in
        // updateLineListData or loadFailed. Both toggles are then set to the stored setting.
        present.getLinemoelList(pageIndex);
        boolean isLineModel = JFUtils.isLineModel(activity);
        cbIsLineModel.setToggle(isLineModel);
        aSwitch.setChecked(isLineModel);
    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        // Must be set before the adapter is built below, because AdapterLineModel receives
        // onSyncListener at construction.
        setOnSyncListViewListener(new OnSyncListViewListener() {

            @Override
            public void onStkDetail(LineModelListVo.ResultBean model) {
                // Opens stock detail only when the name and symbol code are non-empty and the
                // security type is non-zero; otherwise the tap does nothing.
                if (!TextUtils.isEmpty(model.getStockName())
                        && !TextUtils.isEmpty(model.getSymbolCode())
                        && model.getSecStype() != 0) {
                    StockDetailActivity.start(activity,
                            model.getAssetsId(),
                            model.getStockName(),
                            model.getSecStype(),
                            model.getPricePeriod());
                }
            }

            @Override
            public void onSyncScroll(final HorizontalScrollView scrollView) {
                // Adds the row's horizontal scroll view to the shared SyncScrollView and then
                // calls notifyScrollSync, so all rows scroll as one group.
                LineModelFragment.this.scrollView.addView(scrollView);
                LineModelFragment.this.scrollView.notifyScrollSync();
            }

            @Override
            public void onTouchEvent(final MotionEvent ev) {
                // Null events are dropped, so a horizontal gesture with no captured down event
                // passes only its real events.
                if (scrollView != null && ev != null) {
                    scrollView.onTouchEvent(ev);
                }
            }

        });
        // The arrow icons show which way more columns remain. At the left edge both arrows use
        // their plain drawables, in the middle the left arrow switches to its alternate, and at
        // the right edge both use their alternates.
        scrollView.setListener(new SyncScrollView.OnScrollPositionListener() {
            //左侧到最左侧
            @Override
            public void onScrollLeftEdge() {
                scrollLeft.setImageDrawable(themeManager.getThemeDrawable(activity, R.attr.ipo_scroll_arr_left, IpoUtils.getTheme(themeManager)));
                scrollRight.setImageDrawable(themeManager.getThemeDrawable(activity, R.attr.ipo_scroll_arr_right, IpoUtils.getTheme(themeManager)));
            }

            //中间部分
            @Override
            public void onScrollNotEdge() {
                scrollLeft.setImageDrawable(themeManager.getThemeDrawable(activity, R.attr.ipo_scroll_arr_left_2, IpoUtils.getTheme(themeManager)));
                scrollRight.setImageDrawable(themeManager.getThemeDrawable(activity, R.attr.ipo_scroll_arr_right, IpoUtils.getTheme(themeManager)));
            }

            //右侧到最右侧
            @Override
            public void onScrollRightEdge() {
                scrollRight.setImageDrawable(themeManager.getThemeDrawable(activity, R.attr.ipo_scroll_arr_right_2, IpoUtils.getTheme(themeManager)));
                scrollLeft.setImageDrawable(themeManager.getThemeDrawable(activity, R.attr.ipo_scroll_arr_left_2, IpoUtils.getTheme(themeManager)));
            }
        });

        recLineModel.setLayoutManager(new LinearLayoutManager(activity));
        recLineModel.setNestedScrollingEnabled(false);
        adapterLineModel = new AdapterLineModel(activity, onSyncListener);
        recLineModel.setAdapter(adapterLineModel);
        // The shimmer placeholder stays until the first answer; both updateLineListData and
        // loadFailed hide it.
        recLineModel.showShimmerAdapter();
        adapterLineModel.setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));
        adapterLineModel.setOnItemChildClickListener((adapter, view, position) -> onItemChildClicked(adapter, view, position));
        // onTouch calls gd without a null check, so the detector has to exist before the touch
        // listener starts receiving events.
        this.gd = new GestureDetector(activity, new InnerGestureListener());
        refreshLayout.setOnRefreshListener((refreshLayout) -> onRefreshData(refreshLayout));
        refreshLayout.setOnLoadMoreListener((refreshLayout) -> onLoadMoreData(refreshLayout));
        cbIsLineModel.setOnToggleChanged((view, on) -> onLineModelToggled(view, on));
        aSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckChanged(buttonView, isChecked));

        // Highlights the toggle area on first use. Because setEverywhereCancelable is false, the
        // guide closes only through btn_confirm in its layout.
        NewbieGuide.with(this)
                .setLabel("LineModelFragment")
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(viewChecks)
                        .setEverywhereCancelable(false)
                        .setLayoutRes(R.layout.view_guide_line_model, R.id.btn_confirm)
                        .setOnLayoutInflatedListener((view, controller) -> {})
                )
                .show();
    }


    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // Acts only when the current gesture ended in a single tap, so horizontal swipes across a
        // row are not taken as clicks.
        if (!disableItemClick) {
            this.onSyncListener.onStkDetail(adapterLineModel.getItem(position));
        }
    }

    private void onItemChildClicked(BaseQuickAdapter adapter, View view, int position) {
        if (!disableItemClick) {
            this.onSyncListener.onStkDetail(adapterLineModel.getItem(position));
        }
    }

    private void onRefreshData(RefreshLayout refreshLayout) {
        // Going back to page 1 makes updateLineListData replace the adapter data instead of
        // appending to it.
        pageIndex = 1;
        present.getLinemoelList(pageIndex);
    }

    private void onLoadMoreData(RefreshLayout refreshLayout) {
        // Resyncs the row scroll views before asking for the next page. Example: on page 2 this
        // requests 3; if page 3 comes back empty, pageIndex returns to 2 and the next load-more
        // asks for 3 again.
        scrollView.notifyScrollSync();
        pageIndex++;
        present.getLinemoelList(pageIndex);
    }

    private void onLineModelToggled(View view, boolean isOn) {
        // Stores the toggle state as the line-model setting that initData reads back.
        JFUtils.isLineModel(activity, isOn);
    }

    private void onCheckChanged(CompoundButton buttonView, boolean isChecked) {
        // Mirrors the switch onto cbBg so the checkbox drawable follows it, then stores the
        // setting.
        cbBg.setChecked(isChecked);
        JFUtils.isLineModel(activity, isChecked);
    }

    @Override
    public void loadFailed(int code, String msg) {
        // Both spinners are stopped because the failing request may have come from either a
        // refresh or a load-more.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        ToastUtil.showToast(activity, msg);
        recLineModel.hideShimmerAdapter();
        // A failed first page leaves nothing to show, so the empty view is displayed; a failed
        // later page keeps the list and steps pageIndex back so a retry asks for the same page.
        if (pageIndex == 1) {
            viewSwitcher.setDisplayedChild(1);
        } else {
            pageIndex--;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops gesture handling while the fragment is not visible; onResume registers the
        // listener again.
        this.unRegisterTouch();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.registerTouch();

    }

    @OnClick({R2.id.btn_left_area})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_left_area) {
            activity.onBackPressed();
        }

    }

    public void registerTouch() {
        if (getActivity() != null) {
            ((BaseActivity)getActivity()).registerMyTouchListener(this.myTouchListener);
        }
    }

    public void setOnSyncListViewListener(OnSyncListViewListener onSyncListener) {
        this.onSyncListener = onSyncListener;
    }


    public void unRegisterTouch() {
        if (getActivity() != null) {
            BaseActivity ta = (BaseActivity)getActivity();
            // Clears the activity's touch listener by registering null in its place.
            ta.registerMyTouchListener(null);
        }
    }

    @Override
    public void updateLineListData(List<LineModelListVo.ResultBean> vo) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        recLineModel.hideShimmerAdapter();
        if (pageIndex == 1 && (vo == null || vo.size() < 1)) {
            viewSwitcher.setDisplayedChild(1);
        } else if (vo != null && vo.size() >= 1) {
            if (viewSwitcher.getDisplayedChild() == 1) {
                viewSwitcher.setDisplayedChild(0);
            }
            if (pageIndex == 1) {
                adapterLineModel.setNewData(vo);
            } else {
                adapterLineModel.addData(vo);
            }
        } else {
            pageIndex--;
        }
    }

    /**
     * Classifies each gesture. Whichever of onScroll or onFling fires first fixes the direction,
     * because both check and clear firstTouch.
     */
    class InnerGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            disableItemClick = true;
            // obtain makes a copy, since the framework may recycle the original event after
            // dispatch, and downEvent is replayed later.
            downEvent = MotionEvent.obtain(e);
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (firstTouch) {
                firstTouch = false;
                // Example: velocityX 1200 and velocityY -300 give 1200 > 300, so the fling counts
                // as horizontal.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    hScroll = true;
                }
            }

            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (firstTouch) {
                firstTouch = false;
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    hScroll = true;
                }
            }
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            disableItemClick = false;
            return false;
        }
    }

    /**
     * Links the adapter's rows to the fragment: opening stock detail, joining each row's scroll
     * view to the sync group, and receiving forwarded touch events.
     */
    public interface OnSyncListViewListener {
        void onStkDetail(final LineModelListVo.ResultBean result);

        void onSyncScroll(HorizontalScrollView scrollView);

        void onTouchEvent(MotionEvent ev);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        int textColor = themeManager.getThemeColor(activity, R.attr.text_color_title, UIUtils.getTheme(themeManager));

        tvModelText.setTextColor(textColor);
        stkName.setTextColor(textColor);
        lineEvent.setTextColor(textColor);
        linePrice.setTextColor(textColor);
        lineType.setTextColor(textColor);
        lineCycle.setTextColor(textColor);
        lineDate.setTextColor(textColor);
        emptyView.updateTheme(themeManager);
        tvModelText.setBackgroundColor(foregroundColor);
        int color3 = themeManager.getThemeColor(activity, R.attr.street_check_title_bg, QuoUtils.getTheme(themeManager));
        rlLineModelHead.setBackgroundColor(color3);
        viewTitle.setBackgroundColor(foregroundColor);


        int colorTitle = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        title.setTextColor(colorTitle);
        btnLeft.setImageResource(themeManager.getThemeValueResId(activity, com.valbetor.common.R.attr.common_left_arrow, UIUtils.getTheme(themeManager)));
        cbBg.setCompoundDrawablesWithIntrinsicBounds(themeManager.getThemeDrawable(activity, R.attr.line_model_check_bg, QuoUtils.getTheme(themeManager)),null,null,null);
        scrollLeft.setImageDrawable(themeManager.getThemeDrawable(activity, R.attr.ipo_scroll_arr_left, IpoUtils.getTheme(themeManager)));
        scrollRight.setImageDrawable(themeManager.getThemeDrawable(activity, R.attr.ipo_scroll_arr_right, IpoUtils.getTheme(themeManager)));
    }
}
