/*
 * Renders stock price reminder messages. Each row shows a title, a time, content parsed as HTML
 * and an action item labelled with relaText. Tapping a row whose relaType is "S" opens the stock
 * detail screen for the code found in the title. Theme colors are resolved once at construction;
 * the action item re-themes itself through updateTheme on each bind.
 */
package com.valbetor.android.valbetor.message.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.msg.vo.JFMessageVo;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.SettingsItem;
import com.valbetor.common.widget.adapter.SimpleBaseAdapter;
import com.valbetor.quolib.activity.StockDetailActivity;

/**
 * 个股提醒adapter
 */

public class StkPriceReminderMsgAdapter extends SimpleBaseAdapter{

    private int titleColor;
    private int subColor;
    private int itemBg;
    private int iconId;
    /**
     * The field initializer runs before the constructor body, so themeManager is already set when
     * the constructor reads the theme values.
     */
    private ThemeManager themeManager = ThemeManager.getInstance();

    public StkPriceReminderMsgAdapter(Context mContext) {
        super(mContext);
        titleColor = themeManager.getThemeColor(mContext, R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        subColor = themeManager.getThemeColor(mContext, R.attr.com_text_color, UIUtils.getTheme(themeManager));
        itemBg = themeManager.getThemeColor(mContext, R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
        iconId = themeManager.getThemeValueResId(mContext, R.attr.com_ic_right_arrow, UIUtils.getTheme(themeManager));
    }

    @Override
    public int getItemResource() {
        return R.layout.item_stk_price_reminder_msg;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {

        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        TextView tvTime = (TextView) holder.getView(R.id.tvTime);
        TextView tvContent = (TextView) holder.getView(R.id.tvContent);
        SettingsItem action = (SettingsItem) holder.getView(R.id.action);
        final JFMessageVo item = (JFMessageVo) mDataList.get(position);
        if (item != null) {
            tvTitle.setText(item.title);
            tvTime.setText(DateTimeUtils.dateToString(item.ts,mContext.getString(R.string.date_format_6)));
            // msgCon goes through StringUtils.getNotNullStr before Html.fromHtml, so markup in the
            // message body renders as styled text.
            tvContent.setText(Html.fromHtml(StringUtils.getNotNullStr(item.msgCon)));
            action.setTitle(item.relaText);
            // The click listener is attached only for a non-null item, and it captures this row's
            // item for openStockDetail.
            convertView.setOnClickListener((view) -> openStockDetail(item, view));
        }

        tvTitle.setTextColor(titleColor);
        tvTime.setTextColor(subColor);
        tvContent.setTextColor(titleColor);
        action.updateTheme();
        convertView.setBackgroundColor(itemBg);

        return convertView;
    }

    private void openStockDetail(JFMessageVo item, View view) {
        // TextUtils.equals also accepts a null relaType; for any type other than "S", a tap does
        // nothing.
        if (TextUtils.equals(item.relaType, "S")) {
            // 跳转个股详情
            String title = item.title;
            // The stock code is the text between the full-width parentheses in the title, for
            // example "Name（600000）" gives "600000". Both parentheses must be present, with the
            // opening one first.
            String stockCode = title.substring(title.indexOf("（") + 1, title.indexOf("）"));
            // The cast requires the adapter to have been built with an Activity as its context.
            StockDetailActivity.start((Activity) mContext, stockCode);
        }
    }
}
