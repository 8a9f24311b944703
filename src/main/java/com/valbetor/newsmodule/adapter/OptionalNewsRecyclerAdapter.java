/*
 * Shows a timeline of news items, each tied to a stock, in a RecyclerView, with every row built
 * from one layout. addAll replaces the list and updateList appends to it; both refresh the view.
 * Each bind sets the market icon, the stock name with its code, the title, time and media, and
 * applies theme colours held in fields. It also hooks a row click that opens the news detail page
 * in a web view. updateTheme re-reads the colours and the circular icon resource that bindData
 * uses.
 */
package com.valbetor.newsmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.newsmodule.R;
import com.valbetor.newsmodule.util.WebUtil;
import com.valbetor.newsmodule.vo.NewsInfoVo;

import java.util.ArrayList;
import java.util.List;

public class OptionalNewsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<NewsInfoVo> mData;
    private TextView txtFooterView;
    private Context mContext;

    private ThemeManager themeManager;
    private int titleColor;
    private int subTitleColor;
    private int itemColor;
    /**
     * Drawable resource for the timeline circle. Only updateTheme sets it, so updateTheme must run
     * before binding for the circle to get this image.
     */
    private int cResId;

    private final int TYPE_ITEM = 0;
    private final int TYPE_FOOTER = 1;

    /**
     * Colours are resolved for the current theme here; cResId is not, and waits for updateTheme.
     */
    public OptionalNewsRecyclerAdapter(Context context) {
        this.mContext = context;
        mData = new ArrayList<>();

        themeManager = ThemeManager.getInstance();
        titleColor = themeManager.getThemeColor(context, R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        subTitleColor = themeManager.getThemeColor(context, R.attr.com_text_color, UIUtils.getTheme(themeManager));
        itemColor = themeManager.getThemeColor(context, R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
    }


    public void updateTheme() {
        titleColor = themeManager.getThemeColor(mContext, R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        subTitleColor = themeManager.getThemeColor(mContext, R.attr.com_text_color, UIUtils.getTheme(themeManager));
        itemColor = themeManager.getThemeColor(mContext, R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
        cResId = themeManager.getThemeValueResId(mContext, R.attr.com_circular_main_bg, UIUtils.getTheme(themeManager));


        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list rather than appending; items must not be null.
     */
    public void addAll(List<NewsInfoVo> items) {
        this.mData.clear();
        this.mData.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Appends a page of items; a null page is skipped but the refresh still runs.
     */
    public void updateList(List<NewsInfoVo> list) {
        if (null != list) {
            this.mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Both branches give mData.size(), so an empty list yields zero rows.
        return mData.size() == 0 ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (mData.size() == 0) {
            return;
        }
            if (holder instanceof OptionalNewsHolderView) {
            OptionalNewsHolderView optionalNewsHolderView = (OptionalNewsHolderView) holder;
            optionalNewsHolderView.bindData(mData.get(position));
                // Hides the upper connector on the first row so the timeline line starts at that
                // row. Other positions set it back to visible, so a recycled view shows it again.
                if (position ==0) {
                    optionalNewsHolderView.leftLineSecond.setVisibility(View.INVISIBLE);
                } else {
                    optionalNewsHolderView.leftLineSecond.setVisibility(View.VISIBLE);
                }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // viewType is not read: every row gets the news item layout, inflated against parent
            // only for its layout params.
            View view = LayoutInflater.from(mContext).inflate(R.layout.news_optional_news_item_layout, parent, false);
            return new OptionalNewsHolderView(view);
    }

    class OptionalNewsHolderView extends RecyclerView.ViewHolder {
        ImageView marketIcon;

        TextView stockName;
        TextView title;
        TextView time;
        TextView media;
        View rootView;

        ImageView circularIcon;
        View leftLine;
        View leftLineSecond;
        public OptionalNewsHolderView(View itemView) {
            super(itemView);
            rootView = itemView;
            initView(itemView);
        }

        private void initView(View itemView) {

            marketIcon = (ImageView) itemView.findViewById(R.id.time_axis_item_img_market);
            stockName = (TextView) itemView.findViewById(R.id.time_axis_item_txt_stock);
            title = (TextView) itemView.findViewById(R.id.time_axis_item_txt_content);
            time = (TextView) itemView.findViewById(R.id.time_axis_item_txt_time);
            media = (TextView) itemView.findViewById(R.id.time_axis_item_txt_media);
            leftLine = itemView.findViewById(R.id.optional_news_item_left_line);
            leftLineSecond = itemView.findViewById(R.id.optional_news_item_left_line0);
            circularIcon= itemView.findViewById(R.id.ivC);

        }

        private void bindData(final NewsInfoVo vo) {
            // The listener captures this bind's item, so a recycled row opens the news it
            // currently shows.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToNewsDetail(vo.getNewsId()+"");
                }
            });

            String stkCodeTemp = vo.getStkCode();
            // Codes that map to none of the four known markets clear the icon, so a reused row
            // does not keep the last market badge.
            String marketCode = JFUtils.getMarket(stkCodeTemp);

            if ("HK".equals(marketCode)) {
                marketIcon.setImageResource(R.drawable.news_ic_tag_hk);
            } else if ("SH".equals(marketCode)) {
                marketIcon.setImageResource(R.drawable.news_ic_tag_sh);
            } else if ("SZ".equals(marketCode)) {
                marketIcon.setImageResource(R.drawable.news_ic_tag_sz);
            } else if ("US".equals(marketCode)) {
                marketIcon.setImageResource(R.drawable.news_ic_tag_us);
            } else {
                marketIcon.setImageDrawable(null);
            }
            // The code must contain a dot, and the part before the first dot is shown in brackets:
            // name N with code "123.HK" shows "N(123)". Without a dot, indexOf returns -1 and
            // substring throws.
            stockName.setText(vo.getStkName() + "(" + stkCodeTemp.substring(0, stkCodeTemp.indexOf(".")) + ")");
            title.setText(vo.getTitle());
            time.setText(DateTimeUtils.formatDateFull(vo.getDate(), "yyyy-MM-dd HH:mm:ss"));
            media.setText(vo.getMedia());

            rootView.setBackgroundColor(itemColor);
            stockName.setTextColor(titleColor);
            title.setTextColor(titleColor);
            time.setTextColor(subTitleColor);

            circularIcon.setImageResource(cResId);
            // The connector colour is looked up on every bind from the page background attribute.
            int lineColor = themeManager.getThemeColor(mContext, R.attr.com_page_bg, UIUtils.getTheme(themeManager));
            leftLine.setBackgroundColor(lineColor);
            leftLineSecond.setBackgroundColor(lineColor);
        }


        private void goToNewsDetail(String newsId) {
            // Builds the detail URL from the H5 base address plus the page path, then adds the
            // news id as newid and share=1.
            StringBuffer finalDetailUrl = new StringBuffer(ComAPIConfig.getH5Url("/webstatic/information/detail.html"));
            finalDetailUrl.append("?newid=").append(newsId).append("&share=1");
            //跳转webview
            WebUtil.openWebView(finalDetailUrl.toString());
        }

    }

    /**
     * Sets the footer text on the UI thread.
     */
    public void setFooterviewText(final int resid) {
        // resid is a string resource id; post queues the update on the footer view's message
        // queue.
        txtFooterView.post(new Runnable() {
            @Override
            public void run() {
                txtFooterView.setText(resid);
            }
        });

    }
}
