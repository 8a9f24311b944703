/*
 * Shows trade reminder rows whose content is HTML. The first '|'-separated field of the message's
 * extend string is highlighted wherever it appears in the body. A tap opens stock detail when
 * extend holds at least three fields. getItemView and openStockDetail split extend the same way,
 * so both depend on the same field layout. Colors are resolved once at construction.
 */
package com.valbetor.android.valbetor.message.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.msg.vo.JFMessageVo;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.adapter.SimpleBaseAdapter;
import com.valbetor.quolib.activity.StockDetailActivity;

public class TradeMsgAdapter extends SimpleBaseAdapter {


    private int titleColor;
    private int subColor;
    private int itemBG;
    private int lineColor;

    public TradeMsgAdapter(Context mContext) {
        super(mContext);
        ThemeManager themeManager = ThemeManager.getInstance();
        titleColor = themeManager.getThemeColor(mContext, R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        subColor = themeManager.getThemeColor(mContext, R.attr.com_text_color, UIUtils.getTheme(themeManager));
        itemBG = themeManager.getThemeColor(mContext, R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
        lineColor = themeManager.getThemeColor(mContext, R.attr.com_divider_color, UIUtils.getTheme(themeManager));

    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {

        TextView tvTitle = (TextView) holder.getView(R.id.item_trade_msg_title);
        TextView tvTime = (TextView) holder.getView(R.id.item_trade_msg_time);
        TextView tvContent = (TextView) holder.getView(R.id.item_trade_msg_content);
        final JFMessageVo item = (JFMessageVo) mDataList.get(position);
        if (item != null) {
            tvTitle.setText(item.title);
            tvTime.setText(DateTimeUtils.dateToString(item.ts,mContext.getString(R.string.date_format_2)));

            // msg is built up as HTML. extend is split on '|', escaped because a bare | in a regex
            // means alternation.
            String msg = StringUtils.getNotNullStr(item.msgCon);
            if (!JFUtils.isEmpty(item.extend)) {
                String[] split = item.extend.split("\\|");
                // The length check is needed because a string made only of separators, such as
                // "||", splits into an empty array.
                if (split.length > 0) {
                    // Every occurrence of the first field is wrapped in a font color tag. Example:
                    // extend "600000|SH|1" with content "Bought 600000" yields "Bought <font
                    // ...>600000</font>".
                    msg = msg.replace(split[0], "<font color=\"#5A29B7\">" + split[0] + "</font>");
                }
            }

            tvContent.setText(Html.fromHtml(msg));
            // The click listener is attached only for a non-null item and captures this row's
            // item.
            convertView.setOnClickListener((view) -> openStockDetail(item, view));
        }

        tvTitle.setTextColor(titleColor);
        tvTime.setTextColor(subColor);
        tvContent.setTextColor(titleColor);
        holder.getView(R.id.line).setBackgroundColor(lineColor);
        convertView.setBackgroundColor(itemBG);

        return convertView;
    }

    private void openStockDetail(JFMessageVo item, View view) {
        // An empty extend means there is no stock to open, so the tap is ignored.
        if (JFUtils.isEmpty(item.extend)) {
            return;
        }
        // 跳转个股详情
        String[] split = item.extend.split("\\|");
        // Three fields are required. Example: "600000|SH|1" calls start with "600000", "SH" and 1.
        // Fields beyond the third are ignored, and Integer.parseInt throws NumberFormatException
        // if the third field is not an integer.
        if (split.length > 2) {
            StockDetailActivity.start((Activity) mContext, split[0], split[1], Integer.parseInt(split[2]));
        }

    }

    @Override
    public int getItemResource() {
        return R.layout.item_trade_msg;
    }
}
