/*
 * Binds stock notice items to list rows. convert writes the title, creation time and media, then
 * updateThemes applies the colours cached in the constructor and a background drawable fetched on
 * each bind.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.vo.StkNoticeVO;

public class StkNoticesAdapter extends BaseQuickAdapter<StkNoticeVO, StkNoticesAdapter.NoticesItemView> {
    private ThemeManager themeManager = ThemeManager.getInstance();
    private int titleC;
    private int subTitleC;
    private Context context;

    public StkNoticesAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
        titleC = themeManager.getThemeColor(context, R.attr.quo_b_w_txt_color, QuoUtils.getTheme(themeManager));
        // The title uses titleC, and the time and media share subTitleC.
        subTitleC = themeManager.getThemeColor(context, com.valbetor.common.R.attr.com_text_color, UIUtils.getTheme(themeManager));
    }

    @Override
    protected void convert(NoticesItemView helper, StkNoticeVO item) {
        // The title has no null check, so a null title throws; "&nbsp;" is removed before trimming
        // and HTML parsing.
        String tempStr = item.getTitle().replace("&nbsp;","");
        helper.tvTitle.setText(Html.fromHtml(tempStr.trim()));
        // The creation time is shown in the year-to-second pattern.
        helper.tvTime.setText(DateTimeUtils.formatDateFull(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        // Media is set as plain text, without the entity stripping or HTML parsing applied to the
        // title.
        helper.tvMdeia.setText(item.getMedia());
        updateThemes(helper);
    }

    private void updateThemes(NoticesItemView helper){
        helper.tvTitle.setTextColor(titleC);
        helper.tvMdeia.setTextColor(subTitleC);
        helper.tvTime.setTextColor(subTitleC);
        // The row selector drawable is fetched from the common theme on each bind.
        helper.rootView.setBackground(themeManager.getThemeDrawable(context, com.valbetor.common.R.attr.com_item_selector, UIUtils.getTheme(themeManager)));

    }

    /**
     * Holds the row's text views and root; tvMdeia is bound to the view id of the same spelling.
     */
    public class NoticesItemView extends BaseViewHolder{
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvMdeia;
        private View rootView;
        public NoticesItemView(View view){
            super(view);
            this.rootView = view;
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvTime = (TextView) view.findViewById(R.id.tvTime);
            tvMdeia = (TextView) view.findViewById(R.id.tvMdeia);

        }
    }
}
