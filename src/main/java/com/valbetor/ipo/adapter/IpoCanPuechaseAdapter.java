/*
 * Binds each IPO entry that is open for subscription to a themed card in a list. The constructor
 * resolves the theme colors and the button background once, and convert reapplies them to every
 * holder before it fills in the text, because holders are recycled between rows. The price shows
 * as a range when both bounds exist, and otherwise as a single price or "--". The countdown string
 * is split into its numeric part and its other characters and rendered as HTML. The purchase
 * button is enabled, and registered for child clicks, only once a subscription start date exists,
 * and clear swaps in an empty data list and redraws.
 */
package com.valbetor.ipo.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.quolib.R;

import java.util.ArrayList;

/**
 * Declares its own holder type, so BaseQuickAdapter builds IpoPurItemView rows whose constructor
 * looks up every view once per inflated row.
 */
public class IpoCanPuechaseAdapter extends BaseQuickAdapter<IpoCanPurchaseVo.ResultBean, IpoCanPuechaseAdapter.IpoPurItemView> {
    private Context context;
    /**
     * Text and background colors for the financing-ratio badge.
     */
    private int ratioC,ratioBgC;

    /**
     * titleC colors the code, the field labels and the remaining-time line, while textC colors the
     * values themselves.
     */
    private int titleC,textC;
    private int bgC;//背景色，卡片部分
    private int lineCC;//列表分割颜色
    private int btnBg;//按钮背景
    private ColorStateList btnText;//按钮文本色
    /**
     * Colors are read once here and kept in fields, so a theme switch after construction only
     * shows once a new adapter is built. IPO-specific attributes use IpoUtils' theme, while the
     * card background and the divider use UIUtils' theme.
     */
    public IpoCanPuechaseAdapter(Context context) {
        super(R.layout.ipo_canpurchase_item);
        this.context = context;

        ThemeManager manager = ThemeManager.getInstance();
        ratioC = manager.getThemeColor(context, R.attr.ipo_purchase_ratio,IpoUtils.getTheme(manager));
        ratioBgC = manager.getThemeColor(context, R.attr.ipo_purchase_ratio_bg,IpoUtils.getTheme(manager));
        titleC = manager.getThemeColor(context,R.attr.ipo_title_text_color,IpoUtils.getTheme(manager));
        textC = manager.getThemeColor(context,R.attr.ipo_purchase_title_text,IpoUtils.getTheme(manager));
        // btnBg holds a resource id rather than a color because it is later passed to
        // setBackgroundResource. btnText is a ColorStateList, which lets the text color follow the
        // button's enabled state.
        btnBg  = manager.getThemeValueResId(context,R.attr.ipo_purchase_btn_bg,IpoUtils.getTheme(manager));
        btnText = manager.getThemeColorStateList(context,R.attr.ipo_purchase_btn_text,IpoUtils.getTheme(manager));
        bgC = manager.getThemeColor(context, com.valbetor.common.R.attr.common_title_area_color,UIUtils.getTheme(manager));
        lineCC = manager.getThemeColor(context, R.attr.com_divider_color_2,UIUtils.getTheme(manager));
    }

    @Override
    protected void convert(IpoPurItemView helper, IpoCanPurchaseVo.ResultBean item) {
        // Colors are set on every bind, not only on inflation, because a reused holder keeps
        // whatever was applied to it before.
        helper.stkName.setTextColor(textC);
        helper.stkPrice.setTextColor(textC);
        helper.stkDate.setTextColor(textC);
        helper.stkMin.setTextColor(textC);
        helper.stkMuch.setTextColor(textC);
        helper.stkCode.setTextColor(titleC);
        helper.stkDateTitle.setTextColor(titleC);
        helper.stkMinTitle.setTextColor(titleC);
        helper.stkPriceTitle.setTextColor(titleC);
        helper.stkMuchTitle.setTextColor(titleC);
        helper.tvRemain.setTextColor(titleC);
        helper.cardRatio.setCardBackgroundColor(ratioBgC);
        helper.stkRatio.setTextColor(ratioC);
        helper.line.setBackgroundColor(lineCC);
        helper.mainCard.setCardBackgroundColor(bgC);
        helper.btnPurchase.setBackgroundResource(btnBg);
        helper.btnPurchase.setTextColor(btnText);
        helper.stkName.setText(item.getStockName());
        helper.stkCode.setText(context.getString(R.string.ipo_pur_code_format,item.getSymbol()));
        // When both a floor and a ceiling price exist they show as "floor~ceiling", each passed
        // through addCommas2. If either is empty, the single issue price is shown, or "--" when
        // that is empty too.
        if (!JFUtils.isEmpty(item.getIssuePriceF()) && !JFUtils.isEmpty(item.getIssuePriceC())) {
            helper.stkPrice.setText(NumberUtils.addCommas2(item.getIssuePriceF()) + "~" + NumberUtils.addCommas2(item.getIssuePriceC()));
        } else {
            helper.stkPrice.setText(JFUtils.isEmpty(item.getIssuePrice()) ? "--" : NumberUtils.addCommas2(item.getIssuePrice()));
        }
        // Unlike the price, the admission fee has no "--" fallback; it is parsed with
        // JFUtils.parseDouble and then formatted with addCommas.
        helper.stkMin.setText(NumberUtils.addCommas(JFUtils.parseDouble(item.getAdmissionFee())));

        // The end date goes to DateTimeUtils.formatDate together with the pattern "yyyyMMdd".
        helper.stkDate.setText(JFUtils.isEmpty(item.getSubEndDate()) ? "--":DateTimeUtils.formatDate(item.getSubEndDate(),"yyyyMMdd"));
        //剩余时间
        if (JFUtils.isEmpty(item.getSubCountdown()) || TextUtils.equals("0", item.getSubCountdown())) {
            helper.tvRemain.setText("");
        } else {
            String countDown = item.getSubCountdown();
            StringBuilder last = new StringBuilder();
            StringBuilder str = new StringBuilder();
            // Splits the countdown by character, in order: digits and dots go to str and
            // everything else goes to last. For example, "2.5天" gives str "2.5" and last "天", and
            // "1天3小时" gives "13" and "天小时", because separate digit runs are joined.
            for (int i = 0; i < countDown.length(); i++) {
                if ((countDown.charAt(i) >= '0' && countDown.charAt(i) <= '9') || countDown.charAt(i) == '.') {
                    str.append(countDown.charAt(i));
                } else {
                    last.append(countDown.charAt(i));
                }
            }
            // The numeric part is wrapped in a font tag and both parts fill the ipo_pur_remaintime
            // format, and Html.fromHtml then turns that markup into styled text.
            helper.tvRemain.setText(Html.fromHtml(context.getString(R.string.ipo_pur_remaintime,
                    "<font color='#EE3F4D'>" + str.toString() + "</font>", last.toString())));
        }

        //认购倍数
        if (!TextUtils.isEmpty(item.getSubMultiple()) && !TextUtils.equals("--",item.getSubMultiple())) {
            helper.stkMuch.setText(Html.fromHtml(context.getString(R.string.ipo_margin_double_text, "<b><font color='#EE3F4D'>" +
                    NumberUtils.format(item.getSubMultiple(), 2, false) + "</font></b>  ")));
        } else {
            helper.stkMuch.setText(R.string.ipo_margin_double2);
        }
        //按钮
        if (JFUtils.isEmpty(item.getSubStartDate())){//未开始
            helper.btnPurchase.setEnabled(false);
            helper.btnPurchase.setText(R.string.ipo_apply_begin_come_song);
        }else{//开始
            helper.btnPurchase.setEnabled(true);
            // Once the subscription has started, applyStatus chooses between the already-applied
            // text and the normal purchase text. Both stay enabled, and the click reaches the
            // adapter's item-child click listener through R.id.btn_purchase.
            if (item.getApplyStatus()) {//已申购的
                helper.btnPurchase.setText(R.string.ipo_apply_note_back);
            } else {
                helper.btnPurchase.setText(R.string.ipo_pur_btn_text);
            }
            helper.addOnClickListener(R.id.btn_purchase);
        }
        //融资
        if (item.getIsFinancingFlag() == 1) {//支持融资
            helper.cardRatio.setVisibility(View.VISIBLE);
            helper.stkRatio.setText(context.getString(R.string.ipo_pur_ratio_text_2, String.valueOf(item.getMultiple()),
                    NumberUtils.formatPercent(item.getInterestRate(), 2, true)));
        } else {
            helper.cardRatio.setVisibility(View.GONE);
        }
    }
    /**
     * Assigns a new empty list to mData rather than emptying the old one, so any list handed in
     * earlier is left as it was. It then redraws every row.
     */
    public void clear(){
        this.mData = new ArrayList<>();
        notifyDataSetChanged();
    }
    /**
     * Caches each view of ipo_canpurchase_item, so convert does no lookups by id.
     */
    public class IpoPurItemView extends BaseViewHolder {

        private View line;//分割线
        //股票名称等
        private TextView stkName;
        private TextView stkCode;
        //融资比例
        private CardView cardRatio;
        private TextView stkRatio;
        //入场费
        private TextView stkMin;
        private TextView stkMinTitle;
        //价格
        private TextView stkPrice;
        private TextView stkPriceTitle;
        //截止日期
        private TextView stkDate;
        private TextView stkDateTitle;
        //认购倍数
        private TextView stkMuch;
        private TextView stkMuchTitle;
        //申购按钮
        private Button btnPurchase;

        //倒计时
        private TextView tvRemain;
        private CardView mainCard;

        /**
         * Every id must exist in the item layout, because convert dereferences each of these
         * fields without a null check.
         */
        public IpoPurItemView(View view) {
            super(view);
            //股票名称相关
            line = view.findViewById(R.id.line_1);
            mainCard = view.findViewById(R.id.main_card);
            stkName = (TextView) view.findViewById(R.id.tv_stk_name);
            stkCode = (TextView) view.findViewById(R.id.tv_stk_code);
            //融资相关
            stkRatio = (TextView) view.findViewById(R.id.tv_ratio);
            //入场费
            stkMinTitle = (TextView) view.findViewById(R.id.tv_entrance_min_title);
            stkMin = (TextView) view.findViewById(R.id.tv_entrance_min);
            //价格
            stkPriceTitle = (TextView) view.findViewById(R.id.tv_price_title);
            stkPrice = (TextView) view.findViewById(R.id.tv_price);
            //截止日期
            stkDateTitle = (TextView) view.findViewById(R.id.tv_date_title);
            stkDate = (TextView) view.findViewById(R.id.tv_date);
            //认购倍数
            stkMuchTitle = (TextView) view.findViewById(R.id.tv_much_title);
            stkMuch = (TextView) view.findViewById(R.id.tv_much);
            cardRatio = (CardView) view.findViewById(R.id.card_ratio);
            btnPurchase = (Button) view.findViewById(R.id.btn_purchase);
            //剩余时间
            tvRemain = (TextView) view.findViewById(R.id.tv_remain);
        }
    }
}
