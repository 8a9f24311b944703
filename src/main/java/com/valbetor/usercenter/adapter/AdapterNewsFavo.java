/*
 * Fills favourite-news rows with a title and a date. On every bind it colours the title, date and
 * divider with the hosting BaseActivity's text, sub and line colours, so rebinding picks up the
 * activity's current colours. The ViewHolder subclass looks up its three views once when the row
 * is created, and convert only sets their content and colours.
 */
package com.valbetor.usercenter.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.vo.FavoVo;

public class AdapterNewsFavo extends BaseQuickAdapter<FavoVo, AdapterNewsFavo.ViewHolder> {

    BaseActivity activity;

    public AdapterNewsFavo(BaseActivity activity) {
        super(R.layout.uc_item_news_favo_layout);
        this.activity = activity;

    }

    @Override
    protected void convert(ViewHolder holder, FavoVo item) {
        holder.titleView.setText(item.getTitle());
        // The stored date string is converted to a long with JFUtils.parseLong and then formatted
        // with the pattern yyyy/MM/dd.
        holder.dateView.setText(DateTimeUtils.convertToDate(JFUtils.parseLong(item.getDate()), "yyyy/MM/dd"));
        holder.titleView.setTextColor(activity.getTextColor());
        holder.dateView.setTextColor(activity.getSubColor());
        holder.lineView.setBackgroundColor(activity.getLineColor());
    }

    class ViewHolder extends BaseViewHolder {

        TextView titleView;
        TextView dateView;
        View lineView;

        public ViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_news_title);
            dateView = view.findViewById(R.id.tv_news_date);
            lineView = view.findViewById(R.id.line);
        }
    }
}
