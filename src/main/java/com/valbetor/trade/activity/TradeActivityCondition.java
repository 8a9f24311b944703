/*
 * Runs the screen where a user sets up a condition order on a stock: a trigger price, a validity
 * period, an order price mode and a quantity, which toConfirm packs into a ConditionVo and passes
 * to the confirm page. The stock comes from the launch intent, the search screen or a
 * TradeChangeStkEvent. Each of these paths calls fetchQuotation, which fills the shared
 * StockTradeVo from the server and then redraws prices, order-type lists, decimal limits and the
 * validity radio buttons. TradeConditionModulePresenter holds the trading rules (maximum
 * quantities, price steps, order submission) and reads and updates this screen through the
 * ITradeModuleView getters and callbacks. priceSetting and cpriceSetting choose where the two
 * price inputs take their values from, and updatePrice and the TradePriceEvent handler keep those
 * inputs filled. Push subscriptions for the chart and order-book fragments open in onResume and
 * when the chart expands, and close in onPause.
 */
package com.valbetor.trade.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.valbetor.android.adf.utils.SocketUtil;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.event.DialogEvent;
import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.ScrollListView;
import com.valbetor.common.widget.SortView;
import com.valbetor.common.widget.dialog.CenterPopCheckBoxDialog;
import com.valbetor.common.widget.dialog.CenterPopDialog;
import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.common.widget.dialog.NotesPopDialog;
import com.valbetor.common.widget.dialog.PopupDialog;
import com.valbetor.common.widget.event.EmptyEvent;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockSearchActivity;
import com.valbetor.quolib.adapter.SearchStkAdapter;
import com.valbetor.quolib.biz.ChartFactory;
import com.valbetor.quolib.fragment.KLineFragment;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.StockTradeVo;
import com.valbetor.trade.dialog.ConditionOrderDialog;
import com.valbetor.trade.event.TradeChangeStkEvent;
import com.valbetor.trade.event.TradePriceEvent;
import com.valbetor.trade.fragment.BaseTraBsFragment;
import com.valbetor.trade.fragment.TraBsHKFragment;
import com.valbetor.trade.iview.ITradeModuleView;
import com.valbetor.trade.presenter.TradeConditionModulePresenter;
import com.valbetor.trade.util.TraTheme;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.trade.vo.ConditionVo;
import com.valbetor.trade.vo.TradeTypeVO;
import com.valbetor.trade.widget.DecimalInputTextWatcher;
import com.valbetor.trade.widget.PriceStepTextWatcher;
import com.valbetor.trade.widget.SelfTextWatcher;
import com.valbetor.trade.widget.TraTabsView;
import com.valbetor.usercenter.util.UsMarketShowUtil;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.event.TradeUnlockEvent;
import com.valbetor.userlib.util.WebUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 条件单主页
 */
@Route(path = "/tra/TradeActivityCondition")
public class TradeActivityCondition extends BaseTitleActivity implements View.OnClickListener, ITradeModuleView {

    /**
     * Used by isFastDoubleClick: a buy or sell tap less than 1000 ms after the last accepted tap
     * is dropped.
     */
    private static final long CLICK_INTERVAL = 1000;
    /**
     * Request code passed to StockSearchActivity. onActivityResult changes the stock only when a
     * RESULT_OK reply carries this code.
     */
    public static final int SEARCH_STOCK = 101;
    /**
     * Intent extra keys written by start() and read back in initTags. Launches from a route use a
     * different set of keys, starting with "isRoute".
     */
    public static final String STOCK_TRADE_VO = "stock_trade_vo";// 交易实体对象
    public static final String IS_BUY = "is_buy";

    private TraTabsView tabsView; //买卖切换标识
    private TextView tvUnlockTrade; //交易解锁
    private View tra_sum_area;
    private View tra_amount_area;
    private TextView amount; //交易金额
    private Button tra_buy; //买入
    private Button tra_sell; //卖出
    private TextView boardLotNum1;
    private TextView boardLotNum2;
    private TextView cboardLotNum1;
    private TextView cboardLotNum2;
    private ImageView price_change;
    private ImageView cprice_change;
    private TextView trade_anpan_notes; //暗盘通知
    private AppCompatTextView assetAccount;// 资产账户
    private TextView assetAccountTitle;// 资产账户标题
    private List<String> checkStrings;
    private NestedScrollView root_trade_layout; //最外层滚动
    private View root_layout;
    private View title;
    /**
     * Main order price input. Its content depends on priceSetting: it is typed by hand in mode 0
     * and filled from curentPrice, the best bid or the best ask in modes 1 to 3. toConfirm reads
     * it as the order price.
     */
    private EditText tradePrice;//交易价
    private ImageView cpricePlus;
    private ImageView cpriceAdd;
    private ImageView cnumPlus;
    private ImageView cnumAdd;
    /**
     * Second price input, driven by cpriceSetting. The presenter reaches it through
     * getcEtTradePriceView, and conditionOrderDialog multiplies it by cnum to show the order
     * amount.
     */
    private EditText ctradePrice;
    private TraBsHKFragment bsFragment;
    private EditText cnum;
    private LinearLayout unClickView;
    private TextView tv_price_status;
    private TextView trade_highrisk_text; //风险股提示
    private ImageView trade_highrisk_icon; //风险股图标
    private View trade_highrisk_area;
    private LinearLayout account_layout;
    private View stock_search_layout;
    private LinearLayout buy_price_layout;
    private LinearLayout buy_mount_layout;
    private FrameLayout chart_container;
    private EditText num;
    private ImageView priceAdd;
    private ImageView numAdd;
    private TextView tra_sum;
    private View buy_sell_price_space;
    private ImageView num_convenient;
    private ImageView cnum_convenient;
    private TextView priceAddView;
    private TextView maxBuyMoney;
    private TextView pricePlusView;
    private TextView max_buy_money_condition;
    private TextView maxBuyStock;
    private TextView maxSellStock;
    private JFRefreshLayout refresh_layout; //刷新
    private View cllInputArea;
    private ScrollListView recordsList; //持仓列表
    private TextView buy_price_title;
    private TextView cbuy_price_title;
    private TextView buy_amount_title;
    private TextView cbuy_amount_title;
    private ImageView chart_expand;
    private ImageView numPlus;
    private ImageView pricePlus;
    private LinearLayout hold_title_layout;
    private SortView market_value; //市值
    private SortView profit_loss; //盈亏
    //--当日委托
    private LinearLayout today_trust_title_layout;
    /**
     * Labels for the next price step above and below condition_price. They are rewritten from
     * TradeUtil.getPriceStep whenever that field changes or its step buttons are tapped.
     */
    private TextView conditionAddView; //条件单加档
    private TextView conditionPlusView; //条件单减档
    private RadioButton today_entrust;
    private RadioButton hold;
    private ViewSwitcher viewSwitcher;
    private EmptyTipsView trade_records_empty;
    /**
     * Current stock, or null until the intent, the search screen or an event supplies one. Many
     * methods return early on null, and fetchQuotation overwrites most of its quote fields with
     * server data.
     */
    private StockTradeVo stockTradeVo = null;
    private RadioGroup tabs;
    /**
     * Changed only through setTradeType, so the presenter's bid flag always matches it.
     * isBrokenStock and isLimitConditionList identify the type by comparing its tradeName.
     */
    private TradeTypeVO currentTradeTypeVO; //委托类型
    /**
     * Cleared and refilled in place by setEntrustProps rather than replaced. The same list object
     * is handed to the presenter through getEntrustPropsType, so the presenter sees every rebuild.
     */
    private List<TradeTypeVO> entrustProps = new ArrayList<TradeTypeVO>(); //委托类型
    private SearchStkAdapter adapter;
    private Animation animation; //刷新动画
    private KLineFragment chartFragment; //图表fragment
    private View rootRecordsView; //持仓百叶窗
    /**
     * With FROM_DETAIL, SetUnlockViewState shows only the button for the side in isBuy, and
     * initLayout keeps the buy or sell title set by initTags instead of the generic trade title.
     */
    private int fromWhere = 0; //0默认单独进来 1是从详情进来
    public static final String FROM_WHERE_TAG = "from_where";
    public static final int FROM_DEFAULT = 0;
    public static final int FROM_DETAIL = 1;
    /**
     * Value 0 selects the showHorizontal layout and the styleICONV title icon. Any other value
     * selects showVertical and styleICONH.
     */
    public int currentOrientation = 0;
    private View line_1;
    private View line_1111;
    private View line_2_1;
    private View line_2_2;
    private View line_3_1;
    private View line_3_2;
    private View line_4_1;
    private boolean bingDing;
    private LinearLayout buy_sell_input_area;
    private LinearLayout buy_sell_price_area;
    private LinearLayout handicap_area;
    private LinearLayout condition_layout;
    private View stock_info_area;
    private TextView stock_code;
    private TextView stock_name;
    private TextView stockPrice;
    private TextView tradeType;
    private TextView tradeTypeTitle;
    private TextView tra_condition_date; //周期
    /**
     * Set in initView to 13/20 of the screen width. For example, 1080 px gives 702 px for the
     * input column, and showHorizontal gives the order book the remaining 1080 - 702 + 1 = 379 px.
     */
    private int horizWidth; //横屏时控件宽度
    private int touchPriceType = 0;
    private int touchType = 0;
    /**
     * Starts from the intent, then changes on buy or sell taps and in the auction-type dialog. For
     * HK stocks it decides whether the odd-lot type is offered, and toConfirm sends it as order
     * action 1 for buy and 2 for sell.
     */
    private boolean isBuy;
    /**
     * Last state passed to SetUnlockViewState. refresh() reloads the position records only when it
     * is true.
     */
    private boolean isUnlock;
    /**
     * Read in initBsData from the "key_buy_sell_set" preference, default true. Together with
     * Level-2 access it turns on the order-book panel and the extra title-bar button.
     */
    private boolean sellAndBuy;
    /**
     * Time of the last accepted buy or sell tap. Rejected taps leave it unchanged, so the 1000 ms
     * window counts from the last tap that went through.
     */
    private long lastClickTime;
    /**
     * Title-bar icon resources read from the theme in initLayout and chosen in setBarRightIcon
     * according to currentOrientation.
     */
    private int styleICONH;
    private int styleICONV;
    private LinearLayout stock_condition_area;
    private LinearLayout stock_condition_area_direction;
    private LinearLayout llLeftArea;

    private View line;
    private LinearLayout condition_btn;

    private EditText condition_price; //条件单交易价
    private ImageView condition_add; //条件单加档
    private ImageView condition_plus; //条件单减档
    private TextView condition_date_text;
    private TextView tv_condition_title;
    private TextView tv_condition_price_title;
    private EditText ed_start_price;
    private TextView tv_condition_type;
    private TextView tv_condition_name;
    private TextView tv_condition_direction_title;
    private TextView tv_condition_direction;
    private TextView tvConditionHint;
    private TextView tra_gml_condition;
    private TextView tra_xjkm_condition;
    private TextView max_buy_stock_condition;
    private TextView triggerPriceAddView;
    private TextView triggerPricePlusView;
    private ImageView condition_date_ic; //周期spinner
    private TextView unlock_trade_condition; //解锁交易
    /**
     * Allows up to four decimals; mPattern2 allows up to two. Both are compiled only when
     * setEditTextDecimal sees a US stock. Until then both are null, and
     * usDecimalInputTextWatcher_2 skips its decimal checks.
     */
    private Pattern mPattern;
    private RadioButton rb_one;
    private RadioButton rb_tree;
    private RadioButton rb_five;
    private RadioButton rb_twenty;
    private RadioGroup radio_day;
    private TextView tra_desc_condition;
    /**
     * Latest price, set by updatePrice and by fetchQuotation. It is compared with the trigger
     * price in the ed_start_price watcher and in toConfirm, while curentPrice is the copy written
     * into the price fields.
     */
    private String nowPrice; //股票当前价格
    private String curentPrice;
    /**
     * Best bid and best ask from the most recent TradePriceEvent, used when priceSetting or
     * cpriceSetting is 2 or 3.
     */
    private String buyPrice1;
    private String sellPrice1;
    private TradeConditionModulePresenter tradeModulePreseter;

    private TextView broken_stock_notes;

    /**
     * HK price fields get the watcher built with 3. Fields with no stock or an unlisted market get
     * the one built with 4. US fields get usDecimalInputTextWatcher_2 instead; setEditTextDecimal
     * makes the choice.
     */
    private DecimalInputTextWatcher hkDecimalInputTextWatcher = new DecimalInputTextWatcher(DecimalInputTextWatcher.Type.decimal, 3);
    private DecimalInputTextWatcher usDecimalInputTextWatcher = new DecimalInputTextWatcher(DecimalInputTextWatcher.Type.decimal, 4);
    /**
     * US price filter with two tiers. Values above 1 may have two decimals and values up to 1 may
     * have four. Each edit below changes the Editable, which runs the watchers again, so several
     * extra characters are trimmed one per pass.
     */
    private TextWatcher usDecimalInputTextWatcher_2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = s.toString();
            if (TextUtils.isEmpty(content))
                return;

            // A leading zero not followed by a point is dropped: typing "05" leaves "5", while
            // "0.5" is kept.
            if (s.length() > 1 && s.charAt(0) == '0' && s.charAt(1) != '.') {
                s.delete(0, 1);
            } else if (content.equals(".")) {
                // A lone "." becomes "0.", so the field never starts with the decimal point.
                s.insert(0, "0");
            } else {
                // 大于1时最多两位小数，否则最多四位小数
                if (JFUtils.parseDouble(content) > 1) {
                    // Example: "1.234" parses to more than 1, fails the two-decimal pattern and
                    // loses its last character to become "1.23". Exactly "1" is not above 1, so
                    // "1.2345" is checked against the four-decimal pattern and kept.
                    if (mPattern2 != null) {
                        Matcher matcher = mPattern2.matcher(content);
                        if (!matcher.matches()) {
                            if (s.length() > 0) {
                                s.delete(s.length() - 1, s.length());
                            }
                        }
                    }
                } else {
                    // Example: "0.12345" fails the four-decimal pattern and is cut back to
                    // "0.1234".
                    if (mPattern != null) {
                        Matcher matcher = mPattern.matcher(content);
                        if (!matcher.matches()) {
                            if (s.length() > 0) {
                                s.delete(s.length() - 1, s.length());
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * socket 登录成功后重新订阅推送
     */
    private SocketUtil.SocketLoginListener socketLoginListener = new SocketUtil.SocketLoginListener() {
        @Override
        public void onLoginSuccess() {
            // Resends the push subscriptions after the socket logs in again, picking the chart or
            // the order book as broker() decides.
            broker();
        }
    };
    private Pattern mPattern2;
    /**
     * Created in initData. fetchQuotation fills in the stock identity and market flag, toConfirm
     * adds the order details, and the finished object goes to the confirm page.
     */
    private ConditionVo conditionVo; //条件单跳转实体
    /**
     * Both are written by updateConditionView. conditionNowPrice is also updated by the condition
     * step buttons and the condition_price watcher, and becomes 0 when that field is cleared.
     */
    private double conditionStePrice; //条件单价格档
    private double conditionNowPrice; //最新价格
    /**
     * Validity date in the formatSimpleFullDateTrade format. condition_date_text shows the same
     * moment in formatSimpleFullDate2, and both are always set together, starting with today in
     * initLayout.
     */
    private String conditionDate; //日期
    /**
     * Index into tillTimes of the last chosen validity option. selectDate uses it to highlight
     * that option in the popup.
     */
    private int dateIndex; //日期类型index
    /**
     * Index into the trade_price_choose_condition array. 0 means typed by hand, 1 follows the
     * latest price, 2 the best bid and 3 the best ask. toConfirm sends it as entrust type
     * priceSetting + 1, and resetPrice puts it back to 0 on every quotation load.
     */
    private int priceSetting; //交易价格设置（综合）
    private int cpriceSetting;
    /**
     * Option labels from the tra_condition_times array. addOptionTime matches the tomorrow, week
     * and month strings against these labels.
     */
    private String[] tillTimes;
    /**
     * Set to 1 for the tomorrow, week and month choices and to 0 for any other choice. It is
     * passed to fetchConditionOrder with conditionDate.
     */
    private int strategyType; //周期

    /**
     * FLAG_ACTIVITY_CLEAR_TOP closes any activities above an instance of this screen that is
     * already in the task, so repeated launches do not pile up trade screens.
     */
    public static void start(Context context, StockTradeVo vo, boolean isBuy, int fromWhere) {
        Intent intent = new Intent(context, TradeActivityCondition.class);
        intent.putExtra(STOCK_TRADE_VO, vo);
        intent.putExtra(IS_BUY, isBuy);
        intent.putExtra(FROM_WHERE_TAG, fromWhere);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.trade_condition_activity;
    }

    /**
     * Opens the condition order list only when there is no Level-2 access. The right text button
     * calls toCondition in every case.
     */
    @Override
    protected void onTitleBarExtImageBtnClicked() {
        if (!isL2()){
            toCondition();
        }
    }

    @Override
    protected void onExtImageBtnClicked() {
    }

    @Override
    protected void onTitleBarRightTxtBtnClicked() {
        toCondition();
    }

    /**
     * The presenter and the default order type are set up first because setTradeType queries the
     * presenter. initChart and setBarRightIcon then use the stock taken from the intent.
     */
    @Override
    protected void initData() {
        initTradeData();
        initChart();
        setBarRightIcon();
        conditionVo = new ConditionVo();
    }

    @Override
    protected void initView() {
        initTags();
        registerEventBus();

        horizWidth = UIUtils.getScreenWidth(this) * 13 / 20;
        bingDing = false;
        initLayout();

        tra_xjkm_condition.setText(isBuy?R.string.tra_can_buy:R.string.tra_can_sell);
        // The socket singleton calls socketLoginListener after each login. onDestroy clears the
        // listener.
        SocketUtil.getInstance(getBaseContext()).setListener(socketLoginListener);
    }

    @Override
    public TextView getConditionPlusView() {
        return conditionPlusView;
    }

    @Override
    public TextView getConditionAddView() {
        return conditionAddView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A search result replaces the current stock only on RESULT_OK with SEARCH_STOCK, and an
        // empty result is ignored.
        if (requestCode == SEARCH_STOCK && resultCode == Activity.RESULT_OK) {
            JFStockVo stockVo = (JFStockVo) data.getSerializableExtra("key_stk");
            if (stockVo == null) {
                return;
            }

             /*---更新右上角按钮---*/
            titleBarView.setExtBtnIconVisibility(View.GONE);
            titleBarView.setRightBtnIconVisibility(View.GONE);

            // Only type, name, asset id and lot size come from the search result. The price and
            // other quote fields arrive later through fetchQuotation, which stockSelected starts.
            StockTradeVo vo = new StockTradeVo();
            vo.setType(stockVo.getStkType());
            vo.setStockName(stockVo.getStkName());
            vo.setAssetId(stockVo.getAssetId());
            vo.setLotSize(stockVo.getLotSize());

            stockSelected(vo);

            // For US stocks the quote-state notice uses form id 3, the same id that onDialogEvent
            // checks before showing it again.
            if (MarketUtils.isMarketUs(stockVo.getStkType())) {
                UsMarketShowUtil.getInstance().showUsQuoState(this, 3);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The whole dispatch runs inside a try block. An exception in any handler, such as a
        // price-step tap made before a stock exists, only prints a stack trace and the screen
        // stays as it was.
        try {
            int vid = v.getId();
            if (vid == R.id.stock_code) {
                StockSearchActivity.startForResult(this, true, SEARCH_STOCK, 0);
            } else if (vid == R.id.asset_account) {
                tradeModulePreseter.assetAccountClick();
            } else if (vid == R.id.market_value) {
                tradeModulePreseter.marketClicked();
            } else if (vid == R.id.profit_loss) {
                tradeModulePreseter.profitLossCliecked();
            } else if (vid == R.id.num_convenient) {
                tradeModulePreseter.numConvenientClick(false);
            } else if (vid == R.id.c_num_convenient) {
                tradeModulePreseter.numConvenientClick(true);
            } else if (vid == R.id.trade_type) {
            } else if (vid == R.id.price_add) {
                // 点击 加档
                TradeUtil.priceAddClick(tradePrice, stockTradeVo.getType(), stockTradeVo.getPriceStepType());
                tradeModulePreseter.updateStepAddView(false);
            } else if (vid == R.id.c_price_add) {
                TradeUtil.priceAddClick(ctradePrice, stockTradeVo.getType(), stockTradeVo.getPriceStepType());
                tradeModulePreseter.updateStepAddView(true);
            } else if (vid == R.id.price_plus) {
                //点击 减档
                TradeUtil.pricePlusClick(tradePrice, stockTradeVo.getType(), stockTradeVo.getPriceStepType());
                tradeModulePreseter.updateStepPulsView(false);
            } else if (vid == R.id.c_price_plus) {
                TradeUtil.pricePlusClick(ctradePrice, stockTradeVo.getType(), stockTradeVo.getPriceStepType());
                tradeModulePreseter.updateStepPulsView(true);
            } else if (vid == R.id.num_add) {
                // For odd-lot orders the quantity changes by one share locally. Every other type
                // leaves the step to the presenter.
                if (isBrokenStock()) {
                    addNumClick();
                } else {
                    tradeModulePreseter.addNumClick(false);
                }
            } else if (vid == R.id.c_num_add) {
                tradeModulePreseter.addNumClick(true);
            } else if (vid == R.id.num_plus) {
                if (isBrokenStock()) {
                    pulsNumClick();
                } else {
                    tradeModulePreseter.pulsNumClick(false);
                }
            } else if (vid == R.id.c_num_plus) {
                tradeModulePreseter.pulsNumClick(true);
            } else if (vid == R.id.unlock_trade) {
                tradeModulePreseter.unlockClick();
            } else if (vid == R.id.tra_buy) {
                // Checks run in this order: drop fast repeat taps, block the buy when the
                // presenter is in bid mode, show the auction-type notice if due, and only then
                // submit through the presenter.
                if (isFastDoubleClick()) {
                    return;
                }
                if (tradeModulePreseter.isTradeBid()) {
                    new ErrorDialog.Builder(mActivity).setTitle(R.string.notice_info).setCancelable(false).setMessage(getString(R.string.trade_bid_is_not_yet)).show();
                    return;
                }
                if (isShowEntrustDDialog()) {
                    showEntrustDDialog(true);
                } else {
                    isBuy = true;
                    tradeModulePreseter.tradeClick(true, currentTradeTypeVO);
                }
            } else if (vid == R.id.tra_sell) {
                if (isFastDoubleClick()) {
                    return;
                }
                // The sell side skips the bid-mode error and goes straight to the auction notice
                // check.
                if (isShowEntrustDDialog()) {
                    showEntrustDDialog(false);
                } else {
                    isBuy = false;
                    tradeModulePreseter.tradeClick(false, currentTradeTypeVO);
                }
            } else if (vid == R.id.plate_switch) {
            } else if (vid == R.id.price_change) {
                //交易价改变
                priceSettingDialog();
            } else if (vid == R.id.c_price_change) {
                cpriceSettingDialog();
            } else if (vid == R.id.stock_info_area) {
                // Tapping the stock header toggles the chart. Closing it cancels the chart's push
                // functions and opening it reloads the chart and subscribes again, so pushes run
                // only while the chart is visible.
                if (chart_container.getVisibility() == View.VISIBLE) {
                    tradeModulePreseter.cancelBroker(this, stockTradeVo, null, chartFragment.obtainFunctionID());
                    chart_container.setVisibility(View.GONE);
                    chart_expand.setImageDrawable(themeManager.getThemeDrawable(this, R.attr.ipo_submit_filter_icon, IpoUtils.getTheme(themeManager)));
                } else {
                    chartFragment.refresh(false);
                    tradeModulePreseter.broker(this, stockTradeVo, null, chartFragment.obtainFunctionID());
                    chart_container.setVisibility(View.VISIBLE);
                    chart_expand.setImageDrawable(themeManager.getThemeDrawable(this, R.attr.com_ic_fill_up2, UIUtils.getTheme(themeManager)));

                }
            } else if (vid == R.id.condition_plus) {
                //减档
                conditionNowPrice = TradeUtil.pricePlusClick(condition_price, stockTradeVo.getType(), stockTradeVo.getPriceStepType());
                List<Float> priceSteps = TradeUtil.getPriceStep(stockTradeVo.getType(), conditionNowPrice, stockTradeVo.getPriceStepType());
                conditionPlusView.setText(JFUtils.getGrouping(priceSteps.get(0), 4));
                conditionAddView.setText(JFUtils.getGrouping(priceSteps.get(1), 4));
            } else if (vid == R.id.condition_add) {
                //加档
                conditionNowPrice = TradeUtil.priceAddClick(condition_price, stockTradeVo.getType(), stockTradeVo.getPriceStepType());
                List<Float> priceSteps = TradeUtil.getPriceStep(stockTradeVo.getType(), conditionNowPrice, stockTradeVo.getPriceStepType());
                conditionPlusView.setText(JFUtils.getGrouping(priceSteps.get(0), 4));
                conditionAddView.setText(JFUtils.getGrouping(priceSteps.get(1), 4));
            } else if (vid == R.id.condition_date_ic || vid == R.id.condition_date_text) {
                //周期
                selectDate();
            } else if (vid == R.id.unlock_trade_condition) {
                // The condition-area unlock button is used as the submit action and leads to
                // toConfirm.
                toConfirm();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTags() {
        if (getIntent() != null) {
            // The title is chosen from isBuy before any route override. A route launch can then
            // change isBuy without changing the title.
            isBuy = getIntent().getBooleanExtra(IS_BUY, true);
            titleBarView.setTitleTxt(isBuy ? R.string.trad_condition_type_title_1 : R.string.trad_condition_type_title_2);

            fromWhere = getIntent().getIntExtra(FROM_WHERE_TAG, FROM_DEFAULT);
            // A route launch supplies the stock as separate extras and builds a bare StockTradeVo.
            // The type defaults to -1 when missing.
            if (getIntent().getBooleanExtra("isRoute", false)) {
                isBuy = getIntent().getBooleanExtra("isBuy", true);
                stockTradeVo = new StockTradeVo();
                stockTradeVo.setAssetId(getIntent().getStringExtra("stockCode"));
                stockTradeVo.setStockName(getIntent().getStringExtra("stockName"));
                stockTradeVo.setType(getIntent().getIntExtra("stockType", -1));
            } else {
                if (getIntent().getSerializableExtra(STOCK_TRADE_VO) != null)
                    stockTradeVo = (StockTradeVo) getIntent().getSerializableExtra(STOCK_TRADE_VO);
            }
        }
    }

    private void initTabs() {
        tabsView = new TraTabsView(this, getString(R.string.tra_buy), getString(R.string.tra_sell), isBuy) {
            @Override
            public void leftTabSelected() {
                TradeActivityCondition.this.isBuy = true;
                if (tradeModulePreseter !=null){

                    tradeModulePreseter.setBuy(true);
                }
                SetUnlockViewState(isUnlock);
                if (isBrokenStock()) {

                    setTradeType(entrustProps.get(0));
                    tra_buy.setEnabled(true);
                    setTradeTypeView(false);
                    tradeModulePreseter.setMaxSellStocksView();
                    tradeModulePreseter.setMaxBuyStocksView();
                }
            }

            @Override
            public void rightTabSelected() {
                TradeActivityCondition.this.isBuy = false;
                if (tradeModulePreseter !=null){
                    tradeModulePreseter.setBuy(false);
                }
                SetUnlockViewState(isUnlock);
            }
        };
        titleBarView.setCustomView(tabsView);
    }


    private void initBsData() {
        this.sellAndBuy = SharePreferencesUtils.getBoolean(this, "sp_data", "key_buy_sell_set", true);
        // The order-book fragment is added only with Level-2 access and the buy-sell preference
        // on. Later calls reload the existing fragment with the new stock instead of adding a
        // second one.
        if (stockTradeVo != null && isL2() && sellAndBuy) {
            JFStockVo stockVo = new JFStockVo();
            stockVo.setStkName(stockTradeVo.getStockName());
            stockVo.setAssetId(stockTradeVo.getAssetId());
            stockVo.setStkCode(MarketUtils.getCode(stockTradeVo.getAssetId()));
            stockVo.setStkMarket(MarketUtils.getMarket(stockTradeVo.getAssetId()));
            stockVo.setStkType(stockTradeVo.getType());
            if (bsFragment == null) {
                bsFragment = new TraBsHKFragment();
                bsFragment.setCallBack(priceCallBack);

                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_stock_info", stockVo);
                bsFragment.setArguments(bundle);
                // commitAllowingStateLoss lets the add go through even when the call comes after
                // the activity state has been saved.
                getSupportFragmentManager().beginTransaction().add(R.id.handicap_area, bsFragment, "traBsFragment").commitAllowingStateLoss();
            } else {
                bsFragment.reloadView(stockVo);
            }
            if (currentOrientation == 0) {
                showHorizontal(true);
            } else {
                showVertical(true);
            }
            // US stocks never show the condition input areas, with or without Level-2 access.
            if (MarketUtils.isMarketUs(stockTradeVo.getType())) {
                condition_layout.setVisibility(View.GONE);
                cllInputArea.setVisibility(View.GONE);
            }
        } else {
            /*非L2显示*/
            ViewGroup.LayoutParams params = llLeftArea.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            llLeftArea.setLayoutParams(params);

            if (stockTradeVo != null && MarketUtils.isMarketUs(stockTradeVo.getType())) {
                condition_layout.setVisibility(View.GONE);
                cllInputArea.setVisibility(View.GONE);
            }

            // For HK stocks without Level-2 access, the condition areas stay visible only when the
            // strategy order type is selected.
            if (stockTradeVo != null && !isL2() && MarketUtils.isMarketHK(stockTradeVo.getType())) {
                if (!isConditionOrder()) {
                    condition_layout.setVisibility(View.GONE);
                    cllInputArea.setVisibility(View.GONE);
                }
            }

            buy_sell_input_area.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 数据回传
     */
    private BaseTraBsFragment.CallBack priceCallBack = new BaseTraBsFragment.CallBack() {
        @Override
        public void onPriceClick(String price) {
            // Placeholder cells in the order book ("--", "-" or empty) are ignored, so a tap on
            // them leaves the price field unchanged.
            if (JFUtils.isEmpty(price) || TextUtils.equals("--", price) || TextUtils.equals("-", price))
                return;
            tradePrice.setText(price);
        }
    };

    /**
     * 初始化数据
     */
    private void initTradeData() {
        // Created before setTradeType, because setTradeBid queries the presenter's bid flag.
        tradeModulePreseter = new TradeConditionModulePresenter(this, this, fromWhere);
        tradeModulePreseter.setBuy(isBuy);
        setTradeType(new TradeTypeVO());
        setTradeTypeView(false);
        if (stockTradeVo != null) {
            // HK stocks start with the "e" type and US stocks with the "0" type shown under the
            // sc_h label. Any other market keeps the blank TradeTypeVO.
            if (MarketUtils.isMarketHK(stockTradeVo.getType())) {
                currentTradeTypeVO.tradeName = getString(R.string.tra_entrust_prop_sc_e);
                currentTradeTypeVO.tradeType = "e";
            } else if (MarketUtils.isMarketUs(stockTradeVo.getType())) {
                currentTradeTypeVO.tradeName = getString(R.string.tra_entrust_prop_sc_h);
                currentTradeTypeVO.tradeType = "0";
            }
            tradeType.setText(currentTradeTypeVO.tradeName);

            tradeModulePreseter.setStockTradeVo(stockTradeVo);
            // The trade code and exchange type come from the asset id here, before the first
            // quotation request.
            stockTradeVo.setCode(MarketUtils.getTradeStockCode(stockTradeVo.getAssetId()));
            stockTradeVo.setExchangeType(MarketUtils.getExchangeType(stockTradeVo.getAssetId()));
            setStockCodeAndName(stockTradeVo.getStockName());
            fetchQuotation();
        }
        // For US investors the chart cannot open, both price modes return to manual entry, and the
        // header loses its click handler.
        if (isUsInvestor()) {
            chart_expand.setVisibility(View.INVISIBLE);
            chart_container.setVisibility(View.GONE);
            price_change.setVisibility(View.VISIBLE);
            priceSetting = 0;
            cpriceSetting = 0;
            stock_info_area.setOnClickListener(null);
        } else {
            chart_expand.setVisibility(View.VISIBLE);
            stock_info_area.setOnClickListener(this);
        }

    }

    /**
     * 初始化控件
     */
    private void initLayout() {
        styleICONH = themeManager.getThemeValueResId(this, R.attr.tra_ic_style_v, TraTheme.getTheme(themeManager));
        styleICONV = themeManager.getThemeValueResId(this, R.attr.tra_ic_style_h, TraTheme.getTheme(themeManager));
        titleBarView.setRightBtnIconVisibility(View.GONE);
        assetAccount = (AppCompatTextView) findViewById(R.id.asset_account);
        assetAccountTitle = (TextView) findViewById(R.id.asset_account_title);
        root_trade_layout = (NestedScrollView) findViewById(R.id.root_trade_layout);
        root_layout = findViewById(R.id.root_layout);
        tradeType = (TextView) findViewById(R.id.trade_type);
        tradeTypeTitle = (TextView) findViewById(R.id.trade_type_title);
        stockPrice = (TextView) findViewById(R.id.stock_price);
        amount = (TextView) findViewById(R.id.amount);
        tradePrice = (EditText) findViewById(R.id.et_price);
        // Every edit of the main price refreshes both step labels. isConditionOrder decides which
        // pair of label views the presenter writes.
        tradePrice.addTextChangedListener(new PriceStepTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                tradeModulePreseter.updateStepAddView(isConditionOrder());
                tradeModulePreseter.updateStepPulsView(isConditionOrder());
            }
        });
        num = (EditText) findViewById(R.id.et_num);
        pricePlus = (ImageView) findViewById(R.id.price_plus);
        priceAdd = (ImageView) findViewById(R.id.price_add);
        numPlus = (ImageView) findViewById(R.id.num_plus);
        numAdd = (ImageView) findViewById(R.id.num_add);
        num_convenient = (ImageView) findViewById(R.id.num_convenient);
        cnum_convenient = (ImageView) findViewById(R.id.c_num_convenient);
        boardLotNum1 = (TextView) findViewById(R.id.board_lot_num1);
        boardLotNum2 = (TextView) findViewById(R.id.board_lot_num2);
        maxBuyMoney = (TextView) findViewById(R.id.max_buy_money);
        maxBuyStock = (TextView) findViewById(R.id.max_buy_stock);
        maxSellStock = (TextView) findViewById(R.id.max_sell_stock);

        // These two text views show the price steps above and below the main price, even though
        // their ids are named after sell quantities.
        priceAddView = (TextView) findViewById(R.id.max_sell_stock1);
        pricePlusView = (TextView) findViewById(R.id.max_sell_stock2);
        tvUnlockTrade = (TextView) findViewById(R.id.unlock_trade);

        stock_name = (TextView) findViewById(R.id.stock_name);
        stock_code = (TextView) findViewById(R.id.stock_code);

        tra_sum = (TextView) findViewById(R.id.tra_sum);
        tra_sum_area=findViewById(R.id.tra_sum_area);
        tra_amount_area=findViewById(R.id.tra_amount_area);
        cllInputArea = findViewById(R.id.cllInputArea);
        triggerPriceAddView = (TextView) findViewById(R.id.c_max_sell_stock1);
        triggerPricePlusView = (TextView) findViewById(R.id.c_max_sell_stock2);
        cboardLotNum1 = (TextView) findViewById(R.id.c_board_lot_num1);
        cboardLotNum2 = (TextView) findViewById(R.id.c_board_lot_num2);

        cpricePlus = (ImageView) findViewById(R.id.c_price_plus);
        cpricePlus.setOnClickListener(this);
        cpriceAdd = (ImageView) findViewById(R.id.c_price_add);
        cpriceAdd.setOnClickListener(this);
        cnumPlus = (ImageView) findViewById(R.id.c_num_plus);
        cnumPlus.setOnClickListener(this);
        cnumAdd = (ImageView) findViewById(R.id.c_num_add);
        cnumAdd.setOnClickListener(this);

        ctradePrice = (EditText) (findViewById(R.id.c_et_price));

        line_1 = findViewById(R.id.line_1);
        line_1111 = findViewById(R.id.line_1111);
        line_2_1 = findViewById(R.id.line_2_1);
        line_2_2 = findViewById(R.id.line_2_2);
        line_3_1 = findViewById(R.id.line_3_1);
        line_3_2 = findViewById(R.id.line_3_2);
        line_4_1 = findViewById(R.id.line_4_1);

        tra_sum_area.setVisibility(View.VISIBLE);

        unClickView = (LinearLayout) findViewById(R.id.ll_unclick);
        tv_price_status = (TextView) findViewById(R.id.tv_price_status);
        tra_condition_date = (TextView) findViewById(R.id.tra_condition_date);

        ctradePrice.addTextChangedListener(new PriceStepTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                tradeModulePreseter.updateStepAddView(isConditionOrder());
                tradeModulePreseter.updateStepPulsView(isConditionOrder());
            }
        });
        cnum = (EditText) findViewById(R.id.c_et_num);
        tra_buy = (Button) findViewById(R.id.tra_buy);
        tra_sell = (Button) findViewById(R.id.tra_sell);
        handicap_area = (LinearLayout) findViewById(R.id.handicap_area);
        llLeftArea = (LinearLayout) findViewById(R.id.llLeftArea);
        condition_layout = (LinearLayout) findViewById(R.id.condition_layout);
        buy_sell_input_area = (LinearLayout) findViewById(R.id.buy_sell_area);
        buy_sell_price_area = (LinearLayout) findViewById(R.id.buy_sell_price_area);
        buy_sell_price_space = findViewById(R.id.buy_sell_price_space);

        conditionPlusView = (TextView) findViewById(R.id.condition_plus_step);
        conditionAddView = (TextView) findViewById(R.id.condition_add_step);
        tvConditionHint = (TextView) findViewById(R.id.tvConditionHint);

        condition_price = (EditText) findViewById(R.id.condition_price);
        tv_condition_title = (TextView) findViewById(R.id.tv_condition_title);
        tv_condition_price_title = (TextView) findViewById(R.id.tv_condition_price_title); //条件单买入区域标题
        ed_start_price = (EditText) findViewById(R.id.ed_start_price); //条件单买入价格
        tv_condition_type = (TextView) findViewById(R.id.tv_condition_type); //交易类型名称
        tv_condition_name = (TextView) findViewById(R.id.tv_condition_name);
        tv_condition_direction_title = (TextView) findViewById(R.id.tv_condition_direction_title); //买卖方向
        tv_condition_direction = (TextView) findViewById(R.id.tv_condition_direction); //买卖方向

        tra_gml_condition = (TextView) findViewById(R.id.tra_gml_condition);
        max_buy_money_condition = (TextView) findViewById(R.id.max_buy_money_condition);
        tra_xjkm_condition = (TextView) findViewById(R.id.tra_xjkm_condition);
        max_buy_stock_condition = (TextView) findViewById(R.id.max_buy_stock_condition);

        radio_day = (RadioGroup) findViewById(R.id.radio_day);
        rb_one = (RadioButton) findViewById(R.id.rb_one);
        rb_tree = (RadioButton) findViewById(R.id.rb_tree);
        rb_five = (RadioButton) findViewById(R.id.rb_five);
        rb_twenty = (RadioButton) findViewById(R.id.rb_twenty);

        unlock_trade_condition = (TextView) findViewById(R.id.unlock_trade_condition);
        unlock_trade_condition.setOnClickListener(this);

        tra_desc_condition = (TextView) findViewById(R.id.tra_desc_condition);

        stock_condition_area_direction = (LinearLayout) findViewById(R.id.stock_condition_area_direction);
        stock_condition_area = (LinearLayout) findViewById(R.id.stock_condition_area);
        condition_btn = (LinearLayout) findViewById(R.id.condition_btn);

        // Only warns with a toast when the trigger price equals the latest price; the input itself
        // is kept.
        ed_start_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //买入委托价不能与当前的最新价格相等
                if (JFUtils.parseDouble(ed_start_price.getText().toString()) == JFUtils.parseDouble(nowPrice)) {
                    ToastUtil.showToast(mActivity, getString(R.string.trad_condition_input, nowPrice));
                }
            }
        });

        // Keeps conditionNowPrice equal to the field and redraws the step labels, with 0 for an
        // empty field. The try block covers edits made while stockTradeVo is still null.
        condition_price.addTextChangedListener(new PriceStepTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (TextUtils.isEmpty(s)) {
                        conditionNowPrice = 0;
                    } else {
                        conditionNowPrice = JFUtils.parseDouble(s.toString());
                    }
                    List<Float> priceSteps = TradeUtil.getPriceStep(stockTradeVo.getType(),
                            JFUtils.parseDouble(condition_price.getText().toString()), stockTradeVo.getPriceStepType());
                    conditionPlusView.setText(JFUtils.getGrouping(priceSteps.get(0), 4));
                    conditionAddView.setText(JFUtils.getGrouping(priceSteps.get(1), 4));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        condition_date_text = (TextView) findViewById(R.id.condition_date_text);
        condition_add = (ImageView) findViewById(R.id.condition_add);
        condition_plus = (ImageView) findViewById(R.id.condition_plus);
        condition_date_ic = (ImageView) findViewById(R.id.condition_date_ic);

        condition_date_text.setOnClickListener(this);
        condition_add.setOnClickListener(this);
        condition_plus.setOnClickListener(this);
        condition_date_ic.setOnClickListener(this);
        tra_buy.setOnClickListener(this);
        tra_sell.setOnClickListener(this);

        // The validity date starts at today, shown in the display format and kept in the trade
        // format.
        tillTimes = getResources().getStringArray(R.array.tra_condition_times);
        Date date = new Date();
        condition_date_text.setText(DateTimeUtils.formatSimpleFullDate2.format(date));
        conditionDate = DateTimeUtils.formatSimpleFullDateTrade.format(date);

        initTradeLayout();

        initRecordsLayout();

        title = findViewById(R.id.title);

        /*横竖屏控件*/
        account_layout = (LinearLayout) findViewById(R.id.account_layout);
        stock_search_layout = findViewById(R.id.stock_search_layout);

        buy_price_layout = (LinearLayout) findViewById(R.id.buy_price_layout);
        buy_mount_layout = (LinearLayout) findViewById(R.id.buy_mount_layout);
        buy_price_title = (TextView) findViewById(R.id.buy_price_title);

        cbuy_price_title = (TextView) findViewById(R.id.c_price_title);
        buy_amount_title = (TextView) findViewById(R.id.buy_amount_title);
        cbuy_amount_title = (TextView) findViewById(R.id.c_buy_amount_title);

        chart_expand = (ImageView) findViewById(R.id.chart_expand);

        stock_info_area = findViewById(R.id.stock_info_area);
        chart_container = (FrameLayout) findViewById(R.id.chart_container);

        stock_info_area.setOnClickListener(this);

        trade_highrisk_area = findViewById(R.id.trade_highrisk_area);
        trade_highrisk_icon = (ImageView) findViewById(R.id.trade_highrisk_icon);
        trade_highrisk_text = (TextView) findViewById(R.id.trade_highrisk_text);
        trade_highrisk_icon.setOnClickListener((View v) -> onHighRiskIconClick(v));

        price_change = (ImageView) findViewById(R.id.price_change);
        price_change.setOnClickListener(this);

        cprice_change = (ImageView) findViewById(R.id.c_price_change);
        cprice_change.setOnClickListener(this);

        refresh_layout = (JFRefreshLayout) findViewById(R.id.refresh_layout);
        refresh_layout.setEnableLoadMore(false);
        // Pull-to-refresh only; loading more is turned off.
        refresh_layout.setOnRefreshListener((RefreshLayout refreshLayout) -> onRefreshRequested(refreshLayout));

        //初始化碎股及暗盘通知
        initBrokenStockNotes();
        initAnpanNotes();

        // When the quantity field loses focus, brockStockToast checks the odd-lot limit again.
        num.setOnFocusChangeListener((View v, boolean hasFocus) -> onNumFocusChanged(v, hasFocus));

        // Replaces the buy or sell title from initTags with the generic trade title unless the
        // screen was opened from a detail page.
        if (fromWhere != FROM_DETAIL) {
            titleBarView.setTitleTxt(R.string.tra_title);
        }
        line = findViewById(R.id.line);

        // Decimal limits are applied now for whatever stock is known. fetchQuotation applies them
        // again once the server confirms the market type.
        setEditTextDecimal(tradePrice);
        setEditTextDecimal(ctradePrice);
        setEditTextDecimal(condition_price);

        tra_desc_condition.setText(isBuy ? R.string.trade_condition_desc : R.string.trade_condition_desc2);
        tv_condition_direction.setText(isBuy ? R.string.quo_buy_label : R.string.quo_sell_label);
    }

    private void initBrokenStockNotes() {
        broken_stock_notes = (TextView) findViewById(R.id.broken_stock_notes);
        // The "more" text becomes a link that opens a help page. updateDrawState removes the
        // underline and uses mainColor.
        SpannableString more = new SpannableString(getString(R.string.tra_broken_stock_notes_more));
        more.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebUtil.openWebView(ComAPIConfig.getH5Url("/webstatic/helpCenter1/help.html#detail-264.html"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(mainColor);
            }
        }, 0, more.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The base notice is set first and the link appended after it. Without LinkMovementMethod
        // the span would not respond to taps.
        broken_stock_notes.setText(getString(R.string.tra_broken_stock_notes));
        broken_stock_notes.append(more);
        broken_stock_notes.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 初始化暗盘通知
     */
    private void initAnpanNotes() {
        this.trade_anpan_notes = (TextView) findViewById(R.id.trade_anpan_notes);
        // Same link pattern as initBrokenStockNotes, except the link is appended to the notice
        // text already in the layout.
        SpannableString more = new SpannableString(getString(R.string.tra_anpan_notes_more));
        more.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebUtil.openWebView(ComAPIConfig.getH5Url("/webstatic/helpcenter/index.html"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mainColor);
                ds.setUnderlineText(false);
            }
        }, 0, more.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        trade_anpan_notes.append(more);
        trade_anpan_notes.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void SetUnlockViewState(boolean isUnlock) {

        // The state is stored so that refresh() and later tab changes know whether records can be
        // loaded.
        this.isUnlock = isUnlock;

        if (isUnlock) {

            //已解锁隐藏解锁文字
            tvUnlockTrade.setVisibility(View.GONE);

            if (fromWhere == FROM_DETAIL) {
                //再从详情进来买和卖当中隐藏掉不是详情页对应的按钮
                if (isBuy) {
                    tra_buy.setVisibility(View.VISIBLE);
                    tra_sell.setVisibility(View.GONE);
                } else {
                    tra_buy.setVisibility(View.GONE);
                    tra_sell.setVisibility(View.VISIBLE);
                }
            } else {
                //默认显示买卖按钮
                tra_buy.setVisibility(View.VISIBLE);
                tra_sell.setVisibility(View.VISIBLE);
            }
        } else {
            //还没解锁显示解锁文字,隐藏掉买卖按钮
            tvUnlockTrade.setVisibility(View.VISIBLE);
            tra_buy.setVisibility(View.GONE);
            tra_sell.setVisibility(View.GONE);
        }


    }

    /**
     * 初始化持仓百叶窗
     */
    private void initRecordsLayout() {
        // The null check makes repeat calls do nothing, so listeners are bound and the theme
        // applied only once.
        if (rootRecordsView == null) {
            rootRecordsView = findViewById(R.id.records_root_view);
            tabs = (RadioGroup) findViewById(R.id.tra_tabs);
            recordsList = (ScrollListView) findViewById(R.id.trade_records_list);
            viewSwitcher = (ViewSwitcher) findViewById(R.id.tab_title_switch);
            market_value = (SortView) findViewById(R.id.market_value);
            profit_loss = (SortView) findViewById(R.id.profit_loss);
            market_value.setSortName(getString(R.string.tra_hold_sort_price));
            profit_loss.setSortName(getString(R.string.tra_hold_sort_get));
            trade_records_empty = (EmptyTipsView) findViewById(R.id.trade_records_empty);
            today_trust_title_layout = (LinearLayout) findViewById(R.id.today_trust_title_layout);
            hold_title_layout = (LinearLayout) findViewById(R.id.hold_title_layout);
            today_entrust = (RadioButton) findViewById(R.id.today_entrust);
            hold = (RadioButton) findViewById(R.id.hold);
            market_value.setOnClickListener(this);
            profit_loss.setOnClickListener(this);
            tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Switching between the today's-orders tab and the positions tab is handled
                    // entirely by the presenter.
                    tradeModulePreseter.recordsTabsChanged(group, checkedId);
                }
            });
            updateBottomTabTheme();

        }
    }

    /**
     * 初始化交易界面
     */
    private void initTradeLayout() {
        // Registers this activity as click handler for the controls dispatched in onClick.
        assetAccount.setOnClickListener(this);
        tradeType.setOnClickListener(this);
        numPlus.setOnClickListener(this);
        pricePlus.setOnClickListener(this);
        priceAdd.setOnClickListener(this);
        numAdd.setOnClickListener(this);

        tvUnlockTrade.setOnClickListener(this);
        numPlus.setOnClickListener(this);
        num_convenient.setOnClickListener(this);
        cnum_convenient.setOnClickListener(this);

        stock_code.setOnClickListener(this);

        adapter = new SearchStkAdapter(this);

        // Each edit of a price or quantity field in either pair makes the presenter recompute its
        // derived values.
        tradePrice.addTextChangedListener(new SelfTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                tradeModulePreseter.tradePriceChanged();
            }
        });
        num.addTextChangedListener(new SelfTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (tradeModulePreseter != null) {
                    tradeModulePreseter.numChanged();
                }
            }
        });

        ctradePrice.addTextChangedListener(new SelfTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                tradeModulePreseter.tradePriceChanged();
            }
        });
        cnum.addTextChangedListener(new SelfTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (tradeModulePreseter != null) {
                    tradeModulePreseter.numChanged();
                }
            }
        });
    }


    /**
     * Odd-lot quantities go up one share at a time, and the result is checked against the board
     * lot at once.
     */
    public void addNumClick() {
        if (stockTradeVo == null) {
            return;
        }
        TradeUtil.numAddClick(num, 1);
        brockStockToast();
    }

    public void pulsNumClick() {
        if (stockTradeVo == null) {
            return;
        }
        TradeUtil.numPlusClick(num, 1);
    }

    private void brockStockToast() {
        String numText = num.getEditableText().toString();
        // When odd-lot quantity reaches the lot size, it is capped at the sellable remainder.
        // Example: lot 500 and 1,230 sellable shares give 1,230 % 500 = 230. With a lot size of 0
        // or less the field becomes "0".
        if (isBrokenStock() && !TextUtils.isEmpty(numText) && Long.valueOf(numText) >= stockTradeVo.getLotSize()) {
            ToastUtil.showToast(this, getString(R.string.tra_less_hand));
            if (stockTradeVo.getLotSize() > 0) {
                num.setText(String.valueOf(tradeModulePreseter.getMaxSellStocks() % stockTradeVo.getLotSize()));
            } else {
                num.setText("0");
            }
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Every theme lookup runs in one try block, so a failure logs under "trade2" and the
        // remaining views keep their old colors.
        try {
            int backgroundChild = themeManager.getThemeColor(this, R.attr.com_page_bg, UIUtils.getTheme(themeManager));
            findViewById(R.id.trade_content).setBackgroundColor(backgroundChild);

            Drawable btnBg = themeManager.getThemeDrawable(mActivity, R.attr.btn_bg, UIUtils.getTheme(themeManager));
            tvUnlockTrade.setBackgroundDrawable(btnBg);
            tra_buy.setBackgroundDrawable(btnBg);

            stock_search_layout.setBackgroundColor(foregroundColor);
            stock_info_area.setBackgroundColor(foregroundColor);

            assetAccount.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    themeManager.getThemeDrawable(mActivity, R.attr.ipo_submit_filter_icon, IpoUtils.getTheme(themeManager)), null);

            tradeType.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    themeManager.getThemeDrawable(mActivity, R.attr.ipo_submit_filter_icon, IpoUtils.getTheme(themeManager)), null);

            llLeftArea.setBackgroundColor(foregroundColor);
            tv_price_status.setBackgroundColor(foregroundColor);

            chart_expand.setImageDrawable(themeManager.getThemeDrawable(this, R.attr.ipo_submit_filter_icon, IpoUtils.getTheme(themeManager)));

            //字段颜色
            assetAccountTitle.setTextColor(textColor);
            tradeTypeTitle.setTextColor(textColor);
            tradePrice.setTextColor(titleColor);
            ctradePrice.setTextColor(titleColor);
            condition_price.setTextColor(titleColor);
            num.setTextColor(titleColor);
            cnum.setTextColor(titleColor);
            stock_name.setTextColor(titleColor);

            buy_price_title.setTextColor(titleColor);
            cbuy_price_title.setTextColor(titleColor);
            buy_amount_title.setTextColor(titleColor);
            cbuy_amount_title.setTextColor(titleColor);
            trade_highrisk_text.setTextColor(titleColor);

            //数字和提示颜色
            maxBuyMoney.setTextColor(subColor);
            maxSellStock.setTextColor(subColor);
            amount.setTextColor(subColor);
            maxBuyStock.setTextColor(subColor);
            ((TextView) findViewById(R.id.tvTriggerDate)).setTextColor(titleColor);
            ((TextView) findViewById(R.id.tvTriggerPrice)).setTextColor(titleColor);
            stock_code.setTextColor(themeManager.getThemeColor(this, com.valbetor.common.R.attr.share_txt_color2, UIUtils.getTheme(themeManager)));
            tradePrice.setHintTextColor(subColor);
            condition_price.setHintTextColor(subColor);
            ctradePrice.setHintTextColor(subColor);
            pricePlusView.setTextColor(subColor);
            priceAddView.setTextColor(subColor);
            boardLotNum1.setTextColor(subColor);
            boardLotNum2.setTextColor(subColor);
            tvConditionHint.setTextColor(subColor);

            cllInputArea.setBackgroundColor(foregroundColor);
            ((TextView) findViewById(R.id.tra_gml)).setTextColor(subColor);
            ((TextView) findViewById(R.id.tra_xjkm)).setTextColor(subColor);
            ((TextView) findViewById(R.id.tra_cckm)).setTextColor(subColor);
            ((TextView) findViewById(R.id.tra_ddje)).setTextColor(subColor);
            ((TextView) findViewById(R.id.tra_je)).setTextColor(subColor);
            ((TextView) findViewById(R.id.condition_trigger_txt)).setTextColor(subColor);
            ((TextView) findViewById(R.id.condition_trigger_notes)).setTextColor(subColor);

            findViewById(R.id.tra_search).setBackgroundResource(themeManager.getThemeValueResId(this, R.attr.com_input_shape, UIUtils.getTheme(themeManager)));
            ((ImageView) findViewById(R.id.search_ic)).setImageResource(themeManager.getThemeValueResId(this, R.attr.com_ic_stk_search, UIUtils.getTheme(themeManager)));


            Drawable addBg = themeManager.getThemeDrawable(mActivity, R.attr.order_add, UIUtils.getTheme(themeManager));
            Drawable plusBg = themeManager.getThemeDrawable(mActivity, R.attr.order_less, UIUtils.getTheme(themeManager));
            int plusIcon = themeManager.getThemeValueResId(this, R.attr.tra_plus_img, TraTheme.getTheme(themeManager));
            pricePlus.setImageDrawable(plusBg);
            numPlus.setImageDrawable(plusBg);

            cpricePlus.setImageDrawable(plusBg);
            cnumPlus.setImageDrawable(plusBg);

            condition_plus.setImageDrawable(plusBg);

            int addIcon = themeManager.getThemeValueResId(this, R.attr.tra_add_img, TraTheme.getTheme(themeManager));
            priceAdd.setImageDrawable(addBg);
            numAdd.setImageDrawable(addBg);

            cpriceAdd.setImageDrawable(addBg);
            cnumAdd.setImageDrawable(addBg);
            condition_add.setImageDrawable(addBg);

            int numIcon = themeManager.getThemeValueResId(this, R.attr.tra_num_select_img, TraTheme.getTheme(themeManager));
            num_convenient.setImageResource(numIcon);
            cnum_convenient.setImageResource(numIcon);

            int priceChangeIcon = themeManager.getThemeValueResId(this, R.attr.tra_price_lock_img, TraTheme.getTheme(themeManager));
            price_change.setImageResource(priceChangeIcon);
            cprice_change.setImageResource(priceChangeIcon);

            int inputBg = themeManager.getThemeColor(this, R.attr.tra_input_price_bg, TraTheme.getTheme(themeManager));

            int conditionTime = themeManager.getThemeValueResId(this, R.attr.ic_tra_condition_time, TraTheme.getTheme(themeManager));

            condition_date_ic.setImageResource(conditionTime);

            if (tabsView != null) {
                tabsView.updateTheme();
            }
            line.setBackgroundColor(lineColor);

            line_1.setBackgroundColor(lineColor);
            line_2_1.setBackgroundColor(lineColor);
            line_2_2.setBackgroundColor(lineColor);
            line_3_1.setBackgroundColor(lineColor);
            line_3_2.setBackgroundColor(lineColor);
            line_4_1.setBackgroundColor(lineColor);


            line_1111.setBackgroundColor(lineColor);

            tv_condition_title.setTextColor(textColor);
            tv_condition_price_title.setTextColor(textColor);
            ed_start_price.setTextColor(textColor);
            tv_condition_type.setTextColor(textColor);
            tv_condition_name.setTextColor(textColor);
            tv_condition_direction_title.setTextColor(textColor);

            tra_gml_condition.setTextColor(subColor);
            max_buy_money_condition.setTextColor(subColor);
            tra_xjkm_condition.setTextColor(subColor);
            max_buy_stock_condition.setTextColor(subColor);

            ed_start_price.setHintTextColor(subColor);
            num.setHintTextColor(subColor);
            // The direction chip uses one color pair for buy and another for sell. It is recolored
            // on every theme pass because isBuy can change.
            tv_condition_direction.setTextColor(isBuy ? getResources().getColor(R.color.com_main_b_color) : getResources().getColor(R.color.com_blue_color));
            tv_condition_direction.setBackgroundColor(isBuy ? getResources().getColor(R.color.com_main_b_color_2) : getResources().getColor(R.color.com_blue_color_2));

            rb_one.setTextColor(themeManager.getThemeColorStateList(mActivity, R.attr.com_custom_text_color2, UIUtils.getTheme(themeManager)));
            rb_tree.setTextColor(themeManager.getThemeColorStateList(mActivity, R.attr.com_custom_text_color2, UIUtils.getTheme(themeManager)));
            rb_five.setTextColor(themeManager.getThemeColorStateList(mActivity, R.attr.com_custom_text_color2, UIUtils.getTheme(themeManager)));
            rb_twenty.setTextColor(themeManager.getThemeColorStateList(mActivity, R.attr.com_custom_text_color2, UIUtils.getTheme(themeManager)));

            //radio选择按钮单独设置
            rb_one.setCompoundDrawablesWithIntrinsicBounds(themeManager.getThemeDrawable(mActivity, com.valbetor.common.R.attr.tips_checkbox_btn, UIUtils.getTheme(themeManager)), null, null, null);
            rb_tree.setCompoundDrawablesWithIntrinsicBounds(themeManager.getThemeDrawable(mActivity, com.valbetor.common.R.attr.tips_checkbox_btn, UIUtils.getTheme(themeManager)), null, null, null);
            rb_five.setCompoundDrawablesWithIntrinsicBounds(themeManager.getThemeDrawable(mActivity, com.valbetor.common.R.attr.tips_checkbox_btn, UIUtils.getTheme(themeManager)), null, null, null);
            rb_twenty.setCompoundDrawablesWithIntrinsicBounds(themeManager.getThemeDrawable(mActivity, com.valbetor.common.R.attr.tips_checkbox_btn, UIUtils.getTheme(themeManager)), null, null, null);

            tra_desc_condition.setTextColor(subColor);

            stock_condition_area_direction.setBackgroundColor(foregroundColor);
            stock_condition_area.setBackgroundColor(foregroundColor);

            condition_btn.setBackgroundColor(foregroundColor);

        } catch (Exception e) {
            Log.e("trade2", e.toString());
        }
    }

    @Override
    public void onLoginSuccess() {
    }

    /**
     * 按市场限制输入框小数位
     *
     * @param editText
     *
     */
    private void setEditTextDecimal(EditText editText) {
        // All decimal watchers are removed first, so after several calls each field carries
        // exactly one of them. Removing a watcher that is not attached does nothing.
        removeEditTextDecimal(editText);
        if (stockTradeVo == null) {
            editText.addTextChangedListener(usDecimalInputTextWatcher);
        } else {
            if (MarketUtils.isMarketHK(stockTradeVo.getType())) {
                editText.addTextChangedListener(hkDecimalInputTextWatcher);
            } else if (MarketUtils.isMarketUs(stockTradeVo.getType())) {
                // US fields use the two-tier watcher, and its patterns are compiled here before it
                // is attached.
                mPattern = Pattern.compile("^[0-9]+(\\.[0-9]{0,4})?$");
                mPattern2 = Pattern.compile("^[0-9]+(\\.[0-9]{0,2})?$");
                editText.addTextChangedListener(usDecimalInputTextWatcher_2);
            } else {
                editText.addTextChangedListener(usDecimalInputTextWatcher);
            }
        }
    }

    /**
     * All three watchers are removed, whichever one setEditTextDecimal added before.
     */
    private void removeEditTextDecimal(EditText editText) {
        editText.removeTextChangedListener(usDecimalInputTextWatcher);
        editText.removeTextChangedListener(hkDecimalInputTextWatcher);
        editText.removeTextChangedListener(usDecimalInputTextWatcher_2);
    }

    private void refreshAnimation(View view) {
        if (animation == null) {
            animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
            LinearInterpolator lin = new LinearInterpolator();
            animation.setInterpolator(lin);
        }
        view.clearAnimation();
        view.startAnimation(animation);
    }

    private void updateBottomTabTheme() {

        // Colors the records area and its tab titles. It runs once, from initRecordsLayout.
        viewSwitcher.setBackgroundColor(titleBg);
        rootRecordsView.setBackgroundColor(foregroundColor);

        ((TextView) findViewById(R.id.state_title)).setTextColor(subColor);
        ((TextView) findViewById(R.id.stock_title)).setTextColor(subColor);
        ((TextView) findViewById(R.id.num_title)).setTextColor(subColor);
        ((TextView) findViewById(R.id.average_title)).setTextColor(subColor);
        ((TextView) findViewById(R.id.stock_name_title)).setTextColor(subColor);
        ((TextView) findViewById(R.id.chengben_title)).setTextColor(subColor);
        market_value.setTextColor(subColor);
        profit_loss.setTextColor(subColor);
        trade_records_empty.updateTheme(this.themeManager);

        ColorStateList colorStateList = themeManager.getThemeColorStateList(this, R.attr.com_custom_text_color2, UIUtils.getTheme(themeManager));
        today_entrust.setTextColor(colorStateList);
        hold.setTextColor(colorStateList);

    }

    /**
     * 刷新数据
     */
    private void refresh() {
        // With no stock there is nothing to reload. Otherwise it reloads the quote, the chart only
        // when visible, the order book, and the records only when trading is unlocked.
        if (stockTradeVo == null) {
            return;
        }
        fetchQuotation();
        if (chartFragment != null) {
            if (chart_container.getVisibility() == View.VISIBLE)
            chartFragment.refresh(false);

        }

        if (bsFragment != null) {
            bsFragment.refresh(false);
        }

        //如果交易解锁就刷新持仓信息
        if (isUnlock) {

            tradeModulePreseter.updateRecords();

        }
    }

    /**
     * 刷新报价
     */
    private void fetchQuotation() {
        // The first argument is a list of field ids passed through unchanged. The callback reads
        // the server's answer from result.data[0] by position.
        tradeModulePreseter.fetchQuotation("2|9|10|36|112|105|140|42|1|153|15|156", stockTradeVo.getAssetId(), new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject parser = new JSONObject(result);
                        // Anything other than code 0, or an empty data row, leaves the screen
                        // unchanged. Errors also leave it unchanged because onErrorCode does
                        // nothing.
                        if (parser.optInt("code") == 0) {
                            JSONObject jsonObject = parser.optJSONObject("result");
                            JSONArray trade = jsonObject.optJSONArray("data");
                            Boolean isHalfDay = jsonObject.optBoolean("isHalfDay", false);
                            JSONArray trade1 = trade.optJSONArray(0);
                            if (trade1 != null) {
                                if (stockTradeVo == null) {
                                    stockTradeVo = new StockTradeVo();
                                }
                                // Positions 0 to 9 and 11 map to price, change, change percent,
                                // type, currency, lot size, risk flag, state, name, step table and
                                // time. Missing entries fall back to the listed defaults.
                                stockTradeVo.setPrice(trade1.optString(0, ""));
                                stockTradeVo.setChangePrice(trade1.optString(1, ""));
                                stockTradeVo.setChangePrc(trade1.optString(2, ""));
                                stockTradeVo.setType(trade1.optInt(3, -1));
                                stockTradeVo.setMoneyType(trade1.optString(4, ""));
                                stockTradeVo.setLotSize(trade1.optInt(5, -1));
                                stockTradeVo.setRiskStk(trade1.optString(6, "0"));
                                stockTradeVo.setStockState(trade1.optInt(7, 0));
                                stockTradeVo.setStockName(trade1.optString(8, ""));
                                stockTradeVo.setPriceStepType(trade1.optString(9, ""));
                                stockTradeVo.setTime(trade1.optLong(11));
                                stockTradeVo.setHalfDay(isHalfDay);
                                // Ordering: the quote is drawn, the presenter gets the updated
                                // stock, and only then are type lists and notices rebuilt from the
                                // new state.
                                setStockQuotation();
                                tradeModulePreseter.setStockTradeVo(stockTradeVo);
                                tradeModulePreseter.updateStock();
                                // State 11, marked as the grey-market state, turns on the
                                // order-book setup and forces the sc_h type with id "0".
                                if (stockTradeVo.getStockState() == 11) {//是否暗盘
                                    initBsData();
                                    setTradeType(createTradeTypeVO(R.string.tra_entrust_prop_sc_h, "0"));
                                }


                                showAnpanNotes();

                                setTradeTypeView(false);

                                nowPrice = stockTradeVo.getPrice();

                                // The condition area's market label and ConditionVo.stkType are
                                // set together: 1 for US, 0 otherwise.
                                if (MarketUtils.isMarketUs(stockTradeVo.getType())) {
                                    tv_condition_type.setText(R.string.trad_condition_us_type);
                                    conditionVo.setStkType(1);
                                } else {
                                    tv_condition_type.setText(R.string.trad_condition_hk_type);
                                    conditionVo.setStkType(0);
                                }

                                // Decimal limits are applied again now that the market type is
                                // known from the server.
                                setEditTextDecimal(tradePrice);
                                setEditTextDecimal(ctradePrice);
                                setEditTextDecimal(condition_price);

                                conditionVo.setAssetId(stockTradeVo.getAssetId());
                                conditionVo.setName(stockTradeVo.getStockName());

                                unClickView.setVisibility(View.GONE);
                                // Each successful quotation hides the price overlay and returns
                                // the price mode to manual entry.
                                resetPrice();

                                // Validity end dates are fetched after the quote because
                                // setRadioListener needs the stock type to pick the market label.
                                tradeModulePreseter.getConditionEndDate(new HttpResponseListener<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        try {
                                            JSONObject parser = new JSONObject(result);
                                            if (parser.optInt("code") == 0) {
                                                JSONArray jsonArray = parser.optJSONArray("result");
                                                setRadioListener(jsonArray);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onErrorCode(ApiException e) {
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
            }
        });
    }

    /**
     * 初始化图表
     */
    private void initChart() {
        // The chart fragment is created once for the stock type and added to chart_container.
        // Later calls reload it with the new stock.
        if (stockTradeVo == null) {
            return;
        }
        JFStockVo stockVo = new JFStockVo();
        stockVo.setStkName(stockTradeVo.getStockName());
        stockVo.setAssetId(stockTradeVo.getAssetId());
        stockVo.setStkCode(MarketUtils.getCode(stockTradeVo.getAssetId()));
        stockVo.setStkMarket(MarketUtils.getMarket(stockTradeVo.getAssetId()));
        stockVo.setStkType(stockTradeVo.getType());
        if (chartFragment == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            chartFragment = (KLineFragment) ChartFactory.getInstance().makeProduct(stockTradeVo.getType());
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_stock_info", stockVo);
            bundle.putInt("fromwhere", 101);
            chartFragment.setArguments(bundle);
            ft.add(R.id.chart_container, chartFragment, "tradeChartFragment").commitAllowingStateLoss();
        } else {
            chartFragment.reLoadData(stockVo);
        }
    }

    private String getMarket() {
        return MarketUtils.getMarket(stockTradeVo.getAssetId());
    }

    /**
     * 设置股票报价
     */
    private void setStockQuotation() {
        updatePrice(stockTradeVo.getPrice(), stockTradeVo.getChangePrice(), stockTradeVo.getChangePrc());
        setStockCodeAndName(stockTradeVo.getStockName());
        String price = stockTradeVo.getPrice();
        // Amount for one board lot. Example: price "12.34" with lot 500 gives 6170.0, which is
        // shown with the currency in both amount views.
        String amountVal = String.valueOf(JFUtils.parseDouble(price) * stockTradeVo.getLotSize());
        addMoneyType(amount, amountVal);
        addMoneyType(tra_sum, amountVal);
        if (stockTradeVo.getStockState() == 11) {//暗盘
            setTradeTypeView(false);
        }

        // A risk flag of "1" shows the high-risk banner; any other value hides it.
        if ("1".equals(stockTradeVo.getRiskStk())) { //风险股信息
            trade_highrisk_area.setVisibility(View.VISIBLE);
        } else {
            trade_highrisk_area.setVisibility(View.GONE);
        }
    }

    /**
     * 暗盘状态显示暗盘通知
     */
    private void showAnpanNotes() {
        // States 11 and 12 show the grey-market notice; every other state hides it.
        if (stockTradeVo.getStockState() != 11 && stockTradeVo.getStockState() != 12) {
            trade_anpan_notes.setVisibility(View.GONE);
        } else {
            trade_anpan_notes.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updatePrice(String sp, String zd, String bdfd) {
        try {
            // nowPrice and curentPrice both take the new price, and the text color follows the
            // sign of the change.
            nowPrice = sp;
            double zdDouble = JFUtils.parseDouble(zd);
            double bdfdDouble = JFUtils.parseDouble(bdfd);
            int color = MarketUtils.getColor2(this, zdDouble);
            setViewsColor(color);
            // US investors see placeholders instead of the latest price, change and change
            // percent.
            if (isUsInvestor()) {
                stockPrice.setText(getString(R.string.trade_price_label,
                        "--", "--", "--"));
            } else {
                String newPrice = NumberUtils.format(JFUtils.parseDouble(sp), 3, false);
                String closePrice = NumberUtils.format(zdDouble, 3, false);
                String bdfdStr = MarketUtils.getSigDoubleValueString(bdfdDouble, true);
                stockPrice.setText(getString(R.string.trade_price_label,
                        newPrice, closePrice, bdfdStr));
            }

            stockPrice.setTextSize(12);
            curentPrice = sp;
            // In mode 1 the price and trigger fields follow every price update, with the cursor
            // moved to the end.
            if (priceSetting == 1) {
                tradePrice.setText(sp);
                ed_start_price.setText(sp);
                tradePrice.setSelection(sp.length());
            }
            if (cpriceSetting == 1) {
                ctradePrice.setText(sp);
                ctradePrice.setSelection(sp.length());
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void updateConditionView(double conditionStePrice, double conditionNowPrice) {
        // The presenter supplies the step and price. The price is formatted with formatAsset
        // before it goes into condition_price, and that field's watcher then redraws the step
        // labels.
        this.conditionStePrice = conditionStePrice;
        this.conditionNowPrice = conditionNowPrice;
        String price = NumberUtils.formatAsset(String.valueOf(conditionNowPrice));
        condition_price.setText(price);
        condition_price.setSelection(price.length());
    }

    /**
     * 隐藏框正在加载
     */
    @Override
    public void dismissProgressDialog() {
        cancelProgressDialog();
    }

    @Override
    public void showProgressDialog(boolean cancelable) {
        showProgressDialog("", cancelable);
    }

    /**
     * Dialog 提示
     *
     * @param errorMsg
     */
    private void showHint(String errorMsg) {
        new ErrorDialog.Builder(mActivity).setMessage(errorMsg).show();
    }


    @Override
    public void setAmountView(String amount) {
        addMoneyType(this.amount, amount);
        addMoneyType(tra_sum, amount);
    }

    private void addMoneyType(TextView textView, String value) {
        // Without a stock the bare value is shown. In bid mode the text is replaced by "--"
        // whatever the value.
        if (stockTradeVo == null) {
            textView.setText(value);
        } else {
            textView.setText(value + " " + stockTradeVo.getMoneyType());
        }
        if (tradeModulePreseter.isTradeBid()) {
            textView.setText("--");
        }
    }

    /**
     * 设置字段颜色
     *
     * @param color
     */
    private void setViewsColor(int color) {
        stockPrice.setTextColor(color);
    }

    private void setTradeTypeView(boolean isNormal) {
        // Rebuilds the type list for the current stock. With isNormal true it also resets the type
        // to the first option, and the odd-lot notice is always hidden afterwards.
        if (stockTradeVo != null) {
            setEntrustProps();
            if (isNormal) {
                setTradeType(entrustProps.get(0));
            }
            tradeType.setText(currentTradeTypeVO.tradeName);
        } else {
            tradeType.setText(R.string.tra_entrust_prop_sc_e);
        }
        restNormalView();
        broken_stock_notes.setVisibility(View.GONE);
    }

    @Override
    public void updateTradeType(boolean isNormal) {
    }

    /**
     * 委托性质选择框
     */
    private void setTradeType() {
        // The popup starts on the current type's position (indexOf is -1 if the type is not in the
        // list) and is offset from the right edge of the type label by 120 dp.
        setEntrustProps();
        int index = entrustProps.indexOf(currentTradeTypeVO);
        PopupDialog.Builder builder = new PopupDialog.Builder(this);
        builder.setView(tradeType).setCurrentIndex(index);
        for (int i = 0; i < entrustProps.size(); i++) {
            addOption(builder, i);
        }
        builder.setTrianglePosition(2).showPop(tradeType.getMeasuredWidth() - UIUtils.dip2px(this, 120), entrustProps.size());
    }

    private void onEntrustPropSelected(int pos, View view) {
        // Odd-lot hides the quantity shortcut, shows its notice and disables buying. Any other
        // type restores the normal view and enables buying.
        setTradeType(entrustProps.get(pos));
        tradeType.setText(entrustProps.get(pos).tradeName);
        if (isBrokenStock()) {
            price_change.setVisibility(View.VISIBLE);
            num_convenient.setVisibility(View.INVISIBLE);
            tradeModulePreseter.setMaxSellStocksView();
            broken_stock_notes.setVisibility(View.VISIBLE);
            tra_buy.setEnabled(false);
        } else if (isLimitConditionList()) {
            restNormalView();
            tradeModulePreseter.setMaxSellStocksView();
            broken_stock_notes.setVisibility(View.GONE);
            tra_buy.setEnabled(true);
        } else {
            restNormalView();
            tradeModulePreseter.setMaxSellStocksView();
            broken_stock_notes.setVisibility(View.GONE);
            tra_buy.setEnabled(true);
        }
        // The layout is redrawn for the new type with dataRefresh false, so the order book is also
        // invalidated for the current orientation.
        if (currentOrientation == 0) {
            showHorizontal(false);
        } else {
            showVertical(false);
        }
    }

    /**
     * 委托性质
     *
     * @param pos
     * @param builder
     */
    private void addOption(PopupDialog.Builder builder, final int pos) {
        // pos is captured per option, so each popup row selects its own entry in entrustProps.
        builder.addOption(entrustProps.get(pos).tradeName, -1, UIUtils.dip2px(this, 120), v -> onEntrustPropSelected(pos, v));
    }

    private void onRefreshRequested(RefreshLayout refreshLayout) {
        refresh();
        // The spinner stops after a fixed 2 seconds whether or not the reloads have finished.
        UIUtils.postDelayed(() -> refreshLayout.finishRefresh(), 2000);
    }

    private void restNormalView() {
        // Brings back the controls that the odd-lot layout changes: the price-mode button and the
        // quantity shortcut.
        if (stockTradeVo != null) {
            if (TextUtils.equals(getMarket(), EMarketType.HK.toString()) && STKUserInfoManager.getUserInfo(this).getEf07000001VO().getHkLive()) {
                price_change.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(getMarket(), EMarketType.US.toString()) && STKUserInfoManager.getUserInfo(this).getEf07000001VO().getUsLive()) {
                price_change.setVisibility(View.VISIBLE);
            } else {
                price_change.setVisibility(View.VISIBLE);
            }
        }
        num_convenient.setVisibility(View.VISIBLE);
    }

    /**
     * 当前委托类型是否为碎股
     *
     * @return
     */
    private boolean isBrokenStock() {
        // Odd-lot is recognised by the display name, and only for HK stocks.
        return stockTradeVo != null && MarketUtils.isMarketHK(stockTradeVo.getType()) && TextUtils.equals(getString(R.string.tra_entrust_prop_sc_u), currentTradeTypeVO.tradeName);
    }

    /**
     * 是否有Level2
     *
     * @return
     */
    private boolean isL2() {
        if (stockTradeVo != null) {
            // Level-2 access depends on the stock's market: HK live quotes for HK stocks, US live
            // quotes for US stocks. With no stock the answer is false.
            return (MarketUtils.isMarketHK(stockTradeVo.getType()) && STKUserInfoManager.isHkLive(this)) || (MarketUtils.isMarketUs(stockTradeVo.getType()) && STKUserInfoManager.isUSLive(this));
        }
        return false;
    }

    /**
     * 是否是条件单还是限价单
     *
     * @return
     */
    private boolean isLimitConditionList() {
        if (stockTradeVo == null) {
            return false;
        }
        if (!MarketUtils.isMarketHK(stockTradeVo.getType())){
            return false;
        }
        // Both the plain "e" option and the strategy option carry tradeType "e", so only the name
        // tells them apart.
        return TextUtils.equals(getString(com.valbetor.quolib.R.string.entrust_prop_sc_l), currentTradeTypeVO.tradeName);
    }

    @Override
    public boolean isConditionOrder() {
        return isLimitConditionList();
    }
    @Override
    public boolean isSellBrokenStock() {
        return isBrokenStock();
    }

    private boolean isShowEntrustDDialog() {
        // The auction notice shows only for type "d" and only until the user ticks "don't show
        // again".
        return TextUtils.equals(currentTradeTypeVO.tradeType, "d")
                && SharePreferencesUtils.getBoolean(this, "sp_config", "key_show_entrust_DDialog", true);
    }

    /**
     * 竞价单提示框
     *
     * @param buy
     */
    private void showEntrustDDialog(final boolean buy) {
        new CenterPopCheckBoxDialog(this, getString(R.string.tra_entrust_prop_sc_d), getString(R.string.tra_entrust_d_hit), 1,
                getString(R.string.com_i_know), getString(R.string.com_i_know), false) {
            @Override
            public void left(boolean checked) {
                // Ticking the box stores false under "key_show_entrust_DDialog". The left button
                // goes on with the order for the side passed in, and the right button only closes.
                dismiss();
                if (checked) {
                    SharePreferencesUtils.putBoolean(TradeActivityCondition.this, "sp_config", "key_show_entrust_DDialog", false);
                }
                TradeActivityCondition.this.isBuy = buy;
                tradeModulePreseter.tradeClick(TradeActivityCondition.this.isBuy, currentTradeTypeVO);
            }

            @Override
            public void right(boolean checked) {
                dismiss();
            }
        }.show();
    }

    private boolean isUsInvestor() {
        if (stockTradeVo == null) {
            return false;
        }
        // True only for US stocks when the user profile marks the user as an investor.
        return MarketUtils.isMarketUs(stockTradeVo.getType())
                && STKUserInfoManager.getUserInfo(this).isInvestor();
    }

    /**
     * 顶部风险股图标
     *
     * @param v
     */
    private void onHighRiskIconClick(View v) {
        tradeModulePreseter.loadRiskText();
    }

    /**
     * 数量输入框焦点变化
     *
     * @param v
     * @param hasFocus
     */
    private void onNumFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) {
            brockStockToast();
        }
    }

    private void onConditionDayChecked(RadioGroup group, int id) {
        // The four buttons map in order to checkStrings 0 to 3, which setRadioListener fills from
        // the server's end dates.
        if (id == R.id.rb_one) {
            tra_condition_date.setText(checkStrings.get(0));
        } else if (id == R.id.rb_tree) {
            tra_condition_date.setText(checkStrings.get(1));
        } else if (id == R.id.rb_five) {
            tra_condition_date.setText(checkStrings.get(2));
        } else if (id == R.id.rb_twenty) {
            tra_condition_date.setText(checkStrings.get(3));
        }
    }

    /**
     * 修改成交价格
     */
    private void priceSettingDialog() {
        String[] prices = getResources().getStringArray(R.array.trade_price_choose_condition);
        PopupDialog.Builder builder = new PopupDialog.Builder(this);
        // The popup highlights the current mode, and each row goes through addOptionPrice.
        builder.setView(price_change).setCurrentIndex(priceSetting);
        for (int i = 0; i < prices.length; i++) {
            addOptionPrice(builder, i, prices);
        }
        builder.setTrianglePosition(1).showPop(-UIUtils.dip2px(this, 40), prices.length);
    }

    /**
     * 修改条件单委托价格
     */
    private void cpriceSettingDialog() {
        // Uses the trade_price_choose array. Unlike the main field there is no overlay, so the c
        // field stays editable in every mode.
        String[] prices = getResources().getStringArray(R.array.trade_price_choose);
        PopupDialog.Builder builder = new PopupDialog.Builder(this);
        builder.setView(cprice_change).setCurrentIndex(cpriceSetting);
        for (int i = 0; i < prices.length; i++) {
            caddOptionPrice(builder, i, prices);
        }
        builder.setTrianglePosition(1).showPop(-UIUtils.dip2px(this, 40), prices.length);
    }

    /**
     * 成交价
     *
     * @param pos
     * @param prices
     * @param builder
     */
    private void addOptionPrice(PopupDialog.Builder builder, final int pos, String[] prices) {
        builder.addOption(prices[pos], -1, UIUtils.dip2px(this, 100), new View.OnClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {
                // Mode 0 clears the field and opens the keyboard. Modes 1 to 3 fill it, cover it
                // with the unClickView overlay and name the price source. TradePriceEvent and
                // updatePrice keep it filled afterwards.
                priceSetting = pos;
                switch (pos) {
                    case 0:
                        unClickView.setVisibility(View.GONE);
                        buy_price_title.setText(getString(R.string.trade_price_choose_condition_1));
                        tradePrice.setText("");
                        tradePrice.requestFocus();
                        // The keyboard request waits 100 ms so the field already has focus when
                        // the input method is asked to show.
                        tradePrice.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(tradePrice, 0);
                            }

                        }, 100);
                        break;
                    case 1:
                        buy_price_title.setText(getString(R.string.trade_price_choose_condition_2));
                        tradePrice.setText(curentPrice);
                        unClickView.setVisibility(View.VISIBLE);
                        tv_price_status.setText(getString(R.string.trade_price_choose_condition_2_2));
                        break;
                    case 2:
                        buy_price_title.setText(getString(R.string.trade_price_choose_condition_3));
                        tradePrice.setText(curentPrice);
                        unClickView.setVisibility(View.VISIBLE);
                        tv_price_status.setText(getString(R.string.trade_price_choose_condition_3_3));
                        break;
                    case 3:
                        buy_price_title.setText(getString(R.string.trade_price_choose_condition_4));
                        tradePrice.setText(curentPrice);
                        unClickView.setVisibility(View.VISIBLE);
                        tv_price_status.setText(getString(R.string.trade_price_choose_condition_4_4));
                        break;
                }
            }
        });
    }

    /**
     * 条件单委托价
     *
     * @param pos
     * @param prices
     * @param builder
     */
    private void caddOptionPrice(PopupDialog.Builder builder, final int pos, String[] prices) {
        builder.addOption(prices[pos], -1, UIUtils.dip2px(this, 100), new View.OnClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {
                // Mode 2 copies buyPrice1 and mode 3 copies sellPrice1, as last received from
                // TradePriceEvent.
                cpriceSetting = pos;
                switch (pos) {
                    case 0:
                        cbuy_price_title.setText(getString(R.string.tra_price_value));
                        ctradePrice.setText("");
                        ctradePrice.requestFocus();
                        ctradePrice.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(ctradePrice, 0);
                            }

                        }, 100);
                        break;
                    case 1:
                        cbuy_price_title.setText(getString(R.string.tra_market_price));
                        ctradePrice.setText(curentPrice);
                        break;
                    case 2:
                        cbuy_price_title.setText(getString(R.string.tra_buy_one_value));
                        // 取最优买价
                        ctradePrice.setText(buyPrice1);
                        break;
                    case 3:
                        cbuy_price_title.setText(getString(R.string.tra_sell_one_value));
                        ctradePrice.setText(sellPrice1);
                        break;
                }
            }
        });
    }

    /**
     * 选择日期
     */
    private void selectDate() {
        // Lists every tillTimes label, highlights dateIndex, and shows the popup with show2.
        PopupDialog.Builder builder = new PopupDialog.Builder(this);
        builder.setView(condition_date_ic).setCurrentIndex(dateIndex);
        for (int i = 0; i < tillTimes.length; i++) {
            addOptionTime(builder, tillTimes[i], i);
        }

        builder.setTrianglePosition(1).show2();
    }

    /**
     * 周期
     *
     * @param builder
     * @param text
     * @param pos
     */
    private void addOptionTime(PopupDialog.Builder builder, final String text, final int pos) {
        builder.addOption(text, -1, UIUtils.dip2px(getApplicationContext(), 120), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateIndex = pos;
                // Tomorrow, week and month add 1, 7 and 30 days of milliseconds to now. Example: a
                // week is 1000 * 60 * 60 * 24 * 7 = 604,800,000 ms. Any other label keeps the
                // current moment with strategyType 0.
                long now = System.currentTimeMillis();
                Date hkTime;
                if (getString(R.string.tra_condition_tomorrow).equals(text)) {
                    strategyType = 1;
                    hkTime = new Date(now + 1000L * 60 * 60 * 24);
                } else if (getString(R.string.tra_condition_week).equals(text)) {
                    strategyType = 1;
                    hkTime = new Date(now + 1000L * 60 * 60 * 24 * 7);
                } else if (getString(R.string.tra_condition_month).equals(text)) {
                    strategyType = 1;
                    hkTime = new Date(now + 1000L * 60 * 60 * 24 * 30);
                } else {
                    strategyType = 0;
                    hkTime = new Date(now);
                }

                condition_date_text.setText(DateTimeUtils.formatSimpleFullDate2.format(hkTime));
                conditionDate = DateTimeUtils.formatSimpleFullDateTrade.format(hkTime);
            }
        });
    }

    /**
     * 2级买入栏横屏状态
     */
    private void showHorizontal(boolean dataRefresh) {
        // The input column takes horizWidth and the order book the rest. Heights are 310 dp with
        // Level-2 access and 270 dp without, and the strategy type overrides both with 272 dp.
        buy_sell_price_area.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams params = llLeftArea.getLayoutParams();
        params.width = horizWidth;
        params.height = UIUtils.dip2px(this, isL2() ? 310 : 270);
        if (isLimitConditionList()) {
            params.height = UIUtils.dip2px(272);
        }
        llLeftArea.setLayoutParams(params);

        ViewGroup.LayoutParams ps = handicap_area.getLayoutParams();

        ps.width = UIUtils.getScreenWidth(this) - horizWidth + 1;
        ps.height = UIUtils.dip2px(this, isL2() ? 310 : 270);
        if (isLimitConditionList()) {
            ps.height = UIUtils.dip2px(272);
        }

        handicap_area.setLayoutParams(ps);
        account_layout.setOrientation(LinearLayout.VERTICAL);
        line_1.setVisibility(View.VISIBLE);
        line_1111.setVisibility(View.VISIBLE);
        // With dataRefresh false the order-book fragment redraws itself for the horizontal layout.
        // initBsData passes true because it has just loaded the fragment.
        if (!dataRefresh && bsFragment != null && (bsFragment instanceof TraBsHKFragment)) {
            bsFragment.inValidateView(BaseTraBsFragment.HORIZONTAL, false);//美股L2也适用同一个fragment
        }
        //条件单
        if (isLimitConditionList()) {
            buy_sell_input_area.setVisibility(View.GONE);
            condition_layout.setVisibility(View.VISIBLE);
            cllInputArea.setVisibility(View.VISIBLE);
        } else {
            buy_sell_input_area.setVisibility(View.VISIBLE);
            condition_layout.setVisibility(View.GONE);
            cllInputArea.setVisibility(View.GONE);
        }

        if (isL2()) {
            tra_sum_area.setVisibility(View.VISIBLE);
            tra_amount_area.setVisibility(View.GONE);
        }

        // Children are removed and added again so their order matches the layout: input, spacer,
        // order book here, and the reverse in showVertical.
        buy_sell_price_area.removeAllViews();
        buy_sell_price_area.addView(llLeftArea);
        buy_sell_price_area.addView(buy_sell_price_space);
        buy_sell_price_area.addView(handicap_area);
    }

    /**
     * 2级买入栏竖屏状态
     */
    private void showVertical(boolean dataRefresh) {
        // Both columns fill the width and wrap their height, and the account row turns horizontal.
        buy_sell_price_area.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams params = llLeftArea.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        llLeftArea.setLayoutParams(params);

        ViewGroup.LayoutParams ps = handicap_area.getLayoutParams();
        ps.width = ViewGroup.LayoutParams.MATCH_PARENT;
        ps.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        handicap_area.setLayoutParams(ps);
        account_layout.setOrientation(LinearLayout.HORIZONTAL);
        line_1.setVisibility(View.GONE);
        line_1111.setVisibility(View.GONE);

        if (!dataRefresh && bsFragment != null && (bsFragment instanceof TraBsHKFragment)) {
            bsFragment.inValidateView(BaseTraBsFragment.VERTICAL, false);//美股L2也适用同一个fragment
        }

        //条件单
        if (isLimitConditionList()) {
            buy_sell_input_area.setVisibility(View.GONE);
            condition_layout.setVisibility(View.VISIBLE);
            cllInputArea.setVisibility(View.VISIBLE);
        } else {
            buy_sell_input_area.setVisibility(View.VISIBLE);
            condition_layout.setVisibility(View.GONE);
            cllInputArea.setVisibility(View.GONE);
        }

        if (isL2()) {
            tra_sum_area.setVisibility(View.VISIBLE);
            tra_amount_area.setVisibility(View.GONE);
        }

        buy_sell_price_area.removeAllViews();
        buy_sell_price_area.addView(handicap_area);
        buy_sell_price_area.addView(buy_sell_price_space);
        buy_sell_price_area.addView(llLeftArea);
    }

    /**
     * 刷新股票名称
     * @param stkName
     */
    private void setStockCodeAndName(String stkName){
        stock_name.setText(stkName);
    }

    /**
     * 标题栏右侧按钮
     */
    private void setBarRightIcon() {
        // With Level-2 access and the buy-sell preference on, the title bar gets an extra text
        // button plus an orientation icon, and the order book is shown. Otherwise only the right
        // text button is set and the order book is hidden.
        if (stockTradeVo != null) {
            if (isL2() && sellAndBuy) {
                titleBarView.setExtBtnText(R.string.tra_condition2);
                if (currentOrientation == 0) {
                    titleBarView.setRightBtnIcon(styleICONV);
                } else {
                    titleBarView.setRightBtnIcon(styleICONH);
                }
                handicap_area.setVisibility(View.VISIBLE);
            } else {
                titleBarView.setRightBtnText(R.string.tra_condition2);
                handicap_area.setVisibility(View.GONE);
            }
        } else {
            titleBarView.setExtBtnIconVisibility(View.GONE);
            titleBarView.setRightBtnText(R.string.tra_condition2);
        }
    }

    private void selectStockNotesDialog() {
        new NotesPopDialog(this, getResources().getString(R.string.tra_trade_no_stock)) {
            @Override
            public void left() {
                dismiss();
            }

            @Override
            public void right() {
            }
        }.show();
    }

    /**
     * 切换股票
     *
     * @param stockVo
     */
    private void stockSelected(StockTradeVo stockVo) {
        if (stockTradeVo != null) {
            String market = getMarket();
            int type = stockTradeVo.getStockState();
        }

        stockTradeVo = stockVo;
        //指数不能交易
        if (MarketUtils.isIndex(stockVo.getType())) {
            new ErrorDialog.Builder(this).setMessage(getString(R.string.tra_index_no_trade)).setListener(new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 退出当前Activity
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        finish();
                    }
                }
            }).setCancelable(false).show();
            return;
        }

        // A new stock re-enables buying and resets the order type to the first option before the
        // chart and quote reload.
        tra_buy.setEnabled(true);//默认打开
        setTradeTypeView(true);
        initChart();

        stockTradeVo.setCode(MarketUtils.getTradeStockCode(stockVo.getAssetId()));
        stockTradeVo.setExchangeType(MarketUtils.getExchangeType(stockVo.getAssetId()));
        fetchQuotation();
        if (isUsInvestor()) {
            chart_expand.setVisibility(View.INVISIBLE);
            chart_container.setVisibility(View.GONE);
            price_change.setVisibility(View.VISIBLE);

            priceSetting = 0;

            stock_info_area.setOnClickListener(null);
        } else {
            chart_expand.setVisibility(View.VISIBLE);
            stock_info_area.setOnClickListener(this);
        }
    }

    @Override
    public TextView getEnableMoneyView() {
        // The presenter's money and quantity outputs go to the condition area's views. The buy and
        // sell maxima both use max_buy_stock_condition, whose label initView sets from isBuy.
        return max_buy_money_condition;
    }

    @Override
    public TextView getMaxBuySellStocksView() {
        return max_buy_stock_condition;
    }

    @Override
    public TextView getMaxSellStocksView() {
        return max_buy_stock_condition;
    }
    @Override
    public TextView getUnlockView() {
        return tvUnlockTrade;
    }
    @Override
    public EditText getEtTradePriceView() {
        return tradePrice;
    }
    @Override
    public EditText getEtNumView() {
        return num;
    }
    @Override
    public EditText getcEtTradePriceView() {
        return ctradePrice;
    }
    @Override
    public EditText getcEtNumView() {
        return cnum;
    }
    @Override
    public ImageView getNumConvenientView() {
        return num_convenient;
    }
    @Override
    public ImageView getcNumConvenientView() {
        return cnum_convenient;
    }
    @Override
    public TextView getTriggerPriceAddView() {
        return triggerPriceAddView;
    }
    @Override
    public TextView getTriggerPricePlusView() {
        return triggerPricePlusView;
    }

    @Override
    public TextView getPriceAddView() {
        return priceAddView;
    }

    @Override
    public TextView getPricePlusView() {
        return pricePlusView;
    }


    @Override
    public TextView getLotSizeView1() {
        return boardLotNum1;
    }

    @Override
    public TextView getLotSizeView2() {
        return boardLotNum2;
    }

    @Override
    public TextView getcLotSizeView1() {
        return cboardLotNum1;
    }

    @Override
    public TextView getcLotSizeView2() {
        return cboardLotNum2;
    }

    @Override
    public TextView getStockCodeView() {
        return stock_code;
    }
    @Override
    public List<TradeTypeVO> getEntrustPropsType() {
        return entrustProps;
    }

    public TextView getAmountView() {
        return amount;
    }


    @Override
    public TextView getAssetAccountView() {
        return assetAccount;
    }

    @Override
    public SortView getMarketView(){ return market_value;}
    @Override
    public SortView getProfitLossView(){ return profit_loss;}
    @Override
    public ScrollListView getRecordsList() { return recordsList;}
    @Override
    public ViewSwitcher getRecordsViewSwitcher(){ return viewSwitcher;}
    @Override
    public EmptyTipsView getEmptyView(){ return trade_records_empty;}
    @Override
    public View getRecordsRootView() { return rootRecordsView;}

    public boolean isFastDoubleClick() {
        // Example: with taps at 0 ms, 400 ms and 1,100 ms, the second is dropped (400 < 1000) and
        // the third goes through (1,100 ms after the last accepted tap).
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if (0 < timeD && timeD < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * 进入条件单列表
     */
    private void toCondition(){
        // Opens the condition order list for the current stock with mode 0.
        TradInfoActivity.startConditionMain(mActivity, stockTradeVo,0);
    }

    @Override
    public void onlyHaveBrokenStock() {
        // Index 5 is the odd-lot entry in the HK sell-side list built by setEntrustProps. The rest
        // mirrors the odd-lot branch of onEntrustPropSelected.
        setTradeType(entrustProps.get(5));
        tradeType.setText(currentTradeTypeVO.tradeName);
        price_change.setVisibility(View.VISIBLE);
        num_convenient.setVisibility(View.INVISIBLE);
        tradeModulePreseter.setMaxSellStocksView();
        broken_stock_notes.setVisibility(View.VISIBLE);
        tra_buy.setEnabled(false);
    }
    //交易解锁
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TradeUnlockEvent tradeUnlockEvent) {
        // Only the unlocked code starts the presenter's post-login work; other codes are ignored.
        if (tradeUnlockEvent.getCode() == TradeUnlockEvent.CODE_UNLOCKED) {
            tradeModulePreseter.tradeLoginSuccess();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyEvent event) {
        // Method 16 refreshes buying power and sellable quantity. Method 297 closes this screen.
        // Other methods are ignored.
        switch (event.method) {
        case 16:
            tradeModulePreseter.fetchMaxBuyMoney(true);
            tradeModulePreseter.fetchMaxSellStocks();
            break;
        case 297:
            mActivity.finish();
            break;
        }

    }

    @Override
    protected void onResume() {
        // The theme is applied again on each resume. Quote subscriptions and push are restarted
        // here and stopped in onPause.
        super.onResume();
        updateTheme();
        // When bingDing is set and a stock exists, the stock is selected again, which fetches a
        // fresh quote.
        if (bingDing && stockTradeVo != null) {
            stockSelected(stockTradeVo);
        }
        tradeModulePreseter.subscribeQuotaion();
        broker();
    }

    @Override
    protected void onPause() {
        super.onPause();
        tradeModulePreseter.unSubscribeQuotaion();
        cancelBroker(stockTradeVo);
    }

    private void cancelBroker(StockTradeVo vo) {
        List<Integer> quoIds = null;
        // A missing fragment contributes an empty id list, so the presenter always gets two lists.
        if (bsFragment == null) {
            quoIds = new ArrayList<>();
        } else {
            quoIds = bsFragment.obtainFunctionID();
        }
        List<Integer> chartIds = null;
        if (chartFragment == null) {
            chartIds = new ArrayList<>();
        } else {
            chartIds = chartFragment.obtainFunctionID();
        }
        tradeModulePreseter.cancelBroker(this, vo, quoIds, chartIds);
    }

    private void broker() {
        // Push subscription needs the chart fragment while the chart is shown, and otherwise the
        // order-book fragment.
        if (chart_container.getVisibility() == View.VISIBLE) {
            if (chartFragment == null) {
                return;
            }
            tradeModulePreseter.broker(this, stockTradeVo, bsFragment == null ? null : bsFragment.obtainFunctionID(), chartFragment.obtainFunctionID());
        } else {
            if (bsFragment == null) {
                return;
            }
            tradeModulePreseter.broker(this, stockTradeVo, bsFragment.obtainFunctionID(), null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the socket singleton's listener stops login callbacks from calling broker() on
        // a destroyed screen.
        SocketUtil.getInstance(getBaseContext()).setListener(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogEvent(DialogEvent event) {
        if (stockTradeVo!=null) {
            // The US quote-state notice is shown again only for US stocks, for the US market state
            // dialog, from form id 3.
            if (MarketUtils.isMarketUs(stockTradeVo.getType())
                    && event.dialog == DialogEvent.DIALOG_US_MARKET_STATE && 3 == event.formId) {
                UsMarketShowUtil.getInstance().showUsQuoState(this, 3);
            }
        }
    }


    /**
     * 跳转交易条件单确认页面
     */
    private void toConfirm() {
        // Validation stops at the first problem and shows it in a dialog. The order is: stock,
        // trigger price, price when manual, quantity, then the maximum for the side.
        if (stockTradeVo == null) {
            showHint(getString(R.string.tra_choose_stock));
            return;
        }
        conditionVo.setAssetId(stockTradeVo.getAssetId());
        conditionVo.setName(stockTradeVo.getStockName());
        conditionVo.setStkType(MarketUtils.isStockUs(stockTradeVo.getType()) ? 1 : 0);
        String startPrice = ed_start_price.getText().toString();

        if (TextUtils.isEmpty(startPrice)) {
            showHint(getString(R.string.trad_condition_pls_input_start_price));
            return;
        }
        conditionVo.setStrategyAmount(startPrice);

        // The radio buttons map to validity lengths of 1, 3, 5 and 20, with label texts from
        // checkStrings.
        if (radio_day.getCheckedRadioButtonId() == R.id.rb_one) {
            conditionVo.setDay(1);
            conditionVo.setDayString(checkStrings.get(0));
        } else if (radio_day.getCheckedRadioButtonId() == R.id.rb_tree) {
            conditionVo.setDay(3);
            conditionVo.setDayString(checkStrings.get(1));
        } else if (radio_day.getCheckedRadioButtonId() == R.id.rb_five) {
            conditionVo.setDay(5);
            conditionVo.setDayString(checkStrings.get(2));
        } else if (radio_day.getCheckedRadioButtonId() == R.id.rb_twenty) {
            conditionVo.setDay(20);
            conditionVo.setDayString(checkStrings.get(3));
        }
        // The entrust type is priceSetting + 1, so manual, latest, best bid and best ask become
        // types 1 to 4.
        conditionVo.setEntrustType(priceSetting + 1);
        String price = tradePrice.getText().toString();
        if (priceSetting == 0 && TextUtils.isEmpty(price)) {
            showHint(getString(R.string.tra_empty_price));
            return;
        }
        String amount = num.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            showHint(getString(R.string.tra_empty_amount));
            return;
        } else {
            // The quantity is checked against the presenter's maximum for the current side.
            // Example: 600 shares with a buy maximum of 500 shows the overflow hint.
            if (isBuy){
                if (JFUtils.parseLong(amount) > tradeModulePreseter.getMaxBuyStocks()) {
                    TradeUtil.showTradeErrorHint(mActivity, getString(R.string.tra_overflow_max_buy));
                    return;
                }
            }else {
                if (JFUtils.parseLong(amount) > tradeModulePreseter.getMaxSellStocks()) {
                    TradeUtil.showTradeErrorHint(mActivity, getString(R.string.tra_overflow_max_sell));
                    return;
                }
            }

        }
        conditionVo.setOrderQty(amount);
        String count = tra_sum.getText().toString();
        // In manual mode the order price is the tra_sum text (the amount with its currency) and
        // the input price is the typed price followed by "USD" or "HKD". Other modes send "--" and
        // the name of the price source.
        if (priceSetting == 0) {
            conditionVo.setOrderPrice(count);
            conditionVo.setInputPrice(price + (MarketUtils.isStockUs(stockTradeVo.getType()) ? "USD" : "HKD"));
        } else {
            conditionVo.setOrderPrice("--");
            String msg = "";
            switch (priceSetting) {
                case 1:
                    msg = getString(R.string.trade_price_choose_condition_2_2);
                    break;
                case 2:
                    msg = getString(R.string.trade_price_choose_condition_3_3);
                    break;
                case 3:
                    msg = getString(R.string.trade_price_choose_condition_4_4);
                    break;
            }
            conditionVo.setInputPrice(msg);
        }

        // The trigger direction comes from where the trigger price sits against the latest price.
        // Example: trigger 10.5 with latest 10.2 gives action 1. A trigger at or below the latest
        // price gives action 2.
        if (JFUtils.parseDouble(startPrice) > JFUtils.parseDouble(nowPrice)) {
            conditionVo.setStrategyAction(1);
        } else {
            conditionVo.setStrategyAction(2);
        }
        conditionVo.setOrderAction(isBuy ? 1 : 2);
        TradInfoActivity.startConditionConfirm(mActivity,conditionVo);
    }

    /**
     * 显示条件单dialog
     */
    private void conditionOrderDialog(String tradeType) {
        // Only when the stock's state is 7 does the trigger get checked against the latest price.
        // A buy trigger must be strictly below it and a sell trigger strictly above it; an equal
        // price is refused on both sides.
        if (stockTradeVo.getStockState() == 7) {
            double newPrice = JFUtils.parseDouble(stockTradeVo.getPrice());
            double chujiaPrice = JFUtils.parseDouble(condition_price.getEditableText().toString());
            if (isBuy) {
                //买入触发价不能高于或等于当前的最新价格
                if (chujiaPrice > newPrice || chujiaPrice == newPrice) {
                    ToastUtil.showToast(this, R.string.tra_condition_hint_label3);
                    return;
                }
            } else {
                //卖出触发价不能低于或等于当前的最新价格
                if (chujiaPrice == newPrice || chujiaPrice < newPrice) {
                    ToastUtil.showToast(this, R.string.tra_condition_hint_label2);
                    return;
                }
            }
        }
        ConditionOrderDialog dialog = new ConditionOrderDialog(this) {
            @Override
            public void left() {
                dismiss();
            }
            @Override
            public void right() {
                // Confirming sends the trigger price, conditionDate and strategyType to the
                // presenter, then closes the dialog.
                tradeModulePreseter.fetchConditionOrder(condition_price.getEditableText().toString(), conditionDate, strategyType);
                dismiss();
            }
        };
        dialog.setTitle(getString(R.string.tra_order_title));

        dialog.setAccount(TradeUtil.getAssetAccountTxt(getBaseContext(), STKUserInfoManager.getFundAccount()));

        dialog.setType(tradeType);
        dialog.setTriggers(getString(R.string.tra_market_price_arrive) + condition_price.getEditableText().toString());
        dialog.setEffective(condition_date_text.getText().toString());
        dialog.setIsBuy(isBuy);
        dialog.setCode(stockTradeVo.getAssetId());
        dialog.setName(stockTradeVo.getStockName());
        // For the strategy type the dialog also shows price, quantity and amount. Example: 12.5 ×
        // 400 formats to "5,000.00" followed by the currency.
        if (isLimitConditionList()) {

            String price = getcEtTradePriceView().getEditableText().toString();

            String amount = getcEtNumView().getEditableText().toString();
            dialog.setPrice(price);

            dialog.setNum(amount);
            dialog.setAmount(NumberUtils.format(Double.valueOf(price) * Double.valueOf(amount), 2, true) + stockTradeVo.getMoneyType());
        }
        dialog.show();
    }

    @Override
    public void showConditionOrderDialog(TradeTypeVO tradeType, boolean isBuy) {

        //价格档位校验
        if (!TradeUtil.checkPriceStep(stockTradeVo.getType(), JFUtils.parseDouble(stockTradeVo.getPrice()),
                JFUtils.parseDouble(tradeModulePreseter.getEntrustPrice()), stockTradeVo.getPriceStepType())) {
            new CenterPopDialog(this, getString(R.string.tra_remind),TradeUtil.getCheckPriceStepHint(this, stockTradeVo.getType(), stockTradeVo.getStockName(), stockTradeVo.getAssetId(), stockTradeVo.getPriceStepType(), JFUtils.parseDouble(tradeModulePreseter.getEntrustPrice()))
                    , 2, getString(R.string.btn_cancel),
                    getString(R.string.btn_continue), false) {
                @Override
                public void left() {
                    // 取消
                    dismiss();
                }

                @Override
                public void right() {
                    // 确认
                    tradeModulePreseter.showOrderDialog(tradeType.tradeName, isBuy, null);
                    dismiss();
                }
            }.show();
            return;
        }

        // With a valid step, the strategy type goes to conditionOrderDialog and every other type
        // to the presenter's order dialog.
        if (isLimitConditionList()) {
            conditionOrderDialog(tradeType.tradeName);
        } else {
            tradeModulePreseter.showOrderDialog(tradeType.tradeName, isBuy, null);
        }
    }

    private void resetPrice() {
        // Puts the main price back into manual mode with its default title. The overlay itself is
        // hidden by fetchQuotation.
        priceSetting = 0;
        buy_price_title.setText(getString(R.string.tra_price_value));
    }

    private void setRadioListener(JSONArray array) {

        checkStrings = new ArrayList<>();

        // Each server timestamp becomes a label "ends <market label> <date>", with the US or HK
        // market label picked by stock type.
        for (int i = 0; i < array.length(); i++) {
            checkStrings.add(getString(R.string.trad_condition_date_end,
                    getString(MarketUtils.isStockUs(stockTradeVo.getType()) ? R.string.trad_condition_date_end_2 : R.string.trad_condition_date_end_1),
                    DateTimeUtils.formatSimpleFullDate2.format(new Date(array.optLong(i)))));
        }

        // The listener is attached before check(rb_one) so the check updates the date text. The
        // text is also set directly from the first entry.
        radio_day.setOnCheckedChangeListener((RadioGroup group, int id) -> onConditionDayChecked(group, id));
        radio_day.check(R.id.rb_one);
        tra_condition_date.setText(checkStrings.get(0));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TradePriceEvent event) {
        // Both best prices are stored for later mode changes. The fields are rewritten only when
        // their mode is 2 (bid) or 3 (ask), with the cursor at the end.
        buyPrice1 = event.buyPrice1;
        sellPrice1 = event.sellPrice1;
        if (priceSetting == 2) {
            tradePrice.setText(buyPrice1);
            tradePrice.setSelection(event.buyPrice1.length());
        } else if (priceSetting == 3) {
            tradePrice.setText(sellPrice1);
            tradePrice.setSelection(event.sellPrice1.length());
        }
        if (cpriceSetting == 2) {
            ctradePrice.setText(event.buyPrice1);
            ctradePrice.setSelection(event.buyPrice1.length());
        } else if (cpriceSetting == 3) {
            ctradePrice.setText(event.sellPrice1);
            ctradePrice.setSelection(event.sellPrice1.length());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TradeChangeStkEvent event) {
        // A null stock is ignored. Otherwise cancelBroker is called with the incoming stock, then
        // stockSelected switches to it.
        StockTradeVo stockVo = event.getStockTradeVo();
        if (stockVo != null) {
            cancelBroker(stockVo);
            stockSelected(stockVo);
        }
    }

    private void setTradeType(TradeTypeVO currentTradeTypeVO) {
        // Every type change goes through here so the presenter's bid flag follows it, and only
        // type "d" counts as bid.
        this.currentTradeTypeVO = currentTradeTypeVO;
        // 竞价单
        setTradeBid(TextUtils.equals("d", currentTradeTypeVO.tradeType));
    }

    private void setTradeBid(boolean tradeBid) {
        // The layout is animated only when the flag really changes. Bid mode hides the price row,
        // and leaving it grows the row from 0 back to 72 dp.
        if (tradeModulePreseter.isTradeBid() == tradeBid) {
            return;
        }
        tradeModulePreseter.setTradeBid(tradeBid);
        if (tradeBid) {
            com.valbetor.common.utils.AnimationUtils.invisibleAnimator(buy_price_layout);
        } else {
            com.valbetor.common.utils.AnimationUtils.changeViewHeightAnimatorStart(buy_price_layout, 0, UIUtils.dip2px(72));
        }
    }

    /*委托性质选项 */
    private void setEntrustProps() {
        // US, SH and SZ offer only the single "0" type. HK offers one type in state 11. Otherwise
        // HK offers e, h, d, g and j, the sell side of HK stocks adds odd-lot "u", and the
        // strategy entry is added last when the user profile enables it.
        if (TextUtils.equals(EMarketType.US.toString(), getMarket())) {
            entrustProps.clear();
            entrustProps.add(createTradeTypeVO(R.string.tra_entrust_prop_sc_0, "0"));
        } else if (TextUtils.equals(EMarketType.SH.toString(), getMarket()) || TextUtils.equals(EMarketType.SZ.toString(), getMarket())) {
            entrustProps.clear();
            entrustProps.add(createTradeTypeVO(R.string.tra_entrust_prop_sc_0, "0"));
        } else if (TextUtils.equals(EMarketType.HK.toString(), getMarket())) {
            if (stockTradeVo.getStockState() == 11) {//暗盘
                entrustProps.clear();
                entrustProps.add(createTradeTypeVO(R.string.tra_entrust_prop_sc_h, "0"));
            } else {
                entrustProps.clear();
                if (!isBuy && MarketUtils.isStockHk(stockTradeVo.getType())) {
                    entrustProps.add(createTradeTypeVO(R.string.tra_entrust_prop_sc_e, "e"));
                    entrustProps.add(createTradeTypeVO(R.string.tra_entrust_prop_sc_h, "h"));
                    entrustProps.add(createTradeTypeVO(R.string.tra_entrust_prop_sc_d, "d"));
                    entrustProps.add(createTradeTypeVO(R.string.tra_entrust_prop_sc_g, "g"));
                    entrustProps.add(createTradeTypeVO(R.string.tra_entrust_prop_sc_j, "j"));
                    // 碎股
                    entrustProps.add(createTradeTypeVO(R.string.tra_entrust_prop_sc_u, "u"));
                    if (STKUserInfoManager.isShowStrategyOrder()) {
                        entrustProps.add(createTradeTypeVO(R.string.entrust_prop_sc_l, "e"));
                    }

                } else {
                    entrustProps.add(createTradeTypeVO(R.string.tra_entrust_prop_sc_e, "e"));
                    entrustProps.add(createTradeTypeVO(R.string.tra_entrust_prop_sc_h, "h"));
                    entrustProps.add(createTradeTypeVO(R.string.tra_entrust_prop_sc_d, "d"));
                    entrustProps.add(createTradeTypeVO(R.string.tra_entrust_prop_sc_g, "g"));
                    entrustProps.add(createTradeTypeVO(R.string.tra_entrust_prop_sc_j, "j"));
                    if (STKUserInfoManager.isShowStrategyOrder()) {
                        entrustProps.add(createTradeTypeVO(R.string.entrust_prop_sc_l, "e"));
                    }
                }
            }
        }
    }

    private TradeTypeVO createTradeTypeVO(int tradeType, String tradeTypeId) {
        // Builds a type with the given id and the localized name, which isBrokenStock and
        // isLimitConditionList later compare.
        TradeTypeVO typeVO = new TradeTypeVO();
        typeVO.tradeType = tradeTypeId;
        typeVO.tradeName = getString(tradeType);
        return typeVO;
    }

    /**
     * 港股 9:15 前及 16:10 前按时间切换委托类型
     *
     * @param stockTradeVo
     */
    private void setOrderType(StockTradeVo stockTradeVo) {
        if (MarketUtils.isMarketHK(stockTradeVo.getType())) {
            if (stockTradeVo.getStockState() != 11) {// 不是暗盘
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
                calendar.setTimeInMillis(stockTradeVo.getTime());
                int hour = calendar.get(Calendar.HOUR_OF_DAY);// 时
                switch (hour) {
                    case 9:
                        int minute = calendar.get(Calendar.MINUTE);// 分
                        if (minute < 15 || minute == 15) {
                            setTradeType(entrustProps.get(3));
                            tradeType.setText(currentTradeTypeVO.tradeName);
                        }
                        break;
                    case 16:
                        int minute16 = calendar.get(Calendar.MINUTE);// 分
                        if (minute16 <= 10) {
                            setTradeType(entrustProps.get(3));
                            tradeType.setText(currentTradeTypeVO.tradeName);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
