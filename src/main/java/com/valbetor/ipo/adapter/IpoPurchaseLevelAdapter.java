/*
 * Lists subscription levels, each showing a quantity and its amount, and greys out the levels that
 * the current payment mode cannot use. The selected index and the cash-or-financing mode are fixed
 * at construction. convert colors the row whose adapter position equals that index with the
 * theme's main color, and the disabled color can then override it. In cash mode a level is
 * disabled when cash is not enabled for it; in financing mode only when neither cash nor financing
 * is enabled.
 */
package com.valbetor.ipo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.vo.IpoLevelVo;
import com.valbetor.quolib.R;

import java.util.List;

/**
 * 申购档位列表展示适配器
 */
public class IpoPurchaseLevelAdapter extends BaseQuickAdapter<IpoLevelVo, IpoPurchaseLevelAdapter.ViewHolder> {
    private Context context;
    private int colorText;
    private int unClickC;
    /**
     * Index of the highlighted row. It is compared with getAdapterPosition on every bind and never
     * changed by this class.
     */
    private int checkIndex;
    private boolean isCash;//当前是现金还是融资
    private int mainC;//主题色
    private int lineCC;//分割线
    public IpoPurchaseLevelAdapter(Context context, @Nullable List<IpoLevelVo> data, int index, boolean isCash) {
        super(R.layout.ipo_purchase_level_item, data);
        this.context = context;
        ThemeManager manager = ThemeManager.getInstance();
        this.isCash = isCash;
        checkIndex = index;
        colorText = manager.getThemeColor(context, R.attr.ipo_purchase_title_text, IpoUtils.getTheme(manager));
        unClickC = manager.getThemeColor(context, R.attr.ipo_pur_unclick_level, IpoUtils.getTheme(manager));
        mainC = manager.getThemeColor(context, com.valbetor.common.R.attr.com_main_color, UIUtils.getTheme(manager));
        lineCC = manager.getThemeColor(context, R.attr.com_divider_color_2, UIUtils.getTheme(manager));
    }

    @Override
    protected void convert(ViewHolder helper, IpoLevelVo item) {
        helper.tvText.setTextColor(colorText);
        // The normal color is set first, so a recycled holder loses any highlight from an earlier
        // row.
        if (checkIndex == helper.getAdapterPosition()) {
            helper.tvText.setTextColor(mainC);
        }
        helper.line.setBackgroundColor(lineCC);
        helper.tvText.setText(context.getString(R.string.ipo_puchase_number_check_text, String.valueOf(item.getQty()), NumberUtils.addCommas(item.getAmount())));
        // Example: with isCash false, a level whose cash is disabled but whose financing is
        // enabled stays normal, while with isCash true the same level is greyed. Both disabled
        // cases show the same ipo_puchase_can_use_cash_err text, and the grey overrides the
        // selected highlight.
        if (isCash && !item.isCashEnable()) {//现金交易
            helper.tvText.setTextColor(unClickC);
            helper.tvDoc.setTextColor(unClickC);
            helper.tvDoc.setText(R.string.ipo_puchase_can_use_cash_err);
            helper.tvDoc.setVisibility(View.VISIBLE);
        } else if (!isCash && !item.isCashEnable() && !item.isFinancingEnable()) {//融资交易
            helper.tvText.setTextColor(unClickC);
            helper.tvDoc.setTextColor(unClickC);
            helper.tvDoc.setText(R.string.ipo_puchase_can_use_cash_err);
            helper.tvDoc.setVisibility(View.VISIBLE);
        } else {
            helper.tvDoc.setVisibility(View.GONE);
        }
    }

    public static class ViewHolder extends BaseViewHolder {
        //------------申购档位------------------
        private TextView tvText;//数量和金额
        private TextView tvDoc;//描述
        private View line;
        public ViewHolder(View view) {
            super(view);
            tvText = (TextView) view.findViewById(R.id.tv_text);
            tvDoc = (TextView) view.findViewById(R.id.tv_doc);
            line = view.findViewById(R.id.line);
        }
    }
}
