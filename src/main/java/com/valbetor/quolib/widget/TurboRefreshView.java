/*
 * Shows a refreshable list of turbo or bear derivatives for one underlying asset, with a notes
 * banner, a header holding the asset's price and filter buttons, and a sortable column title that
 * scrolls sideways. Filter and sort choices live in fields. Each change resets page to 1 and calls
 * TurboPresenter.request, which answers through setData or onError. setTurboVo fills the header,
 * then either replaces or appends rows depending on page, and advances page only when a full page
 * arrives. dispatchTouchEvent uses a gesture detector to classify each gesture, and passes
 * horizontal gestures at or below the column title to the OnSyncListViewListener so the host can
 * scroll every row together. init builds every view the other methods touch, so it runs first,
 * from either constructor.
 */
package com.valbetor.quolib.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.RefreshAndLoadView;
import com.valbetor.common.widget.SyncScrollView;
import com.valbetor.common.widget.dialog.CommDialogManager;
import com.valbetor.ipo.utils.DialogManager;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockSearchActivity;
import com.valbetor.common.widget.adapter.SimpleBaseAdapter;
import com.valbetor.quolib.presenter.TurboPresenter;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.ITurboView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.TurboVo;
import com.valbetor.quolib.widget.dialog.PopupSelectDialog;
import com.valbetor.common.widget.xlist.XListView;
import com.valbetor.userlib.STKUserInfoManager;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TurboRefreshView extends RefreshAndLoadView implements XListView.IXListViewListener, ITurboView {
    /**
     * Values for type. BEAR makes the recovery price column visible both in the header
     * (addRecyclerTab compares against the literal 2) and in every row (getItemView), while TURBO
     * hides it.
     */
    public static final int TURBO = 1;
    public static final int BEAR = 2;
    // 左箭头
    private ImageView mScrollLeft;
    // 右箭头
    private ImageView mScrollRight;
    /**
     * 弹出选择框对应的筛选项：0 方向，1 发行商，2 到期日，3 发行日
     */
    int pickerMode;
    private String[] sortFields;
    /**
     * Labels listed in the direction popup when type is TURBO. After a pick, the same index is
     * looked up in directions_tags for the button text, so the tags array needs at least as many
     * entries as this one.
     */
    private String[] directions;
    private String[] directions_tags;
    /**
     * Bear counterparts of directions and directions_tags, used when type is BEAR and indexed in
     * the same way.
     */
    private String[] directions_bear;
    private String[] directions_bear_tags;
    /**
     * Popup labels for the publisher filter. publisherTags at the same index is the value actually
     * sent as publisher, and index 0 puts the default label back on the button instead of
     * publishers[0].
     */
    private String[] publishers;
    private String[] publisherTags;
    /**
     * Labels for the expiry and issue date filters. Unlike publisher, the picked index itself is
     * stored in expireDate or issueDate and sent to the presenter, and index 0 shows the default
     * button label.
     */
    private String[] expireDates;
    private String[] issueDates;
    private XListView listview;
    private EmptyTipsView emptyView;
    private Context mContext;
    private TurboPresenter presenter;
    /**
     * Sort column state. -1 means none. Column k (0 new price, 1 rise/fall, … 7 volume) uses mode
     * 2k for arrow status 1 and 2k+1 for status 0. Example: mode 6 is the recovery price column in
     * status 1.
     */
    private int mCurrentSortMode = -1;
    private int scrolledY;
    private int position;
    private GestureDetector gestureDetector;
    /**
     * Starts true and is set true on every ACTION_DOWN by InnerGestureListener. Only onSingleTapUp
     * clears it, so after a scroll or fling the row and column clicks that follow are ignored.
     */
    private boolean disableItemClick = true;
    /**
     * Copy of the gesture's first event. It is replayed to the listener before the rest of a
     * horizontal gesture, so the receiver sees the gesture from its start.
     */
    private MotionEvent downEvent;
    /**
     * Gesture routing flags. firstTouch lets only the first scroll or fling pick the direction,
     * hScroll records that it was horizontal, and dispatch records that downEvent has already been
     * forwarded. All three are reset on ACTION_UP or ACTION_CANCEL.
     */
    private boolean firstTouch = true;
    private boolean hScroll = false;
    private boolean dispatch = false;
    private OnSyncListViewListener onSyncListener;
    private DtlStkAdapter stkAdapter;
    private List<JFStockVo> stkList = new ArrayList<>();
    /**
     * Measured lazily on the first touch from the window's visible frame. naviBarHeight is not
     * assigned anywhere in this class, so it adds 0 to the touch comparison.
     */
    private float statusBarHeight = 0;
    private float naviBarHeight = 0;
    /**
     * Reused buffer for getLocationInWindow, so dispatchTouchEvent allocates no array on each
     * event.
     */
    private int[] location = new int[2];
    private View stkListTitle;
    /**
     * Query parameters sent with every request. resetDatas restores the same starting values for
     * all of them except type and assetId.
     */
    private int type = TURBO;
    private String assetId = "HSI.IDX.HK";
    private int direction = 0;
    private String publisher = "ALL";
    private int expireDate = 0;
    private int issueDate = 0;
    private String sortField = "changePct";
    private int sortDir = 1;
    /**
     * Next page to request. It is 1 after every reload, and setTurboVo raises it by one each time
     * a full page of count rows arrives.
     */
    private int page = 1;
    /**
     * Page size, and also the threshold setTurboVo uses to decide whether more pages exist.
     */
    private int count = 20;
    private int publisherIndex = 0;

    // 正常头
    private View normalHead;
    // 固定头部
    private View pinnedHead;
    // 内部主页固定头
    private StkTextView turbo_new_price;
    private StkTextView turbo_rise_fall;
    private StkTextView turbo_exercise_price;
    private StkTextView turbo_recovery_price;
    private StkTextView turbo_deadline;
    private StkTextView turbo_ratio;// 占比
    private StkTextView turbo_premium;// 溢价
    private StkTextView turbo_volume;

    private TextView stk_name;
    private SyncScrollView syncScrollView;

    // 轮证头部
    private TextView turbo_detail_notes;
    private View head1;
    private View head2;
    private View turbo_line1;
    private View line6;

    private View turbo_head_view;

    private ImageView turbo_index_icon;
    private TextView turbo_index;
    private TextView turbo_index_code;
    private TextView turbo_index_num;
    private TextView turbo_index_change;
    private TextView turbo_index_rate;
    private TextView turbo_direction;
    private TextView turbo_publisher;
    private TextView turbo_expiredate;
    private TextView turbo_release_date;
    private ImageView turbo_search;

    private EasyPopup mCirclePop;

    private Dialog dialog;

    private ThemeManager themeManager;

    private View select_layout;

    public TurboRefreshView(Context context) {
        super(context);
        init(context);
    }


    public TurboRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Handles the four filter buttons and the search icon. A filter button is marked selected and
     * opens a popup listing its options with the current index checked. A pick dismisses the
     * popup, stores the index, updates the button text, shows the waiting indicator and reloads
     * from page 1 with the current sort. popListener then clears the selected marks when the popup
     * closes.
     */
    View.OnClickListener headClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.turbo_direction) {
                turbo_direction.setSelected(true);
                mCirclePop = CommDialogManager.showCheckMiddlesMsg(context, v, (type == TURBO) ? Arrays.asList(directions) : Arrays.asList(directions_bear), direction, (adapter, view, index) -> {
                    if (mCirclePop != null) {
                        mCirclePop.dismiss();
                    }
                    // The index itself is the direction value sent to the presenter. The tags
                    // array only changes the text shown on the button.
                    direction = index;
                    if (type == TURBO) {
                        turbo_direction.setText(directions_tags[index]);
                    } else if (type == BEAR) {
                        turbo_direction.setText(directions_bear_tags[index]);
                    }

                    onSyncListener.showWaiting();
                    loadData(sortField, sortDir);
                }, listview);
                popListener();

            } else if (i == R.id.turbo_publisher) {
                turbo_publisher.setSelected(true);
                mCirclePop = CommDialogManager.showCheckMiddlesMsg(context, v, Arrays.asList(publishers), publisherIndex, (adapter, view, index) -> {
                    if (mCirclePop != null) {
                        mCirclePop.dismiss();
                    }
                    publisherIndex = index;
                    // The request uses the tag string rather than the display label.
                    // publisherIndex keeps the position so the popup can reopen with it checked.
                    publisher = publisherTags[index];
                    if (index == 0) {
                        turbo_publisher.setText(mContext.getText(R.string.quo_turbo_publisher));
                    } else {
                        turbo_publisher.setText(publishers[index]);
                    }


                    onSyncListener.showWaiting();
                    loadData(sortField, sortDir);

                }, listview);
                popListener();

            } else if (i == R.id.turbo_expiredate) {
                turbo_expiredate.setSelected(true);
                mCirclePop = CommDialogManager.showCheckMiddlesMsg(context, v, Arrays.asList(expireDates), expireDate, (adapter, view, index) -> {
                    if (mCirclePop != null) {
                        mCirclePop.dismiss();
                    }
                    expireDate = index;

                    if (index == 0) {
                        turbo_expiredate.setText(mContext.getText(R.string.quo_turbo_deadline));
                    } else {
                        turbo_expiredate.setText(expireDates[index]);
                    }

                    onSyncListener.showWaiting();
                    loadData(sortField, sortDir);

                }, listview);
                popListener();

            } else if (i == R.id.turbo_release_date) {
                turbo_release_date.setSelected(true);
                mCirclePop = CommDialogManager.showCheckMiddlesMsg(context, v, Arrays.asList(issueDates), issueDate, (adapter, view, index) -> {
                    if (mCirclePop != null) {
                        mCirclePop.dismiss();
                    }
                    issueDate = index;

                    if (index == 0) {
                        turbo_release_date.setText(mContext.getText(R.string.quo_turbo_release_date));
                    } else {
                        turbo_release_date.setText(issueDates[index]);
                    }

                    onSyncListener.showWaiting();
                    loadData(sortField, sortDir);

                }, listview);
                popListener();
            } else if (i == R.id.turbo_search) {
                // mContext must be an Activity here, or the cast fails. The search screen is
                // started for a result with request code 0, so the result arrives in the hosting
                // Activity, not in this view.
                Activity activity = (Activity) mContext;
                Intent intent = new Intent(activity, StockSearchActivity.class);
                intent.putExtra(StockSearchActivity.IS_FINISH, false);
                intent.putExtra(StockSearchActivity.IS_FORRES, true);
                activity.startActivityForResult(intent, 0);
            }
        }
    };

    /**
     * Applies a pick from the PopupSelectDialog built by popDialog. pickerMode chooses which
     * filter index is stored and which button text changes, using the same rules as the
     * headClickListener callbacks. The list then reloads from page 1 with the current sort. A
     * pickerMode outside 0..3 changes no filter but still reloads.
     */
    private void applySelection(int index, View v) {
                    switch (pickerMode) {
                case 0:
                    this.direction = index;
                    if (type == TURBO) {
                        turbo_direction.setText(directions_tags[index]);
                    } else if (type == BEAR) {
                        turbo_direction.setText(directions_bear_tags[index]);
                    }
                    break;
                case 1:
                    this.publisherIndex = index;
                    this.publisher = publisherTags[index];
                    if (index == 0) {
                        turbo_publisher.setText(mContext.getText(R.string.quo_turbo_publisher));
                    } else {
                        turbo_publisher.setText(publishers[index]);
                    }
                    break;
                case 2:
                    this.expireDate = index;
                    if (index == 0) {
                        turbo_expiredate.setText(mContext.getText(R.string.quo_turbo_deadline));
                    } else {
                        turbo_expiredate.setText(expireDates[index]);
                    }
                    break;
                case 3:
                    this.issueDate = index;
                    if (index == 0) {
                        turbo_release_date.setText(mContext.getText(R.string.quo_turbo_release_date));
                    } else {
                        turbo_release_date.setText(issueDates[index]);
                    }
                    break;
                default:
                    break;
            }
            onSyncListener.showWaiting();
            loadData(sortField, sortDir);
        }

    /**
     * Column title clicks. Clicking the column already sorted flips it between its even and odd
     * mode, and clicking another column starts that column at its even mode. Example: from mode 2,
     * a rise/fall click gives 3 and a new price click gives 0. Only the arrows and the host are
     * updated here. No request is sent.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (disableItemClick)
                return;

            int i = v.getId();
            if (i == R.id.turbo_new_price) {
                if (mCurrentSortMode == 0) {
                    mCurrentSortMode = 1;
                } else {
                    mCurrentSortMode = 0;
                }
            } else if (i == R.id.turbo_rise_fall) {
                if (mCurrentSortMode == 2) {
                    mCurrentSortMode = 3;
                } else {
                    mCurrentSortMode = 2;
                }
            } else if (i == R.id.turbo_exercise_price) {
                if (mCurrentSortMode == 4) {
                    mCurrentSortMode = 5;
                } else {
                    mCurrentSortMode = 4;
                }
            } else if (i == R.id.turbo_recovery_price) {
                if (mCurrentSortMode == 6) {
                    mCurrentSortMode = 7;
                } else {
                    mCurrentSortMode = 6;
                }
            } else if (i == R.id.turbo_deadline) {
                if (mCurrentSortMode == 8) {
                    mCurrentSortMode = 9;
                } else {
                    mCurrentSortMode = 8;
                }
            } else if (i == R.id.turbo_ratio) {
                if (mCurrentSortMode == 10) {
                    mCurrentSortMode = 11;
                } else {
                    mCurrentSortMode = 10;
                }
            } else if (i == R.id.turbo_premium) {
                if (mCurrentSortMode == 12) {
                    mCurrentSortMode = 13;
                } else {
                    mCurrentSortMode = 12;
                }
            } else if (i == R.id.turbo_volume) {
                if (mCurrentSortMode == 14) {
                    mCurrentSortMode = 15;
                } else {
                    mCurrentSortMode = 14;
                }
            }
            switchSortStatus();
            if (onSyncListener != null)
                onSyncListener.onSortChange(mCurrentSortMode);
        }
    };

    /**
     * Called by XListView when the user pulls to load more. It asks for the page that setTurboVo
     * already advanced, with the current filters and sort.
     */
    public void onLoadMore() {
        presenter.request(type, assetId, direction, publisher, expireDate, issueDate, sortField, sortDir, page, count, STKUserInfoManager.getSessionId(mContext));
    }

    /**
     * Ignored unless the last gesture was a single tap, and only runs if a listener is set. The
     * row item is read from the list's own adapter at the clicked position.
     */
    private void onStkItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (disableItemClick)
            return;

        if (onSyncListener != null) {
            ListAdapter adapter = listview.getAdapter();
            TurboVo.Derivative stockVo = (TurboVo.Derivative) adapter.getItem(position);
            if (stockVo != null)
                onSyncListener.onStkDetail(stockVo);
        }
    }

    /**
     * index is captured per option, so each option applies its own position when tapped.
     */
    private void addOption(PopupSelectDialog.Builder builder, String[] datas, final int index) {
        builder.addOption(datas[index], v -> applySelection(index, v));
    }

    /**
     * Shows the recovery price column title only for type 2, the value of BEAR, to match the
     * per-row visibility set in getItemView.
     */
    private void addRecyclerTab() {

        if (type == 2) {
            turbo_recovery_price.setVisibility(VISIBLE);
        } else {
            turbo_recovery_price.setVisibility(GONE);
        }
    }

    private void onNotesClick(View v) {
        popNotesDialog();
    }

    /**
     * Called when a filter popup is dismissed, so no filter button stays marked as selected.
     */
    private void clearSelectedStates() {
        turbo_direction.setSelected(false);
        turbo_publisher.setSelected(false);
        turbo_expiredate.setSelected(false);
        turbo_release_date.setSelected(false);
    }

    /**
     * Opens the help page built from the API base URL, then closes the notes dialog. dialog is
     * assigned by popNotesDialog before this button can be pressed.
     */
    private void onHelpClick(View v) {
        QuoUtils.openWebView(ComAPIConfig.getH5Url("/webstatic/helpCenter1/help.html#list-4.html"));
        dialog.dismiss();
    }

    /**
     * Opens the course page in a web view and closes the notes dialog.
     */
    private void onCourseClick(View v) {
        QuoUtils.openWebView("https://education.bnppwarrant.com/tc/course");
        dialog.dismiss();
    }

    /**
     * Builds the whole view. String arrays and the theme manager are loaded before any view code
     * uses them.
     */
    private void init(Context context) {
        mContext = context;
        sortFields = mContext.getResources().getStringArray(R.array.quo_turbo_sort_Fields);
        directions = mContext.getResources().getStringArray(R.array.quo_turbo_directions);
        directions_tags = mContext.getResources().getStringArray(R.array.quo_turbo_directions_tags);
        directions_bear = mContext.getResources().getStringArray(R.array.quo_turbo_directions_bear);
        directions_bear_tags = mContext.getResources().getStringArray(R.array.quo_turbo_directions_bear_tags);
        publishers = mContext.getResources().getStringArray(R.array.quo_turbo_publishers);
        publisherTags = mContext.getResources().getStringArray(R.array.quo_turbo_publisherTags);
        expireDates = mContext.getResources().getStringArray(R.array.quo_turbo_expireDates);
        issueDates = mContext.getResources().getStringArray(R.array.quo_turbo_issueDates);

        presenter = new TurboPresenter(this);

        themeManager = ThemeManager.getInstance();

        gestureDetector = new GestureDetector(getContext(), new InnerGestureListener());
        normalHead = LayoutInflater.from(getContext()).inflate(R.layout.quo_turbo_notes_head, null);
        pinnedHead = LayoutInflater.from(getContext()).inflate(R.layout.quo_turbo_navi_head, null);
        emptyView = new EmptyTipsView(getContext());
        initNormalHead();
        initTurboHead(pinnedHead);
        // Must follow initTurboHead, which finds stkListTitle inside pinnedHead. Before that call
        // the field is still null.
        initHead(stkListTitle);
        // Children are stacked vertically in this order: notes banner, header with filters and
        // column title, list, empty view.
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);

        addView(layout);

        listview = new XListView(getContext());

        initListView();
        layout.addView(normalHead);
        layout.addView(pinnedHead);
        layout.addView(listview);
        layout.addView(emptyView);
        listview.setEmptyView(emptyView);
        // The height can be set only after addView, because the LinearLayout gives the empty view
        // its layout params when it is added.
        emptyView.getLayoutParams().height = UIUtils.dip2px(getContext(), 200);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }


    /**
     * Binds the horizontally scrolling column title. The listener swaps arrow drawables by scroll
     * position. At the left edge both arrows use their base drawables, in between the left arrow
     * switches to its _2 variant, and at the right edge both use _2 variants.
     */
    private void initHead(View livingHead) {
        livingHead.setFocusable(true);
        livingHead.setClickable(true);
        stk_name = livingHead.findViewById(R.id.stk_name);
        mScrollLeft = livingHead.findViewById(R.id.scroll_left);
        mScrollRight = livingHead.findViewById(R.id.scroll_right);
        syncScrollView = livingHead.findViewById(R.id.scroll_view);
        syncScrollView.setListener(new SyncScrollView.OnScrollPositionListener() {
            @Override
            public void onScrollLeftEdge() {
                // 滚到最左边
                mScrollLeft.setImageDrawable(themeManager.getThemeDrawable(context, R.attr.ipo_scroll_arr_left, IpoUtils.getTheme(themeManager)));
                mScrollRight.setImageDrawable(themeManager.getThemeDrawable(context, R.attr.ipo_scroll_arr_right, IpoUtils.getTheme(themeManager)));

            }

            @Override
            public void onScrollNotEdge() {
                mScrollLeft.setImageDrawable(themeManager.getThemeDrawable(context, R.attr.ipo_scroll_arr_left_2, IpoUtils.getTheme(themeManager)));
                mScrollRight.setImageDrawable(themeManager.getThemeDrawable(context, R.attr.ipo_scroll_arr_right, IpoUtils.getTheme(themeManager)));
            }

            @Override
            public void onScrollRightEdge() {
                // 滑到最右边
                mScrollRight.setImageDrawable(themeManager.getThemeDrawable(context, R.attr.ipo_scroll_arr_right_2, IpoUtils.getTheme(themeManager)));
                mScrollLeft.setImageDrawable(themeManager.getThemeDrawable(context, R.attr.ipo_scroll_arr_left_2, IpoUtils.getTheme(themeManager)));

            }
        });


        // All eight column titles share one listener, which tells them apart by view id.
        turbo_new_price = livingHead.findViewById(R.id.turbo_new_price);
        turbo_new_price.setOnClickListener(listener);
        turbo_rise_fall = livingHead.findViewById(R.id.turbo_rise_fall);
        turbo_rise_fall.setOnClickListener(listener);
        turbo_exercise_price = livingHead.findViewById(R.id.turbo_exercise_price);
        turbo_exercise_price.setOnClickListener(listener);
        turbo_recovery_price = livingHead.findViewById(R.id.turbo_recovery_price);
        turbo_recovery_price.setOnClickListener(listener);
        turbo_deadline = livingHead.findViewById(R.id.turbo_deadline);
        turbo_deadline.setOnClickListener(listener);
        turbo_ratio = livingHead.findViewById(R.id.turbo_ratio);// 占比
        turbo_ratio.setOnClickListener(listener);
        turbo_premium = livingHead.findViewById(R.id.turbo_premium);// 溢价
        turbo_premium.setOnClickListener(listener);
        turbo_volume = livingHead.findViewById(R.id.turbo_volume);
        turbo_volume.setOnClickListener(listener);
    }

    /**
     * Pull-to-refresh inside the list is off and load-more is on. Passing this as the XListView
     * listener makes the list call onLoadMore.
     */
    private void initListView() {
        listview.setOverScrollMode(OVER_SCROLL_NEVER);
        listview.setPullRefreshEnable(false);
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        listview.updateTheme();
        listview.setHeaderDividersEnabled(false);

        listview.setDividerHeight(UIUtils.dip2px(mContext, 0.5f));
        listview.setDivider(themeManager.getThemeDrawable(mContext, R.attr.com_input_shape, UIUtils.getTheme(themeManager)));
        listview.setVerticalScrollBarEnabled(false);
        listview.setHeaderBackgroudColor(themeManager.getThemeColor(mContext, R.attr.quo_fintech_tab_bg, QuoUtils.getTheme(themeManager)));

        stkAdapter = new DtlStkAdapter(getContext(), stkList, 1);

        listview.setAdapter(stkAdapter);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 第一个可见条目位置不小于2时显示固定表头
                if (firstVisibleItem >= 2) {
                    if (onSyncListener != null)
                        onSyncListener.onShowPinHead(true);
                } else {
                    if (onSyncListener != null)
                        onSyncListener.onShowPinHead(false);
                }

                // The refresh gesture of the outer container is enabled only while the list sits
                // at its very top. This stops a downward drag in the middle of the list from
                // starting a refresh.
                View firstChild = view.getChildAt(firstVisibleItem);
                if (firstVisibleItem == 0 && (firstChild == null || firstChild.getTop() == 0)) {
                    // 刷新可用
                    setEnabled(true);
                } else {
                    // 刷新不可用
                    setEnabled(false);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // On idle, records the first visible position and its top offset in position
                    // and scrolledY.
                    position = listview.getFirstVisiblePosition();
                    View firstChild = listview.getChildAt(0);
                    if (firstChild != null) {
                        scrolledY = firstChild.getTop();
                    }
                }
            }
        });
        // Row clicks pass through onStkItemClick, which applies the tap-only rule.
        listview.setOnItemClickListener((parent, view, position, id) -> onStkItemClick(parent, view, position, id));
    }

    /**
     * The whole notes banner is clickable and opens the notes dialog.
     */
    private void initNormalHead() {
        turbo_detail_notes = normalHead.findViewById(R.id.turbo_detail_notes);
        head1 = normalHead.findViewById(R.id.head1);
        head2 = normalHead.findViewById(R.id.head2);
        normalHead.setOnClickListener(v -> onNotesClick(v));
    }

    /**
     * Finds the header views, including stkListTitle, which initHead and dispatchTouchEvent depend
     * on. It also wires the filter and search buttons to headClickListener.
     */
    private void initTurboHead(View turboHead) {
        turbo_line1 = turboHead.findViewById(R.id.turbo_line1);
        select_layout = turboHead.findViewById(R.id.select_layout);
        line6 = turboHead.findViewById(R.id.line6);
        stkListTitle = turboHead.findViewById(R.id.stk_list_head);

        turbo_index_icon = turboHead.findViewById(R.id.turbo_index_icon);
        turbo_index = turboHead.findViewById(R.id.turbo_index);
        turbo_index_code = turboHead.findViewById(R.id.turbo_index_code);
        turbo_index_num = turboHead.findViewById(R.id.turbo_index_num);
        turbo_index_change = turboHead.findViewById(R.id.turbo_index_change);
        turbo_index_rate = turboHead.findViewById(R.id.turbo_index_rate);
        turbo_direction = turboHead.findViewById(R.id.turbo_direction);
        turbo_publisher = turboHead.findViewById(R.id.turbo_publisher);
        turbo_expiredate = turboHead.findViewById(R.id.turbo_expiredate);
        turbo_release_date = turboHead.findViewById(R.id.turbo_release_date);
        turbo_search = turboHead.findViewById(R.id.turbo_search);

        turbo_head_view = turboHead.findViewById(R.id.turbo_head_view);

        turbo_direction.setOnClickListener(headClickListener);
        turbo_publisher.setOnClickListener(headClickListener);
        turbo_expiredate.setOnClickListener(headClickListener);
        turbo_release_date.setOnClickListener(headClickListener);
        turbo_search.setOnClickListener(headClickListener);

    }

    /**
     * Builds a PopupSelectDialog anchored at anchor, with one option per entry of datas and
     * currentIndex checked. Its height is the display height minus 185dp. Picks are applied by
     * applySelection according to pickerMode.
     */
    private void popDialog(View anchor, String[] datas, int currentIndex) {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int height = windowManager.getDefaultDisplay().getHeight();

        PopupSelectDialog.Builder builder = new PopupSelectDialog.Builder(mContext);
        builder.setView(anchor).setCurrentIndex(currentIndex).setViewHeight(height - UIUtils.dip2px(mContext, 185));
        for (int i = 0; i < datas.length; i++) {
            addOption(builder, datas, i);
        }
        builder.show();
    }

    /**
     * Must run after showCheckMiddlesMsg has assigned mCirclePop. If the call returned null, no
     * dismiss listener is attached and the selected marks stay until the next reset.
     */
    private void popListener() {
        if (mCirclePop==null){
            return;
        }
        mCirclePop.setOnDismissListener(() -> {
            clearSelectedStates();
        });
    }

    /**
     * Keeps the dialog in a field so onHelpClick and onCourseClick can dismiss it after opening
     * their pages.
     */
    private void popNotesDialog() {

        dialog = DialogManager.showOneMsgDialogTwoBtn(context, false, view -> {

            onHelpClick(view);

        }, v -> {
            onCourseClick(v);
        },
            mContext.getString(R.string.quo_turbo_title_label),
            mContext.getResources().getString(R.string.quo_turbo_explain),
            mContext.getResources().getString(R.string.quo_turbo_learn_basic),
            mContext.getResources().getString(R.string.quo_turbo_instructional_videos));
    }

    @Override
    public void onRefresh() {

    }


    /**
     * Stores the sort, so later filter changes and load-more reuse it. page is reset to 1, which
     * makes setTurboVo replace the rows instead of appending them.
     */
    public void loadData(String sortField, int sortDir) {
        this.sortField = sortField;
        this.sortDir = sortDir;

        page = 1;
        presenter.request(type, assetId, direction, publisher, expireDate, issueDate, sortField, sortDir, 1, count, STKUserInfoManager.getSessionId(mContext));
    }

    /**
     * Restores the starting query values and the default filter button texts. type and assetId are
     * left unchanged.
     */
    private void resetDatas() {
        direction = 0;
        publisher = "ALL";
        expireDate = 0;
        issueDate = 0;
        sortField = "changePct";
        sortDir = 1;
        page = 1;
        count = 20;
        publisherIndex = 0;

        turbo_direction.setText(mContext.getText(R.string.quo_turbo_direction));
        turbo_publisher.setText(mContext.getText(R.string.quo_turbo_publisher));
        turbo_expiredate.setText(mContext.getText(R.string.quo_turbo_deadline));
        turbo_release_date.setText(mContext.getText(R.string.quo_turbo_release_date));
    }

    /**
     * Puts status 2 on all eight column titles. switchSortStatus and loadInitData then give status
     * 1 or 0 to at most one of them.
     */
    private void resetStatues() {
        turbo_new_price.setStatus(2);
        turbo_rise_fall.setStatus(2);
        turbo_exercise_price.setStatus(2);
        turbo_recovery_price.setStatus(2);
        turbo_deadline.setStatus(2);
        turbo_ratio.setStatus(2);
        turbo_premium.setStatus(2);
        turbo_volume.setStatus(2);
    }

    /**
     * Starts over for an asset. Filters and sort go back to their defaults, all arrows are
     * cleared, then rise/fall is marked with mode 2 and status 1 to go with the default query
     * (sortField changePct, sortDir 1). The first page is requested directly.
     */
    public void loadInitData(String assetId) {
        this.assetId = assetId;
        mCurrentSortMode = -1;
        resetDatas();
        resetStatues();
        mCurrentSortMode = 2;
        turbo_rise_fall.setStatus(1);

        presenter.request(type, this.assetId, direction, publisher, expireDate, issueDate, sortField, sortDir, page, count, STKUserInfoManager.getSessionId(mContext));
    }

    /**
     * With no list or fewer than 2 rows it returns without touching the arrows, even after a click
     * has changed mCurrentSortMode. replaceAll calls it again when rows arrive. Example: mode 11
     * sets status 0 on the ratio column after clearing the others.
     */
    private void switchSortStatus() {
        if (stkAdapter.getList() == null || stkAdapter.getList().size() < 2)
            return;

        resetStatues();
        switch (mCurrentSortMode) {
            case 0:
                turbo_new_price.setStatus(1);
                break;
            case 1:
                turbo_new_price.setStatus(0);
                break;

            case 2:
                turbo_rise_fall.setStatus(1);
                break;
            case 3:
                turbo_rise_fall.setStatus(0);
                break;

            case 4:
                turbo_exercise_price.setStatus(1);
                break;
            case 5:
                turbo_exercise_price.setStatus(0);
                break;

            case 6:
                turbo_recovery_price.setStatus(1);
                break;
            case 7:
                turbo_recovery_price.setStatus(0);
                break;

            case 8:
                turbo_deadline.setStatus(1);
                break;
            case 9:
                turbo_deadline.setStatus(0);
                break;

            case 10:
                turbo_ratio.setStatus(1);
                break;
            case 11:
                turbo_ratio.setStatus(0);
                break;

            case 12:
                turbo_premium.setStatus(1);
                break;
            case 13:
                turbo_premium.setStatus(0);
                break;

            case 14:
                turbo_volume.setStatus(1);
                break;
            case 15:
                turbo_volume.setStatus(0);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        // ACTION_UP or ACTION_CANCEL ends the gesture. If the gesture was horizontal, the event is
        // handed to the listener here, because hScroll is cleared next and the routing below would
        // then send it to super instead. All three flags go back to their starting values so the
        // next gesture picks its direction again.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            firstTouch = true;

            if (hScroll) {
                if (onSyncListener != null)
                    onSyncListener.onTouchEvent(ev);
            }

            hScroll = false;
            dispatch = false;
        }

        // The status bar height is read once, the first time it is still 0. getContext must be an
        // Activity for the cast.
        if (statusBarHeight == 0) {
            Rect rect = new Rect();
            ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            statusBarHeight = rect.top;
        }
        stkListTitle.getLocationInWindow(location);
        // Compares the touch position plus the bar heights with the column title's top in window
        // coordinates. Touches above the title always go to the normal dispatch path, so the
        // header and filters behave normally.
        if (ev.getY() + statusBarHeight + naviBarHeight < location[1]) {
            return super.dispatchTouchEvent(ev);
        } else {
            if (hScroll) {
                // On the first horizontal event, the saved downEvent is forwarded once before the
                // current event. Returning true consumes the gesture, so the list under it does
                // not also scroll.
                if (!dispatch) {
                    if (onSyncListener != null)
                        onSyncListener.onTouchEvent(downEvent);

                    dispatch = true;
                }
                if (onSyncListener != null)
                    onSyncListener.onTouchEvent(ev);

                return true;
            } else {
                return super.dispatchTouchEvent(ev);
            }
        }
    }

    public String getAssetId() {
        return assetId;
    }

    public ListView getListview() {
        return listview;
    }

    public SyncScrollView getSyncScrollView() {
        return syncScrollView;
    }

    public int getType() {
        return type;
    }

    /**
     * Stops the refresh, loading and load-more indicators and hides the waiting state before
     * showing msg. onSyncListener must already be set.
     */
    @Override
    public void onError(String msg) {
        setRefreshing(false);
        setLoading(false);
        listview.stopLoadMore();
        onSyncListener.dissWaiting();
        ToastUtil.showToast(mContext, msg);
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    /**
     * The indicators are always stopped first. A null result changes nothing else, so the rows and
     * page stay as they were.
     */
    @Override
    public void setData(TurboVo data) {
        setRefreshing(false);
        setLoading(false);
        onSyncListener.dissWaiting();
        listview.stopLoadMore();

        if (data == null)
            return;
        addRecyclerTab();
        setTurboVo(data);
    }

    public void setOnSyncListViewListener(OnSyncListViewListener onSyncListViewListener) {
        this.onSyncListener = onSyncListViewListener;
    }

    /**
     * Fills the asset header, then merges the rows. A non-empty page 1 replaces every row. A later
     * page is appended. An empty page 1 clears the list, while an empty later page leaves rows,
     * page and load-more unchanged. With count 20, a 20-row reply moves page from 1 to 2 and keeps
     * load-more on, and a 13-row reply turns it off.
     */
    public void setTurboVo(TurboVo turboVo) {
        TurboVo.Stock stock = turboVo.getStock();
        List<TurboVo.Derivative> derivatives = turboVo.getDerivative();

        turbo_index.setText(stock.getStkName());
        turbo_index_code.setText(JFUtils.getStockCode2(assetId));
        turbo_index_num.setText(String.valueOf(stock.getPrice()));
        MarketUtils.setSignColorText2(turbo_index_rate, JFUtils.parseDouble(stock.getChangePct()));
        turbo_index_num.setTextColor(MarketUtils.getColor2(getContext(), JFUtils.parseDouble(stock.getChangePrice())));
        turbo_index_change.setTextColor(MarketUtils.getColor2(getContext(), JFUtils.parseDouble(stock.getChangePrice())));
        // Colour setting stored in preferences, default 0. Mode 0 uses red_up_icon and
        // green_down_icon. Any other value uses green_down_icon2 and red_up_icon2.
        int mode = SharePreferencesUtils.getInt(getContext(), "sp_data", "stock_color_setting", 0);
        // A positive change gets an explicit + prefix. A zero change hides the arrow icon, and a
        // negative change keeps its own sign from the formatter.
        if (JFUtils.parseDouble(stock.getChangePrice()) > 0) {
            turbo_index_change.setText("+" + NumberUtils.format(JFUtils.parseDouble(stock.getChangePrice()), 2, true));
            turbo_index_icon.setVisibility(View.VISIBLE);
            if (mode == 0) {
                turbo_index_icon.setImageResource(R.drawable.red_up_icon);
            } else {
                turbo_index_icon.setImageResource(R.drawable.green_down_icon2);
            }
        } else if (JFUtils.parseDouble(stock.getChangePrice()) < 0) {
            turbo_index_change.setText(NumberUtils.format(JFUtils.parseDouble(stock.getChangePrice()), 2, true));
            turbo_index_icon.setVisibility(View.VISIBLE);
            if (mode == 0) {
                turbo_index_icon.setImageResource(R.drawable.green_down_icon);
            } else {
                turbo_index_icon.setImageResource(R.drawable.red_up_icon2);
            }
        } else {
            turbo_index_change.setText(NumberUtils.format(JFUtils.parseDouble(stock.getChangePrice()), 2, true));
            turbo_index_icon.setVisibility(View.GONE);
        }

        if (derivatives == null || derivatives.size() == 0) {
            if (page == 1) {
                stkAdapter.clear();
            }

            return;
        }

        if (page == 1) {
            stkAdapter.replaceAll(derivatives);

        } else {
            stkAdapter.addAll(derivatives);
        }
        if (derivatives.size() >= count) {
            page++;
            listview.setPullLoadEnable(true);
        } else {
            listview.setPullLoadEnable(false);
        }
        postInvalidateDelayed(50);
    }

    /**
     * Switching type reloads from scratch for the current asset, including resetting filters,
     * since direction labels and columns differ by type.
     */
    public void setType(int type) {
        this.type = type;
        loadInitData(assetId);
    }

    @Override
    public void stopLoadMore() {
    }

    /**
     * Reapplies theme colours and drawables to every header and list view field. The views must
     * already exist, so it must not run before init.
     */
    public void updateThemes() {
        int page_bg = themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.com_page_bg, UIUtils.getTheme(themeManager));
        turbo_head_view.setBackgroundColor(page_bg); // 标题区域
        this.setBackgroundColor(page_bg);
        int line_color = themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.com_divider_color, UIUtils.getTheme(themeManager)); // 分隔线颜色
        turbo_line1.setBackgroundColor(line_color);
        line6.setBackgroundColor(line_color);
        head1.setBackgroundColor(line_color);
        head2.setBackgroundColor(line_color);

        int background_color = themeManager.getThemeColor(mContext, R.attr.street_notice_bg, QuoUtils.getTheme(themeManager)); // 背景颜色
        turbo_detail_notes.setBackgroundColor(background_color);
        int com_foreground_color = themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
        normalHead.setBackgroundColor(com_foreground_color);
        pinnedHead.setBackgroundColor(com_foreground_color);

        int bw_text_color = themeManager.getThemeColor(mContext, R.attr.quo_b_w_txt_color, QuoUtils.getTheme(themeManager));
        turbo_index.setTextColor(bw_text_color);
        turbo_index_code.setTextColor(bw_text_color);


        ColorStateList selectColorStateList = themeManager.getThemeColorStateList(context, R.attr.quo_btn_radio_color2, QuoUtils.getTheme(themeManager));
        turbo_direction.setTextColor(selectColorStateList);
        turbo_publisher.setTextColor(selectColorStateList);
        turbo_expiredate.setTextColor(selectColorStateList);
        turbo_release_date.setTextColor(selectColorStateList);
        int color = themeManager.getThemeColor(mContext, R.attr.com_main_color, UIUtils.getTheme(themeManager));
        turbo_detail_notes.setTextColor(color);
        Drawable drawable = themeManager.getThemeDrawable(mContext, R.attr.com_ic_notice, UIUtils.getTheme(themeManager));
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        turbo_detail_notes.setCompoundDrawables(drawable, null, null, null);
        int text_color_title = themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.text_color_title, UIUtils.getTheme(themeManager));
        turbo_new_price.setTextColor(text_color_title);
        turbo_rise_fall.setTextColor(text_color_title);
        turbo_exercise_price.setTextColor(text_color_title);
        turbo_recovery_price.setTextColor(text_color_title);
        turbo_deadline.setTextColor(text_color_title);
        turbo_ratio.setTextColor(text_color_title);
        turbo_premium.setTextColor(text_color_title);
        turbo_volume.setTextColor(text_color_title);
        stk_name.setTextColor(text_color_title);
        // Resets both arrows to the left-edge drawables, whatever the current horizontal scroll
        // position is.
        Drawable leftDrawable = themeManager.getThemeDrawable(context, R.attr.ipo_scroll_arr_left, IpoUtils.getTheme(themeManager));
        mScrollLeft.setImageDrawable(leftDrawable);
        Drawable rightDrawable = themeManager.getThemeDrawable(context, R.attr.ipo_scroll_arr_right, IpoUtils.getTheme(themeManager));
        mScrollRight.setImageDrawable(rightDrawable);
        turbo_search.setImageResource(themeManager.getThemeValueResId(mContext, com.valbetor.common.R.attr.com_ic_search, UIUtils.getTheme(themeManager)));

        int check_title_color = themeManager.getThemeColor(context, R.attr.street_check_title_bg, QuoUtils.getTheme(themeManager));
        select_layout.setBackgroundColor(check_title_color);
        emptyView.updateTheme(themeManager);
        stkListTitle.setBackgroundColor(themeManager.getThemeColor(mContext, R.attr.quo_fintech_tab_bg, QuoUtils.getTheme(themeManager)));
    }

    /**
     * Reloads page 1 with the stored filters and sort, for example after the host changes the sort
     * fields.
     */
    public void loadData() {
        page = 1;
        presenter.request(type, assetId, direction, publisher, expireDate, issueDate, sortField, sortDir, 1, count, STKUserInfoManager.getSessionId(mContext));
    }

    /**
     * Callbacks implemented by the host. onSyncScroll receives each row's horizontal scroll view
     * as it is bound, and onTouchEvent receives horizontal gestures, so the host can keep rows and
     * the title aligned. showWaiting and dissWaiting bracket requests, onShowPinHead follows list
     * scrolling, and onSortChange reports column clicks.
     */
    public interface OnSyncListViewListener {
        void onSyncScroll(HorizontalScrollView horizontalScrollView);

        void onStkDetail(TurboVo.Derivative stock);

        void showWaiting();

        void dissWaiting();

        void onShowPinHead(boolean show);

        void onSortChange(int currentSortMode);

        void onTouchEvent(MotionEvent event);
    }

    /**
     * Classifies gestures for dispatchTouchEvent. The boolean results do not affect routing,
     * because dispatchTouchEvent ignores what the detector returns.
     */
    class InnerGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            disableItemClick = true;
            // A copy is needed because the framework reuses the original event after dispatch.
            downEvent = MotionEvent.obtain(e);
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Only the first scroll callback of a gesture decides. Example: distanceX 12 with
            // distanceY 3 marks the gesture horizontal, and later moves cannot change that.
            if (firstTouch) {
                firstTouch = false;

                // 水平滚动
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    hScroll = true;
                }
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling decides only if no scroll callback already did, using the larger velocity
            // component the same way.
            if (firstTouch) {
                firstTouch = false;

                // 水平滚动
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    hScroll = true;
                }
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The tap is recognised on ACTION_UP, before the click is performed, so the click
            // handlers see the flag already cleared.
            disableItemClick = false;
            return false;
        }
    }

    /**
     * List adapter that binds TurboVo.Derivative items into quo_sync_turbo_item rows. Its
     * replaceAll keeps the sort arrows in step with the data.
     */
    public class DtlStkAdapter extends SimpleBaseAdapter {
        public DtlStkAdapter(Context context, List data, int type) {
            super(context, data);
        }

        /**
         * Row body clicks follow the same tap-only rule as list item clicks and report the bound
         * item to the host.
         */
        private void onStkDetailClick(TurboVo.Derivative stock, View v) {
            if (disableItemClick)
                return;
            if (onSyncListener != null)
                onSyncListener.onStkDetail(stock);
        }

        @Override
        public void clear() {
            data.clear();
            notifyDataSetInvalidated();
        }

        @Override
        public int getItemResource() {
            return R.layout.quo_sync_turbo_item;
        }

        @Override
        public View getItemView(int position, View convertView, ViewHolder holder) {
            // Each bind hands the row's horizontal scroll view to the host, including for recycled
            // rows, so they join the synchronised scrolling.
            HorizontalScrollView horizontalScrollView = holder.getView(R.id.scroll_view);
            if (onSyncListener != null)
                onSyncListener.onSyncScroll(horizontalScrollView);

            RelativeLayout turbo_base = holder.getView(R.id.turbo_base);
            TextView turbo_stk_name = holder.getView(R.id.turbo_stk_name);
            ImageView turbo_stk_tag = holder.getView(R.id.turbo_stk_tag);
            TextView turbo_stk_code = holder.getView(R.id.turbo_stk_code);
            TextView turbo_new_price = holder.getView(R.id.turbo_new_price);
            TextView turbo_rise_fall = holder.getView(R.id.turbo_rise_fall);

            TextView turbo_exercise_price = holder.getView(R.id.turbo_exercise_price);
            TextView turbo_recovery_price = holder.getView(R.id.turbo_recovery_price);
            TextView turbo_deadline = holder.getView(R.id.turbo_deadline);
            TextView turbo_ratio = holder.getView(R.id.turbo_ratio);// 占比
            TextView turbo_premium = holder.getView(R.id.turbo_premium);// 溢价
            TextView turbo_volume = holder.getView(R.id.turbo_volume);
            TextView stk_lab = holder.getView(R.id.stk_lab);

            // Row columns must match the header. The recovery price column is visible only for
            // BEAR, as in addRecyclerTab.
            if (type == BEAR) {
                turbo_recovery_price.setVisibility(VISIBLE);
            } else {
                turbo_recovery_price.setVisibility(GONE);
            }
            holder.getView(R.id.rl_sync_turbo_item).setBackgroundColor(themeManager.getThemeColor(context, R.attr.quo_fintech_tab_bg, QuoUtils.getTheme(themeManager)));
            TurboVo.Derivative stockVo = (TurboVo.Derivative) getItem(position);
            if (stockVo != null) {
                turbo_stk_name.setText(stockVo.getDvtName());
                turbo_stk_code.setText(JFUtils.getStockCode(stockVo.getDvtCode()));
                // Last price is shown with 3 decimals. Ratio and premium are shown with 2 decimals
                // and a percent sign. Turnover is formatted by formatToChinese, and the price
                // colour follows the sign of the change percentage.
                turbo_new_price.setText(NumberUtils.format(stockVo.getLastPrice(), 3, true));
                turbo_rise_fall.setText(stockVo.getChangePct());
                MarketUtils.setSignColorText2(turbo_rise_fall, JFUtils.parseDouble(stockVo.getChangePct()));
                turbo_exercise_price.setText(String.valueOf(stockVo.getExercisePce()));
                turbo_recovery_price.setText(String.valueOf(stockVo.getRecyclePce()));
                turbo_deadline.setText(stockVo.getExpireDate());
                turbo_ratio.setText(NumberUtils.format(stockVo.getCirculateQt(), 2, true) + "%");
                turbo_premium.setText(NumberUtils.format(stockVo.getOverflowPce(), 2, true) + "%");
                turbo_volume.setText(NumberUtils.formatToChinese(context, stockVo.getTurnover(), 2, true));
                turbo_new_price.setTextColor(MarketUtils.getColor2(context, JFUtils.parseDouble(stockVo.getChangePct())));

            }

            // The click handler captures this row's item, so a recycled view always reports the
            // item it currently shows.
            turbo_base.setOnClickListener(v -> onStkDetailClick(stockVo, v));
            // stk_lab is shown only for HK-market securities when both STKUserInfoManager live
            // checks return false.
            if (MarketUtils.isMarketHK(stockVo.getSecType()) && !STKUserInfoManager.isHkLive(context) && !STKUserInfoManager.isHkBPMLive(context)) {
                stk_lab.setVisibility(View.VISIBLE);
            } else {
                stk_lab.setVisibility(View.GONE);
            }

            int bw_text_color = themeManager.getThemeColor(context, R.attr.quo_b_w_txt_color, QuoUtils.getTheme(themeManager));
            turbo_stk_name.setTextColor(bw_text_color);

            turbo_exercise_price.setTextColor(bw_text_color);
            turbo_recovery_price.setTextColor(bw_text_color);
            turbo_deadline.setTextColor(bw_text_color);
            turbo_ratio.setTextColor(bw_text_color);
            turbo_premium.setTextColor(bw_text_color);
            turbo_volume.setTextColor(bw_text_color);
            turbo_stk_code.setTextColor(themeManager.getThemeColor(context, com.valbetor.common.R.attr.text_color_title, UIUtils.getTheme(themeManager)));
            return convertView;
        }

        /**
         * Gives switchSortStatus direct access to the adapter's data list to count rows.
         */
        public List<TurboVo.Derivative> getList() {
            return data;
        }

        /**
         * After the rows are replaced, the arrows are refreshed, because switchSortStatus skips
         * the update while fewer than 2 rows exist.
         */
        @Override
        public void replaceAll(List data) {
            super.replaceAll(data);
            switchSortStatus();
        }
    }
}
