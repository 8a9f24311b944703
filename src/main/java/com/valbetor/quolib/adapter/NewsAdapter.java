/*
 * Binds news items into rows of the news list layout, filling title, source, date and a market
 * label. The label's background colour depends on whether its text equals the HK label string, the
 * US label string, or neither. Field values are only set when the item is non-null. The row
 * background and text colours come from ThemeManager on every bind. getList hands back the
 * inherited data field for callers that need the items.
 */
package com.valbetor.quolib.adapter;

import com.valbetor.common.widget.adapter.SimpleBaseAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.vo.JFNewsVo;

import java.util.List;

public class NewsAdapter extends SimpleBaseAdapter {
    private Context mContext;
    private ThemeManager themeManager;
    public NewsAdapter(Context context) {
        super(context);
        mContext = context;
        // The theme manager is fetched once here and used on every bind to resolve colours.
        themeManager = ThemeManager.getInstance();
    }

    @Override
    public int getItemResource() {
        return R.layout.quo_fintech_news_item_layout;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        TextView tvTitle = (TextView) holder.getView(R.id.fintech_news_title);
        TextView tvFrom = (TextView) holder.getView(R.id.fintech_news_from);
        TextView tvTime = (TextView) holder.getView(R.id.fintech_news_time);
        TextView tvLabel = (TextView) holder.getView(R.id.fintech_news_market);

        JFNewsVo entity = (JFNewsVo) getItem(position);
        if(null != entity){
            tvTitle.setText(entity.getTitle());
            tvFrom.setText(entity.getMedia());
            tvTime.setText(entity.getStrDate());
            String newType = entity.getNewType();
            tvLabel.setText(newType);

            // The label is matched against resource strings, so newType must equal the localized
            // text exactly. TextUtils.equals treats a null newType as unequal, which falls through
            // to the mixed colour.
            if(TextUtils.equals(mContext.getString(R.string.quo_hk_label), newType)){
                tvLabel.setBackgroundResource(R.color.fintech_hk_news);
            }else if(TextUtils.equals(mContext.getString(R.string.quo_us_label), newType)){
                tvLabel.setBackgroundResource(R.color.fintech_us_news);
            }else{
                tvLabel.setBackgroundResource(R.color.fintech_mixture_news);
            }
        }

        // This runs outside the null check, so a reused row is re-themed even when its item is
        // null. Colours are resolved on each bind, so a theme change shows on the next bind.
        convertView.setBackgroundResource(themeManager.getThemeValueResId(mContext,
                com.valbetor.common.R.attr.com_item_selector, UIUtils.getTheme(themeManager)));
        tvTitle.setTextColor(themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager)));
        int color = themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.com_text_color, UIUtils.getTheme(themeManager));
        tvFrom.setTextColor(color);
        tvTime.setTextColor(color);
        return  convertView;
    }

    /**
     * Returns the inherited data field itself rather than building a new list.
     */
    public List<JFNewsVo> getList(){
        return data;
    }
}
