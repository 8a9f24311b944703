/*
 * Builds a vertical stack of stock-detail sections (scrollable data tables, label/value forms,
 * dividend lists and change/rebuy lists), each inflated from a layout and appended in call order.
 * addTable treats the first row of dataList as the header and hands the remaining rows to a
 * TableDataAdapter. Its header SyncMultiScrollView and adapter are remembered in two sets, so
 * reSyncAllScrollView can later link every horizontal scroller, here or in another
 * StkBaseTableView, to scroll together. Theme colors are resolved once in init and reused by the
 * form builders. clear empties the layout and both sets, so linking after clear starts afresh.
 */
package com.valbetor.quolib.widget.f10;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.ActivityManagerUtil;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.vo.DividendVo;
import com.valbetor.quolib.vo.F10ListVo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 个股F10视图
 */
public class StkBaseTableView extends LinearLayout {
    /**
     * Form styles are passed straight to FormDataAdapter as its formStyle; addF10Form always uses
     * FORM_STYLE_F10_DETAIL.
     */
    public static final int FORM_STYLE_BASIC_SIDE_SMALL = 0;//公司资料表格
    public static final int FORM_STYLE_BASIC_SIDE_BIG = 1;//市场数据表格
    public static final int FORM_STYLE_F10_DETAIL = 2;//个股指标类型表格

    /**
     * Content styles are handed to TableDataAdapter or FormDataAdapter; the addTable overloads
     * without a contentStyle argument pass 0, which is CONTENT_STYLE_DEFAULT.
     */
    public static final int CONTENT_STYLE_DEFAULT = 0; //默认样式
    public static final int CONTENT_STYLE_HOLDER_ALTER = 1;//股本变动表格
    public static final int CONTENT_STYLE_INDEX_ANALY = 2;//指标分析表格
    public static final int CONTENT_STYLE_HIS_DIV = 3;//历史分红表格
    public static final int CONTENT_STYLE_UNFORBID = 4;//解禁表格


    private ThemeManager  themeManager;


    private Context mContext;

    /**
     * Set true in init and not changed in this class, so syncAllScrollView and both
     * reSyncAllScrollView overloads act on every call.
     */
    private boolean                              isRelateAllScrollView;//是否关联所有表格的横向滑动
    /**
     * Gets the header scroller of every addTable call with rows, in both width modes; as a HashSet
     * it holds each scroller once.
     */
    private Set<SyncMultiScrollView>             headScrollViewList;//用于获取表头横向scrollview,以同步横向滑动关联
    private Set<TableDataAdapter>                adapterList;//用于获取adapter需要同步的列表以关联同步滚动

    /**
     * Resolved once in init, so sections built later reuse these values without reading the theme
     * again.
     */
    private int titleColor;
    private int subTitleColor;
    private int lineColor;
    private int rightArrowId;

    public StkBaseTableView(Context context) {
        super(context);
        init(context, null);
    }

    public StkBaseTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        isRelateAllScrollView = true;
        headScrollViewList = new HashSet<>();
        adapterList = new HashSet<>();
        themeManager = ThemeManager.getInstance();

        setOrientation(LinearLayout.VERTICAL);

        titleColor = themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        subTitleColor = themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.com_text_color, UIUtils.getTheme(themeManager));
        lineColor = themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.com_divider_color, UIUtils.getTheme(themeManager));
        rightArrowId = themeManager.getThemeValueResId(mContext, R.attr.quo_ic_stk_details_arrow, QuoUtils.getTheme(themeManager));
    }

    /**
     * Shortcut with no holder info and the default content style.
     */
    public void addTable(String headTitle, List<List<String>> dataList, boolean isFixedTBWidth, int[] columnWidthProportion) {
        addTable(headTitle, "", dataList, isFixedTBWidth, columnWidthProportion, 0);
    }


    public void addTable(String headTitle, List<List<String>> dataList, boolean isFixedTBWidth,
                         int[] columnWidthProportion, int contentStyle) {
        addTable(headTitle, "", dataList, isFixedTBWidth, columnWidthProportion, contentStyle);
    }


    public void addTable(String headTitle, String holderInfo, List<List<String>> dataList, boolean isFixedTBWidth,
                         int[] columnWidthProportion) {
        addTable(headTitle, holderInfo, dataList, isFixedTBWidth, columnWidthProportion, 0);
    }

    /**
     * 添加表格
     *
     * @param headTitle              :  表格大标题
     * @param holderInfo             :  股东信息
     * @param dataList               :  数据
     * @param isFixedTBWidth         :  表格是否分栏固定宽度
     * @param columnWidthProportion  :  分栏宽度比例
     * @param contentStyle           : 内容样式，见CONTENT_STYLE_*
     */
    public void addTable(String headTitle, final String holderInfo, List<List<String>> dataList,
                         boolean isFixedTBWidth, int[] columnWidthProportion, int contentStyle) {
        // Nothing to show when there are no rows and no title. With a title but no rows, a
        // title-only section is still added below.
        if ((dataList == null || dataList.isEmpty()) && TextUtils.isEmpty(headTitle)) {
            return;
        }
        //inflate view
        View tableView = LayoutInflater.from(mContext).inflate(R.layout.quo_f10_table_view, null);
        LinearLayout holderInfoLL = (LinearLayout) tableView.findViewById(R.id.title_ll);
        ImageView holderInfoIV = (ImageView) tableView.findViewById(R.id.holder_info_iv);
        TextView headTitleTV = (TextView) tableView.findViewById(R.id.title_tv);
        TextView categoryNameTV = (TextView) tableView.findViewById(R.id.category_tv);
        View tableHeadV = tableView.findViewById(R.id.f10_table_head);
        View lineV = tableView.findViewById(R.id.line);
        final ImageView leftCornerIV = (ImageView) tableView.findViewById(R.id.scroll_left);
        final ImageView rightCornerIV = (ImageView) tableView.findViewById(R.id.scroll_right);
        final SyncMultiScrollView syncScrollView = (SyncMultiScrollView) tableView.findViewById(R.id.syncScrollview);
        LinearLayout fixedLL = (LinearLayout) tableView.findViewById(R.id.fixed_ll);
        LinearLayout tableHeadLL = (LinearLayout) tableView.findViewById(R.id.table_head_ll);
        LinearLayoutForListView listView = (LinearLayoutForListView) tableView.findViewById(R.id.linearLayoutForListView);

        if (TextUtils.isEmpty(headTitle)) {
            holderInfoLL.setVisibility(View.GONE);
        } else {
            holderInfoLL.setVisibility(View.VISIBLE);
            headTitleTV.setText(headTitle);
        }
        // The info icon appears only when holderInfo is given. Tapping it shows that text in a
        // dialog built on the current foreground activity rather than on mContext.
        if (TextUtils.isEmpty(holderInfo)) {
            holderInfoIV.setVisibility(View.GONE);
        } else {
            holderInfoIV.setVisibility(View.VISIBLE);
            holderInfoIV.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CommonDialog.Builder(ActivityManagerUtil.getInstance().currentActivity())
                            .setMessage(holderInfo)
                            .setRightButton(R.string.quo_btn_ok)
                            .setCancelable(false)
                            .setListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the positive (right) button dismisses the dialog here.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        dialog.dismiss();
                                    }
                                }
                            }).create().show();
                }
            });
        }
        if (dataList == null || dataList.isEmpty()) {
            //已经设置了大标题，则不显示栏目名以及空列表
            tableHeadV.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            addView(tableView);
        } else {
            // Registered even in weight mode, where this scroller is hidden, so it still takes
            // part in later reSyncAllScrollView linking.
            headScrollViewList.add(syncScrollView);
            //Fixed TableView Width?
            if (!isFixedTBWidth && (columnWidthProportion != null) && (columnWidthProportion.length == dataList.get(0).size())) {
                //固定每列宽度表头
                fixedLL.setVisibility(View.VISIBLE);
                // Weight mode (not fixed, one proportion per column) puts headers into fixedLL
                // sized by weights and hides the scroller and its edge arrows. Fixed mode needs
                // exactly three proportions. Any other combination leaves the category width
                // unchanged and adds no header cells.
                syncScrollView.setVisibility(View.GONE);
                leftCornerIV.setVisibility(View.GONE);
                rightCornerIV.setVisibility(View.GONE);
                // For example, proportions {2,1,1} on a 1080 px screen give the first column
                // 2*1080/4 = 540 px.
                setCategoryWidth(categoryNameTV, columnWidthProportion);
            } else if (isFixedTBWidth && (columnWidthProportion != null) && (columnWidthProportion.length == 3)) {
                //三等分表头
                setCategoryWidth(categoryNameTV, columnWidthProportion);
            }

            //数据适配器
            final TableDataAdapter tableDataAdapter = new TableDataAdapter(mContext, contentStyle);
            // Kept so that setHightLightList and the resync methods can reach this table's row
            // scrollers.
            adapterList.add(tableDataAdapter);

            // Edge callbacks toggle the hint arrows: each arrow is hidden at the edge it points
            // past, and both show once the scroll is in between.
            syncScrollView.setListener(new SyncMultiScrollView.OnScrollPositionListener() {
                @Override
                public void onScrollLeftEdge() {
                    leftCornerIV.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onScrollNotEdge() {
                    leftCornerIV.setVisibility(View.VISIBLE);
                    rightCornerIV.setVisibility(View.VISIBLE);
                }

                @Override
                public void onScrollRightEdge() {
                    rightCornerIV.setVisibility(View.INVISIBLE);
                }
            });

            //表头显示:第一列栏目名，其余显示相应分类名
            List<String> categoryList = dataList.get(0);
            if (categoryList != null && !categoryList.isEmpty()) {
                //第一列栏目名
                categoryNameTV.setText(categoryList.get(0));

                //不止第一列
                if (categoryList.size() > 1) {
                    // Columns from index 1 become header cells. In weight mode each cell uses its
                    // matching proportion as weight; in fixed mode the width comes from the scroll
                    // view, so weight is passed as -1.
                    for (int i = 1; i < categoryList.size(); i++) {
                        if (!isFixedTBWidth && (columnWidthProportion != null) && columnWidthProportion.length == dataList.get(0).size()) {
                            addHeadTv(isFixedTBWidth, null, fixedLL, categoryList.get(i), columnWidthProportion[i]);
                        } else if (isFixedTBWidth && (columnWidthProportion != null) && columnWidthProportion.length == 3) {
                            addHeadTv(isFixedTBWidth, syncScrollView, tableHeadLL, categoryList.get(i), -1);
                        }
                    }
                }
            }

            //填充数据
            if (dataList.size() > 1) {
                // Rows after the header go to the adapter, which is filled before it is attached.
                // With only a header row, no adapter is attached to the list.
                List<List<String>> subList = dataList.subList(1, dataList.size());
                tableDataAdapter.fillData(subList, isFixedTBWidth, columnWidthProportion);
                listView.setAdapter(tableDataAdapter);
            }
            addView(tableView);

            //全局同步滚动管理
            if (isFixedTBWidth) {
                // In fixed mode only, the header scroller and the adapter's row scrollers
                // (gathered after fillData and setAdapter) are linked pairwise, so scrolling any
                // one moves the rest. SyncMultiScrollView.addView only records a view to follow;
                // it does not reparent it.
                Set<SyncMultiScrollView> mScrollViews = new HashSet<>();
                mScrollViews.add(syncScrollView);
                mScrollViews.addAll(tableDataAdapter.getScrollViewList());

                for (SyncMultiScrollView s1 : mScrollViews) {
                    for (SyncMultiScrollView s2 : mScrollViews) {
                        if (s1 != s2) {
                            // Each linked scroller gets the main black background.
                            s2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.jf_main_color_black));
                            s1.addView(s2);
                        }
                    }
                }

                if (dataList != null) {
                    // With three or fewer columns both arrows are hidden. With more, only the
                    // right arrow shows, because scrolling starts at the left edge.
                    if (dataList.get(0).size() <= 3) {
                        leftCornerIV.setVisibility(View.INVISIBLE);
                        rightCornerIV.setVisibility(View.INVISIBLE);
                    } else {
                        leftCornerIV.setVisibility(View.INVISIBLE);
                        rightCornerIV.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 添加资料形式的表格
     */
    public void addF10Form(String headTitle, List<List<String>> dataList, int contentStyle, boolean showBottomLine) {
        // Unlike addTable, a form with no rows is skipped even when it has a title.
        if ((dataList == null) || dataList.isEmpty()) {
            return;
        }
        View formView = LayoutInflater.from(mContext).inflate(R.layout.quo_f10_form_view, null);
        TextView titleTV = (TextView) formView.findViewById(R.id.title_tv);
        View dividerLineTV = formView.findViewById(R.id.item_divider_line);
        View bottomLineIV = formView.findViewById(R.id.bottom_line);
        LinearLayoutForListView listView = (LinearLayoutForListView) formView.findViewById(R.id.linearLayoutForListView);

        if (showBottomLine) {
            bottomLineIV.setVisibility(View.VISIBLE);
        } else {
            bottomLineIV.setVisibility(View.GONE);
        }

        // Without a title, a divider line separates this form from the section above.
        if (TextUtils.isEmpty(headTitle)) {
            titleTV.setVisibility(View.GONE);
            dividerLineTV.setVisibility(View.VISIBLE);
        } else {
            titleTV.setText(headTitle);
            dividerLineTV.setVisibility(View.GONE);
        }

        //填充数据
        FormDataAdapter adapter = new FormDataAdapter(mContext, FORM_STYLE_F10_DETAIL);
        adapter.fillData(dataList, contentStyle);
        listView.setAdapter(adapter);
        addView(formView);
    }

    /**
     * 每列数据间分隔空白
     */
    public void addSpaceView() {
        // A fixed 5 dp strip in the page background color, placed between sections.
        LinearLayout divider = new LinearLayout(mContext);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, UIUtils.getDP(mContext, 5f));
        divider.setBackgroundColor(themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.com_page_bg, UIUtils.getTheme(themeManager)));
        divider.setLayoutParams(params);
        addView(divider);
    }

    /**
     * Adds a dividend section with one inflated row per DividendVo, showing year end, details and
     * the ex-date formatted as yyyy-MM-dd. A null or empty list shows the empty tips view instead.
     * Returns the inflated section so the caller can adjust it.
     */
    public View addDividendView(List<DividendVo> dataList) {
        View formView = LayoutInflater.from(mContext).inflate(R.layout.quo_f10_dividend_form, null);
        EmptyTipsView emptyView = (EmptyTipsView) formView.findViewById(R.id.empty_view);
        emptyView.updateTheme(themeManager);
        TextView titleTv = (TextView) formView.findViewById(R.id.title_tv);
        titleTv.setTextColor(titleColor);
        formView.findViewById(R.id.dive_line).setBackgroundColor(lineColor);
        TextView dividendYear = (TextView) formView.findViewById(R.id.dividend_year);
        dividendYear.setTextColor(subTitleColor);
        TextView dividendDetail = (TextView) formView.findViewById(R.id.dividend_detail);
        dividendDetail.setTextColor(subTitleColor);
        TextView dividendClean = (TextView) formView.findViewById(R.id.dividend_clean);
        dividendClean.setTextColor(subTitleColor);
        LinearLayout llContent = (LinearLayout) formView.findViewById(R.id.dividend_content);
        if(dataList != null && dataList.size() >= 1){
            emptyView.setVisibility(GONE);
            llContent.setVisibility(VISIBLE);

            //填充数据
            for(DividendVo l : dataList){
                View view = LayoutInflater.from(mContext).inflate(R.layout.quo_f10_dividend_form_item, null);
                TextView year = (TextView) view.findViewById(R.id.yearEnd);
                year.setText(l.getYearEnd());
                year.setTextColor(titleColor);
                TextView details = (TextView) view.findViewById(R.id.details);
                details.setText(l.getDetails());
                details.setTextColor(titleColor);
                TextView end = (TextView) view.findViewById(R.id.exDate);
                end.setText(DateTimeUtils.formatDate(l.getExDate(), "yyyy-MM-dd"));
                end.setTextColor(titleColor);
                llContent.addView(view);
            }
        }else {
            emptyView.setVisibility(VISIBLE);
            llContent.setVisibility(GONE);
        }

        addView(formView);
        return formView;
    }

    /**
     * Side form with a title, an optional subtitle and the arrow hidden. Rows go to a
     * FormDataAdapter built on the passed context with formStyle, while the layout itself is
     * inflated from mContext. Null or empty data shows the empty tips view. Returns the section.
     */
    public View addBasicSideForm(Context context, int formStyle, String title, String subTitle, List<List<String>> dataList, int contentStyle) {
        View formView = LayoutInflater.from(mContext).inflate(R.layout.quo_f10_basic_side_form, null);
        EmptyTipsView emptyView = (EmptyTipsView) formView.findViewById(R.id.empty_view);
        emptyView.updateTheme(themeManager);
        TextView titleTv = (TextView) formView.findViewById(R.id.title_tv);
        titleTv.setTextColor(titleColor);
        formView.findViewById(R.id.line1).setBackgroundColor(lineColor);
        ImageView iconTv = (ImageView) formView .findViewById(R.id.ivArrow);
        iconTv.setVisibility(GONE);
        TextView subTitleTv = (TextView) formView.findViewById(R.id.sub_title_tv);
        titleTv.setText(title);
        if(TextUtils.isEmpty(subTitle)){
            subTitleTv.setVisibility(GONE);
        }else {
            subTitleTv.setText(subTitle);
        }
        LinearLayoutForListView listView = (LinearLayoutForListView) formView.findViewById(R.id.linearLayoutForListView);
        if (dataList == null || dataList.isEmpty()) {
            listView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        }else {
            emptyView.setVisibility(GONE);
            //填充数据
            FormDataAdapter adapter = new FormDataAdapter(context, formStyle);
            adapter.fillData(dataList, contentStyle);
            listView.setAdapter(adapter);
        }
        addView(formView);
        return formView;
    }

    /**
     * 添加股票变动报表数据
     */
    public void addStockChangeView(Activity activity, List<? extends F10ListVo> f10ListVoList, String toolTipsInfo) {
        // Four resource strings are passed to F10ListView.setListData together with the records,
        // in the order shown.
        F10ListView f10ListView = new F10ListView(mContext);
        f10ListView.setListData(getResources().getString(R.string.quo_f10_change_stock),
                getResources().getString(R.string.quo_f10_change_date),
                getResources().getString(R.string.quo_f10_change_shareholder),
                getResources().getString(R.string.quo_f10_change_number), f10ListVoList);
        if (f10ListVoList != null && f10ListVoList.size() > 0) {
            TextUtils.isEmpty(toolTipsInfo);
        }
        addView(f10ListView);
    }

    /**
     * 添加股票回购报表数据
     */
    public void addStockRebuyView(Activity activity,  List<? extends F10ListVo> f10ListVoList, String toolTipsInfo) {
        F10ListView f10ListView = new F10ListView(mContext);
        f10ListView.setListData(getResources().getString(R.string.quo_f10_rebuy_stock),
                getResources().getString(R.string.quo_f10_rebuy_date),
                getResources().getString(R.string.quo_f10_rebuy_money),
                getResources().getString(R.string.quo_f10_rebuy_scale), f10ListVoList);
        if (f10ListVoList != null && f10ListVoList.size() > 0) {
            TextUtils.isEmpty(toolTipsInfo);
        }
        addView(f10ListView);
    }

    /**
     * Builds a header cell that is 95 dp wide by default. Fixed mode hides the whole
     * StkBaseTableView and posts a task to run after the scroll view is laid out; that task sets
     * the width to half the scroller's width (600 px gives 300 px) and shows the view again, so
     * cells never appear at 95 dp. In weight mode with weight >= 0, the cell uses width 0 plus the
     * weight.
     */
    private void addHeadTv(final boolean isFixarray, final SyncMultiScrollView syncScrollView,
                           LinearLayout tableHeadLL, String tableHeadTvStr, int weight) {
        final TextView tableHeadTv = new TextView(mContext);
        tableHeadTv.setText(tableHeadTvStr);
        tableHeadTv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        tableHeadTv.setGravity(Gravity.CENTER);
        tableHeadTv.setTextSize(13f);
        tableHeadTv.setPadding(0, UIUtils.dip2px(mContext, 7f), 0, UIUtils.dip2px(mContext, 7f));
        final LinearLayout.LayoutParams tableHeadTvParams = new LinearLayout.LayoutParams(UIUtils.dip2px(mContext, 95f), LayoutParams.WRAP_CONTENT);
        tableHeadTvParams.gravity = Gravity.CENTER;
        if (isFixarray) {
            this.setVisibility(View.INVISIBLE);
            syncScrollView.post(new Runnable() {
                @Override
                public void run() {
                    tableHeadTvParams.width = syncScrollView.getWidth() / 2;
                    tableHeadTv.setLayoutParams(tableHeadTvParams);
                    StkBaseTableView.this.setVisibility(View.VISIBLE);
                }
            });
        } else {
            if (weight >= 0) {
                tableHeadTvParams.width = 0;
                tableHeadTvParams.weight = weight;
            }
        }
        tableHeadTv.setLayoutParams(tableHeadTvParams);
        tableHeadLL.addView(tableHeadTv);
    }

    /**
     * The category column width is its share of the screen: proportion[0] * screenWidth / sum of
     * all proportions, with integer truncation. This requires RelativeLayout params on
     * categoryNameTV and proportions that sum to more than zero.
     */
    private void setCategoryWidth(TextView categoryNameTV, int[] columnWidthProportion) {
        int sum = 0;
        for (int width : columnWidthProportion) {
            sum += width;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) categoryNameTV.getLayoutParams();
        layoutParams.width = columnWidthProportion[0] * JFUtils.getScreenWidth(mContext) / sum;
        categoryNameTV.setLayoutParams(layoutParams);
    }

    /**
     * 将触摸事件分发给所有表头及表格内容的横向scrollview
     */
    private void syncAllScrollView(MotionEvent event) {
        // Feeds the same touch event to every header scroller and every adapter row scroller, so
        // all of them process one gesture.
        if (isRelateAllScrollView) {
            for (SyncMultiScrollView scrollView : headScrollViewList) {
                scrollView.onTouchEvent(event);
            }
            for (TableDataAdapter adapter : adapterList) {
                for (SyncMultiScrollView scrollView : adapter.getScrollViewList()) {
                    scrollView.onTouchEvent(event);
                }
            }
        }
    }

    /**
     * Links every scroller of every table in this view pairwise. addView ignores views that are
     * already linked, so calling again after more addTable calls only adds the new links. Each new
     * link aligns the added view to the linking view's current position.
     */
    public void reSyncAllScrollView() {
        if (isRelateAllScrollView) {
            Set<SyncMultiScrollView> mScrollViews = new HashSet<>();
            mScrollViews.addAll(headScrollViewList);
            for (TableDataAdapter adapter : adapterList) {
                mScrollViews.addAll(adapter.getScrollViewList());
            }
            for (SyncMultiScrollView s1 : mScrollViews) {
                for (SyncMultiScrollView s2 : mScrollViews) {
                    if (s1 != s2) {
                        s1.addView(s2);
                    }
                }
            }
        }
    }

    /**
     * reSyncAllScrollView重载，将StkBaseTableView内的scrollView与指定StkBaseTableView内的scrollView关联
     */
    public void reSyncAllScrollView(StkBaseTableView tableView) {
        if (isRelateAllScrollView) {
            Set<SyncMultiScrollView> mScrollViews = new HashSet<>();
            mScrollViews.addAll(headScrollViewList);
            for (TableDataAdapter adapter : adapterList) {
                mScrollViews.addAll(adapter.getScrollViewList());
            }
            // Also pulls in the other view's scrollers, so tables in both views move together in
            // either direction.
            mScrollViews.addAll(tableView.getHeadScrollViewList());
            for (TableDataAdapter adapter : tableView.getAdapterList()) {
                mScrollViews.addAll(adapter.getScrollViewList());
            }
            for (SyncMultiScrollView s1 : mScrollViews) {
                for (SyncMultiScrollView s2 : mScrollViews) {
                    if (s1 != s2) {
                        s1.addView(s2);
                    }
                }
            }
        }
    }

    /**
     * 设置需要高亮显示的列表
     */
    public void setHightLightList(List<Integer> highlightList) {
        if (adapterList != null) {
            for (TableDataAdapter adapter : adapterList) {
                // Every table's adapter receives the same highlight list.
                adapter.setHightLightList(highlightList);
            }
        }
    }

    public Set<SyncMultiScrollView> getHeadScrollViewList() {
        return headScrollViewList;
    }

    public Set<TableDataAdapter> getAdapterList() {
        return adapterList;
    }

    /**
     * Also forgets the scrollers and adapters, so later resync calls do not link tables that are
     * no longer shown.
     */
    public void clear() {
        removeAllViews();
        headScrollViewList.clear();
        adapterList.clear();
    }


}
