/*
 * Shows rows of earlier IPO records: stock name, code, listing date, and two percentage changes
 * (gray-market and first-day). The constructor resolves three theme colors. Each bind then colors
 * the views and formats both changes through MarketUtils. Afterwards it swaps in a "--"
 * placeholder for any change field that is empty or already "--".
 */
package com.valbetor.ipo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.vo.IpoRecHisVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;

import java.util.List;

public class IpoSubRecHisAdapter extends BaseQuickAdapter<IpoRecHisVo.ResultBean, IpoSubRecHisAdapter.IpoSubHisItemView> {

    private int textC;
    private int textGC;
    private Context context;
    private int lineCC;

    public IpoSubRecHisAdapter(@Nullable List<IpoRecHisVo.ResultBean> data, Context con) {
        super(R.layout.ipo_sub_his_dialog_item, data);
        this.context = con;
        // Title text comes from the IPO theme. The code text and divider colors come from the
        // common UI theme.
        this.textC = ThemeManager.getInstance().getThemeColor(con, R.attr.ipo_purchase_title_text,
                IpoUtils.getTheme(ThemeManager.getInstance()));
        this.textGC = ThemeManager.getInstance().getThemeColor(context, R.attr.com_title_color, UIUtils.getTheme(ThemeManager.getInstance()));
        this.lineCC = ThemeManager.getInstance().getThemeColor(context, R.attr.com_divider_color_2, UIUtils.getTheme(ThemeManager.getInstance()));
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(@NonNull IpoSubHisItemView ipoSubHisItemView, IpoRecHisVo.ResultBean ipoRecHisVo) {
        ipoSubHisItemView.tvStkName.setTextColor(textC);
        ipoSubHisItemView.tvStkcode.setTextColor(textGC);
        ipoSubHisItemView.listingDate.setTextColor(textC);

        // The change views get the base text color first. The MarketUtils calls below then write
        // their text.
        ipoSubHisItemView.tvDarkChangpt.setTextColor(textC);
        ipoSubHisItemView.tvChangept.setTextColor(textC);

        ipoSubHisItemView.lien11.setBackgroundColor(lineCC);

        // The field holds a percentage, so it is divided by 100 before formatting. For example, a
        // gray-market change of "12.5" is passed as 0.125.
        MarketUtils.setChgPctColorText(context, ipoSubHisItemView.tvDarkChangpt, JFUtils.parseDouble(ipoRecHisVo.getGrayPriceChg()) / 100);
        MarketUtils.setChgPctColorText(context, ipoSubHisItemView.tvChangept, JFUtils.parseDouble(ipoRecHisVo.getFirstDayChg()) / 100);
        // This check must come after the MarketUtils call. It replaces whatever text the parsed
        // empty or "--" value produced with the "--" placeholder. In the reverse order, the
        // formatted number would overwrite the placeholder.
        if (JFUtils.isEmpty(ipoRecHisVo.getGrayPriceChg()) || TextUtils.equals("--", ipoRecHisVo.getGrayPriceChg()))
            ipoSubHisItemView.tvDarkChangpt.setText("--");
        if (JFUtils.isEmpty(ipoRecHisVo.getFirstDayChg()) || TextUtils.equals("--", ipoRecHisVo.getFirstDayChg()))
            ipoSubHisItemView.tvChangept.setText("--");
        ipoSubHisItemView.tvStkName.setText(ipoRecHisVo.getStkName());
        // The code is always shown with ".HK" appended, e.g. "00700" becomes "00700.HK".
        ipoSubHisItemView.tvStkcode.setText(ipoRecHisVo.getStkCode() + ".HK");
        // The listed date goes to DateTimeUtils.formatDate together with the full date-and-time
        // pattern string.
        ipoSubHisItemView.listingDate.setText(DateTimeUtils.formatDate(ipoRecHisVo.getListedDate(), "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * This holder caches the row's five text views and one divider view. They are looked up once,
     * so convert only sets their colors and texts.
     */
    public static class IpoSubHisItemView extends BaseViewHolder {
        private TextView tvStkName;
        private TextView tvStkcode;
        private TextView listingDate;


        private TextView tvDarkChangpt;
        private TextView tvChangept;
        private View lien11;

        public IpoSubHisItemView(@NonNull View view) {
            super(view);
            tvStkName = (TextView) view.findViewById(R.id.stk_name);
            tvStkcode = (TextView) view.findViewById(R.id.stk_code);

            tvDarkChangpt = (TextView) view.findViewById(R.id.stk_dark_changpt);
            tvChangept = (TextView) view.findViewById(R.id.stk_changpt);

            listingDate = (TextView) view.findViewById(R.id.stk_listing_date);

            // This is a plain View. Convert only sets its background to the divider color.
            lien11 = view.findViewById(R.id.line_1_1);
        }
    }
}
