/*
 * Feeds a ListView of news rows, with one optional hot-topic row, from a mixed list of objects.
 * Rows whose item is a NewsInfoVo show title, date, source, thumbnail and divider. Position 3
 * becomes a topic row when its item is not a NewsInfoVo, and a List item there is handed to a
 * NewsHotTopicView. Colours are read from the shared ThemeManager into fields at construction and
 * again in updateTheme, and getView applies them on each bind. The list is supplied through
 * setData, replace, updateList and clear, and getView reads it by position.
 */
package com.valbetor.newsmodule.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.newsmodule.R;
import com.valbetor.newsmodule.vo.NewsInfoVo;
import com.valbetor.newsmodule.widget.NewsHotTopicView;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends BaseAdapter {
    /**
     * Holds NewsInfoVo items and, for the topic row, a List. setData swaps in the caller's list,
     * while replace, updateList and clear change whichever list is current.
     */
    private List<Object> dataList = new ArrayList<>();
    private Context context;
    private ThemeManager themeManager;
    /**
     * Passed to the topic view's setTheme on every topic-row bind; set through setChangeTextColor.
     */
    private boolean changeTextColor = false;

    private int titleColor;
    private int subTitleColor;
    private int itemColor;
    private int lineColor;
    /**
     * View-type codes returned by getItemViewType and compared in getView.
     */
    private final int ITEM_NEWS = 0;
    private final int ITEM_TOPIC = 1;

    private LayoutInflater inflater;

    public NewsListAdapter(Context context) {
        this.context = context;
        themeManager = ThemeManager.getInstance();
        inflater = LayoutInflater.from(context);
        // The four colours are resolved once here for the current theme; updateTheme repeats the
        // same lookups after a theme switch.
        titleColor = themeManager.getThemeColor(context, R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        subTitleColor = themeManager.getThemeColor(context, R.attr.com_text_color, UIUtils.getTheme(themeManager));
        itemColor = themeManager.getThemeColor(context, R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
        lineColor = themeManager.getThemeColor(context, R.attr.com_divider_color_2, UIUtils.getTheme(themeManager));
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {

        // Positions past the end are clamped to the last item: with 5 items, position 7 returns
        // item 4. On an empty list lastIndex is -1, so any position ends below zero and null is
        // returned.
        int lastIndex = getCount() - 1;
        if (position > lastIndex) {
            position = lastIndex;
        }
        if (position < 0) {
            return null;
        }

        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 3 can be a topic row, and only when its item is not a NewsInfoVo; every
        // other position is a news row. dataList.get(3) needs at least four items, which holds
        // when getView passes a valid position.
        if (position == 3) {
            if (dataList.get(position) instanceof NewsInfoVo) {
                return ITEM_NEWS;
            } else {
                return ITEM_TOPIC;
            }
        }

        return ITEM_NEWS;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);

        ViewHolder viewHolder = null;
        TopicViewHolder topicViewHolder = null;

        // Builds a fresh row of the needed type and caches its holder in the tag, so later binds
        // skip findViewById.
        if (convertView == null) {
            if (type == ITEM_NEWS) {
                convertView = inflater.inflate(R.layout.news_main_page_news_item, null);
                viewHolder = getVH(convertView);
                convertView.setTag(viewHolder);
            } else {
                convertView = inflater.inflate(R.layout.news_topic_item_layout, null);
                topicViewHolder = getTopicVH(convertView);
                // These settings and the page-background divider colour are applied at creation.
                // The bind step at the end of getView sets the theme flag and the divider colours
                // again on every call.
                topicViewHolder.topicView.setTheme(true);
                topicViewHolder.topicView.setFromNews(true);

                int lineColor = themeManager.getThemeColor(context, R.attr.com_page_bg, UIUtils.getTheme(themeManager));
                topicViewHolder.line1.setBackgroundColor(lineColor);
                topicViewHolder.line2.setBackgroundColor(lineColor);

                convertView.setTag(topicViewHolder);
            }

        } else {

            // A recycled view may carry the other holder type, so the tag is checked and the row
            // is re-inflated when it does not match the wanted type.
            Object holder = convertView.getTag();
            if (type == ITEM_NEWS) {
                if (holder instanceof ViewHolder) {
                    viewHolder = (ViewHolder) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.news_main_page_news_item, null);
                    viewHolder = getVH(convertView);
                    convertView.setTag(viewHolder);
                }

            } else {
                if (holder instanceof TopicViewHolder) {
                    topicViewHolder = (TopicViewHolder) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.news_topic_item_layout, null);
                    topicViewHolder = getTopicVH(convertView);
                    topicViewHolder.topicView.setTheme(true);
                    topicViewHolder.topicView.setFromNews(true);

                    int lineColor = themeManager.getThemeColor(context, R.attr.com_page_bg, UIUtils.getTheme(themeManager));
                    topicViewHolder.line1.setBackgroundColor(lineColor);
                    topicViewHolder.line2.setBackgroundColor(lineColor);

                    convertView.setTag(topicViewHolder);
                }

            }
        }

        if (type == ITEM_NEWS) {
            // A news-type position whose item is not a NewsInfoVo keeps whatever the reused row
            // last showed.
            if (dataList.get(position) instanceof NewsInfoVo) {
                NewsInfoVo newsInfo = (NewsInfoVo) dataList.get(position);
                // A null title shows as empty text here, ahead of the emptiness check below.
                viewHolder.title.setText(newsInfo.getTitle() == null ? "" : newsInfo.getTitle().trim());

                if (!TextUtils.isEmpty(newsInfo.getTitle())) {
                    String title = newsInfo.getTitle().trim();
                    // "&nbsp;" entities are removed before Html.fromHtml, so the title shows no
                    // non-breaking spaces.
                    title = title.replaceAll("&nbsp;", "");
                    viewHolder.title.setText(Html.fromHtml(title));
                } else {
                    viewHolder.title.setText("");
                }
                viewHolder.date.setText(DateTimeUtils.formatDateFull2(newsInfo.getDate(), "yyyy-MM-dd HH:mm:ss"));
                // getMedia() must not be null; its "&nbsp;" entities are removed and the rest is
                // rendered as HTML.
                String source = newsInfo.getMedia().replace("&nbsp;", "");
                viewHolder.newsSource.setText(Html.fromHtml(source.trim()));

                // The same default drawable is passed for all three placeholder slots of the image
                // load.
                GlideUtil.loadImageWithCache(context, viewHolder.icon, newsInfo.getImgUrl(), R.drawable.news_icon_default_s, R.drawable.news_icon_default_s, R.drawable.news_icon_default_s);
                viewHolder.title.setTextColor(titleColor);
                viewHolder.date.setTextColor(subTitleColor);
                viewHolder.newsSource.setTextColor(subTitleColor);
                viewHolder.line.setBackgroundColor(lineColor);
            }

        } else {

            // Only a List item reaches the topic view; any other object leaves the previous topic
            // data in place.
            if (dataList.get(position) instanceof List) {
                List topicInfo = (List) dataList.get(position);
                topicViewHolder.topicView.setData(topicInfo);
            }

            topicViewHolder.topicView.setTheme(changeTextColor);
            topicViewHolder.line1.setBackgroundColor(lineColor);
            topicViewHolder.line2.setBackgroundColor(lineColor);
        }

        return convertView;
    }

    /**
     * get the newsInfo viewholder
     */
    private ViewHolder getVH(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
        viewHolder.title = (TextView) convertView.findViewById(R.id.title);
        viewHolder.date = (TextView) convertView.findViewById(R.id.date);
        viewHolder.line = convertView.findViewById(R.id.line_1);
        viewHolder.newsSource = (TextView) convertView.findViewById(R.id.newsSource);
        return viewHolder;
    }

    /**
     * get the topic viewholder
     */
    private TopicViewHolder getTopicVH(View convertView) {
        TopicViewHolder holder = new TopicViewHolder();
        holder.topicView = (NewsHotTopicView) convertView.findViewById(R.id.news_topic_item_content);
        holder.line1 = convertView.findViewById(R.id.news_topic_item_line1);
        holder.line2 = convertView.findViewById(R.id.news_topic_item_line2);
        return holder;
    }


    /**
     * Stores the given list itself, without copying or notifying. A null list makes getCount
     * return zero, but replace and updateList need a non-null list.
     */
    public void setData(List<Object> dataList) {
        this.dataList = dataList;
    }

    /**
     * Empties the current list and copies the new items into it, then refreshes; unlike
     * updateList, a null argument is not allowed here.
     */
    public void replace(List<Object> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying, so the ListView changes only at the next
     * notifyDataSetChanged.
     */
    public void clear() {
        if (null != dataList) {
            dataList.clear();
        }
    }

    /**
     * Load more data
     */
    public void updateList(List<Object> list) {
        // Appends a page of items; a null page is skipped but the refresh still runs.
        if (null != list) {
            this.dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Re-reads the colours for the theme now active and rebinds all rows so getView applies them.
     */
    public void updateTheme() {
        titleColor = themeManager.getThemeColor(context, R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        subTitleColor = themeManager.getThemeColor(context, R.attr.com_text_color, UIUtils.getTheme(themeManager));
        itemColor = themeManager.getThemeColor(context, R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
        lineColor = themeManager.getThemeColor(context, R.attr.com_divider_color_2, UIUtils.getTheme(themeManager));
        notifyDataSetChanged();
    }

    /**
     * Caches the news row's child views; built by getVH.
     */
    class ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView date;
        public View line;
        public TextView newsSource;
    }

    class TopicViewHolder {
        public NewsHotTopicView topicView;
        public View line1;
        public View line2;
    }

    public void setChangeTextColor(boolean changeTextColor) {
        this.changeTextColor = changeTextColor;
    }
}
