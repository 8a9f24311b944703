/*
 * Binds a list of NewsInfo7x24Vo flash-news items into rows of one layout through
 * BaseQuickAdapter's convert callback. convert hands the shared row setup (divider, foldable
 * title, time, date header, theme colors) to bindData, then colors the title by read state and
 * fills an optional stock tag. Theme colors are resolved in the constructor and again in
 * updateTheme, and each bind reads them from fields; cResID is set only by updateTheme, so it
 * stays 0 until that is called. A row's date header depends on the item before it in mData, so the
 * header marks day changes in list order. add inserts one item, addAll replaces the list and
 * updateList appends to it.
 */
package com.valbetor.newsmodule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.AutoSplitTextView;
import com.valbetor.newsmodule.R;
import com.valbetor.newsmodule.util.FeedContentViewHelper;
import com.valbetor.newsmodule.util.NewsUtils;
import com.valbetor.newsmodule.vo.NewsInfo7x24Vo;
import com.valbetor.newsmodule.vo.NewsInfoVo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 7x24快讯List适配器
 */
public class News7X24RecyclerAdapter2 extends BaseQuickAdapter<NewsInfo7x24Vo, News7X24RecyclerAdapter2.ParentViewHolder> {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 1;

    private FeedContentViewHelper mFeedContentViewHelper = new FeedContentViewHelper();

    /**
     * Theme colors are cached here so that binding a row does not query ThemeManager; updateTheme
     * refreshes them and rebinds all rows.
     */
    private int titleColor, subTitleColor, itemBG, lineColor, desBg, readColor, mainColor;
    /**
     * Drawable resource for the circle icon; the constructor does not set it, so it holds 0 until
     * updateTheme resolves it.
     */
    private int cResID;
    private ThemeManager themeManager;

    /**
     * The layout-only super constructor receives no context or list, so mContext and mData are
     * assigned here. Every color uses UIUtils.getTheme except desBg, which uses
     * NewsUtils.getTheme, and readColor, which is a fixed gray.
     */
    public News7X24RecyclerAdapter2(Context context) {
        super(R.layout.news_item_7x24_news_layout);
        mContext = context;
        mData = new ArrayList<>();
        themeManager = ThemeManager.getInstance();
        titleColor = themeManager.getThemeColor(mContext, R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        subTitleColor = themeManager.getThemeColor(mContext, R.attr.com_text_color, UIUtils.getTheme(themeManager));
        itemBG = themeManager.getThemeColor(mContext, R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
        lineColor = themeManager.getThemeColor(mContext, R.attr.com_page_bg, UIUtils.getTheme(themeManager));
        desBg = themeManager.getThemeColor(mContext, R.attr.news_title_dsc, NewsUtils.getTheme(themeManager));
        readColor = Color.parseColor("#9B9B9B");
        mainColor = themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.com_main_color, UIUtils.getTheme(themeManager));
    }

    private void setChildLayoutData(NewsInfo7x24Vo data, ParentViewHolder holder) {
        holder.childTitleView.setText(data.getChildSummary());
        if (data.getImgNum() == 0) {
            holder.imgLayout.setVisibility(View.GONE);
        } else {
            holder.imgLayout.setVisibility(View.VISIBLE);
            int defaultRes = R.drawable.news_main_page_banner_default;
            GlideUtil.loadImageWithCache(mContext, holder.imgView, data.getImgs().get(0), defaultRes, defaultRes, defaultRes);
        }
        if (data.getImgNum() > 1) {
            holder.imgMoreText.setVisibility(View.VISIBLE);
        } else {
            holder.imgMoreText.setVisibility(View.GONE);
        }
    }

    /**
     * bindData runs first because it sets the title to titleColor, and the read-state check below
     * must override that with readColor for read items.
     */
    @Override
    protected void convert(final ParentViewHolder holder, NewsInfo7x24Vo data) {
        bindData(data, holder.getPosition(), holder);
        if (data.isRead()){
            holder.titleView.setTextColor(readColor);
        }else {
            holder.titleView.setTextColor(titleColor);
        }
        holder.tv_share.setTextColor(titleColor);
        // Registering these ids routes taps on the share button and the stock tag to the adapter's
        // item-child click listener.
        holder.addOnClickListener(R.id.tv_share);
        holder.addOnClickListener(R.id.stk_click);

        // The tag row shows only when market code, stock name and change percent are all non-empty
        // (see hasStk).
        if (!hasStk(data)) {
            holder.stkLayout.setVisibility(View.GONE);
        } else {
            // Only the exact market code "US" gets its own tag background; every other code gets
            // the default one.
            if (data.getMktCode().equals("US")){
                holder.stkTag.setBackgroundResource(R.drawable.shape_tag_bg_us);
            }else {
                holder.stkTag.setBackgroundResource(R.drawable.shape_tag_bg);
            }
            holder.tv_share.setTextColor(titleColor);
            holder.stkLayout.setVisibility(View.VISIBLE);
            holder.stkTag.setText(data.getMktCode());
            holder.stkName.setText(data.getStkName());
            // The change string is parsed once, and the number sets the text color and the sign
            // prefix, while the text itself is formatted from the raw string.
            double changeVal = JFUtils.parseDouble(data.getChangePct()); //涨跌
            holder.stkChage.setTextColor(JFUtils.getColor2(mContext,changeVal));
            // Only positive values get an added "+": 1.5 gets the prefix, while 0 and -0.8 get
            // none from this line.
            String changedream = changeVal > 0 ? "+": "";
            holder.stkChage.setText(changedream+NumberUtils.formatPercent(data.getChangePct(), 2, true));
            // The no-argument UIUtils.getTheme() decides between the dark and light tag
            // backgrounds, with white stock-name text on the dark one.
            if (UIUtils.getTheme() == R.style.Com_Black_Theme) {
                holder.stkLayout.setBackgroundResource(R.drawable.shape_news_stock_tag_bg_b);
                holder.stkName.setTextColor(Color.WHITE);
            } else {
                holder.stkLayout.setBackgroundResource(R.drawable.shape_news_stock_tag_bg_w);
                holder.stkName.setTextColor(titleColor);
            }
        }
    }

    /**
     * Notifies only the inserted slot; position must be in 0..size or List.add throws
     * IndexOutOfBoundsException.
     */
    public void add(NewsInfo7x24Vo data, int position) {
        mData.add(position, data);
        notifyItemInserted(position);
    }

    /**
     * Clears and replaces the whole list, unlike updateList, which appends.
     */
    public void addAll(List<NewsInfo7x24Vo> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends a page of items; a null list adds nothing but still triggers a full refresh.
     */
    public void updateList(List<NewsInfo7x24Vo> list) {
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The parameter shadows the adapter's mData field, so these checks read the single item, not
     * the list.
     */
    private boolean hasStk(NewsInfoVo mData) {
        return  !TextUtils.isEmpty(mData.getMktCode())  &&
                !TextUtils.isEmpty(mData.getStkName())  &&
                !TextUtils.isEmpty(mData.getChangePct());
    }

    /**
     * Counts only data items; the empty branch returns the same 0 as size().
     */
    @Override
    public int getItemCount() {
        if (mData.size() == 0) {
            return 0;
        }
        return mData.size();
    }

    /**
     * position indexes mData, and rows after the first read the previous item to decide the date
     * header. The title text, fold label and icon all come from the item's showAll flag, so a
     * recycled view shows the state saved on its item.
     */
    public void bindData(final NewsInfo7x24Vo data, int position, final ParentViewHolder holder) {
        // The first row hides its top line with INVISIBLE, so its space stays and the row layout
        // does not shift.
        if (position == 0) {
            holder.topLine.setVisibility(View.INVISIBLE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
        }
        //标题
        holder.titleView.setMaxLines(data.isShowAll() ? 1000 : 3);
        // Expanded items allow up to 1000 lines and folded ones 3; the flag lives on the item, so
        // the choice survives view recycling.
        holder.titleView.setText(data.getSummary());
        // Line count is known only after layout, so the fold control's visibility is set in a
        // posted runnable; a title of two lines or fewer hides it.
        holder.titleView.post(() -> {
            try {
                if(holder.titleView.getLineCount() <= 2) {
                    holder.unfoldLayout.setVisibility(View.GONE);
                } else {
                    holder.unfoldLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // 收起展开按钮
        int fold_res = themeManager.getThemeValueResId(mContext, R.attr.news_ic_fold, NewsUtils.getTheme(themeManager));
        int unfold_res = themeManager.getThemeValueResId(mContext, R.attr.news_ic_unfold, NewsUtils.getTheme(themeManager));
        // Expanded items show the shrink label with the fold icon, and folded ones show the unfold
        // label with the unfold icon.
        holder.unfoldText.setText(data.isShowAll() ? R.string.news_shrink : R.string.news_unfold);
        holder.unfoldText.setCompoundDrawablesWithIntrinsicBounds(0, 0, data.isShowAll() ? fold_res : unfold_res, 0);
        // Expects getDate() shaped as yyyy-MM-dd HH:mm:ss: characters 11 to 15 are HH:mm, and a
        // shorter string throws StringIndexOutOfBoundsException.
        String time = data.getDate().substring(11, 16);
        holder.timeView.setText(time);
        //展开收起行为
        holder.unfoldLayout.setOnClickListener(v -> {
            // 是否需要展开
            boolean isShowAll = !data.isShowAll();
            // The toggle is saved to the item so a later rebind shows the same state; the views
            // are updated here directly rather than through an adapter notify.
            data.setShowAll(isShowAll);
            holder.unfoldText.setText(isShowAll ? R.string.news_shrink : R.string.news_unfold);
            holder.unfoldText.setCompoundDrawablesWithIntrinsicBounds(0, 0, isShowAll ? fold_res : unfold_res, 0);
            if (isShowAll) {
                holder.titleView.setMaxLines(1000);
                // After a toggle the summary is set with newlines removed, while the first bind
                // sets it unchanged.
                holder.titleView.setText(data.getSummary().replaceAll("\n", ""));
            } else {
                holder.titleView.setMaxLines(3);
                holder.titleView.setText(data.getSummary().replaceAll("\n", ""));
            }
        });


        //显示文章对应的日期
        String curDate = data.getDate().substring(0, 10);
        // The first row always shows the header; a later row shows it only when its day differs
        // from the previous item's, such as the first item of an earlier day.
        if (position == 0) {
            holder.dateLayout.setVisibility(View.VISIBLE);
            holder.headerDateView.setText(DateTimeUtils.getTimeFromNowDetailExchange(mContext, DateTimeUtils.dateFormatToLong2(data.getDate(), "yyyy-MM-dd HH:mm:ss")));
        } else {
            try {
                Date cur = DateTimeUtils.stringToDate(curDate, "yyyy-MM-dd");
                // Both dates are cut to yyyy-MM-dd, so only the calendar day is compared, never
                // the time.
                Date yest = DateTimeUtils.stringToDate(mData.get(position - 1).getDate().substring(0, 10), "yyyy-MM-dd");
                boolean isSameDay = isSameDate(cur, yest);
                if (isSameDay) {
                    holder.dateLayout.setVisibility(View.GONE);
                } else {
                    holder.headerDateView.setText(DateTimeUtils.getTimeFromNowDetailExchange(mContext, DateTimeUtils.dateFormatToLong2(data.getDate(), "yyyy-MM-dd HH:mm:ss")));
                    holder.dateLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // If parsing fails, the header visibility is left as the recycled view had it.
                e.printStackTrace();
            }
        }

        holder.imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The colors below come from the cached theme fields; convert may then replace the title
        // color with readColor.
        holder.titleView.setTextColor(titleColor);
        holder.imgMoreText.setTextColor(titleColor);
        holder.childTitleView.setTextColor(titleColor);
        holder.timeView.setTextColor(mainColor);

        holder.foldText.setTextColor(subTitleColor);
        holder.unfoldText.setTextColor(subTitleColor);

        holder.topLine.setBackgroundColor(lineColor);
        holder.bottomLine.setBackgroundColor(lineColor);
        holder.circleImageView.setImageResource(cResID);

        holder.headerDateView.setTextColor(titleColor);

        // Fold and unfold icons are resolved from the theme on every bind instead of being cached.
        holder.foldIcon.setImageResource(themeManager.getThemeValueResId(mContext, R.attr.news_ic_fold, NewsUtils.getTheme(themeManager)));
        holder.unfoldIcon.setImageResource(themeManager.getThemeValueResId(mContext, R.attr.news_ic_unfold, NewsUtils.getTheme(themeManager)));
    }

    /**
     * 判断日期是否同一天
     */
    private static boolean isSameDate(Date date1, Date date2) {
        // Compares year, month and day on default-timezone calendars, so two times on the same
        // calendar day count as equal.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
        return isSameMonth && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Re-resolves every cached color plus cResID, then calls notifyDataSetChanged so visible rows
     * rebind with the new theme.
     */
    public void updateTheme() {
        titleColor = themeManager.getThemeColor(mContext, R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        subTitleColor = themeManager.getThemeColor(mContext, R.attr.com_text_color, UIUtils.getTheme(themeManager));
        itemBG = themeManager.getThemeColor(mContext, R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
        lineColor = themeManager.getThemeColor(mContext, R.attr.com_page_bg, UIUtils.getTheme(themeManager));
        desBg = themeManager.getThemeColor(mContext, R.attr.news_title_dsc, NewsUtils.getTheme(themeManager));
        cResID = themeManager.getThemeValueResId(mContext, R.attr.com_circular_main_bg, UIUtils.getTheme(themeManager));
        readColor = Color.parseColor("#9B9B9B");
        mainColor = themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.com_main_color, UIUtils.getTheme(themeManager));
        notifyDataSetChanged();
    }

    /**
     * Looks up each row view once when the holder is built, so binds reuse the stored references;
     * the stock-tag and share fields are public.
     */
    class ParentViewHolder extends BaseViewHolder {
        TextView timeView, childTitleView, foldText, unfoldText, headerDateView,imgMoreText;
        AutoSplitTextView titleView;

        ImageView foldIcon, unfoldIcon;
        ImageView circleImageView;

        RelativeLayout imgLayout;
        ImageView imgView;
        LinearLayout unfoldLayout;
        View topLine, bottomLine;
        LinearLayout dateLayout;
        public LinearLayout stkLayout;
        public TextView stkName;
        public TextView stkTag;
        public TextView stkChage;
        public TextView tv_share;

        View rootView;

        public ParentViewHolder(View v) {
            super(v);
            rootView = v;
            initView(rootView);
        }

        private void initView(View view) {
            titleView = (AutoSplitTextView) view.findViewById(R.id.news_7x24_title_1);
            unfoldText = (TextView) view.findViewById(R.id.news_7x24_unfold);
            foldIcon = (ImageView) view.findViewById(R.id.news_7x24_img_fold);
            unfoldIcon = (ImageView) view.findViewById(R.id.news_7x24_img_unfold);
            unfoldLayout = (LinearLayout) view.findViewById(R.id.news_7x24_unfold_layout);
            timeView = (TextView) view.findViewById(R.id.news_7x24_time);
            dateLayout = (LinearLayout) view.findViewById(R.id.news_7x24_date);
            headerDateView = (TextView) view.findViewById(R.id.news_7x24_header_date);
            topLine = view.findViewById(R.id.news_7x24_top_line);
            childTitleView = (TextView) view.findViewById(R.id.news_7x24_title_2);
            LinearLayout foldLayout = (LinearLayout) view.findViewById(R.id.news_7x24_fold_layout);
            foldText = (TextView) view.findViewById(R.id.news_7x24_fold);
            LinearLayout childLayout = (LinearLayout) view.findViewById(R.id.news_7x24_child_layout);
            imgLayout = (RelativeLayout) view.findViewById(R.id.news_7x24_img_layout);
            imgView = (ImageView) view.findViewById(R.id.news_7x24_img);
            imgMoreText = (TextView) view.findViewById(R.id.news_7x24_img_more);
            circleImageView = (ImageView) view.findViewById(R.id.ivC);
            bottomLine = view.findViewById(R.id.news_7x24_bottom_line);
            tv_share = (TextView) view.findViewById(R.id.tv_share);
            stkLayout = (LinearLayout) view.findViewById(R.id.ll_stk_tag);
            stkTag = (TextView) view.findViewById(R.id.tv_stk_tag);
            stkName = (TextView) view.findViewById(R.id.tv_stk_name);
            stkChage = (TextView) view.findViewById(R.id.tv_stk_change);
        }
    }
}
