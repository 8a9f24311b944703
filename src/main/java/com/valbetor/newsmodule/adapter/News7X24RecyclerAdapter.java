/*
 * Renders a time-ordered feed of short news items. Each row shows a time and a summary cut to
 * three lines, with the remaining text placed in a collapsible child section. A day header appears
 * on the first row and wherever a row's calendar day differs from the previous row's. Expand and
 * collapse state is stored per news id in a FeedContentViewHelper, so it survives view recycling.
 * Theme colors are cached in fields, applied on every bind and reloaded by updateTheme, which then
 * redraws all rows.
 */
package com.valbetor.newsmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.newsmodule.R;
import com.valbetor.newsmodule.util.FeedContentViewHelper;
import com.valbetor.newsmodule.util.NewsUtils;
import com.valbetor.newsmodule.vo.NewsInfo7x24Vo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 7x24新闻信息adapter
 */
public class News7X24RecyclerAdapter  extends RecyclerView.Adapter {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 1;
    /**
     * Holds, keyed by news id, whether an item is expanded and its measured line count. bindData
     * reads it to restore state on rebind, and the fold and unfold clicks write to it.
     */
    private FeedContentViewHelper mFeedContentViewHelper = new FeedContentViewHelper();

    private Context mContext;
    private List<NewsInfo7x24Vo> mData;

    private ThemeManager themeManager;
    /**
     * Assigned only in updateTheme, so it stays 0 until that method has run once. bindData passes
     * it to the row's circular icon.
     */
    private int cResID;
    private int titleColor;
    private int subTitleColor;
    private int itemBG;
    private int lineColor;
    private int desBg;
    /**
     * Four of the cached colors resolve against UIUtils.getTheme, while desBg resolves against
     * NewsUtils.getTheme. All of them are reloaded the same way in updateTheme.
     */
    public News7X24RecyclerAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
        themeManager = ThemeManager.getInstance();
        titleColor = themeManager.getThemeColor(context, R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        subTitleColor = themeManager.getThemeColor(context, R.attr.com_text_color, UIUtils.getTheme(themeManager));
        itemBG = themeManager.getThemeColor(context, R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
        lineColor = themeManager.getThemeColor(context, R.attr.com_page_bg, UIUtils.getTheme(themeManager));
        desBg = themeManager.getThemeColor(context, R.attr.news_title_dsc, NewsUtils.getTheme(themeManager));

    }

    // 1.获取list集合长度
    @Override
    public int getItemCount() {
        if (mData.size() == 0) {
            return 0;
        }
        return mData.size();
    }

    // 3.将数据绑定到ViewHolder中
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (mData.size() == 0) {
            return;
        }
        if (holder instanceof ParentViewHolder) {
            ParentViewHolder parentViewHolder = (ParentViewHolder) holder;
            parentViewHolder.bindData(mData.get(position), position);
        }

    }


    // 2.创建ViewHolder容器
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every position gets the same row layout, because no getItemViewType override exists, so
        // onBindViewHolder always receives a ParentViewHolder.
        View view = LayoutInflater.from(mContext).inflate(R.layout.news_item_7x24_news_layout, viewGroup, false);
        return new ParentViewHolder(view);
    }

    /**
     * 设置数据
     *
     * @param infos
     */
    public void addAll(List<NewsInfo7x24Vo> infos) {
        mData.clear();
        mData.addAll(infos);
        notifyDataSetChanged();
    }

    /**
     * position must lie between 0 and the current size, or ArrayList.add throws. Only the inserted
     * row is announced to the RecyclerView.
     */
    public void add(NewsInfo7x24Vo vo, int position) {
        mData.add(position, vo);
        notifyItemInserted(position);
    }

    /**
     * Appends when the list is non-null, but redraws even when nothing was added.
     */
    public void updateList(List<NewsInfo7x24Vo> list) {
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }
    /**
     * 内部类,实现了ViewHolder
     */
    class ParentViewHolder extends RecyclerView.ViewHolder {

        //头view
        TextView titleText;
        TextView unfoldText;
        ImageView foldImage;
        ImageView unfoldImage;
        LinearLayout unfoldLayout;
        // 中间日期
        TextView timeText;
        LinearLayout dateLayout;
        TextView headerDateText;
        // 具体内容
        View topLine;
        TextView childTitleText;
        LinearLayout foldLayout;
        TextView foldText;
        LinearLayout childLayout;
        RelativeLayout imgLayout;
        ImageView img;
        TextView imgMoreText;
        ImageView circularIcon;

        View bottomLine;
        View rootView;

        public ParentViewHolder(View view) {
            super(view);
            rootView = view;
            initView(view);
        }

        private void initView(View view) {
            titleText = (TextView) view.findViewById(R.id.news_7x24_title_1);
            unfoldText = (TextView) view.findViewById(R.id.news_7x24_unfold);
            foldImage = (ImageView) view.findViewById(R.id.news_7x24_img_fold);
            unfoldImage = (ImageView) view.findViewById(R.id.news_7x24_img_unfold);

            unfoldLayout = (LinearLayout) view.findViewById(R.id.news_7x24_unfold_layout);

            timeText = (TextView) view.findViewById(R.id.news_7x24_time);
            dateLayout = (LinearLayout) view.findViewById(R.id.news_7x24_date);
            headerDateText = (TextView) view.findViewById(R.id.news_7x24_header_date);
            topLine = view.findViewById(R.id.news_7x24_top_line);

            childTitleText = (TextView) view.findViewById(R.id.news_7x24_title_2);
            foldLayout = (LinearLayout) view.findViewById(R.id.news_7x24_fold_layout);
            foldText = (TextView) view.findViewById(R.id.news_7x24_fold);
            childLayout = (LinearLayout) view.findViewById(R.id.news_7x24_child_layout);
            imgLayout = (RelativeLayout) view.findViewById(R.id.news_7x24_img_layout);
            img = (ImageView) view.findViewById(R.id.news_7x24_img);
            imgMoreText = (TextView) view.findViewById(R.id.news_7x24_img_more);
            circularIcon = (ImageView) view.findViewById(R.id.ivC);

            bottomLine = view.findViewById(R.id.news_7x24_bottom_line);
        }

        /**
         * With imgNum 0 the image area is hidden. Otherwise the first URL in getImgs is loaded.
         * The "more" label appears only when imgNum exceeds 1; for example, 3 shows the first
         * image plus the label, and 1 shows the image alone.
         */
        private void setChildLayoutData(NewsInfo7x24Vo vo) {

            childTitleText.setText(vo.getChildSummary());
            if (vo.getImgNum() == 0) {
                imgLayout.setVisibility(View.GONE);
            } else {
                imgLayout.setVisibility(View.VISIBLE);

                GlideUtil.loadImageWithCache(mContext, img, vo.getImgs().get(0), R.drawable.news_main_page_banner_default, R.drawable.news_main_page_banner_default, R.drawable.news_main_page_banner_default);
            }

            if (vo.getImgNum() > 1) {
                imgMoreText.setVisibility(View.VISIBLE);
            } else {
                imgMoreText.setVisibility(View.GONE);
            }
        }

        /**
         * 绑定数据
         *
         * @param vo
         * @param pos
         */
        public void bindData(final NewsInfo7x24Vo vo, int pos) {
            // INVISIBLE rather than GONE, so the first row keeps the same spacing as the rows
            // below it.
            if (pos == 0) {
                topLine.setVisibility(View.INVISIBLE);
            } else {
                topLine.setVisibility(View.VISIBLE);
            }

            titleText.setText(vo.getSummary());

            // The line count and text layout are only available after the TextView has been
            // measured, so the fold decision is posted to run after layout.
            titleText.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (titleText.getLineCount() <= 3) {
                            unfoldLayout.setVisibility(View.GONE);
                            childLayout.setVisibility(View.GONE);
                        } else {
                            // getLineEnd(2) is the character index just past the third visible
                            // line. For example, if the summary has 200 characters and the third
                            // line ends at 90, the child section receives characters 90 to 199.
                            String childSummary = "" + vo.getSummary().subSequence(titleText.getLayout().getLineEnd(2), vo.getSummary().length());
                            vo.setChildSummary(childSummary);

                            // Rows the helper does not record as expanded show the unfold control.
                            // Rows it records as expanded rebuild and show the child section
                            // straight away.
                            if (!mFeedContentViewHelper.isFeedExpanded(vo.getNewsId())) {
                                unfoldLayout.setVisibility(View.VISIBLE);
                                childLayout.setVisibility(View.GONE);
                            } else {
                                setChildLayoutData(vo);
                                childLayout.setVisibility(View.VISIBLE);
                                unfoldLayout.setVisibility(View.GONE);
                            }
                        }
                        // A null getLayout or a similar failure inside this block is only printed,
                        // which leaves the fold views in their previous state.
                        mFeedContentViewHelper.setLineCount(vo.getNewsId(), titleText.getLineCount());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // vo.getDate() must have at least 16 characters. Characters 11 to 15 are taken as the
            // time, following the 10-character yyyy-MM-dd date and one separator character.
            timeText.setText(vo.getDate().substring(11, 16));

            // Expanding fills the child section at click time and records the state, so a later
            // rebind of this news id reopens it.
            unfoldLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unfoldLayout.setVisibility(View.GONE);
                    childLayout.setVisibility(View.VISIBLE);
                    setChildLayoutData(vo);
                    mFeedContentViewHelper.setFeedExpanded(vo.getNewsId(), true);
                }
            });

            String date = vo.getDate().substring(0, 10);
            // The first row always shows a header. Every other row compares its yyyy-MM-dd prefix
            // with the previous item's, so a header marks each change of day. A parse failure is
            // printed and leaves the header visibility unchanged.
            if (pos == 0) {
                dateLayout.setVisibility(View.VISIBLE);
                headerDateText.setText(DateTimeUtils.dateToDate(date, "yyyy-MM-dd", mContext.getString(R.string.date_format_4)));
            } else {
                try {
                    String listDate = mData.get(pos - 1).getDate().substring(0, 10);
                    Date listDate_ = DateTimeUtils.stringToDate(listDate, "yyyy-MM-dd");
                    boolean isSame = isSameDate(DateTimeUtils.stringToDate(date, "yyyy-MM-dd"), listDate_);
                    if (isSame) {
                        dateLayout.setVisibility(View.GONE);
                    } else {
                        headerDateText.setText(DateTimeUtils.dateToDate(date, "yyyy-MM-dd", mContext.getString(R.string.date_format_4)));
                        dateLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Collapsing hides the child section and records the state, so a rebind keeps the row
            // folded.
            foldLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    childLayout.setVisibility(View.GONE);
                    unfoldLayout.setVisibility(View.VISIBLE);
                    mFeedContentViewHelper.setFeedExpanded(vo.getNewsId(), false);
                }
            });
            img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });

            // Colors are reapplied on every bind from the cached fields, which is how
            // updateTheme's redraw repaints rows that are already on screen.
            titleText.setTextColor(titleColor);
            imgMoreText.setTextColor(titleColor);
            childTitleText.setTextColor(titleColor);
            timeText.setTextColor(subTitleColor);
            foldText.setTextColor(subTitleColor);
            unfoldText.setTextColor(subTitleColor);
            rootView.setBackgroundColor(itemBG);
            topLine.setBackgroundColor(lineColor);
            bottomLine.setBackgroundColor(lineColor);
            circularIcon.setImageResource(cResID);
            dateLayout.setBackgroundColor(desBg);
            // Unlike the other colors, the header text color and the fold and unfold icons are
            // looked up from themeManager on each bind rather than cached.
            headerDateText.setTextColor(themeManager.getThemeColor(mContext, R.attr.com_text_color, UIUtils.getTheme(themeManager)));
            foldImage.setImageResource(themeManager.getThemeValueResId(mContext, R.attr.news_ic_fold, NewsUtils.getTheme(themeManager)));
            unfoldImage.setImageResource(themeManager.getThemeValueResId(mContext, R.attr.news_ic_unfold, NewsUtils.getTheme(themeManager)));
        }
    }
    /**
     * Compares year, then month, then day of month in the default Calendar time zone. Each check
     * short-circuits, so a year mismatch returns false without comparing months.
     */
    private static boolean isSameDate(Date date1, Date date2) {

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
        boolean isSameDate = isSameMonth && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);

        return isSameDate;
    }

    /**
     * Must be called after a theme switch. It reloads every cached color and cResID, then rebinds
     * all rows so that bindData applies the new values.
     */
    public void updateTheme() {
        titleColor = themeManager.getThemeColor(mContext, R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        subTitleColor = themeManager.getThemeColor(mContext, R.attr.com_text_color, UIUtils.getTheme(themeManager));
        itemBG = themeManager.getThemeColor(mContext, R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
        lineColor = themeManager.getThemeColor(mContext, R.attr.com_page_bg, UIUtils.getTheme(themeManager));
        desBg = themeManager.getThemeColor(mContext, R.attr.news_title_dsc, NewsUtils.getTheme(themeManager));
        cResID = themeManager.getThemeValueResId(mContext, R.attr.com_circular_main_bg, UIUtils.getTheme(themeManager));
        notifyDataSetChanged();
    }

}
