/*
 * Binds NewsInfoVo items into news rows for a BaseQuickAdapter-backed RecyclerView, using one row
 * layout for every item. convert fills title, date and source, and for adapters built with type 6
 * also a thumbnail. It then shows a stock tag only when the item carries a market code, a stock
 * name and a change percent. Colours come from the shared ThemeManager into fields at construction
 * and in updateTheme, while read items use a fixed title colour instead. The list lives in the
 * base class's mData and is changed through replace, updateList and clear.
 */
package com.valbetor.newsmodule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.newsmodule.R;
import com.valbetor.newsmodule.vo.NewsInfoVo;

import java.util.List;

public class NewsListAdapter2 extends BaseQuickAdapter<NewsInfoVo,NewsListAdapter2.ViewHolder> {
    private Context context;
    private ThemeManager themeManager;
    private boolean changeTextColor = false;

    private int titleColor;
    private int subTitleColor;
    private int itemColor;
    private int lineColor;
    private int readColor;
    private final int ITEM_NEWS = 0;
    private final int ITEM_TOPIC = 1;

    private LayoutInflater inflater;
    /**
     * Selects the image behaviour in convert: only the value 6 shows thumbnails, and the
     * one-argument constructor uses 0.
     */
    private int type;

    public NewsListAdapter2(Context context){
        this(context,0);
    }

    public NewsListAdapter2(Context context,int type) {
        // Every item uses this same row layout, which the base class inflates and wraps in
        // ViewHolder.
        super(R.layout.news_main_page_news_item);
        this.context = context;
        themeManager = ThemeManager.getInstance();
        inflater = LayoutInflater.from(context);
        this.type=type;
        titleColor = themeManager.getThemeColor(context, R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        subTitleColor = themeManager.getThemeColor(context, R.attr.com_text_color, UIUtils.getTheme(themeManager));
        itemColor = themeManager.getThemeColor(context, R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
        lineColor = themeManager.getThemeColor(context, R.attr.com_divider_color_2, UIUtils.getTheme(themeManager));
        // Unlike the other colours, this one does not follow the theme.
        readColor = Color.parseColor("#9B9B9B");
    }


    /**
     * Item ids equal positions, so an id names a slot, not a news item.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected void convert(ViewHolder holder, NewsInfoVo newsInfo){
        // getTitle() is read before the emptiness check below, so a null title is shown as empty
        // here.
        holder.title.setText(newsInfo.getTitle() == null ? "" : newsInfo.getTitle().trim());

        if (!TextUtils.isEmpty(newsInfo.getTitle())) {
            String title = newsInfo.getTitle().trim();
            title = title.replaceAll("&nbsp;", "");
            holder.title.setText(Html.fromHtml(title));
        } else {
            holder.title.setText("");
        }
        // Pinned items get the to-top tag string in front of the date text.
        String prefix = newsInfo.isTop() ? mContext.getString(R.string.news_tag_to_top):"";
        holder.date.setText(prefix+DateTimeUtils.formatDateFull2(newsInfo.getDate(), "yyyy-MM-dd HH:mm:ss"));
        // getMedia() must not be null; non-breaking-space entities are stripped before HTML
        // rendering.
        String source = newsInfo.getMedia().replace("&nbsp;", "");
        holder.newsSource.setText(Html.fromHtml(source.trim()));
        // The icon is set visible or gone on every bind, so a recycled row never keeps a previous
        // row's image state.
        if (!TextUtils.isEmpty(newsInfo.getImgUrl())&&type==6) {
            holder.icon.setVisibility(View.VISIBLE);
            GlideUtil.loadImageWithCache(context, holder.icon, newsInfo.getImgUrl(), R.drawable.news_icon_default_s, R.drawable.news_icon_default_s, R.drawable.news_icon_default_s);
        }else{
            holder.icon.setVisibility(View.GONE);
        }
        holder.date.setTextColor(subTitleColor);
        holder.newsSource.setTextColor(subTitleColor);
        holder.line.setBackgroundColor(lineColor);
        // Read items dim the title; unread items use the theme title colour.
        if(newsInfo.isRead()){
            holder.title.setTextColor(readColor);
        }else {
            holder.title.setTextColor(titleColor);
        }
        // Without all three stock fields the tag row is hidden and binding stops here, which also
        // hides it on a reused row that had one.
        if(!hasStk(newsInfo)){
            holder.stkLayout.setVisibility(View.GONE);
            return;
        }
        // getMktCode() is non-empty here since hasStk passed.
        if (newsInfo.getMktCode().equals("US")) {
            holder.stkTag.setBackgroundResource(R.drawable.shape_tag_bg_us);
        }else{
            holder.stkTag.setBackgroundResource(R.drawable.shape_tag_bg);
        }
        holder.stkLayout.setVisibility(View.VISIBLE);
        holder.stkTag.setText(newsInfo.getMktCode());
        holder.stkName.setText(newsInfo.getStkName());
        holder.stkChage.setTextColor(JFUtils.getColor2(mContext,JFUtils.parseDouble(newsInfo.getChangePct())));
        // Only a positive change gets an explicit plus: a change of 1.5 shows "+" followed by the
        // formatPercent output, while 0 or a negative value gets no added prefix.
        holder.stkChage.setText((JFUtils.parseDouble(newsInfo.getChangePct()) > 0.0 ? "+" : "") + NumberUtils.formatPercent(newsInfo.getChangePct(), 2,true));
        // The black theme gets its own tag background and a white stock name; other themes use the
        // light background and the theme title colour.
        if (UIUtils.getTheme() == R.style.Com_Black_Theme){
            holder.stkLayout.setBackgroundResource(R.drawable.shape_news_stock_tag_bg_b);
            holder.stkName.setTextColor(Color.WHITE);
        }else {
            holder.stkLayout.setBackgroundResource(R.drawable.shape_news_stock_tag_bg_w);
            holder.stkName.setTextColor(titleColor);
        }

        // Registers the stk_click child so taps on it are reported through the base adapter's
        // item-child click listener.
        holder.addOnClickListener(R.id.stk_click);

    }

    /**
     * True only when market code, stock name and change percent are all non-empty;
     * TextUtils.isEmpty treats null as empty.
     */
    private boolean hasStk(NewsInfoVo newsInfo) {
        return !(TextUtils.isEmpty(newsInfo.getMktCode()) || TextUtils.isEmpty(newsInfo.getStkName()) || TextUtils.isEmpty(newsInfo.getChangePct()));
    }

    public int getCount() {
        return mData == null ? 0 : mData.size();
    }
    /**
     * Replaces the contents of mData in place and refreshes; the argument must not be null.
     */
    public void replace(List<NewsInfoVo> dataList) {
        this.mData.clear();
        this.mData.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Empties mData without notifying the RecyclerView.
     */
    public void clear() {
        if (null != mData) {
            mData.clear();
        }
    }

    /**
     * Load more data
     */
    public void updateList(List<NewsInfoVo> list) {
        if (null != list) {
            this.mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Re-reads the themed colours and rebinds every row so convert applies them.
     */
    public void updateTheme() {
        titleColor = themeManager.getThemeColor(context, R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        subTitleColor = themeManager.getThemeColor(context, R.attr.com_text_color, UIUtils.getTheme(themeManager));
        itemColor = themeManager.getThemeColor(context, R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
        lineColor = themeManager.getThemeColor(context, R.attr.com_divider_color_2, UIUtils.getTheme(themeManager));
        readColor = Color.parseColor("#9B9B9B");
        notifyDataSetChanged();
    }

    class ViewHolder extends BaseViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView date;
        public View line;
        public TextView newsSource;
        public LinearLayout stkLayout;
        public TextView stkName;
        public TextView stkTag;
        public TextView stkChage;
        /**
         * Looks up each child view once, when the base class creates the holder.
         */
        public ViewHolder(View view) {
            super(view);
            icon =  view.findViewById(R.id.icon);
            title =  view.findViewById(R.id.title);
            date =  view.findViewById(R.id.date);
            line =  view.findViewById(R.id.line_1);
            newsSource =  view.findViewById(R.id.newsSource);

            stkLayout = view.findViewById(R.id.ll_stk_tag);
            stkTag =  view.findViewById(R.id.tv_stk_tag);
            stkName =  view.findViewById(R.id.tv_stk_name);
            stkChage =  view.findViewById(R.id.tv_stk_change);
        }
    }


    public void setChangeTextColor(boolean changeTextColor) {
        this.changeTextColor = changeTextColor;
    }

}
