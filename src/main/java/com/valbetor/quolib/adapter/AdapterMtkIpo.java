/*
 * Shows each purchasable IPO record as a card whose background colours rotate through three
 * theme-defined pairs by row position. The constructor reads the colours from theme attributes
 * once and caches them in fields. updateTheme reads them again and calls notifyDataSetChanged, so
 * every card is rebound with the new values. convert sets the colours first and then the text. The
 * ratio card shows only when the financing flag equals 1, and the subscribed value falls back to a
 * fixed string when it is empty or "--".
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.utils.QuoUtils;

public class AdapterMtkIpo extends BaseQuickAdapter<IpoCanPurchaseVo.ResultBean, AdapterMtkIpo.ViewHolder> {


    /**
     * Main text colour, looked up through UIUtils' theme while the card colours use QuoUtils'
     * theme.
     */
    private int textC;


    /**
     * Outer card backgrounds for rows whose position mod 3 is 0, 1 and 2.
     */
    private int cardBg_1;
    private int cardBg_2;
    private int cardBg_3;

    /**
     * Backgrounds for the inner ratio card, paired with the outer colour of the same index.
     */
    private int cardBg_1_1;
    private int cardBg_2_2;
    private int cardBg_3_3;

    /**
     * Kept for theme lookups in updateTheme and for string resources in convert.
     */
    private Context context;

    private ThemeManager themeManager;

    public AdapterMtkIpo(Context context) {
        super(R.layout.item_mtk_ipo);
        this.context = context;
        themeManager = ThemeManager.getInstance();

        textC = themeManager.getThemeColor(context, R.attr.text_color_main, UIUtils.getTheme(themeManager));

        cardBg_1 = themeManager.getThemeColor(context, R.attr.mtk_ipo_bg_1, QuoUtils.getTheme(themeManager));
        cardBg_2 = themeManager.getThemeColor(context, R.attr.mtk_ipo_bg_2, QuoUtils.getTheme(themeManager));
        cardBg_3 = themeManager.getThemeColor(context, R.attr.mtk_ipo_bg_3, QuoUtils.getTheme(themeManager));

        cardBg_1_1 = themeManager.getThemeColor(context, R.attr.mtk_ipo_bg_1_1, QuoUtils.getTheme(themeManager));
        cardBg_2_2 = themeManager.getThemeColor(context, R.attr.mtk_ipo_bg_2_2, QuoUtils.getTheme(themeManager));
        cardBg_3_3 = themeManager.getThemeColor(context, R.attr.mtk_ipo_bg_3_3, QuoUtils.getTheme(themeManager));
    }

    @Override
    protected void convert(ViewHolder helper, IpoCanPurchaseVo.ResultBean item) {
        // Position mod 3 picks the colour pair. Rows 0, 3 and 6 use the first pair, row 4 the
        // second and row 5 the third.
        if (helper.getPosition() % 3 == 0) {
            helper.cardRoot.setCardBackgroundColor(cardBg_1);
            helper.cardRatio.setCardBackgroundColor(cardBg_1_1);
        } else if (helper.getPosition() % 3 == 1) {
            helper.cardRoot.setCardBackgroundColor(cardBg_2);
            helper.cardRatio.setCardBackgroundColor(cardBg_2_2);
        } else {
            helper.cardRoot.setCardBackgroundColor(cardBg_3);
            helper.cardRatio.setCardBackgroundColor(cardBg_3_3);
        }

        // The ratio text gets the same fixed colour under every theme.
        helper.tvIpoRatio.setTextColor(Color.parseColor("#FFFFFF"));
        // Under the black quo theme all four texts share the theme's main colour. Otherwise code,
        // multiple and its title get one fixed colour, and the name follows the same mod 3
        // rotation as the cards.
        if (QuoUtils.getTheme(themeManager) == R.style.Quo_Black_Theme) {
            helper.tvIpoCode.setTextColor(textC);
            helper.tvIpoDouble.setTextColor(textC);
            helper.tvIpoDoubleTitle.setTextColor(textC);
            helper.tvIpoName.setTextColor(textC);
        } else {
            helper.tvIpoCode.setTextColor(Color.parseColor("#9A6752"));
            helper.tvIpoDouble.setTextColor(Color.parseColor("#9A6752"));
            helper.tvIpoDoubleTitle.setTextColor(Color.parseColor("#9A6752"));

            if (helper.getPosition() % 3 == 0) {
                helper.tvIpoName.setTextColor(Color.parseColor("#AD7B4D"));
            } else if (helper.getPosition() % 3 == 1) {
                helper.tvIpoName.setTextColor(Color.parseColor("#58616F"));
            } else {
                helper.tvIpoName.setTextColor(Color.parseColor("#857152"));
            }
        }


        // Any flag other than 1 hides the ratio card. Visibility is set in both branches because
        // recycled rows keep their previous state.
        if (item.getIsFinancingFlag() != 1) {
            helper.cardRatio.setVisibility(View.GONE);
        } else {
            helper.cardRatio.setVisibility(View.VISIBLE);
            // The multiple fills the format argument of mtk_ipo_ratio_title_2 as plain text via
            // String.valueOf.
            helper.tvIpoRatio.setText(context.getString(R.string.mtk_ipo_ratio_title_2, String.valueOf(item.getMultiple())));
        }
        helper.tvIpoName.setText(item.getStkName());
        helper.tvIpoCode.setText(item.getAssetId());
        // A value that JFUtils.isEmpty accepts, or the literal "--", shows ipo_margin_double2. Any
        // other value goes through NumberUtils.format with 2 and false.
        helper.tvIpoDouble.setText(JFUtils.isEmpty(item.getSubscribed())
                ? context.getString(R.string.ipo_margin_double2) : (TextUtils.equals("--", item.getSubscribed())
                ? context.getString(R.string.ipo_margin_double2) : NumberUtils.format(item.getSubscribed(), 2, false)));
    }

    /**
     * Call this after a theme switch, because the cached colours would otherwise keep the old
     * theme's values. notifyDataSetChanged rebinds every row so convert applies the new colours.
     */
    public void updateTheme() {
        textC = themeManager.getThemeColor(context, R.attr.text_color_main, UIUtils.getTheme(themeManager));

        cardBg_1 = themeManager.getThemeColor(context, R.attr.mtk_ipo_bg_1, QuoUtils.getTheme(themeManager));
        cardBg_2 = themeManager.getThemeColor(context, R.attr.mtk_ipo_bg_2, QuoUtils.getTheme(themeManager));
        cardBg_3 = themeManager.getThemeColor(context, R.attr.mtk_ipo_bg_3, QuoUtils.getTheme(themeManager));

        cardBg_1_1 = themeManager.getThemeColor(context, R.attr.mtk_ipo_bg_1_1, QuoUtils.getTheme(themeManager));
        cardBg_2_2 = themeManager.getThemeColor(context, R.attr.mtk_ipo_bg_2_2, QuoUtils.getTheme(themeManager));
        cardBg_3_3 = themeManager.getThemeColor(context, R.attr.mtk_ipo_bg_3_3, QuoUtils.getTheme(themeManager));

        notifyDataSetChanged();
    }


    /**
     * ButterKnife.bind in the constructor fills the annotated fields once, when the holder is
     * created, and every later convert reuses them.
     */
    class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.tv_ipo_name)
        TextView tvIpoName;
        @BindView(R2.id.tv_ipo_code)
        TextView tvIpoCode;
        @BindView(R2.id.tv_ipo_ratio)
        TextView tvIpoRatio;
        @BindView(R2.id.card_ratio)
        CardView cardRatio;
        @BindView(R2.id.tv_ipo_double_title)
        TextView tvIpoDoubleTitle;
        @BindView(R2.id.tv_ipo_double)
        TextView tvIpoDouble;
        @BindView(R2.id.card_root)
        CardView cardRoot;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
