/*
 * Binds either news or notice items to one row layout, choosing the branch from the type set
 * through setType. convert casts the holder to ItemViewHolder and the item to StkNewsVO or
 * StkNoticeVO, fills the text, and then applies the theme background, title colour and divider
 * colour on every bind. setType must match the item class before rows are bound, since an item of
 * the other class makes the cast fail.
 */
package com.valbetor.quolib.adapter;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.vo.StkNewsVO;
import com.valbetor.quolib.vo.StkNoticeVO;

public class StockLoadMoreInfoAdapter extends BaseQuickAdapter {
    private ThemeManager themeManager = ThemeManager.getInstance();
    // 1 or 3: items are news, otherwise notices
    private int type;

    public StockLoadMoreInfoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ItemViewHolder holder = (ItemViewHolder) helper;
        // With type left at its default of 0, every item is handled as a notice.
        if (type == 1 || type == 3) {
            updateNewsView((StkNewsVO) item, holder);
        }else {
            updateNoticesView((StkNoticeVO) item, holder);
        }
        holder.root_view.setBackground(themeManager.getThemeDrawable(mContext, R.attr.quo_common_item_bg_drawable, QuoUtils.getTheme(themeManager)));
        // Each bind reads the colours from the current theme rather than caching them.
        int c = themeManager.getThemeColor(mContext, R.attr.quo_b_w_txt_color, QuoUtils.getTheme(themeManager));
        holder.tvTitle.setTextColor(c);
        holder.item_line.setBackgroundColor(themeManager.getThemeColor(mContext, R.attr.quo_common_line_color, QuoUtils.getTheme(themeManager)));
    }

    public void setType(int type) {
        this.type = type;
    }

    private void updateNewsView(StkNewsVO stkNewsVO, ItemViewHolder holder) {
        String title = stkNewsVO.getTitle();
        // Strips "&nbsp;" and then bare "&nbsp", so entities missing a semicolon are also removed.
        title = title.replaceAll("&nbsp;", "").replaceAll("&nbsp", "");

        holder.tvTitle.setText(Html.fromHtml(title));
        holder.tvMedia.setText(stkNewsVO.getMedia());
        // The news date string is shown as given, with no reformatting.
        holder.tvTime.setText(stkNewsVO.getDate());

    }

    private void updateNoticesView(StkNoticeVO stkNoticeVO, ItemViewHolder holder) {
        String title = stkNoticeVO.getTitle();
        title = title.replaceAll("&nbsp;", "").replaceAll("&nbsp", "");
        holder.tvTitle.setText(Html.fromHtml(title));
        // Notices show no media, so that field is cleared.
        holder.tvMedia.setText("");
    }

    /**
     * Views are found once per row; root_view is the item view itself and takes the background.
     */
    public class ItemViewHolder extends BaseViewHolder {
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvMedia;
        private View item_line;
        private View root_view;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvMedia = (TextView) itemView.findViewById(R.id.tvMedia);
            item_line = itemView.findViewById(R.id.item_line);
            root_view = itemView;
        }
    }
}
