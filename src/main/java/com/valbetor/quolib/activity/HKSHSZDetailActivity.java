/*
 * Shows a detail page for one of the four directions the list-title switch handles (HK2SH, HK2SZ,
 * SH2HK, SZ2HK), taken from the launch intent. initData reads that type and asks
 * HKSHSZDetailPresenter for data, and pull-to-refresh repeats the request. The presenter answers
 * through updateView on success or loadFailed on error. updateView fills a turnover block and a
 * volume block, each with buy and sell labels and two weighted bars, then a headed list of top
 * stocks held by HKSHSZStockAdapter. Tapping a row opens either an A-share trade screen or
 * StockDetailActivity, and updateTheme recolours every area from theme attributes.
 */
package com.valbetor.quolib.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.widget.ScrollListView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.HKSHSZStockAdapter;
import com.valbetor.quolib.presenter.HKSHSZDetailPresenter;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IHKSHSZDetailView;
import com.valbetor.quolib.vo.HKSHSZDetailVo;
import com.valbetor.quolib.vo.HKSZSHTopStockVo;
import com.valbetor.quolib.vo.StockTradeVo;

public class HKSHSZDetailActivity extends BaseTitleActivity implements IHKSHSZDetailView{

    /**
     * Intent extra keys read in initView and initData; start is the launcher here that writes
     * both.
     */
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_TYPE = "key_type";

    private HKSHSZDetailPresenter presenter;
    /**
     * Direction code from the intent. It is forwarded unchanged to the presenter on every load and
     * matched in setStockListTitleView, where only HK2SH, HK2SZ, SH2HK and SZ2HK set a list
     * heading.
     */
    private String marketType;

    //股票数据区域
    private View llTitleArea;
    //数据区域
    private View llDataArea;
    //成交额标题
    private TextView turnover_title;
    //时间
    private TextView time_view;
    //成交额
    private TextView turnover_view;
    //买入成交额
    private TextView turnover_buy_txt_view;
    //卖出成交额
    private TextView turnover_sell_txt_view;

    //成交额占比进度条样式：买入
    private View turnover_buy_view;
    //成交额占比进度条样式：卖出
    private View turnover_sell_view;

    //成交量
    private TextView volume_view;
    //买入成交量
    private TextView volume_buy_txt_view;
    //卖出成交量
    private TextView volume_sell_txt_view;

    //成交量占比进度条样式：买入
    private View volume_buy_view;
    //成交量占比进度条样式：卖出
    private View volume_sell_view;


    //交易数据时间
    private TextView vtvTime;
    //总成交量
    private TextView tvTotalVol;
    //买卖盘
    private TextView tvBSVol;
    //卖出
    private TextView tvOut;
    //买入
    private TextView tvIn;
    //代码
    private TextView tvCode;

    //列表底部线
    private View list_header_line1;
    private View list_header_line2;

    //列表标题
    private TextView stock_list_title;
    //列表标题：时间
    private TextView stock_list_date;
    private ScrollListView list_view;
    private HKSHSZStockAdapter adapter;

    //刷新布局
    private JFRefreshLayout refresh_view;


    @Override
    protected int getChildLayoutId() {
        return R.layout.quo_activity_hk_sh_sz;
    }

    @Override
    protected void initData() {
        // Read before the presenter exists because every loadData call forwards this value as it
        // is.
        marketType = getIntent().getStringExtra(KEY_TYPE);
        presenter = new HKSHSZDetailPresenter(this);
        showProgressDialog(null, true);
        //load data
        loadData();
    }

    @Override
    protected void initView() {
        // The page title comes straight from the launcher's KEY_TITLE extra; the turnover heading
        // is set separately in updateView from the currency.
        titleBarView.setTitleTxt(getIntent().getStringExtra(KEY_TITLE));

        //股票数据区域
        llTitleArea = findViewById(R.id.llTitleArea);
        //数据区域
        llDataArea = findViewById(R.id.llDataArea);
        //成交额标题
        turnover_title = (TextView) findViewById(R.id.turnover_title);
        //时间
        time_view = (TextView) findViewById(R.id.time_view);
        vtvTime = (TextView) findViewById(R.id.vtvTime);
        //成交额
        turnover_view = (TextView) findViewById(R.id.turnover_view);
        //买入成交额
        turnover_buy_txt_view = (TextView) findViewById(R.id.turnover_buy_txt_view);
        //卖出成交额
        turnover_sell_txt_view = (TextView) findViewById(R.id.turnover_sell_txt_view);

        //成交量
        volume_view = (TextView) findViewById(R.id.volume_view);
        //买入成交量
        volume_buy_txt_view = (TextView) findViewById(R.id.volume_buy_txt_view);
        //卖出成交量
        volume_sell_txt_view = (TextView) findViewById(R.id.volume_sell_txt_view);

        //总成交量
        tvTotalVol = (TextView) findViewById(R.id.tvTotalVol);
        //买卖盘
        tvBSVol = (TextView) findViewById(R.id.tvBSVol);
        //卖出
        tvOut = (TextView) findViewById(R.id.tvOut);
        //买入
        tvIn = (TextView) findViewById(R.id.tvIn);
        //代码
        tvCode = (TextView) findViewById(R.id.tvCode);

        //列表标题
        stock_list_title = (TextView) findViewById(R.id.stock_list_title);
        stock_list_date = (TextView) findViewById(R.id.stock_list_date);

        //成交额占比进度条样式：买入
        turnover_buy_view = findViewById(R.id.turnover_buy_view);
        //成交额占比进度条样式：卖出
        turnover_sell_view = findViewById(R.id.turnover_sell_view);

        //成交量占比进度条样式：买入
        volume_buy_view = findViewById(R.id.volume_buy_view);
        //成交量占比进度条样式：卖出
        volume_sell_view = findViewById(R.id.volume_sell_view);

        //列表底部线
        list_header_line1 = findViewById(R.id.list_header_line1);
        list_header_line2 = findViewById(R.id.list_header_line2);

        adapter = new HKSHSZStockAdapter(this);
        list_view = (ScrollListView) findViewById(R.id.list_view);
        list_view.setAdapter(adapter);
        list_view.setFocusable(false);
        // Row taps go to onStockItemClick, which looks the row up in the adapter by its position.
        list_view.setOnItemClickListener((parent, view, position, id) -> onStockItemClick(parent, view, position, id));

        refresh_view = (JFRefreshLayout) findViewById(R.id.refresh_view);
        // Load-more is turned off; each refresh replaces the whole list through adapter.setData in
        // updateView.
        refresh_view.setEnableLoadMore(false);
        refresh_view.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
    }

    /**
     * Parses the stock type string to an int, which stays -1 when the string is empty. When
     * MarketUtils.isMarketA accepts it, a StockTradeVo goes to QuoUtils.openATrade with the raw
     * stock code as asset id and MarketUtils.getCode's result as code. Otherwise
     * StockDetailActivity opens with code, name and type.
     */
    private void onStockItemClick(AdapterView parent, View view, int position, long id){
        HKSZSHTopStockVo vo = adapter.getItem(position);
        // When getItem yields null for this position, the tap does nothing.
        if(vo == null) return;
        int type = -1;
        if(!TextUtils.isEmpty(vo.getStockType())){
            type = JFUtils.parseInt(vo.getStockType());
        }

        if(MarketUtils.isMarketA(type)){
            StockTradeVo tradeVO = new StockTradeVo();
            tradeVO.setAssetId(vo.getStockCode());
            tradeVO.setType(type);
            tradeVO.setStockName(vo.getStockName());
            tradeVO.setCode(MarketUtils.getCode(vo.getStockCode()));
            QuoUtils.openATrade(this, tradeVO, true, 0);
        } else {
            StockDetailActivity.start(this, vo.getStockCode(), vo.getStockName(), type);
        }
    }

    private void onRefresh(RefreshLayout refreshLayout){
        loadData();
    }

    /**
     * Shared by the first load in initData and by pull-to-refresh. The result comes back later
     * through updateView or loadFailed, not as a return value.
     */
    private void loadData() {
        cancelProgressDialog();
        presenter.loadData(this, marketType);
    }

    /**
     * Only stops the refresh animation. The views keep whatever the last successful updateView
     * wrote, and errorCode and error are not shown.
     */
    @Override
    public void loadFailed(int errorCode, String error) {
        refresh_view.finishRefresh();
    }

    @Override
    public void updateTheme() {
        // Each colour is looked up by theme attribute. Common attributes resolve through
        // UIUtils.getTheme and quote-library ones through QuoUtils.getTheme, both against the
        // current themeManager.
        super.updateTheme();
        //修改刷新列表背景色
        int bgColor = themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_page_bg, com.valbetor.common.utils.UIUtils.getTheme(themeManager));
        refresh_view.setBackgroundColor(bgColor);

        //数据区域：背景色
        int foregroundColor = themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_foreground_color, com.valbetor.common.utils.UIUtils.getTheme(themeManager));
        llTitleArea.setBackgroundColor(foregroundColor);
        llDataArea.setBackgroundColor(foregroundColor);

        //成交额数据/成交量数据
        int textColor = themeManager.getThemeColor(this, R.attr.quo_b_w_txt_color, com.valbetor.quolib.utils.QuoUtils.getTheme(themeManager));
        turnover_view.setTextColor(textColor);
        volume_view.setTextColor(textColor);
        stock_list_title.setTextColor(textColor);

        //标题
        textColor = themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_text_color, com.valbetor.common.utils.UIUtils.getTheme(themeManager));
        turnover_title.setTextColor(textColor);
        tvTotalVol.setTextColor(textColor);

        //时间
        time_view.setTextColor(textColor);
        vtvTime.setTextColor(textColor);
        stock_list_date.setTextColor(textColor);

        //列表表头
        tvBSVol.setTextColor(textColor);
        tvOut.setTextColor(textColor);
        tvIn.setTextColor(textColor);
        tvCode.setTextColor(textColor);

        //分隔线
        list_header_line1.setBackgroundColor(lineColor);
        list_header_line2.setBackgroundColor(lineColor);

        //成交额占比进度条样式：买入
        int buyColor = themeManager.getThemeColor(this, R.attr.quo_hkshsz_amount_buy, com.valbetor.quolib.utils.QuoUtils.getTheme(themeManager));
        turnover_buy_view.setBackgroundColor(buyColor);
        //成交额占比进度条样式：卖出
        int sellColor = themeManager.getThemeColor(this, R.attr.quo_hkshsz_amount_sell, com.valbetor.quolib.utils.QuoUtils.getTheme(themeManager));
        turnover_sell_view.setBackgroundColor(sellColor);

        //成交量占比进度条样式：买入
        buyColor = themeManager.getThemeColor(this, R.attr.quo_hkshsz_vol_buy, com.valbetor.quolib.utils.QuoUtils.getTheme(themeManager));
        volume_buy_view.setBackgroundColor(buyColor);
        //成交量占比进度条样式：卖出
        sellColor = themeManager.getThemeColor(this, R.attr.quo_hkshsz_vol_sell, com.valbetor.quolib.utils.QuoUtils.getTheme(themeManager));
        volume_sell_view.setBackgroundColor(sellColor);
    }

    @Override
    public void updateView(HKSHSZDetailVo dataVo) {
        // Stops the refresh animation and the dialog first, then writes every block from dataVo.
        // dataVo must be non-null because its getters are called directly.
        refresh_view.finishRefresh();
        cancelProgressDialog();

        String currency = dataVo.getCurrency();
        String title;
        // Only the exact string "CNY" selects the RMB name; any other currency, including null,
        // puts the HKD name into the turnover heading.
        if(TextUtils.equals("CNY", currency)) {
            title = getString(R.string.quo_hk_sh_sz_detail_title, getString(R.string.quo_rmb_name));
        }else{
            title = getString(R.string.quo_hk_sh_sz_detail_title, getString(R.string.quo_hkd));
        }
        turnover_title.setText(title);

        // The same date appears beside both data blocks; setStockListTitleView writes it a third
        // time above the list.
        time_view.setText(dataVo.getDate());
        vtvTime.setText(dataVo.getDate());

        // An empty turnover string skips this update, so the previous text stays. The buy and sell
        // labels below are still formatted either way.
        if(!TextUtils.isEmpty(dataVo.getTurnover_value())) {
            String turnover = NumberUtils.formatToChinese(this, MarketUtils.formatUnNormalData(dataVo.getTurnover_value(), 28), 2, true);
            turnover_view.setText(turnover);
        }

        //成交额买卖占比
        setTurnoverBuySellView(dataVo);

        if(!TextUtils.isEmpty(dataVo.getVolume_value())) {
            String volume = NumberUtils.formatToChinese(this, MarketUtils.formatUnNormalData(dataVo.getVolume_value(), 28), 2, true);
            volume_view.setText(volume);
        }
        //成交量买卖占比
        setVolumeBuySellView(dataVo);

        //列表标题
        setStockListTitleView(dataVo);
        //列表赋值
        adapter.setData(dataVo.getTopStockVos());
    }

    /**
     * Writes the list date and picks the list heading from marketType. A value outside the four
     * cases leaves the heading as it was.
     */
    private void setStockListTitleView(HKSHSZDetailVo vo){
        stock_list_date.setText(vo.getDate());

        // A switch on a String throws NullPointerException when marketType is null, so the
        // KEY_TYPE extra must have been set.
        switch (marketType){
            case "HK2SH":
                stock_list_title.setText(R.string.quo_hk_sh_sz_top_stock_title_hk2sh);
                break;
            case "HK2SZ":
                stock_list_title.setText(R.string.quo_hk_sh_sz_top_stock_title_hk2sz);
                break;
            case "SH2HK":
                stock_list_title.setText(R.string.quo_hk_sh_sz_top_stock_title_sh2hk);
                break;
            case "SZ2HK":
                stock_list_title.setText(R.string.quo_hk_sh_sz_top_stock_title_sz2hk);
                break;
        }
    }

    /**
     * Fills the turnover buy and sell labels, then sizes the two bars by LinearLayout weight as
     * each side's share of the total. For example, buy 600 and sell 400 out of 1000 give weights
     * 0.6 and 0.4, so the bars split their row 3:2 when nothing else in it has weight.
     */
    private void setTurnoverBuySellView(HKSHSZDetailVo vo){
        //买入
        String turnoverBuy = NumberUtils.formatToChinese(this, MarketUtils.formatUnNormalData(vo.getTurnover_buy_value(), 28), 2, true);
        turnover_buy_txt_view.setText(getString(R.string.quo_hk_sh_sz_buy_turnover, turnoverBuy));
        //卖出
        String turnoverSell = NumberUtils.formatToChinese(this, MarketUtils.formatUnNormalData(vo.getTurnover_sell_value(), 28), 2, true);
        turnover_sell_txt_view.setText(getString(R.string.quo_hk_sh_sz_sell_turnover, turnoverSell));

        //进度条占比情况
        double turnoverValue = JFUtils.parseDouble(vo.getTurnover_value());
        double turnoverBuyValue = JFUtils.parseDouble(vo.getTurnover_buy_value());
        double turnoverSellValue = JFUtils.parseDouble(vo.getTurnover_sell_value());
        LinearLayout.LayoutParams buyParams = (LinearLayout.LayoutParams) turnover_buy_view.getLayoutParams();
        buyParams.weight = (float) (turnoverBuyValue / turnoverValue);
        LinearLayout.LayoutParams sellParams = (LinearLayout.LayoutParams) turnover_sell_view.getLayoutParams();
        sellParams.weight = (float) (turnoverSellValue / turnoverValue);
    }

    /**
     * Same two steps as setTurnoverBuySellView, for the volume row: labels through the buy and
     * sell turnover format strings, then bar weights as ratios of parsed values.
     */
    private void setVolumeBuySellView(HKSHSZDetailVo vo){
        //买入
        String volumeBuy = NumberUtils.formatToChinese(this, MarketUtils.formatUnNormalData(vo.getVolume_buy_value(), 28), 2, true);
        volume_buy_txt_view.setText(getString(R.string.quo_hk_sh_sz_buy_turnover, volumeBuy));
        //卖出
        String volumeSell = NumberUtils.formatToChinese(this, MarketUtils.formatUnNormalData(vo.getVolume_sell_value(), 28), 2, true);
        volume_sell_txt_view.setText(getString(R.string.quo_hk_sh_sz_sell_turnover, volumeSell));

        //进度条占比情况
        double turnoverValue = JFUtils.parseDouble(vo.getTurnover_value());
        double volumeBuyValue = JFUtils.parseDouble(vo.getVolume_buy_value());
        double volumeSellValue = JFUtils.parseDouble(vo.getVolume_sell_value());
        LinearLayout.LayoutParams buyParams = (LinearLayout.LayoutParams) volume_buy_view.getLayoutParams();
        buyParams.weight = (float) (volumeBuyValue / turnoverValue);
        LinearLayout.LayoutParams sellParams = (LinearLayout.LayoutParams) volume_sell_view.getLayoutParams();
        sellParams.weight = (float) (volumeSellValue / turnoverValue);
    }

    /**
     * Launcher: title becomes the title-bar text, and type becomes marketType for loading and for
     * the list heading.
     */
    public static void start(Activity activity, String title, String type) {
        Intent intent = new Intent(activity, HKSHSZDetailActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_TYPE, type);
        activity.startActivity(intent);
    }
}
