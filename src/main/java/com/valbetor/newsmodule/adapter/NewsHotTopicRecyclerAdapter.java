/*
 * Shows hot topic tiles in a RecyclerView, inflating each from one layout and filling it through
 * the holder's setData. A tap opens TopicDetailActivity for that topic, and the tile's tag icon
 * depends on the item's recommendation tag. addAll replaces the whole list and refreshes every
 * row.
 */
package com.valbetor.newsmodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.newsmodule.R;
import com.valbetor.newsmodule.activity.TopicDetailActivity;
import com.valbetor.newsmodule.vo.NewsTopicVo;

import java.util.ArrayList;
import java.util.List;

public class NewsHotTopicRecyclerAdapter extends RecyclerView.Adapter<NewsHotTopicRecyclerAdapter.NewsHotTopicVH> {

    private Context mContext;
    private List<NewsTopicVo> mData;

    public NewsHotTopicRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
        mData = new ArrayList<>();
    }

    /**
     * Clears the current topics before copying the new ones, so each call replaces the list rather
     * than appending.
     */
    public void addAll(List<NewsTopicVo> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    @Override
    public void onBindViewHolder(@NonNull NewsHotTopicVH holder, int position) {
        // getItemCount returns the list size, so an empty list normally means no binds; this guard
        // also prevents get() on an empty list.
        if (mData.size() == 0) {
            return;
        }
        holder.setData(mData.get(position));
    }

    @NonNull
    @Override
    public NewsHotTopicVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent supplies layout params while RecyclerView does the
        // attaching.
        View view = LayoutInflater.from(mContext).inflate(R.layout.news_hot_top_recycler_item_layout, parent, false);
        return new NewsHotTopicVH(view);
    }

    class NewsHotTopicVH extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        TextView typeText;
        ImageView typeImage;

        public NewsHotTopicVH(View itemView) {
            super(itemView);
            // The cast requires the layout's root view to be a RelativeLayout, or it throws
            // ClassCastException.
            rootLayout = (RelativeLayout) itemView;
            typeImage = (ImageView) itemView.findViewById(R.id.hot_topic_item_img_type);
            typeText = (TextView) itemView.findViewById(R.id.hot_topic_item_txt_type);
            ImageView imgView = (ImageView) itemView.findViewById(R.id.hot_topic_item_img_bg);
        }

        public void setData(final NewsTopicVo data) {
            // A new listener is set on each bind so it captures the item now shown; it passes the
            // title, topic id and 1 to the detail screen.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击事件
                    TopicDetailActivity.start(mContext, data.getTitle(), data.getTopicId(), 1);
                }
            });


            // An empty tag clears the text and hides the icon, the exact tag "NEW" gets the
            // new-tag icon, and any other non-empty tag gets the recommend icon.
            if (TextUtils.isEmpty(data.getRcdTag())) {
                typeText.setText("");
                typeImage.setVisibility(View.GONE);
            } else if ("NEW".equals(data.getRcdTag())) {
                typeText.setText(data.getRcdTag());
                typeImage.setImageResource(R.drawable.news_icon_topic_new_tag);
                typeImage.setVisibility(View.VISIBLE);
            } else {
                typeText.setText(data.getRcdTag());
                typeImage.setImageResource(R.drawable.news_icon_topic_rec_tag);
                typeImage.setVisibility(View.VISIBLE);
            }
        }

    }

}
