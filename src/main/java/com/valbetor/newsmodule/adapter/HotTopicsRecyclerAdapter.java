/*
 * Shows a list of topic cards. addAll replaces the list and update appends to it. Both redraw the
 * whole list. onCreateViewHolder gives every row a fixed height derived from the screen width.
 * Each bind, through HotTopicsVH.setData, fills in the title, description, formatted creation date
 * and background image, and sets a click that opens TopicDetailActivity for that topic's title and
 * id.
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

import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.newsmodule.R;
import com.valbetor.newsmodule.activity.TopicDetailActivity;
import com.valbetor.newsmodule.vo.NewsTopicVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门专题adapter
 */
public class HotTopicsRecyclerAdapter extends RecyclerView.Adapter<HotTopicsRecyclerAdapter.HotTopicsVH> {

    /**
     * Shared by the adapter and its view holders for inflating rows, measuring the screen, reading
     * string resources, loading images and starting the detail screen.
     */
    private Context mContext;
    private List<NewsTopicVo> mData;

    public HotTopicsRecyclerAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();

    }

    /**
     * Discards the current rows before copying the new ones. The argument must be non-null,
     * because ArrayList.addAll throws on null and by then the old rows are already cleared.
     */
    public void addAll(List<NewsTopicVo> hotTopicsVos) {
        mData.clear();
        mData.addAll(hotTopicsVos);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Appends rather than replaces, and only when the list has at least one element. A null or
     * empty list leaves the data untouched and triggers no redraw.
     */
    public void update(List<NewsTopicVo> topics) {
        if (topics != null && topics.size() != 0) {
            mData.addAll(topics);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull HotTopicsVH hotTopicsVH, final int position) {
        if (mData.size() == 0) {
            return;
        }
        final NewsTopicVo topicVo = mData.get(position);
        hotTopicsVH.setData(topicVo);
    }

    @NonNull
    @Override
    public HotTopicsVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.news_hot_topics_item_layout, viewGroup, false);
        // Width is the screen width minus 28dp converted to pixels.
        int width = UIUtils.getScreenWidth(mContext) - UIUtils.dip2px(mContext, 14 * 2);
        // Integer arithmetic: the width is scaled by 346/696 and then 10 is added. For example, a
        // width of 1052 gives 1052*346 = 363992, divided by 696 = 522 (truncated), plus 10 = 532
        // pixels.
        int height = width * 346 / (661 + 10 * 2 + 15) + 10;
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return new HotTopicsVH(view);
    }

    class HotTopicsVH extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView descText;
        TextView dateText;
        ImageView bgImage;
        View rootView;

        public HotTopicsVH(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.hot_topics_item_txt_title);
            descText = (TextView) view.findViewById(R.id.hot_topics_item_txt_desc);
            dateText = (TextView) view.findViewById(R.id.hot_topics_item_txt_date);
            bgImage = (ImageView) view.findViewById(R.id.hot_topics_item_img_bg);

            rootView = view;
        }

        public void setData(final NewsTopicVo topic) {
            // The listener is replaced on every bind so that a recycled holder opens the topic it
            // currently shows, not the one it was first bound to.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TopicDetailActivity.start(mContext, topic.getTitle(), topic.getTopicId(), 0);
                }
            });
            titleText.setText(topic.getTitle());
            descText.setText(topic.getTpDesc());
            // createTime is formatted with the pattern yyyy-MM-dd and inserted into the resource
            // template, which supplies the surrounding label text.
            String time = mContext.getResources().getString(R.string.news_ptf_create_time_in_detail,
                    DateTimeUtils.formatDate(topic.getCreateTime(), "yyyy-MM-dd"));
            dateText.setText(time);
            GlideUtil.loadImageWithCache(mContext, bgImage, topic.getTpImg(), R.drawable.news_information_default_icon, R.drawable.news_information_default_icon, R.drawable.news_information_default_icon);

        }
    }
}
