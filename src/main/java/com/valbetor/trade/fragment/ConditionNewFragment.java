/*
 * Offers two ways to start a condition order, buy or sell, each of which opens
 * TradeActivityCondition for the stock given to the fragment. initData reads that stock from the
 * "STOCK" argument, and initView binds the views. A tap on either row first calls
 * IpoUtils.tradeUnlock, and only its doWorks callback starts the buy or sell screen. updateTheme
 * recolors the rows and text and picks the black-theme or other-theme images for both buttons.
 */
package com.valbetor.trade.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.vo.StockTradeVo;
import com.valbetor.trade.activity.TradeActivityCondition;

/**
 * 条件单委托
 */
public class ConditionNewFragment extends BaseFragment
{

    @BindView(R.id.iv_buy_btn)
    ImageView ivBuyBtn;
    @BindView(R.id.tv_buy_title)
    TextView tvBuyTitle;
    @BindView(R.id.tv_buy_desc)
    TextView tvBuyDesc;
    @BindView(R.id.rl_buy)
    RelativeLayout rlBuy;
    @BindView(R.id.iv_sell_btn)
    ImageView ivSellBtn;
    @BindView(R.id.tv_sell_title)
    TextView tvSellTitle;
    @BindView(R.id.tv_sell_desc)
    TextView tvSellDesc;
    @BindView(R.id.rl_sell)
    RelativeLayout rlSell;
    @BindView(R.id.buy_arr)
    ImageView buyArr;
    @BindView(R.id.sell_arr)
    ImageView sellArr;

    @Override
    protected int getLayoutResource()
    {
        return R.layout.fragment_condition_new;
    }

    @Override
    protected void initData()
    {
        if(getArguments()!=null)
        {
            // With no arguments stockTradeVo stays null, and that null is passed on to
            // TradeActivityCondition unchanged.
            stockTradeVo=(StockTradeVo)getArguments().getSerializable("STOCK");
        }
    }

    @Override
    protected void initView(View rootView)
    {
        ButterKnife.bind(this,rootView);
    }

    /**
     * Set in initData and read only by startBuyCondition and startSellCondition.
     */
    private StockTradeVo stockTradeVo;

    @OnClick({R.id.rl_buy, R.id.rl_sell})
    public void onViewClicked(View view)
    {
        // The generated binding forwards clicks from both rows to this method, so the row's id
        // selects buy or sell.
        switch (view.getId()) {
            case R.id.rl_buy:
                // 买入条件单
                IpoUtils.tradeUnlock(activity, new IpoUtils.LoggedDo() {
                    @Override
                    public void doWorks() {
                        startBuyCondition();
                    }
                });
                break;
            case R.id.rl_sell:
                // 卖出条件单
                IpoUtils. tradeUnlock(activity, new IpoUtils.LoggedDo() {
                    @Override
                    public void doWorks() {
                        startSellCondition();
                    }
                });
                break;
        }
    }

    /**
     * 买入
     */
    private void startBuyCondition()
    {
        // Buy and sell differ only in the boolean: true here, false in startSellCondition. The
        // final 1 is the same in both.
        TradeActivityCondition.start(activity,stockTradeVo,true,1);
    }

    /**
     * 卖出
     */
    private void startSellCondition()
    {
        TradeActivityCondition.start(activity,stockTradeVo,false,1);

    }


    @Override
    public void updateTheme()
    {
        super.updateTheme();

            // The color fields are inherited and read after super.updateTheme() has run.
            rlBuy.setBackgroundColor(foregroundColor);
            rlSell.setBackgroundColor(foregroundColor);
            tvBuyTitle.setTextColor(textColor);
            tvSellTitle.setTextColor(textColor);
            tvBuyDesc.setTextColor(subColor);
            tvSellDesc.setTextColor(subColor);
        buyArr.setImageDrawable(themeManager.getThemeDrawable(activity,R.attr.ipo_arr_right,IpoUtils.getTheme(themeManager)));
        sellArr.setImageDrawable(themeManager.getThemeDrawable(activity,R.attr.ipo_arr_right,IpoUtils.getTheme(themeManager)));
        // Only the black theme gets the _b button images; every other theme gets the _w ones.
        if (UIUtils.getTheme(themeManager)== com.valbetor.common.R.style.Com_Black_Theme) {
            ivBuyBtn.setImageResource(R.drawable.condition_buy_btn_b);
            ivSellBtn.setImageResource(R.drawable.condition_sell_btn_b);
        } else {
            ivBuyBtn.setImageResource(R.drawable.condition_buy_btn_w);
            ivSellBtn.setImageResource(R.drawable.condition_sell_btn_w);
        }
    }
}
