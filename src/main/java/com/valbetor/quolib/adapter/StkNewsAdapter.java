/*
 * Binds stock news items to list rows through BaseQuickAdapter. convert fills a NewsItemView's
 * title, time and media text, then calls updateThemes to apply colours and the row background. The
 * title and sub-text colours are resolved once in the constructor and reused for every row, while
 * the background drawable is fetched again on each bind. clear() empties the backing list and
 * refreshes the view.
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
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.vo.StkNewsVO;

public class StkNewsAdapter extends BaseQuickAdapter<StkNewsVO, StkNewsAdapter.NewsItemView> {
    private ThemeManager themeManager = ThemeManager.getInstance();
    /**
     * Colour ints set by the constructor: the title uses titleC, and the time and media share
     * subTitleC.
     */
    private int titleC;
    private int subTitleC;
    private Context context;

    public StkNewsAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
        titleC = themeManager.getThemeColor(context, R.attr.quo_b_w_txt_color, QuoUtils.getTheme(themeManager));
        subTitleC = themeManager.getThemeColor(context, com.valbetor.common.R.attr.com_text_color, UIUtils.getTheme(themeManager));
    }

    @Override
    protected void convert(NewsItemView helper, StkNewsVO item) {
        if(!JFUtils.isEmpty(item.getTitle())) {
            // The title is trimmed and "&nbsp;" entities are stripped before HTML parsing; an
            // empty or null title clears the view instead of keeping a recycled row's text.
            String formatFromService = item.getTitle().trim().replaceAll("&nbsp;", "");
            helper.tvTitle.setText(Html.fromHtml(formatFromService));
        }else {
            helper.tvTitle.setText("");
        }
        // The time text uses the fixed year-month-day hour:minute:second pattern.
        helper.tvTime.setText(DateTimeUtils.formatDateFull(item.getDate(), "yyyy-MM-dd HH:mm:ss"));
        // Media uses a literal replace and trims after stripping, whereas the title trims first.
        String formatFromService = item.getMedia().replace("&nbsp;", "");
        helper.tvMedia.setText(Html.fromHtml(formatFromService.trim()));
        // Colours and background are set on every bind because a recycled row may still carry
        // another row's styling.
        updateThemes(helper);
    }


    private void updateThemes(NewsItemView helper){
        helper.tvTitle.setTextColor(titleC);
        helper.tvMedia.setTextColor(subTitleC);
        helper.tvTime.setTextColor(subTitleC);
        helper.rootView.setBackground(themeManager.getThemeDrawable(context, com.valbetor.common.R.attr.com_item_selector, UIUtils.getTheme(themeManager)));

    }

    /**
     * Caches the three text views and the row root, so convert does not look them up on each bind.
     */
    public class NewsItemView extends BaseViewHolder{
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvMedia;
        private View rootView;
        public NewsItemView(View view){
            super(view);
            this.rootView = view;
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvTime = (TextView) view.findViewById(R.id.tvTime);
            tvMedia = (TextView) view.findViewById(R.id.tvMedia);
        }
    }

    /**
     * Empties the backing list in place and notifies a full refresh.
     */
    public void clear() {
        this.mData.clear();
        notifyDataSetChanged();
    }
}
