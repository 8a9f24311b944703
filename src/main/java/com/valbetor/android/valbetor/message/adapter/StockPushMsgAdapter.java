/*
 * Displays pushed stock messages as read-only rows. Each row shows a title, a time formatted with
 * date_format_2 and content parsed as HTML. The text, background and divider colors are taken from
 * the theme once at construction. isEnabled returns false for every position, and no click
 * listener is attached.
 */
package com.valbetor.android.valbetor.message.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.msg.vo.JFMessageVo;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.adapter.SimpleBaseAdapter;

public class StockPushMsgAdapter extends SimpleBaseAdapter{

    private int itemBg;
    private int titleColor;
    private int subColor;
    private int lineColor;

    public StockPushMsgAdapter(Context mContext) {
        super(mContext);
        ThemeManager themeManager = ThemeManager.getInstance();
        itemBg = themeManager.getThemeColor(mContext, R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
        titleColor = themeManager.getThemeColor(mContext, R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        subColor = themeManager.getThemeColor(mContext, R.attr.com_text_color, UIUtils.getTheme(themeManager));
        lineColor = themeManager.getThemeColor(mContext, R.attr.com_divider_color, UIUtils.getTheme(themeManager));
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {

        TextView tvTitle = (TextView) holder.getView(R.id.item_trade_msg_title);
        TextView tvTime = (TextView) holder.getView(R.id.item_trade_msg_time);
        TextView tvContent = (TextView) holder.getView(R.id.item_trade_msg_content);
        // The cast assumes every entry in mDataList is a JFMessageVo.
        JFMessageVo item = (JFMessageVo) mDataList.get(position);
        // A null entry gets no text, but it is still colored and given the themed background.
        if (item != null) {
            tvTitle.setText(item.title);
            tvTime.setText(DateTimeUtils.dateToString(item.ts,mContext.getString(R.string.date_format_2)));
            tvContent.setText(Html.fromHtml(StringUtils.getNotNullStr(item.msgCon)));
        }

        tvTitle.setTextColor(titleColor);
        tvTime.setTextColor(subColor);
        tvContent.setTextColor(titleColor);
        // The divider is looked up and recolored on every bind, so each row shows the current
        // divider color.
        holder.getView(R.id.line).setBackgroundColor(lineColor);
        convertView.setBackgroundColor(itemBg);

        return convertView;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_stock_push_msg;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position makes the list treat all rows as disabled, so they
        // cannot be clicked or selected.
        return false;
    }
}
