/*
 * Order-entry screen for one stock. It reads the stock from the launching intent, lets the user
 * pick an order type, price and quantity, and submits buy, sell, odd-lot and condition orders
 * through TradeModulePresenter. initData relies on the views bound in initView; it then creates
 * the presenters, loads the quote and attaches the chart and order-book fragments.
 * TradeModulePresenter drives validation and submission and reaches back into the screen through
 * the ITradeModuleView getters and callbacks. The shared state is stockTradeVo, refreshed by every
 * fetchQuotation; currentTradeTypeVO with the per-market entrustProps list; and
 * priceSetting/cpriceSetting, which decide whether incoming quotes overwrite the price fields.
 * onResume subscribes quotes and registers push through broker, onPause undoes both, and a stock
 * change from search or TradeChangeStkEvent goes through stockSelected, which rebuilds the view
 * state.
 */
package com.valbetor.trade.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valbetor.android.adf.utils.SocketUtil;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.event.DialogEvent;
import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.theme.ThemeManager;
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
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.common.widget.dialog.NotesPopDialog;
import com.valbetor.common.widget.dialog.PopupDialog;
import com.valbetor.common.widget.event.EmptyEvent;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.http.utils.NetUtil;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockSearchActivity;
import com.valbetor.quolib.adapter.SearchStkAdapter;
import com.valbetor.quolib.biz.ChartFactory;
import com.valbetor.quolib.fragment.KLineFragment;
import com.valbetor.quolib.presenter.QuoClickCountPresenter;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IQuoClickCountView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.StockTradeVo;
import com.valbetor.trade.dialog.ConditionOrderDialog;
import com.valbetor.trade.event.TradeChangeStkEvent;
import com.valbetor.trade.event.TradePriceEvent;
import com.valbetor.trade.fragment.BaseTraBsFragment;
import com.valbetor.trade.fragment.TraBsHKFragment;
import com.valbetor.trade.iview.ITradeModuleView;
import com.valbetor.trade.presenter.TradeModulePresenter;
import com.valbetor.trade.util.TraTheme;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.trade.vo.TradeTypeVO;
import com.valbetor.trade.widget.DecimalInputTextWatcher;
import com.valbetor.trade.widget.PriceStepTextWatcher;
import com.valbetor.trade.widget.SelfTextWatcher;
import com.valbetor.trade.widget.TraTabsView;
import com.valbetor.usercenter.util.UsMarketShowUtil;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.DelayQuotationVo;
import com.valbetor.userlib.event.DualVerify;
import com.valbetor.userlib.event.TradeUnlockEvent;
import com.valbetor.userlib.util.WebUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered under a router path so other modules can open it by path. The class is the click
 * listener for nearly every control, the view interface TradeModulePresenter talks to, and the
 * target of the click-count presenter.
 */
@Route(path  = "/tra/TradeActivity")
public class TradeActivity extends BaseTitleActivity implements View.OnClickListener, ITradeModuleView, IQuoClickCountView
{
	/**
	 * Debounce window for isFastDoubleClick in milliseconds; a buy or sell tap within 1000 ms of
	 * the last accepted tap is dropped.
	 */
	private final static long CLICK_INTERVAL = 1000;

	public static final int FROM_DEFAULT = 0;
	/**
	 * When fromWhere equals FROM_DETAIL, initLayout puts buy/sell tabs in the title bar and
	 * SetUnlockViewState shows only the button for the current side; any other value shows both
	 * buttons.
	 */
	public static final int FROM_DETAIL = 1;

	public static final String FROM_WHERE_TAG = "from_where";

	public static final String IS_BUY = "is_buy";
	public static final String STOCK_TRADE_VO = "stock_trade_vo";
	
	public static final int FLAG_CALL_CN_TELEPHONE = 3;
	public static final int FLAG_CALL_HK_TELEPHONE = 4;
	public static final int FLAG_CALL_MO_TELEPHONE = 5;
	
	/**
	 * Request code for StockSearchActivity; onActivityResult only handles results carrying this
	 * code with RESULT_OK.
	 */
	public static final int SEARCH_STOCK = 0x65;
	/**
	 * Selected order type. isBrokenStock and isLimitConditionList decide by comparing its
	 * tradeName with string resources, so a VO with a different display name does not count as
	 * that type even if tradeType matches. Assign it through setTradeType so the bid state stays
	 * in sync.
	 */
	private TradeTypeVO currentTradeTypeVO;

	/**
	 * Index of the validity option last chosen in selectDate, used to preselect that row when the
	 * popup reopens.
	 */
	private int dateIndex = 0;
	private LinearLayout llLeftArea;
	private TextView stockPrice;//最新价格
	private TextView amount;//预估金额
	private EditText cnum;//数量
	private EditText ctradePrice;
	private LinearLayout condition_layout;
	private EditText tradePrice;
	private TextView tradeTypeTitle;
	private TextView tradeType;
	private ImageView pricePlus;//价格-
	private ImageView priceAdd;//价格+
	private ImageView numPlus;//数量-
	private ImageView numAdd;//数量+
	private ImageView cpricePlus;
	private ImageView cpriceAdd;
	private ImageView cnumPlus;
	private ImageView cnumAdd;
	private TextView buy_price_title;
	private TextView cbuy_price_title;
	private TextView buy_amount_title;
	private TextView cbuy_amount_title;
	private ImageView price_change;//现手价，限价转换
	private ImageView cprice_change;//现手价，限价转换

	private TextView stock_name;
	private TextView stock_code;
	private TextView boardLotNum1;//手数
	private TextView boardLotNum2;//股数 
	private TextView maxBuyMoney;//可买
	private TextView maxBuyStock;//可买股数
	private TextView maxSellStock;//可卖
	private TextView priceAddView;
	private TextView pricePlusView;
	private TextView conditionPlusView;
	private TextView conditionAddView;
	private TextView tvConditionHint;//当市价到达
	private TextView tvUnlockTrade;//解锁
	private TextView cboardLotNum1;//手数-条件单
	private TextView cboardLotNum2;//股数
	private TextView triggerPriceAddView;
	private TextView triggerPricePlusView;
	private EditText num;
	private View title;
	private LinearLayout buy_price_layout;
	private LinearLayout buy_mount_layout;
	private ImageView chart_expand;//行情展开-收起
	private FrameLayout chart_container;
	private LinearLayout handicap_area;//买卖盘区
	private View stock_info_area;
	private TraBsHKFragment bsFragment;
	private KLineFragment chartFragment;
	private ImageView num_convenient;//一手方便按钮
	private ImageView cnum_convenient;//一手方便按钮
	private AppCompatTextView assetAccount;
	private TextView assetAccountTitle;
	private View root_layout;
	private View stock_search_layout;
	private View trade_highrisk_area;
	private ImageView trade_highrisk_icon;
	private TextView trade_highrisk_text;
	private TextView trade_anpan_notes;
	private TextView broken_stock_notes;
	private LinearLayout buy_sell_input_area;
	private LinearLayout buy_sell_price_area;//买卖盘和输入区域
	private View buy_sell_price_space;//买卖盘和输入区域之间的空格
	private String conditionDate;//条件单日期
	private ImageView condition_date_ic;//条件单日期图标 
	private TextView condition_date_text;
	private ImageView condition_plus,condition_add;//条件单价格加减
	private EditText condition_price;//条件单价格：当市价到达
	private Button tra_buy;
	private Button tra_sell;
	private View line_1;
	private View line_1111;
	private View line_2_1;
	private View line_2_2;
	private View line_3_1;
	private View line_3_2;
	private View line_4_1;
	private View cllInputArea;
	private View tra_sum_area;
	private View tra_amount_area;
	private TextView tra_sum;
	private View line;
	private TextView tvBMP;
	private TextView tvClickBMP;

	/**
	 * Width in pixels of the input column in horizontal layout, 13/20 of the screen; on a 1080 px
	 * screen this is 702, and showHorizontal gives the order book 1080 - 702 + 1 = 379.
	 */
	private int horizWidth;
	private int styleICONH;
	private int styleICONV;
	/**
	 * 0 means the order book sits beside the inputs (showHorizontal), 1 means it sits above them
	 * (showVertical); reused whenever the layout is rebuilt.
	 */
	public int currentOrientation = 0;//当前买卖盘布局方式
	private boolean bingDing;
	private TradeModulePresenter tradeModulePreseter;
	private boolean isBuy;
	private TraTabsView tabsView;
	/**
	 * Order types offered for the current market, rebuilt by setEntrustProps. The HK list holds e,
	 * h, g, j at indexes 0 to 3, and several paths select index 2 directly, which is the g entry.
	 */
	private List<TradeTypeVO> entrustProps = new ArrayList<>();//数据
	private QuoClickCountPresenter clickCountPresenter;
	private TextView timeStatus;
	
	//Trades
	private View rootRecordsView;
	private RadioGroup tabs;
	private ScrollListView recordsList;
	private ViewSwitcher viewSwitcher;
	private SortView market_value;
	private SortView profit_loss;
	private EmptyTipsView trade_records_empty;
	private RadioButton today_entrust;
	private RadioButton hold;
	private LinearLayout today_trust_title_layout;
	private LinearLayout hold_title_layout;
	
	private StockTradeVo stockTradeVo = null;
	private int fromWhere = 0;

	private Animation animation;
	private boolean isUnlock;//是否解锁
	private LinearLayout account_layout;
	
	private SearchStkAdapter adapter;

	/**
	 * Trigger price of a condition order as a number; kept in step with condition_price by its
	 * text watcher, the +/- buttons and updateConditionView.
	 */
	private double conditionNowPrice;
	private Pattern mPattern;
	/**
	 * Time of the last accepted buy or sell tap; stays 0 until the first tap, so the first tap
	 * always passes the debounce.
	 */
	private long lastClickTime;
	//条件单
	private double conditionStePrice;
	private int strategyType;
	//买入价
	private String buyPrice1;
	//卖入价
	private String sellPrice1;
	//当前查看的行情价格，用于限价买入默认买入
	private String curentPrice;
	//价格设置
	private int priceSetting;
	/**
	 * priceSetting is the fill mode for tradePrice and cpriceSetting for ctradePrice: 0 manual, 1
	 * follows curentPrice, 2 follows buyPrice1, 3 follows sellPrice1. updatePrice and the
	 * TradePriceEvent handler only overwrite a field whose mode is 1, 2 or 3.
	 */
	private int cpriceSetting;
	//默认当前日期1天1周1月
	//时效
	private String[] tillTimes;
	/**
	 * Whether the user wants the order book shown; read from preferences in initBsData with
	 * default true, and also consulted by setBarRightIcon and the title-bar right button.
	 */
	private boolean sellAndBuy;
	private int touchPriceType = 0;
	private int touchType = 0;
	/**
	 * True only for a US stock when the logged-in user is flagged as an investor; such users get
	 * no chart expansion and dashes instead of live prices.
	 */
	private boolean isUsInvestor() {
		if(stockTradeVo == null) return false;
		return MarketUtils.isMarketUs(stockTradeVo.getType()) && STKUserInfoManager.getUserInfo(this).isInvestor();
	}
	/**
	 * Tapping a price in the order book copies it into the main price field; empty text and the
	 * "--" or "-" placeholders are ignored so a blank row cannot clear the field.
	 */
	private BaseTraBsFragment.CallBack priceCallBack = new BaseTraBsFragment.CallBack() {

		@Override
		public void onPriceClick(String price) {
			if(JFUtils.isEmpty(price) || TextUtils.equals("--", price) || TextUtils.equals("-", price)) return;
			tradePrice.setText(price);
		}
	};
	/**
	 * Decimal filter built with limit 3; setEditTextDecimal attaches it to price fields of HK
	 * stocks, while the 4-limit filter below covers no stock and non-HK, non-US markets.
	 */
	private DecimalInputTextWatcher hkDecimalInputTextWatcher = new DecimalInputTextWatcher(
			DecimalInputTextWatcher.Type.decimal, 3);
	private DecimalInputTextWatcher usDecimalInputTextWatcher = new DecimalInputTextWatcher(
			DecimalInputTextWatcher.Type.decimal, 4);
	/**
	 * Price filter for US stocks that allows more decimals at or below 1 than above it. Each edit
	 * inside afterTextChanged re-enters this watcher, which is why every branch returns right
	 * after changing the text.
	 */
	private TextWatcher usDecimalInputTextWatcher_2 = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			
			String result = s.toString();
	        if (TextUtils.isEmpty(result)) {
	            return;
	        }
	        
	        // Drops a leading zero unless a dot follows, e.g. "05" becomes "5" while "0.5" is
	        // kept.
	        if (s.length() > 1 && s.charAt(0) == '0' && s.charAt(1) != '.') {
	            s.delete(0, 1);
	            return;
	        }
	        
	        // A bare "." becomes "0." so the field always starts with a digit.
	        if (result.equals(".")) {
	            s.insert(0, "0");
	            return;
	        }
	        
	        // Above 1 the text must match mPattern2 (up to 2 decimals), otherwise mPattern (up to
	        // 4 decimals); on a mismatch the last typed character is removed, e.g. "1.234" becomes
	        // "1.23" and "0.12345" becomes "0.1234". The null checks cover the time before
	        // setEditTextDecimal compiles the patterns.
	        double price = JFUtils.parseDouble(result);
	        if(price>1){
	        	if (mPattern2 != null && !mPattern2.matcher(result).matches() && s.length() > 0) {
	        		s.delete(s.length() - 1, s.length());
	        	}
	        }else{
	        	if (mPattern != null && !mPattern.matcher(result).matches() && s.length() > 0) {
		            s.delete(s.length() - 1, s.length());
		        }
	        }
		}
	};
	/**
	 * Up-to-2-decimals pattern for US prices above 1; set together with mPattern in
	 * setEditTextDecimal.
	 */
	private Pattern mPattern2;
	/**
	 * Held in a field so the same instance is registered in initView and then cleared from
	 * SocketUtil in onDestroy.
	 */
	private SocketUtil.SocketLoginListener socketLoginListener;

	@Override
	protected void initData()
	{
		// When the account is cancelled, the check shows a dialog whose positive button finishes
		// the screen, and nothing below runs; the presenters stay null, which is why onResume and
		// onPause return early.
		if(STKUserInfoManager.getInstance().isAccountIsCancel(mActivity, (di, which) -> onExitDialogClick(di, which))) {
			return;
		}
		// Order matters: initTradeData creates tradeModulePreseter, which later steps use, and
		// initBsData loads sellAndBuy before setBarRightIcon reads it.
		initTradeData();
		initChart();
		initBsData();
		setBarRightIcon();
		setClickQuoView();
	}

	private void onExitDialogClick(DialogInterface dialog, int which) {
		if(which == DialogInterface.BUTTON_POSITIVE){
			finish();
		}
	}
	
	/**
	 * Appends a clickable "more" span to the notes text that opens the help-centre page, drawn in
	 * the theme main colour without underline.
	 */
	private void initAnpanNotes() {
		trade_anpan_notes = (TextView)findViewById(R.id.trade_anpan_notes);
		SpannableString moreSpannable = new SpannableString(getString(R.string.tra_anpan_notes_more));
		moreSpannable.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View view) {
				WebUtil.openWebView(ComAPIConfig.getH5Url("/webstatic/helpcenter/index.html"));
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(mainColor);
				ds.setUnderlineText(false);
			}
		}, 0, moreSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		trade_anpan_notes.append(moreSpannable);
		// Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
		trade_anpan_notes.setMovementMethod(LinkMovementMethod.getInstance());
	}

    /**
     * Sets up the order-book area. With no stock, no level-2 quote rights, or the order book
     * turned off, the input column takes the full width and no fragment is added; otherwise
     * TraBsHKFragment is created once and later only reloaded for a new stock.
     */
    private void initBsData() {
		sellAndBuy = SharePreferencesUtils.getBoolean(this, "sp_data", "key_buy_sell_set", true);
	    //初始化买卖盘
	    if(stockTradeVo == null || !isL2() || !sellAndBuy) {
		    // Fallback layout: the input area fills the width, condition inputs are hidden for US
		    // stocks, and for HK stocks without level-2 rights unless a condition order type is
		    // selected.
		    ViewGroup.LayoutParams layoutParams = llLeftArea.getLayoutParams();
		    layoutParams.width = LinearLayout.LayoutParams.FILL_PARENT;
		    llLeftArea.setLayoutParams(layoutParams);
		    if(stockTradeVo != null && MarketUtils.isMarketUs(stockTradeVo.getType())) {
			    condition_layout.setVisibility(View.GONE);
			    cllInputArea.setVisibility(View.GONE);
		    }
		    if(stockTradeVo != null && !isL2() && MarketUtils.isMarketHK(stockTradeVo.getType()) && !isConditionOrder()) {
			    condition_layout.setVisibility(View.GONE);
			    cllInputArea.setVisibility(View.GONE);
		    }
		    buy_sell_input_area.setVisibility(View.VISIBLE);
		    return;
	    }
	    // The fragment takes the stock as a JFStockVo; code and market are split out of the asset
	    // id by MarketUtils.
	    JFStockVo stockVo = new JFStockVo();
	    stockVo.setStkName(stockTradeVo.getStockName());
	    stockVo.setAssetId(stockTradeVo.getAssetId());
	    stockVo.setStkCode(MarketUtils.getCode(stockTradeVo.getAssetId()));
	    stockVo.setStkMarket(MarketUtils.getMarket(stockTradeVo.getAssetId()));
	    stockVo.setStkType(stockTradeVo.getType());

	    // Added with commitAllowingStateLoss so a call arriving after state save does not throw;
	    // the tag lets the manager find the fragment again.
	    if(bsFragment == null) {
	            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		    bsFragment = new TraBsHKFragment();
		    bsFragment.setCallBack(priceCallBack);
		    Bundle bundle = new Bundle();
		    bundle.putSerializable("extra_stock_info", stockVo);
		    bsFragment.setArguments(bundle);
		    fragmentTransaction.add(R.id.handicap_area, bsFragment, "traBsFragment").commitAllowingStateLoss();
            
	    } else {
		    bsFragment.reloadView(stockVo);
	    }

	    // Passes true so the layout is applied without asking the fragment to redraw, since the
	    // fragment may not be attached yet.
	    if (currentOrientation == 0) {
		    showHorizontal(true);
	    } else {
		    showVertical(true);
	    }

	    if(MarketUtils.isMarketUs(stockTradeVo.getType())) {
		    condition_layout.setVisibility(View.GONE);
		    cllInputArea.setVisibility(View.GONE);
	    }
	}

	/**
	 * Adds the chart fragment for the stock's type on first call and reloads it with the new stock
	 * afterwards; does nothing when no stock is known.
	 */
	private void initChart() {
		if(stockTradeVo == null) return;
		JFStockVo stockVo = new JFStockVo();
		stockVo.setStkName(stockTradeVo.getStockName());
		stockVo.setAssetId(stockTradeVo.getAssetId());
		stockVo.setStkCode(MarketUtils.getCode(stockTradeVo.getAssetId()));
		stockVo.setStkMarket(MarketUtils.getMarket(stockTradeVo.getAssetId()));
		stockVo.setStkType(stockTradeVo.getType());

		if(chartFragment == null) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			chartFragment = (KLineFragment)ChartFactory.getInstance().makeProduct(Integer.valueOf(stockTradeVo.getType()));
			Bundle bundle = new Bundle();
			bundle.putSerializable("extra_stock_info", stockVo);
			bundle.putInt("fromwhere", 101);
			chartFragment.setArguments(bundle);
			fragmentTransaction.add(R.id.chart_container, chartFragment, "tradeChartFragment").commitAllowingStateLoss();
            
		} else {
			chartFragment.reLoadData(stockVo);
		}
	}

	/**
	 * Binds every view, attaches text watchers and click listeners, sets the default
	 * condition-order validity to today, and builds the records area. When opened from the detail
	 * screen it installs buy/sell tabs instead of the plain title.
	 */
	private void initLayout()
	{
        styleICONH = themeManager.getThemeValueResId(this, R.attr.tra_ic_style_v, com.valbetor.trade.util.TraTheme.getTheme(themeManager));
        styleICONV = themeManager.getThemeValueResId(this, R.attr.tra_ic_style_h, TraTheme.getTheme(themeManager));
		// Hidden until setBarRightIcon decides, from the stock and quote rights, whether the
		// button toggles the layout or refreshes.
		titleBarView.setRightBtnIcon(styleICONV);
		titleBarView.setRightBtnIconVisibility(View.GONE);
		assetAccount = (AppCompatTextView) findViewById(R.id.asset_account);
		assetAccountTitle = (TextView) findViewById(R.id.asset_account_title);
		root_layout = findViewById(R.id.root_layout);
		tradeType =  (TextView) findViewById(R.id.trade_type);
		tradeTypeTitle = (TextView) findViewById(R.id.trade_type_title);
		stockPrice =  (TextView) findViewById(R.id.stock_price);
		amount =  (TextView) findViewById(R.id.amount);
		tradePrice =  (EditText) findViewById(R.id.et_price);
		// Each price edit recomputes the step labels beside the +/- buttons for whichever input
		// set isConditionOrder selects; this watcher calls the presenter, so it expects
		// tradeModulePreseter to be created.
		tradePrice.addTextChangedListener(new PriceStepTextWatcher() {
			
			@Override
			public void afterTextChanged(Editable s) {
				tradeModulePreseter.updateStepAddView(isConditionOrder());
				tradeModulePreseter.updateStepPulsView(isConditionOrder());
			}
		});
		num =  (EditText) findViewById(R.id.et_num);
		pricePlus = (ImageView) findViewById(R.id.price_plus);
		priceAdd = (ImageView) findViewById(R.id.price_add);
		numPlus = (ImageView) findViewById(R.id.num_plus);
		numAdd = (ImageView) findViewById(R.id.num_add);
		num_convenient = (ImageView) findViewById(R.id.num_convenient);
		cnum_convenient = (ImageView) findViewById(R.id.c_num_convenient);
		boardLotNum1 =  (TextView) findViewById(R.id.board_lot_num1);
		boardLotNum2 =  (TextView) findViewById(R.id.board_lot_num2);
		maxBuyMoney =  (TextView) findViewById(R.id.max_buy_money);
		maxBuyStock =  (TextView) findViewById(R.id.max_buy_stock);
		maxSellStock =  (TextView) findViewById(R.id.max_sell_stock);
		priceAddView = (TextView) findViewById(R.id.max_sell_stock1);
		pricePlusView = (TextView) findViewById(R.id.max_sell_stock2);
		tvUnlockTrade = (TextView) findViewById(R.id.unlock_trade);
		stock_name =  (TextView) findViewById(R.id.stock_name);
		stock_code =  (TextView) findViewById(R.id.stock_code);
		tra_sum =  (TextView) findViewById(R.id.tra_sum);
		tra_sum_area = findViewById(R.id.tra_sum_area);
		tra_amount_area = findViewById(R.id.tra_amount_area);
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
		ctradePrice = (EditText) findViewById(R.id.c_et_price);
		line_1 = findViewById(R.id.line_1);
		line_1111 = findViewById(R.id.line_1111);
		line_2_1 = findViewById(R.id.line_2_1);
		line_2_2 = findViewById(R.id.line_2_2);
		line_3_1 = findViewById(R.id.line_3_1);
		line_3_2 = findViewById(R.id.line_3_2);
		line_4_1 = findViewById(R.id.line_4_1);
		ctradePrice.addTextChangedListener(new PriceStepTextWatcher() {
			
			@Override
			public void afterTextChanged(Editable s) {
				tradeModulePreseter.updateStepAddView(isConditionOrder());
				tradeModulePreseter.updateStepPulsView(isConditionOrder());
			}
		});

		cnum =  (EditText) findViewById(R.id.c_et_num);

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
		// Keeps conditionNowPrice in step with the trigger field (0 when empty) and refreshes the
		// step labels for the new price.
		condition_price.addTextChangedListener(new PriceStepTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				try {
					if(TextUtils.isEmpty(s)) {
						conditionNowPrice = 0;
					} else {
						conditionNowPrice = JFUtils.parseDouble(s.toString());
					}
					// TradeUtil returns the steps for the price; element 0 labels the minus button
					// and element 1 the plus button, shown to 4 places. Any exception, such as one
					// from a missing stock, is caught and printed so typing is never interrupted.
					List<Float> stepPrices = TradeUtil.getPriceStep(stockTradeVo.getType(), JFUtils.parseDouble(condition_price.getText().toString()), stockTradeVo.getPriceStepType());
					conditionPlusView.setText(JFUtils.getGrouping(stepPrices.get(0), 4));
					conditionAddView.setText((JFUtils.getGrouping(stepPrices.get(1), 4)));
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
		// Validity options for condition orders; the default is today, kept both as display text
		// and in the format sent with the order in conditionDate.
		tillTimes = getResources().getStringArray(R.array.tra_condition_times);
		Date date = new Date();
		condition_date_text.setText(DateTimeUtils.formatSimpleFullDate2.format(date));
		conditionDate = DateTimeUtils.formatSimpleFullDateTrade.format(date);
		initTradeLayout();
		initRecordsLayout();
		title =  findViewById(R.id.title);
		account_layout = (LinearLayout) findViewById(R.id.account_layout);
		stock_search_layout = findViewById(R.id.stock_search_layout);
		buy_price_layout = (LinearLayout) findViewById(R.id.buy_price_layout);
		buy_mount_layout = (LinearLayout) findViewById(R.id.buy_mount_layout);
		buy_price_title = (TextView) findViewById(R.id.buy_price_title);
		cbuy_price_title = (TextView) findViewById(R.id.c_price_title);
		buy_amount_title = (TextView) findViewById(R.id.buy_amount_title);
		cbuy_amount_title = (TextView) findViewById(R.id.c_buy_amount_title);
		chart_expand = (ImageView) findViewById(R.id.chart_expand);
		stock_info_area =  findViewById(R.id.stock_info_area);
		chart_container = (FrameLayout) findViewById(R.id.chart_container);
		stock_info_area.setOnClickListener(this);
		trade_highrisk_area = findViewById(R.id.trade_highrisk_area);
		trade_highrisk_icon = (ImageView) findViewById(R.id.trade_highrisk_icon);
		trade_highrisk_text = (TextView) findViewById(R.id.trade_highrisk_text);
		trade_highrisk_icon.setOnClickListener(view -> onRiskIconClick(view));
		price_change = (ImageView) findViewById(R.id.price_change);
		price_change.setOnClickListener(this);
		cprice_change = (ImageView) findViewById(R.id.c_price_change);
		cprice_change.setOnClickListener(this);
		initAnpanNotes();
		num.setOnFocusChangeListener((view, isFocus) -> onNumFocusChanged(view, isFocus));
		// From the detail screen the title becomes buy/sell tabs; from anywhere else it is a fixed
		// title.
		if(fromWhere == FROM_DETAIL) {
			initTabs();
		} else {
			titleBarView.setTitleTxt(R.string.tra_title);
		}
		line = findViewById(R.id.line);

		// Picks the decimal filter for the stock known at this point; fetchQuotation calls this
		// again after every quote because the market may only be known then.
		setEditTextDecimal(tradePrice);
		setEditTextDecimal(ctradePrice);
		setEditTextDecimal(condition_price);
		tvBMP = (TextView) findViewById(R.id.tvBMP);
		tvClickBMP = (TextView) findViewById(R.id.tvClickBMP);
		timeStatus = (TextView) findViewById(R.id.state_title);
		timeStatus.setOnClickListener(this);
	}

	/**
	 * Leaving the quantity field runs the odd-lot check; gaining focus does nothing.
	 */
	private void onNumFocusChanged(View v, boolean hasFocus)
	{
		if(hasFocus) return;
		brockStockToast();
	}

	/**
	 * For odd-lot orders the quantity must stay below one lot. If it does not, a toast is shown
	 * and the quantity is replaced by the odd shares held: max sellable 1250 with lot 500 gives
	 * 250. A lot size of 0 or less resets to "0".
	 */
	private void brockStockToast() {
		if(!isBrokenStock()) return;
		if(TextUtils.isEmpty(num.getEditableText().toString())) return;
		if(Long.valueOf(num.getEditableText().toString()) < stockTradeVo.getLotSize()) return;
		ToastUtil.showToast(TradeActivity.this, getString(R.string.tra_less_hand));
		if(stockTradeVo.getLotSize() > 0) {
			num.setText(String.valueOf(tradeModulePreseter.getMaxSellStocks() % stockTradeVo.getLotSize()));
		} else {
			num.setText("0");
		}
	}

	/**
	 * Market code split from the asset id; callers must have a stockTradeVo.
	 */
	private String getMarket()
	{
		return MarketUtils.getMarket(stockTradeVo.getAssetId());
	}

	private void onRiskIconClick(View view) {
		tradeModulePreseter.loadRiskText();
	}

	/**
	 * Binds the records panel once; a second call finds rootRecordsView set and changes nothing.
	 * Tab changes go to the presenter first, then the tab backgrounds are recoloured to match the
	 * new checked state.
	 */
	private void initRecordsLayout() {
		if(rootRecordsView == null) {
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
				public void onCheckedChanged(RadioGroup radioGroup, int checkId)
				{
					tradeModulePreseter.recordsTabsChanged(radioGroup, checkId);
					setRadioBg();
				}
			});
			updateBottomTabTheme();
		}
	}

	/**
	 * Left tab means buy, right tab sells; each tab updates isBuy, tells the presenter and
	 * refreshes the unlock and button state.
	 */
	private void initTabs() {
		tabsView = new TraTabsView(this, getString(R.string.tra_buy), getString(R.string.tra_sell), isBuy) {
			@Override
			public void leftTabSelected() {
				//执行买的代码
				isBuy = true;
				if(tradeModulePreseter != null)
					tradeModulePreseter.setBuy(true);
				SetUnlockViewState(isUnlock);
				// Odd-lot mode disables buying elsewhere, so switching to buy moves to
				// entrustProps index 2, re-enables the buy button and refreshes the max buy and
				// sell figures.
				if(isBrokenStock()) {
					setTradeType(entrustProps.get(2));
					tra_buy.setEnabled(true);
					setTradeTypeView(false);
					tradeModulePreseter.setMaxSellStocksView();
					tradeModulePreseter.setMaxBuyStocksView();
				}
			}

			@Override
			public void rightTabSelected() {
				//执行卖的代码
				isBuy = false;
				if(tradeModulePreseter != null)
					tradeModulePreseter.setBuy(false);
				SetUnlockViewState(isUnlock);
			}
		};
		titleBarView.setCustomView(tabsView);
	}

	/**
	 * Supports two launch shapes. A router launch sets isRoute and passes stockCode, stockName,
	 * stockType (default -1) and its own isBuy, which overrides IS_BUY; otherwise a serialized
	 * StockTradeVo is taken if present. fromWhere defaults to 0.
	 */
	private void initTags()
	{
		if (getIntent() == null) return;
		isBuy = getIntent().getBooleanExtra(IS_BUY, true);
		fromWhere = getIntent().getIntExtra(FROM_WHERE_TAG, 0);
		if(getIntent().getBooleanExtra("isRoute", false)) {
			isBuy = getIntent().getBooleanExtra("isBuy", true);
			stockTradeVo = new StockTradeVo();
			stockTradeVo.setAssetId(getIntent().getStringExtra("stockCode"));
			stockTradeVo.setStockName(getIntent().getStringExtra("stockName"));
			stockTradeVo.setType(getIntent().getIntExtra("stockType", -1));
		} else if (getIntent().getSerializableExtra(STOCK_TRADE_VO) != null) {
			stockTradeVo = (StockTradeVo) getIntent().getSerializableExtra(STOCK_TRADE_VO);
		}
	}

	/**
	 * Creates both presenters and gives the trade presenter the side and starting state, then,
	 * when a stock is known, sets its default order type, derives its trade code and exchange
	 * type, and loads the quote.
	 */
	private void initTradeData()
	{
		clickCountPresenter = new QuoClickCountPresenter(this);
		tradeModulePreseter = new TradeModulePresenter(TradeActivity.this, this, fromWhere);
		tradeModulePreseter.setBuy(isBuy);
		// A blank type keeps currentTradeTypeVO non-null, since setTradeTypeView reads its name
		// whenever a stock is set.
		setTradeType(new TradeTypeVO());
		setTradeTypeView(false);
		tradeModulePreseter.init(this);
		if(stockTradeVo != null)
		{
			// Default type per market: HK uses "e", US, SH and SZ use "0"; the fields of the
			// current VO are overwritten in place.
			if(MarketUtils.isMarketHK(stockTradeVo.getType()))
			{
				currentTradeTypeVO.tradeName = getString(R.string.tra_entrust_prop_sc_e);
				currentTradeTypeVO.tradeType = "e";
			}
			else if(MarketUtils.isMarketUs(stockTradeVo.getType()))
			{
				currentTradeTypeVO.tradeName = getString(R.string.tra_entrust_prop_sc_h);
				currentTradeTypeVO.tradeType = "0";
			}
			else if(MarketUtils.isMarketSH(stockTradeVo.getType()) || MarketUtils.isMarketSZ(stockTradeVo.getType()))
			{
				currentTradeTypeVO.tradeName = getString(R.string.tra_entrust_prop_sc_h);
				currentTradeTypeVO.tradeType = "0";
			}
			tradeType.setText(currentTradeTypeVO.tradeName);

			tradeModulePreseter.setStockTradeVo(stockTradeVo);
			// Trade code and exchange type are derived from the asset id before the first quote
			// request uses the stock.
			stockTradeVo.setCode(MarketUtils.getTradeStockCode(stockTradeVo.getAssetId()));
			stockTradeVo.setExchangeType(MarketUtils.getExchangeType(stockTradeVo.getAssetId()));
			setStockCodeAndName(stockTradeVo.getStockName(), stockTradeVo.getAssetId());
			fetchQuotation(false);
			setAQuoView();
		}
	}
    
	/**
	 * Chooses whether tapping the stock header expands the chart. US investor accounts get no
	 * chart and manual price mode, SH/SZ headers are disabled with no arrow, and every other
	 * market can expand.
	 */
	private void setAQuoView() {
		//美股机构户行情，不可展开
	    if(isUsInvestor()) {
		    chart_expand.setVisibility(View.INVISIBLE);
		    chart_container.setVisibility(View.GONE);
		    price_change.setVisibility(View.INVISIBLE);
		    priceSetting = 0;
		    stock_info_area.setOnClickListener(null);
	    } else if(MarketUtils.isMarketSZ(stockTradeVo.getType()) || MarketUtils.isMarketSH(stockTradeVo.getType())) {
		    stock_info_area.setEnabled(false);
		    chart_expand.setVisibility(View.GONE);
	    }else {
		    stock_info_area.setEnabled(true);
		    stock_info_area.setOnClickListener(this);
		    chart_expand.setVisibility(View.VISIBLE);
	    }
    }

	/**
	 * Wires the main order inputs. Price and quantity edits in either input set notify the
	 * presenter, which recomputes the derived figures.
	 */
	private void initTradeLayout() {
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

		tradePrice.addTextChangedListener(new SelfTextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s)
			{
				tradeModulePreseter.tradePriceChanged();
			}
		});
		// Touching the price field switches it back to manual mode so later quotes stop
		// overwriting what the user types; returning false lets the EditText still handle the
		// touch.
		tradePrice.setOnTouchListener((v, event) -> onPriceTouch(v, event));
		
		num.addTextChangedListener(new SelfTextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s)
			{
				if(tradeModulePreseter != null)
					tradeModulePreseter.numChanged();
			}
		});
		ctradePrice.addTextChangedListener(new SelfTextWatcher()
		{
			@Override
			public void afterTextChanged(android.text.Editable s) {
				tradeModulePreseter.tradePriceChanged();
			}
		});
		// Touching ctradePrice also calls resetPrice, which resets only priceSetting and
		// buy_price_title, not cpriceSetting.
		ctradePrice.setOnTouchListener(new View.OnTouchListener()
		{
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						resetPrice();
						return false;
					}
		});
		cnum.addTextChangedListener(new SelfTextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s)
			{
				if(tradeModulePreseter != null)
					tradeModulePreseter.numChanged();
			}
		});
	}

	private boolean onPriceTouch(View v, MotionEvent event) {
		resetPrice();
		return false;
	}

	/**
	 * Mode 0 is manual entry; updatePrice and the TradePriceEvent handler then leave tradePrice
	 * alone.
	 */
	private void resetPrice() {
		priceSetting = 0;
		buy_price_title.setText(getString(R.string.tra_price_value));
	}

	/**
	 * Sets the title-bar buttons. Must run after initBsData, which loads sellAndBuy. The text
	 * button always opens condition orders; with no stock both icon buttons are hidden.
	 */
	private void setBarRightIcon()
	{
		titleBarView.setRightButtonText(R.string.tra_condition2);
		if(stockTradeVo != null) {
			// With level-2 rights and the order book on, the extra button refreshes and the right
			// button shows the icon of the layout it will switch to; otherwise the right button
			// refreshes and the order book is hidden.
			if(isL2() && sellAndBuy)
			{
				//显示买卖盘
				titleBarView.setExtBtnIcon(themeManager.getThemeValueResId(TradeActivity.this,R.attr.tra_refresh_icon, com.valbetor.trade.util.TraTheme.getTheme(themeManager)));
				if(currentOrientation == 0) {
					titleBarView.setRightBtnIcon(styleICONV);
				} else {
					titleBarView.setRightBtnIcon(styleICONH);
				}
				handicap_area.setVisibility(View.VISIBLE);
			}
			else
			{
				//只显示刷新
				titleBarView.setRightBtnIcon(themeManager.getThemeValueResId(TradeActivity.this,R.attr.tra_refresh_icon, com.valbetor.trade.util.TraTheme.getTheme(themeManager)));
				handicap_area.setVisibility(View.GONE);
			}
		} else {
			titleBarView.setRightBtnIconVisibility(View.GONE);
			titleBarView.setExtBtnIconVisibility(View.GONE);
		}
	}

	private void setClickQuoView() {
		if(stockTradeVo==null)
			return;
		QuoUtils.setBpmTips(mActivity, "", tvBMP);
	}

	/**
	 * Resubscribes quotes and registers push each time the screen returns; warns but continues
	 * when offline.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		// A null presenter means initData stopped early on a cancelled account, so there is
		// nothing to resume.
		if(tradeModulePreseter == null) return;
	    updateTheme();

		if(bingDing && stockTradeVo!= null)
		{
			stockSelected(stockTradeVo);
		}
		tradeModulePreseter.subscribeQuotaion();
		if(!NetUtil.isNetworkAvailable(BaseApplication.getAppContext())) {
			ToastUtil.showToast(mActivity, com.valbetor.userlib.R.string.user_net_connect_error_3);
		}
		broker();
	}

	/**
	 * Registers server push with the function IDs of the visible fragments: chart IDs only while
	 * the chart is shown, plus order-book IDs when that fragment exists. Nothing is registered if
	 * the fragment needed for the current state is absent.
	 */
	private void broker() {
		if(chart_container.getVisibility() == View.VISIBLE) {
			if(chartFragment == null) return;
			tradeModulePreseter.broker(TradeActivity.this, stockTradeVo, bsFragment == null ? null : bsFragment.obtainFunctionID(), chartFragment.obtainFunctionID());
		} else {
			if(bsFragment == null) return;
			tradeModulePreseter.broker(TradeActivity.this, stockTradeVo, bsFragment.obtainFunctionID(), null);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if(tradeModulePreseter == null) return;
		tradeModulePreseter.unSubscribeQuotaion();
		cancelBroker();
	}

	/**
	 * Absent fragments contribute empty lists so the presenter can cancel with whatever is
	 * registered.
	 */
	private void cancelBroker() {
		List bsFuncId = bsFragment == null ? new ArrayList<>() : bsFragment.obtainFunctionID();
		List chartFuncId = chartFragment == null ? new ArrayList<>() : chartFragment.obtainFunctionID();
		tradeModulePreseter.cancelBroker(TradeActivity.this, stockTradeVo, bsFuncId, chartFuncId);
	}
	
	/**
	 * True only for an HK stock whose selected type name matches the odd-lot entrust string.
	 */
	private boolean isBrokenStock() {
		if(stockTradeVo == null) return false;
		if(!MarketUtils.isMarketHK(stockTradeVo.getType())) return false;
		return TextUtils.equals(getString(R.string.tra_entrust_prop_sc_u), currentTradeTypeVO.tradeName);
	}

	/**
	 * Level-2 rights: HK needs a live or one-type user flag, US needs the live flag, and SH/SZ
	 * always qualify.
	 */
	private boolean isL2() {
		if(stockTradeVo != null)
		{
			if(MarketUtils.isMarketHK(stockTradeVo.getType())&&(STKUserInfoManager.isHkLive(this)||STKUserInfoManager.isHkOne(this)))
			{
				return true;
			} else if(MarketUtils.isMarketUs(stockTradeVo.getType())&&STKUserInfoManager.isUSLive(this)) {
				return true;
			} else if(MarketUtils.isMarketSH(stockTradeVo.getType()) || MarketUtils.isMarketSZ(stockTradeVo.getType()))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	protected int getChildLayoutId()
	{
		return R.layout.trade_activity;
	}

	/**
	 * initTags runs first because initLayout reads fromWhere, and horizWidth is computed before
	 * any layout call uses it.
	 */
	@Override
	protected void initView()
	{
		initTags();
		registerEventBus();
		horizWidth = UIUtils.getScreenWidth(this)*13/20;
		bingDing = false;
		initLayout();
		if(stockTradeVo != null) {
			setAQuoView();
		}
		// After each socket login the push registrations are made again, since registrations made
		// before the login would not apply.
		socketLoginListener = new SocketUtil.SocketLoginListener() {
			@Override
			public void onLoginSuccess() {
				broker();
			}
		};
		SocketUtil.getInstance(getBaseContext()).setListener(socketLoginListener);
	}
	
	/**
	 * Clears the socket listener so SocketUtil stops holding this activity after it is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SocketUtil.getInstance(getBaseContext()).setListener(null);
	}

	//交易
	public void pulsNumClick()
	{
		// Odd-lot orders step the quantity by one share instead of by lot.
		if(stockTradeVo == null) return;
		TradeUtil.numPlusClick(num, 1);
	}

	/**
	 * Adds one share, then runs the odd-lot check, which resets the quantity if it reached a full
	 * lot.
	 */
	public void addNumClick()
	{
		if(stockTradeVo == null) return;
		TradeUtil.numAddClick(num, 1);
		brockStockToast();
	}

	/**
	 * Shows the unlock button while trading is locked and the order buttons once unlocked; the
	 * flag is also read by refresh to decide whether to reload records.
	 */
	@Override
	public void SetUnlockViewState(boolean isUnlock)
	{
		this.isUnlock = isUnlock;
		if(isUnlock)
		{
			tvUnlockTrade.setVisibility(View.GONE);
			// Opened from the detail screen, only the button for the current side is shown.
			if (fromWhere == 1) {
				if(isBuy) {
					tra_buy.setVisibility(View.VISIBLE);
					tra_sell.setVisibility(View.GONE);
				} else {
					tra_buy.setVisibility(View.GONE);
					tra_sell.setVisibility(View.VISIBLE);
				}
			} else {
				tra_buy.setVisibility(View.VISIBLE);
				tra_sell.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			tvUnlockTrade.setVisibility(View.VISIBLE);
			tra_buy.setVisibility(View.GONE);
			tra_sell.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onTitleBarRightImageBtnClicked()
	{
		// Without level-2 quotes, or with the order book turned off, the right button acts as
		// refresh, matching the icon set in setBarRightIcon.
		if(!isL2() || !sellAndBuy){
			refreshAnimation(titleBarView.getBtnRightIcon());
			refresh(true);
			return;
		}
		// Switches to the other layout and stores the new orientation; the icon always shows the
		// layout a further tap would select.
		if (buy_sell_price_area.getOrientation() == LinearLayout.VERTICAL) {
			showHorizontal(false);
			currentOrientation = 0;
			titleBarView.setRightBtnIcon(styleICONV);
		} else {
			showVertical(false);
			currentOrientation = 1;
			titleBarView.setRightBtnIcon(styleICONH);
		}
		root_layout.invalidate();
	}
	

	@Override
	protected void onTitleBarExtImageBtnClicked()
	{
		refreshAnimation(titleBarView.getBtnExtBtn());
		refresh(true);
	}

	/**
	 * The rotate animation is loaded once and shared by both refresh buttons; clearing first
	 * restarts it if it is still running.
	 */
	private void refreshAnimation(View view) {
		if(animation == null) {
			animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
			LinearInterpolator interpolator = new LinearInterpolator();
			animation.setInterpolator(interpolator);
		}
		view.clearAnimation();
		view.startAnimation(animation);
	}
	
	/**
	 * Reloads the quote and both fragments for the current stock; the chart only when visible, and
	 * records only when trading is unlocked.
	 */
	private void refresh(boolean isUp) {
		// Offline still proceeds after the toast so requests can report their own errors.
		if(!NetUtil.isNetworkAvailable(BaseApplication.getAppContext())) {
			ToastUtil.showToast(mActivity, com.valbetor.userlib.R.string.user_net_connect_error_3);
		}
		if(stockTradeVo == null) return;
		fetchQuotation(isUp);
		if(chartFragment != null && chart_container.getVisibility() == View.VISIBLE) {
			chartFragment.refresh(true);
		}
		if(bsFragment != null) {
			bsFragment.refresh(isUp);
		}
		if(isUnlock) {
			tradeModulePreseter.updateRecords();
		}
	}

	private void setStockCodeAndName(String stockName, String stkCode)
	{
		stock_name.setText(stockName + "(" + stkCode + ")");
	}

	/**
	 * Shows the amount followed by the stock's currency, or the raw text with no stock; in bid
	 * mode the field always shows "--".
	 */
	private void addMoneyType(TextView view, String money) {
		if(stockTradeVo == null) {
			view.setText(money);
		} else {
			view.setText(NumberUtils.formatAsset2(money) + " " + stockTradeVo.getMoneyType());
		}
		if(tradeModulePreseter.isTradeBid()) {
			view.setText("--");
		}
	}

	/**
	 * Dispatches every click by view id. The whole body is wrapped so an exception in any branch,
	 * for example a price button tapped while stockTradeVo is null, is caught and printed.
	 */
	@Override
	public void onClick(View v)
	{
		try {
			int id = v.getId();
			if (id == R.id.stock_code) {
				StockSearchActivity.startForResult(TradeActivity.this , true , SEARCH_STOCK , 0);
			} else if (id == R.id.asset_account) {
				tradeModulePreseter.assetAccountClick();
			} else if (id == R.id.market_value) {//按照市值排序
				tradeModulePreseter.marketClicked();
			} else if (id == R.id.state_title) {//按照时间排序
				tradeModulePreseter.entrustStatusTimeClicked();
			} else if (id == R.id.profit_loss) {//按照盈亏排序
				tradeModulePreseter.profitLossCliecked();
			} else if (id == R.id.num_convenient) {//一手
				tradeModulePreseter.numConvenientClick(false);
			} else if (id == R.id.c_num_convenient) {//一手
				tradeModulePreseter.numConvenientClick(true);
			} else if (id == R.id.trade_type) {
				if(stockTradeVo == null)
				{
					//提示选择证券
					selectStockNotesDialog();
				}
				else
				{
					setTradeType();
				}
			} else if (id == R.id.price_add) {
				TradeUtil.priceAddClick(tradePrice,stockTradeVo.getType(), stockTradeVo.getPriceStepType());
				tradeModulePreseter.updateStepAddView(false);
				resetPrice();
			} else if (id == R.id.c_price_add) {//+
				TradeUtil.priceAddClick(ctradePrice,stockTradeVo.getType(), stockTradeVo.getPriceStepType());
				tradeModulePreseter.updateStepAddView(true);
				resetPrice();
			} else if (id == R.id.price_plus) {
				TradeUtil.pricePlusClick(tradePrice,stockTradeVo.getType(), stockTradeVo.getPriceStepType());
				tradeModulePreseter.updateStepPulsView(false);
				resetPrice();
			} else if (id == R.id.c_price_plus) {//买价减少
				TradeUtil.pricePlusClick(ctradePrice,stockTradeVo.getType(), stockTradeVo.getPriceStepType());
				tradeModulePreseter.updateStepPulsView(true);
				resetPrice();
			} else if (id == R.id.num_add) {
				if(isBrokenStock()) {
					addNumClick();
				} else {
					tradeModulePreseter.addNumClick(false);
				}
			} else if (id == R.id.c_num_add) {//买数量增加
				tradeModulePreseter.addNumClick(true);
			} else if (id == R.id.num_plus) {
				if(isBrokenStock()) {
					pulsNumClick();
				} else {
					tradeModulePreseter.pulsNumClick(false);
				}
			} else if (id == R.id.c_num_plus) {//买数量减少
				tradeModulePreseter.pulsNumClick(true);
			} else if (id == R.id.unlock_trade) {//解锁
				tradeModulePreseter.unlockClick();
			} else if (id == R.id.tra_buy) { //--------------------- 买入
				// Dropped taps do not update lastClickTime, so the window counts from the last
				// accepted tap.
				if (isFastDoubleClick()) {
					return;
				}

				// States 3 and 4 block the order with an error dialog naming the state; all other
				// states proceed.
				int status = stockTradeVo.getStockState();
				if(status == 3) {
					new ErrorDialog.Builder(TradeActivity.this)
							.setMessage(getString(R.string.trade_is_not_commit,getString(R.string.quo_stk_status_3)))
							.show();
					return;
				}
				if (status == 4) {
					new ErrorDialog.Builder(TradeActivity.this)
							.setMessage(getString(R.string.trade_is_not_commit,getString(R.string.quo_stk_status_4)))
							.show();
					return ;
				}
				// In bid mode the user must confirm a notice before the order goes on; cancelling
				// stops here.
				if(tradeModulePreseter.isTradeBid()) {
					CommonDialog.Builder builder = new CommonDialog.Builder(TradeActivity.this);
					builder.setMessage(R.string.trade_bid_hint);
					builder.setRightButton(R.string.btn_ok);
					builder.setLeftButton(R.string.btn_cancel);
					builder.setCancelable(false);
					builder.setListener(new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if(which == DialogInterface.BUTTON_POSITIVE) {
								// Type "d" may first show a one-time notice; otherwise the order
								// goes to the presenter with the latest quote price and current
								// type.
								if(isShowEntrustDDialog()) {
									showEntrustDDialog(true);
								}	else {
								isBuy = true;
								tradeModulePreseter.tradeClick(isBuy, curentPrice, currentTradeTypeVO);
								}
							}
						}
					});
					builder.show();
				}	else {
					if(isShowEntrustDDialog()) {
						showEntrustDDialog(true);
					}	else {
						isBuy = true;
						tradeModulePreseter.tradeClick(true, curentPrice, currentTradeTypeVO);
					}
				}
			} else if (id == R.id.tra_sell) { //--------------------- 卖出
				if (isFastDoubleClick()) {
					return;
				}
				int status1 = stockTradeVo.getStockState();
				if(status1 == 3) {
					new ErrorDialog.Builder(TradeActivity.this)
							.setMessage(getString(R.string.trade_is_not_commit,getString(R.string.quo_stk_status_3)))
							.show();
					return;
				}
				if (status1 == 4) {
					new ErrorDialog.Builder(TradeActivity.this)
							.setMessage(getString(R.string.trade_is_not_commit,getString(R.string.quo_stk_status_4)))
							.show();
					return ;
				}

				// Selling skips the bid confirmation but uses the same state checks and "d" notice
				// as buying.
				if(isShowEntrustDDialog()) {
					showEntrustDDialog(false);
				}	else {
					isBuy = false;
					tradeModulePreseter.tradeClick(false, curentPrice, currentTradeTypeVO);
				}
			} else if (id == R.id.plate_switch) {
				// 无操作
			} else if (id == R.id.price_change) {//价格转换
				priceSettingDialog();
			} else if (id == R.id.c_price_change) {//价格转换-买
				cpriceSettingDialog();
			} else if (id == R.id.stock_info_area) {//点击展开行情
				// Collapsing cancels only the chart push; expanding refreshes the chart, registers
				// its push and then shows it.
				if(chart_container.getVisibility() == View.VISIBLE) {
					tradeModulePreseter.cancelBroker(TradeActivity.this, stockTradeVo, null,
							chartFragment.obtainFunctionID());
					chart_container.setVisibility(View.GONE);
					chart_expand.setImageDrawable(themeManager.getThemeDrawable(TradeActivity.this,R.attr.com_ic_down_arrow,UIUtils.getTheme(themeManager)));
				} else {
					chartFragment.refresh(false);
					tradeModulePreseter.broker(TradeActivity.this, stockTradeVo, null,
							chartFragment.obtainFunctionID());
					chart_container.setVisibility(View.VISIBLE);
					chart_expand.setImageDrawable(themeManager.getThemeDrawable(TradeActivity.this,R.attr.com_ic_up_arrow,UIUtils.getTheme(themeManager)));
				}
			} else if (id == R.id.condition_plus) {//减价
                    // The price helpers return the new price, which is stored as the trigger and
                    // used to recompute both step labels.
                    conditionNowPrice = TradeUtil.pricePlusClick(condition_price, stockTradeVo.getType(), stockTradeVo.getPriceStepType());
		    List<Float> stepPrices = TradeUtil.getPriceStep(stockTradeVo.getType(), conditionNowPrice, stockTradeVo.getPriceStepType());
		    conditionPlusView.setText(JFUtils.getGrouping(stepPrices.get(0), 4));
                    conditionAddView.setText((JFUtils.getGrouping(stepPrices.get(1), 4)));
			} else if (id == R.id.condition_add) {
                    conditionNowPrice = TradeUtil.priceAddClick(condition_price, stockTradeVo.getType(), stockTradeVo.getPriceStepType());
					List<Float> stepPrices2 = TradeUtil.getPriceStep(stockTradeVo.getType(), conditionNowPrice, stockTradeVo.getPriceStepType());
					conditionPlusView.setText(JFUtils.getGrouping(stepPrices2.get(0), 4));
                    conditionAddView.setText((JFUtils.getGrouping(stepPrices2.get(1), 4)));
			} else if (id == R.id.condition_date_ic || id == R.id.condition_date_text) {
                	selectDate();
			}
	}catch (Exception e){
		e.printStackTrace();
	}
	}
	
	/**
	 * Lists every validity option from the resource array; the popup marks the row at dateIndex.
	 */
	private void selectDate()
	{
		PopupDialog.Builder builder = new PopupDialog.Builder(TradeActivity.this);
		builder.setView(condition_date_ic).setCurrentIndex(dateIndex);
		for (int i = 0; i < tillTimes.length; i++) {
			addOptionTime(builder, tillTimes[i], i);
		}
		builder.setTrianglePosition(1).show2();
	}
	/**
	 * Each option sets dateIndex, strategyType and conditionDate.
	 */
	private void addOptionTime(PopupDialog.Builder builder, String title,final int i){
		builder.addOption(title, -1, UIUtils.dip2px(getApplicationContext(),120),new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dateIndex = i;
				Date date = null;
				long time = System.currentTimeMillis();
				
		        // Matched by the option title. Tomorrow adds 86,400,000 ms, a week 604,800,000, a
		        // month 30 days or 2,592,000,000; the 24L keeps the product in long range, since
		        // 2,592,000,000 exceeds the int maximum 2,147,483,647. These set strategyType 1;
		        // any other title keeps today with strategyType 0.
		        if (getString(R.string.tra_condition_tomorrow).equals(title)) {
					strategyType = 1;
		        	time = time + 24L * 60 * 60 * 1000;
		        	date = new Date(time);
		        } else if (getString(R.string.tra_condition_week).equals(title)) {
					strategyType = 1;
		        	time = time + 24L * 60 * 60 * 1000 * 7;
		        	date = new Date(time);
		        } else if (getString(R.string.tra_condition_month).equals(title)) {
					strategyType = 1;
		        	time = time + 24L * 60 * 60 * 1000 * 30;
		        	date = new Date(time);
		        } else {
					strategyType = 0;
		        	date = new Date(time);
				}
				condition_date_text.setText(DateTimeUtils.formatSimpleFullDate2.format(date));
				conditionDate = DateTimeUtils.formatSimpleFullDateTrade.format(date);
			}
		});
	}

	/**
	 * The same amount goes to both amount views because showVertical and showHorizontal show only
	 * one of them at a time when level-2 rights apply.
	 */
	@Override
	public void setAmountView(String amount)
	{
		addMoneyType(this.amount,amount);
		addMoneyType(tra_sum,amount);
	}

	/**
	 * These getters hand the presenter the views it reads and writes directly; the c-prefixed ones
	 * return the views bound from c_ ids.
	 */
	@Override
	public EditText getcEtTradePriceView()
	{
		return ctradePrice;
	}

	@Override
	public EditText getEtTradePriceView()
	{
		return tradePrice;
	}

	@Override
	public EditText getcEtNumView()
	{
		return cnum;
	}

	@Override
	public EditText getEtNumView()
	{
		return num;
	}

	@Override
	public TextView getLotSizeView1()
	{
		return boardLotNum1;
	}

	@Override
	public TextView getcLotSizeView1()
	{
		return cboardLotNum1;
	}

	@Override
	public TextView getLotSizeView2()
	{
		return boardLotNum2;
	}

	@Override
	public TextView getcLotSizeView2()
	{
		return cboardLotNum2;
	}

	@Override
	public TextView getAssetAccountView()
	{
		return assetAccount;
	}

	@Override
	public TextView getEnableMoneyView()
	{
		return maxBuyMoney;
	}

	@Override
	public TextView getMaxBuySellStocksView()
	{
		return maxBuyStock;
	}

	@Override
	public TextView getMaxSellStocksView()
	{
		return maxSellStock;
	}

	@Override
	public TextView getPriceAddView()
	{
		return priceAddView;
	}

	@Override
	public TextView getConditionAddView() {
		return conditionAddView;
	}

	@Override
	public TextView getPricePlusView()
	{
		return pricePlusView;
	}

	@Override
	public TextView getConditionPlusView() {
		return conditionPlusView;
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
	public TextView getStockCodeView()
	{
		return stock_code;
	}

	@Override
	public TextView getUnlockView()
	{
		return tvUnlockTrade;
	}

	@Override
	public void showProgressDialog(boolean cancelable) {
		showProgressDialog("", cancelable);
	}

	@Override
	public void dismissProgressDialog() {
		cancelProgressDialog();
	}
	
	@Override
	public ImageView getNumConvenientView()
	{
		return num_convenient;
	}

	@Override
	public ImageView getcNumConvenientView()
	{
		return cnum_convenient;
	}


	/**
	 * Returns the live list, so the presenter sees each rebuild done by setEntrustProps.
	 */
	@Override
	public List<TradeTypeVO> getEntrustPropsType()
	{
		return entrustProps;
	}

	@Override
	public boolean isConditionOrder() {
		return isLimitConditionList();
	}

	@Override
	public boolean isSellBrokenStock() {
		return isBrokenStock();
	}

	/**
	 * True only for HK stocks whose type name matches the condition-order entrust string; this
	 * choice swaps the normal inputs for the condition inputs in both layouts.
	 */
	private boolean isLimitConditionList() {
		if (stockTradeVo == null)
			return false;
		if (!MarketUtils.isMarketHK(stockTradeVo.getType()))
			return false;
		return TextUtils.equals(getString(R.string.entrust_prop_sc_l),
				currentTradeTypeVO.tradeName);
	}

	@Override
	public SortView getMarketView()
	{
		return market_value;
	}
	
	@Override
	public ViewSwitcher getRecordsViewSwitcher() {
		return viewSwitcher;
	}

	@Override
	public ScrollListView getRecordsList()
	{
		return recordsList;
	}

	@Override
	public EmptyTipsView getEmptyView()
	{
		return trade_records_empty;
	}

	@Override
	public SortView getProfitLossView()
	{
		return profit_loss;
	}

	@Override
	public View getRecordsRootView() {
		return rootRecordsView;
	}

	/**
	 * The notice appears for type "d" until the user ticks the box once; the preference defaults
	 * to showing it.
	 */
	private boolean isShowEntrustDDialog() {
		return TextUtils.equals(currentTradeTypeVO.tradeType, "d") && SharePreferencesUtils.getBoolean(
				this, "sp_config", "key_show_entrust_DDialog", true);
	}

	/**
	 * The left button proceeds with the order and the right only closes; a ticked box is saved so
	 * the notice is skipped from then on.
	 */
	private void showEntrustDDialog(boolean isBuy) {
		CenterPopCheckBoxDialog dialog = new CenterPopCheckBoxDialog(this,
				getString(R.string.tra_entrust_prop_sc_d),
				getString(R.string.tra_entrust_d_hit), 1, getString(R.string.com_i_know),
				getString(R.string.com_i_know), false) {
			@Override
			public void left(boolean isSelected) {
				dismiss();
				if (isSelected) {
					SharePreferencesUtils.putBoolean(TradeActivity.this,
							"sp_config", "key_show_entrust_DDialog", false);
				}
				TradeActivity.this.isBuy = isBuy;
				tradeModulePreseter.tradeClick(TradeActivity.this.isBuy, curentPrice,
						TradeActivity.this.currentTradeTypeVO);
			}

			@Override
			public void right(boolean isSelected) {
				dismiss();
			}
		};
		dialog.show();
	}

	/**
	 * Called when the position holds only odd lots: selects odd-lot type "u", hides the price-mode
	 * and one-lot helpers and disables buying.
	 */
	@Override
	public void onlyHaveBrokenStock() {
		setTradeType(createTradeTypeVO(R.string.tra_entrust_prop_sc_u, "u"));
		tradeType.setText(currentTradeTypeVO.tradeName);
		price_change.setVisibility(View.INVISIBLE);
		num_convenient.setVisibility(View.INVISIBLE);
		tradeModulePreseter.setMaxSellStocksView();
		tra_buy.setEnabled(false);
	}

	/**
	 * Puts the trigger price from the presenter into the field with the cursor at the end; the
	 * field's watcher then recomputes the step labels.
	 */
	@Override
	public void updateConditionView(double price,double nowPrice) {
		conditionStePrice = price;
		conditionNowPrice = nowPrice;
		String priceStr = NumberUtils.formatAsset(String.valueOf(conditionNowPrice));
		condition_price.setText(priceStr);
		condition_price.setSelection(priceStr.length());
	}

	/**
	 * When the market is open, picks the type from the quote time read in GMT+8 hours: 09:23 to
	 * 16:59 selects entrustProps index 0, any other time index 2. For example 09:22 gives 2, 09:23
	 * gives 0, 16:59 gives 0 and 17:00 gives 2.
	 */
	@Override
	public void updateTradeType(boolean isOpen) {
		if(isOpen) {
			Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
			c.setTimeInMillis(stockTradeVo.getTime());
			int hour = c.get(Calendar.HOUR_OF_DAY);
			int minute = c.get(Calendar.MINUTE);
			if(hour == 9 && minute > 22){
				setTradeType(entrustProps.get(0));
				tradeType.setText(currentTradeTypeVO.tradeName);
			}else if(hour > 9 && hour <= 16){
				setTradeType(entrustProps.get(0));
				tradeType.setText(currentTradeTypeVO.tradeName);
			}else {
				setTradeType(entrustProps.get(2));
				tradeType.setText(currentTradeTypeVO.tradeName);
			}
		}
	}

	/**
	 * Stacks the order book above the inputs at full width and lays the account rows side by side.
	 */
	private void showVertical(boolean isFirst)
	{
		buy_sell_price_area.setOrientation(LinearLayout.VERTICAL);
		ViewGroup.LayoutParams layoutParams = llLeftArea.getLayoutParams();
		layoutParams.width = LinearLayout.LayoutParams.FILL_PARENT;
		layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		llLeftArea.setLayoutParams(layoutParams);

		ViewGroup.LayoutParams layoutParams1 = handicap_area.getLayoutParams();
		layoutParams1.width = LinearLayout.LayoutParams.FILL_PARENT;
		layoutParams1 .height = LinearLayout.LayoutParams.WRAP_CONTENT;
		handicap_area.setLayoutParams(layoutParams1);

		account_layout.setOrientation(LinearLayout.HORIZONTAL);
		line_1.setVisibility(View.GONE);
		line_1111.setVisibility(View.GONE);

		// On first layout the fragment is not asked to redraw.
		if(!isFirst)
		{
			if(bsFragment != null && bsFragment instanceof TraBsHKFragment)
			{
				bsFragment.inValidateView(BaseTraBsFragment.VERTICAL, false);
			}
		}

		if(isLimitConditionList()) {
			buy_sell_input_area.setVisibility(View.GONE);
			condition_layout.setVisibility(View.VISIBLE);
			cllInputArea.setVisibility(View.VISIBLE);
		} else {
			buy_sell_input_area.setVisibility(View.VISIBLE);
			condition_layout.setVisibility(View.GONE);
			cllInputArea.setVisibility(View.GONE);
		}
		if(isL2()) {
			tra_sum_area.setVisibility(View.GONE);
			tra_amount_area.setVisibility(View.VISIBLE);
		}

		// Children are removed and re-added in the new order; this is how both layout methods
		// change position.
		buy_sell_price_area.removeAllViews();
		buy_sell_price_area.addView(handicap_area);
		buy_sell_price_area.addView(buy_sell_price_space);
		buy_sell_price_area.addView(llLeftArea);
	}

	/**
	 * Puts the inputs on the left at horizWidth and the order book on the right with the remaining
	 * width plus one pixel.
	 */
	private void showHorizontal(boolean isInit)
	{
		buy_sell_price_area.setOrientation(LinearLayout.HORIZONTAL);
		ViewGroup.LayoutParams layoutParams = llLeftArea.getLayoutParams();
		layoutParams.width = horizWidth;
		layoutParams.height = UIUtils.dip2px(this, isL2()?310f:270f);
		// The condition layout uses 272 dp in both columns instead of 310 dp with level-2 rights
		// or 270 dp without.
		if(isLimitConditionList()){
			layoutParams.height = UIUtils.dip2px(272f);
		}
		llLeftArea.setLayoutParams(layoutParams);

		ViewGroup.LayoutParams layoutParams1 = handicap_area.getLayoutParams();
		layoutParams1.width = UIUtils.getScreenWidth(this) - horizWidth + 1;
		layoutParams1 .height = UIUtils .dip2px(this, isL2()?310f:270f);
		if(isLimitConditionList()){
			layoutParams1.height = UIUtils.dip2px(272f);
		}
		handicap_area.setLayoutParams(layoutParams1);

		account_layout.setOrientation(LinearLayout.VERTICAL);
		line_1.setVisibility(View.VISIBLE);
		line_1111.setVisibility(View.VISIBLE);

		if(!isInit)
		{
			if(bsFragment != null && bsFragment instanceof TraBsHKFragment)
			{
				bsFragment.inValidateView(BaseTraBsFragment.HORIZONTAL, false);
			}
		}

		if(isLimitConditionList()) {
			buy_sell_input_area.setVisibility(View.GONE);
			condition_layout.setVisibility(View.VISIBLE);
			cllInputArea.setVisibility(View.VISIBLE);
		} else {
			buy_sell_input_area.setVisibility(View.VISIBLE);
			condition_layout.setVisibility(View.GONE);
			cllInputArea.setVisibility(View.GONE);
		}
		if(isL2()) {
			tra_sum_area.setVisibility(View.VISIBLE);
			tra_amount_area.setVisibility(View.GONE);
		}

		// Inputs first, then the spacer, then the order book.
		buy_sell_price_area.removeAllViews();
		buy_sell_price_area.addView(llLeftArea);
		buy_sell_price_area.addView(buy_sell_price_space);
		buy_sell_price_area.addView(handicap_area);
	}

	/**
	 * Clickable span for the telephone numbers in the odd-lot notice; flag chooses which number to
	 * dial.
	 */
	class TextViewURLSpan extends ClickableSpan {

		private int flag;

		public TextViewURLSpan(int flag) {
			this.flag = flag;
		}

		@Override
		public void onClick(View widget) {
			if (flag == FLAG_CALL_HK_TELEPHONE) {
				JFUtils.callTelephone(TradeActivity.this, "00852-00000000".replaceAll("-", ""));
			} else if (flag == FLAG_CALL_CN_TELEPHONE) {
				JFUtils.callTelephone(TradeActivity.this, "0086-75500000000".replaceAll("-", ""));
			} else if (flag == FLAG_CALL_MO_TELEPHONE) {
				JFUtils.callTelephone(TradeActivity.this, "(853) 0000 0000".replaceAll("-", ""));
			} 
		}

		/**
		 * Draws with a transparent paint colour, no shadow and no underline.
		 */
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(ContextCompat.getColor(getBaseContext(), com.valbetor.common.R.color.transparent));
			ds.clearShadowLayer();
			ds.setUnderlineText(false);
		}
	}
	
	/**
	 * Builds the odd-lot notice with three tappable numbers. Span offsets are counted from the
	 * label lengths; the second number's text ends in a space, which the 14-character span
	 * includes.
	 */
	private void showBrokenStockNotes() {
		String broken_1 = getString(R.string.quo_broken_stock_notes);
		String broken_2 = getString(R.string.quo_hk_name_label);
		String broken_2_1 = getString(R.string.quo_mo_name_label);
		String broken_2_2 = getString(R.string.quo_zh_name_label);
		CharSequence msg = broken_1 + broken_2 + "(853)00000000" + broken_2_1 + "(853)00000001 " + broken_2_2 + "(853)00000000";
		SpannableStringBuilder builder = new SpannableStringBuilder(msg);
		// 号码在文案中的固定长度分别为 13、14、13
		int hkStart = broken_1.length() + broken_2.length();
		int hkEnd = hkStart + 13;
		builder.setSpan(new TextViewURLSpan(FLAG_CALL_HK_TELEPHONE), hkStart, hkEnd,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getBaseContext(), com.valbetor.common.R.color.protocol_content_link_color)),
				hkStart, hkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The second span starts after the first label, the first 13-character number and the
		// second label.
		int moStart = broken_1.length() + broken_2.length() + 13 + broken_2_1.length();
		int moEnd = moStart + 14;
		builder.setSpan(new TextViewURLSpan(FLAG_CALL_MO_TELEPHONE), moStart, moEnd,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getBaseContext(), com.valbetor.common.R.color.protocol_content_link_color)),
				moStart, moEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The third span starts right after the second span and the third label.
		int cnStart = moEnd + broken_2_2.length();
		int cnEnd = cnStart + 13;
		builder.setSpan(new TextViewURLSpan(FLAG_CALL_CN_TELEPHONE), cnStart, cnEnd,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getBaseContext(), com.valbetor.common.R.color.protocol_content_link_color)),
				cnStart, cnEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		CommonDialog.Builder dialogBuilder = new CommonDialog.Builder(mActivity);
		dialogBuilder.setMessage(builder);
		dialogBuilder.setRightButton(R.string.btn_ok);
		dialogBuilder.setCancelable(false);
		dialogBuilder.setShowCancel(false);
		dialogBuilder.setListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(which == DialogInterface.BUTTON_POSITIVE){
					dialog.dismiss();
				}
			}
		});
		dialogBuilder.show();
	}

	/**
	 * 选择证券
	 */
	private void selectStockNotesDialog() {
		NotesPopDialog dialog = new NotesPopDialog(this, getResources().getString(R.string.tra_trade_no_stock)) {
			@Override
			public void left() {
				dismiss();
			}

			@Override
			public void right() {
			}
		};
		dialog.show();
	}
	

	/**
	 * A chosen stock replaces the current one; a result with no stock returns without calling the
	 * superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == SEARCH_STOCK && resultCode == RESULT_OK) {
			JFStockVo vo = (JFStockVo) data.getSerializableExtra("key_stk");
			if (vo != null) {
				//选中新的股票后的处理
				titleBarView.setExtBtnIconVisibility(View.GONE);
				// Both icon buttons stay hidden until stockSelected runs setBarRightIcon for the
				// new stock.
				titleBarView.setRightBtnIconVisibility(View.GONE);
				StockTradeVo stockTradeVo = new StockTradeVo();
				stockTradeVo.setType(vo.getStkType());
				stockTradeVo.setStockName(vo.getStkName());
				stockTradeVo.setAssetId(vo.getAssetId());
				stockTradeVo.setLotSize(vo.getLotSize());
				stockSelected(stockTradeVo);
				setClickQuoView();
			} else {
				return;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Switches the whole screen to another stock: order types, chart, order book, title icons,
	 * derived codes and quote.
	 */
	private void stockSelected(StockTradeVo stockTradeVo) {
		if(this.stockTradeVo != null) {
			String lastMarket = getMarket();
			int lastState = this.stockTradeVo.getStockState();
		}
		this.stockTradeVo = stockTradeVo;
		// Indexes cannot be traded; the error dialog finishes the screen and nothing else is set
		// up.
		if (MarketUtils.isIndex(stockTradeVo.getType())) {
			new ErrorDialog.Builder(this).setMessage(getString(R.string.tra_index_no_trade))
					.setListener(new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == DialogInterface.BUTTON_POSITIVE) {
								finish();
							}
						}
					}).setCancelable(false).show();
			return;
		} else {
			tra_buy.setEnabled(true);
		}
		// true resets the type to the market's default entry.
		setTradeTypeView(true);
		initChart();
		initBsData();
		setBarRightIcon();
		stockTradeVo.setCode(MarketUtils.getTradeStockCode(stockTradeVo.getAssetId()));
		stockTradeVo.setExchangeType(MarketUtils.getExchangeType(stockTradeVo.getAssetId()));

		fetchQuotation(false);
		setAQuoView();
	}

	@Override
	protected void onTitleBarRightTxtBtnClicked() {
		toCondition();
	}

	/**
	 * Opens the condition-order screen for the current stock.
	 */
	private void toCondition() {
		TradInfoActivity.startConditionMain(mActivity, stockTradeVo, 0);
	}

	/**
	 * Example: last accepted at 10,000 ms, a tap at 10,600 gives span 600 and is dropped; a tap at
	 * 11,200 gives 1,200 and is accepted. A span of 0 or less counts as a new tap.
	 */
	public boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long span = time - lastClickTime;
		if (0 < span && span < CLICK_INTERVAL) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	
	/**
	 * Once trading is unlocked elsewhere, the presenter continues as after a trade login.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(TradeUnlockEvent event) {
		if(event.getCode() == TradeUnlockEvent.CODE_UNLOCKED) {
			tradeModulePreseter.tradeLoginSuccess();
		}
	}

	/**
	 * Reacts only for US stocks and only to the US market-state dialog event with formId 3.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDialogEvent(DialogEvent event) {
		if(stockTradeVo != null && MarketUtils.isMarketUs(stockTradeVo.getType()) && event.dialog == DialogEvent.DIALOG_US_MARKET_STATE
				&& 3 == event.formId) {
			UsMarketShowUtil.getInstance().showUsQuoState(this, 3);
		}
	}

	/**
	 * Code 0 reloads everything; any other code shows the failure toast.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDualVerifyEvent(DualVerify verify) {
		if(verify.getCode() == 0) {
			refresh(true);
		} else {
			ToastUtil.showToast(mActivity, R.string.tra_dual_verification_fail);
		}
	}
	
	/**
	 * When the HK remaining count reaches 0, a non-cancellable dialog appears and its OK reloads
	 * the quote without the dialog; the tips view is updated in every case.
	 */
	@Override
	public void updateClickCountView(final DelayQuotationVo result) {
		if (result.getHkRemainDjNum() == 0) {
			CommonDialog.Builder builder = new CommonDialog.Builder(this);
			builder.setMessage(R.string.quo_click_count_end);
			builder.setRightButton(R.string.btn_ok);
			builder.setShowCancel(false);
			builder.setCancelable(false);
			builder.setListener(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(which == DialogInterface.BUTTON_POSITIVE) {
						refresh(false);
					}
				}
			});
			builder.show();
		}
		setClickQuoView();
	}
	
	/**
	 * For HK stocks outside state 11, asks the presenter for the trading calendar of the quote's
	 * date and meanwhile selects entrustProps index 2.
	 */
	private void setOrderType(StockTradeVo stockTradeVo) {
		if(!MarketUtils.isMarketHK(stockTradeVo.getType())) return;
		if(stockTradeVo.getStockState() == 11) return;
		
		// Formatted with the device's default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String date = formatter.format(new Date(stockTradeVo.getTime()));
		tradeModulePreseter.fetchTradeCalendar(date);
		setTradeType(entrustProps.get(2));
		tradeType.setText(currentTradeTypeVO.tradeName);
	}

	private void updateBottomTabTheme() {
		viewSwitcher.setBackgroundColor(titleBg);
		rootRecordsView.setBackgroundColor(foregroundColor);
		
		TextView todayTitle = (TextView)findViewById(R.id.stock_title);
		todayTitle.setTextColor(subColor);
		TextView holdTitle = (TextView)findViewById(R.id.num_title);
		holdTitle.setTextColor(subColor);
		TextView holdPriceTitle = (TextView)findViewById(R.id.average_title);
		holdPriceTitle.setTextColor(subColor);
		TextView holdStockName = (TextView)findViewById(R.id.stock_name_title);
		holdStockName.setTextColor(subColor);
		TextView holdPrice2Title = (TextView)findViewById(R.id.chengben_title);
		holdPrice2Title.setTextColor(subColor);
		market_value.setTextColor(subColor);
		profit_loss.setTextColor(subColor);
		trade_records_empty.updateTheme(themeManager);
		ColorStateList csl3 = themeManager.getThemeColorStateList(this, R.attr.com_custom_text_color2, UIUtils.getTheme(themeManager));
		today_entrust.setTextColor(csl3);
		hold.setTextColor(csl3);
		setRadioBg();
	}
	
	/**
	 * The checked tab gets the themed background and the other the default one.
	 */
	private void setRadioBg() {
		
		int theme = themeManager.getThemeValueResId(getBaseContext(), R.attr.tra_radio_bg, TraTheme.getTheme(themeManager));
		today_entrust.setBackgroundResource(today_entrust.isChecked() ? theme:R.drawable.tra_radio_bg_defualt);
		hold.setBackgroundResource(!hold.isChecked() ? R.drawable.tra_radio_bg_defualt:theme);
		
	}
	
	/**
	 * Colours the price by the sign of the change and fills the fields that follow the quote. Any
	 * parse or view exception is caught and ignored.
	 */
	@Override
	public void updatePrice(String price, String chgPrice, String chgRatio) {
		try {
			double chgDouble = JFUtils.parseDouble(chgPrice);
			double chgRatiodouble= JFUtils.parseDouble(chgRatio);
			int colorId =MarketUtils.getColor2(this, chgDouble);
			setViewsColor(colorId);
			// Investor accounts on US stocks see dashes instead of the price, change and ratio.
			if(isUsInvestor()) {
				stockPrice.setText(getString(R.string.trade_price_label, "--", "--", "--"));
			} else {
			String priceStr = NumberUtils.format(JFUtils.parseDouble(price), 3,false);
			String chgPriceStr = NumberUtils.format(chgDouble, 3,false);
			String chgRatioStr = MarketUtils.getSigDoubleValueString(chgRatiodouble, true);
			stockPrice.setText(getString(R.string.trade_price_label, priceStr, chgPriceStr, chgRatioStr));
			}
			stockPrice.setTextSize(12);
			// curentPrice is kept even for investors, so market mode and the trade call can still
			// use it.
			curentPrice  = NumberUtils.formatAsset5(price);
			// Only fields in mode 1 are overwritten, with the raw price, cursor at the end.
			if(priceSetting == 1) {
				tradePrice.setText(price);
				tradePrice.setSelection(price.length());
			}
			if(cpriceSetting == 1) {
				ctradePrice.setText(price);
				ctradePrice.setSelection(price.length());
			}
		} catch (Exception e) {
		}
	}

	private void setViewsColor(int color)
	{
		stockPrice.setTextColor(color);
	}
	
	/**
	 * Options come from the resource array; the chosen index becomes priceSetting and fills
	 * tradePrice.
	 */
	private void priceSettingDialog() {
		String[] str = getResources().getStringArray(R.array.trade_price_choose);
		PopupDialog.Builder builder = new PopupDialog.Builder(TradeActivity.this);
		builder.setView(price_change).setCurrentIndex(priceSetting);
		for (int i = 0; i < str.length; i++) {
			addOptionPrice(builder, i, str);
		}
		builder.setTrianglePosition(1).showPop(-UIUtils.dip2px(this, 40), str.length);
	}
	
	private void addOptionPrice(PopupDialog.Builder builder, final int i, String[] str){
		builder.addOption(str[i], -1, UIUtils.dip2px(this, 100),new View.OnClickListener()
		{
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v)
			{
				// Option 0 clears the field and opens the keyboard; options 1 to 3 fill it from
				// curentPrice, buyPrice1 or sellPrice1.
				priceSetting = i;
				switch (i) {
				case 0:
					buy_price_title.setText(getString(R.string.tra_price_value));
					tradePrice.setText("");
					tradePrice.requestFocus();

					// The keyboard is requested 100 ms later so the focus change has taken effect
					// before showSoftInput.
					tradePrice.postDelayed(new Runnable() {
						@Override
						public void run() {
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.showSoftInput(tradePrice, 0);
						}
					}, 100);
					break;
				case 1:
					buy_price_title.setText(getString(R.string.tra_market_price));
					tradePrice.setText(curentPrice);
					break;
				case 2:
					buy_price_title.setText(getString(R.string.tra_buy_one_value));
					tradePrice.setText(buyPrice1);
					break;
				case 3:
					buy_price_title.setText(getString(R.string.tra_sell_one_value));
					tradePrice.setText(sellPrice1);
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Same as priceSettingDialog but sets cpriceSetting and fills ctradePrice.
	 */
	private void cpriceSettingDialog() {
		String[] str = getResources().getStringArray(R.array.trade_price_choose);
		PopupDialog.Builder builder = new PopupDialog.Builder(TradeActivity.this);
		builder.setView(cprice_change).setCurrentIndex(cpriceSetting);
		for (int i = 0; i < str.length; i++) {
			caddOptionPrice(builder, i, str);
		}
		builder.setTrianglePosition(1).showPop(-UIUtils.dip2px(this, 40), str.length);
	}

	private void caddOptionPrice(PopupDialog.Builder builder, final int i, String[] str){
		builder.addOption(str[i], -1, UIUtils.dip2px(this, 100),new View.OnClickListener()
		{
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v)
			{
				cpriceSetting = i;
				switch (i) {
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
					ctradePrice.setText(buyPrice1);
					break;
				case 3:
					cbuy_price_title.setText(getString(R.string.tra_sell_one_value));
					ctradePrice.setText(sellPrice1);
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * On method 16 reloads the buying power and the sellable quantity.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EmptyEvent event) {
		if (event.method == 16) {
			tradeModulePreseter.fetchMaxBuyMoney(true);
			tradeModulePreseter.fetchMaxSellStocks();
		}
	}

	/**
	 * Receives the best prices; fields in mode 2 take buyPrice1 and in mode 3 sellPrice1.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TradePriceEvent event) {
		// The formatted values are kept for later mode switches, while the fields receive the raw
		// event strings.
		buyPrice1 = NumberUtils.formatAsset5(event.buyPrice1);
		sellPrice1 = NumberUtils.formatAsset5(event.sellPrice1);
		if(priceSetting == 2) {
			tradePrice.setText(event.buyPrice1);
			tradePrice.setSelection(event.buyPrice1.length());
		} else if(priceSetting == 3) {
			tradePrice.setText(event.sellPrice1);
			tradePrice.setSelection(event.sellPrice1.length());
		}
		if(cpriceSetting == 2) {
			ctradePrice.setText(event.buyPrice1);
			ctradePrice.setSelection(event.buyPrice1.length());
		} else if(cpriceSetting == 3) {
			ctradePrice.setText(event.sellPrice1);
			ctradePrice.setSelection(event.sellPrice1.length());
		}
    }

	/**
	 * Cancels push for the current stock before switching, so the old registrations are dropped.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(TradeChangeStkEvent event) {
		StockTradeVo stockTradeVo = event.getStockTradeVo();
		if(stockTradeVo != null) {
			cancelBroker();
			stockSelected(stockTradeVo);
		}
	}

	@Override
	public void onLoginSuccess() {
	}
	
	/**
	 * 获取行情，更新UI
	 */
	private void fetchQuotation(boolean isShowDialog) {

		// Requests the quote fields listed in the first argument and parses the response
		// positionally. Errors and non-zero codes leave the screen unchanged.
		tradeModulePreseter.fetchQuotation("2|9|10|36|112|105|140|42|1|153|15|156|157", stockTradeVo.getAssetId(), isShowDialog, stockTradeVo.getType(), new HttpResponseListener<String>() {
			@Override
			public void onSuccess(String data) {
				if(TextUtils.isEmpty(data)) return;
				// The click count is updated for every non-empty response, before the code is
				// checked.
				clickCountPresenter.updateCount(getBaseContext(), stockTradeVo.getAssetId());
				try {
					JSONObject jsonObject = new JSONObject(data);
					int code = jsonObject.optInt("code");
					if(code != 0) return;

					JSONObject result = jsonObject.optJSONObject("result");
					JSONArray arrayData = result.optJSONArray("data");
					Boolean isHalfDay = result.optBoolean("isHalfDay",false);
					// Only the first row of result.data is read.
					JSONArray jsonData = arrayData.optJSONArray(0);
					if(jsonData == null) return;
					if(stockTradeVo == null)
						stockTradeVo = new StockTradeVo();

					// Row positions: 0 price, 1 change, 2 change ratio, 3 type, 4 currency, 5 lot
					// size, 6 risk flag, 7 state, 8 name, 9 step type, 11 time; position 10 is not
					// read.
					stockTradeVo.setPrice(jsonData.optString(0, ""));
					curentPrice  = NumberUtils.formatAsset5(stockTradeVo.getPrice());
					stockTradeVo.setChangePrice(jsonData.optString(1, ""));
					stockTradeVo.setChangePrc(jsonData.optString(2, ""));
					stockTradeVo.setType(jsonData.optInt(3, -1));
					stockTradeVo.setMoneyType(jsonData.optString(4, ""));

					stockTradeVo.setLotSize(jsonData.optInt(5, -1));
					stockTradeVo.setRiskStk(jsonData.optString(6, "0"));
					stockTradeVo.setStockState(jsonData.optInt(7, 0));
					stockTradeVo.setStockName(jsonData.optString(8, ""));
					stockTradeVo.setPriceStepType(jsonData.optString(9, ""));
					stockTradeVo.setTime(jsonData.optLong(11));
					stockTradeVo.setHalfDay(isHalfDay);

					setStockQuotation();

					tradeModulePreseter.setStockTradeVo(stockTradeVo);
					tradeModulePreseter.updateStock();
					// State 11 rebuilds the order-book area and forces the "0" type.
					if(stockTradeVo.getStockState() == 11) {
						initBsData();
						setTradeType(createTradeTypeVO(R.string.tra_entrust_prop_sc_h, "0"));
					}
					showAnpanNotes();
					setTradeTypeView(false);
					// The filters are chosen again because the market type may have changed with
					// this quote.
					setEditTextDecimal(tradePrice);
					setEditTextDecimal(ctradePrice);
					setEditTextDecimal(condition_price);
					setOrderType(stockTradeVo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onErrorCode(ApiException e) {
			}
		});
	}

	/**
	 * 刷新行情，更新UI
	 */
	private void setStockQuotation() {
		// Fills the header and the estimated amount of one lot: price 12.5 with lot 400 gives
		// 5000.0 before formatting.
		updatePrice(stockTradeVo.getPrice(), stockTradeVo.getChangePrice(), stockTradeVo.getChangePrc());
		setStockCodeAndName(stockTradeVo.getStockName(), stockTradeVo.getAssetId());
		String money = String.valueOf(JFUtils.parseDouble(stockTradeVo.getPrice()) * stockTradeVo.getLotSize());
		addMoneyType(amount, money);
		addMoneyType(tra_sum, money);
		if(stockTradeVo.getStockState() == 11) {
			setTradeTypeView(false);
		}

		// Risk flag "1" shows the high-risk banner; any other value hides it.
		if("1".equals(stockTradeVo.getRiskStk())) {
			trade_highrisk_area.setVisibility(View.VISIBLE);
		} else {
			trade_highrisk_area.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Notes are shown for states 11 and 12 only.
	 */
	private void showAnpanNotes() {
		if(stockTradeVo.getStockState() == 11
			|| stockTradeVo.getStockState() == 12) {
			trade_anpan_notes.setVisibility(View.VISIBLE);
		} else {
			trade_anpan_notes.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds the type list and shows the current type name, or a fixed name without a stock,
	 * then restores the price-mode and one-lot helpers.
	 */
	private void setTradeTypeView(boolean isChangeSetting) {
		if(stockTradeVo == null) {
			tradeType.setText(R.string.tra_entrust_prop_sc_g);
		} else {
			setEntrustProps();
			if (isChangeSetting) {
				// Entry 2 of the HK list; the only entry of a one-entry list (US, SH, SZ, HK state 11).
				setTradeType(entrustProps.get(Math.min(2, entrustProps.size() - 1)));
			}
			tradeType.setText(currentTradeTypeVO.tradeName);
		}
		restNormalView();
	}
	
	/**
	 * One entry for US, SH and SZ, and for HK in state 11; four for other HK states. For any other
	 * market the list is left as it was.
	 */
	private void setEntrustProps() {
		if(TextUtils.equals(EMarketType.US.toString(), getMarket())) { //US
			entrustProps.clear();
			entrustProps.add(createTradeTypeVO(R.string.tra_entrust_prop_sc_0, "0"));
		} else if(TextUtils.equals(EMarketType.SH.toString(), getMarket())  //SH SZ
				|| TextUtils.equals(EMarketType.SZ.toString(), getMarket())) {
			entrustProps.clear();
			entrustProps.add(createTradeTypeVO(R.string.tra_entrust_prop_sc_0, "0"));
		} else if(TextUtils.equals(EMarketType.HK.toString(), getMarket())) {
			if(stockTradeVo.getStockState() == 11) {
				entrustProps.clear();
				entrustProps.add(createTradeTypeVO(R.string.tra_entrust_prop_sc_h, "0"));
			} else {
				entrustProps.clear();
				entrustProps.add(createTradeTypeVO(R.string.tra_entrust_prop_sc_e, "e"));
				entrustProps.add(createTradeTypeVO(R.string.tra_entrust_prop_sc_h, "h"));
				entrustProps.add(createTradeTypeVO(R.string.tra_entrust_prop_sc_g, "g"));
				entrustProps.add(createTradeTypeVO(R.string.tra_entrust_prop_sc_j, "j"));
			}
		}
	}
	
	/**
	 * The price-mode button is visible for HK with the live flag, US with the live flag and SH/SZ,
	 * otherwise invisible; the one-lot button is always made visible.
	 */
	private void restNormalView() {
		if(stockTradeVo != null) {
			if(TextUtils.equals(getMarket(), EMarketType.HK.toString())
					&& STKUserInfoManager.getUserInfo(this).getEf07000001VO().getHkLive()){
				price_change.setVisibility(View.VISIBLE);
			}else if(TextUtils.equals(getMarket(), EMarketType.US.toString())
					&& STKUserInfoManager.getUserInfo(this).getEf07000001VO().getUsLive()){
				price_change.setVisibility(View.VISIBLE);
			}else if(TextUtils.equals(getMarket(), EMarketType.SH.toString())
					|| TextUtils.equals(getMarket(), EMarketType.SZ.toString())){
				price_change.setVisibility(View.VISIBLE);
			}else {
				price_change.setVisibility(View.INVISIBLE);
			}
		}
		num_convenient.setVisibility(View.VISIBLE);
	}
	
	private TradeTypeVO createTradeTypeVO(int typeId, String type){
        TradeTypeVO data = new TradeTypeVO();
        data.tradeType = type;
        data.tradeName = getString(typeId);
        return data;
	}
	
	/**
	 * Rebuilds the list, then shows a popup with one row per entry; indexOf returns -1 when no
	 * element equals the current type.
	 */
	private void setTradeType() {
		setEntrustProps();
		int currentIndex = entrustProps.indexOf(currentTradeTypeVO);
		PopupDialog.Builder builder = new PopupDialog.Builder(TradeActivity.this);
		builder.setView(tradeType).setCurrentIndex(currentIndex);
		for (int i = 0; i < entrustProps.size(); i++) {
			addOption(builder, i);
		}
		// The horizontal offset lines the 120 dp popup up with the right edge of the type field.
		builder.setTrianglePosition(2).showPop(
				tradeType.getMeasuredWidth() - UIUtils.dip2px(this, 120), entrustProps.size());
	}
	
	private void addOption(PopupDialog.Builder builder, final int i) {
		builder.addOption(entrustProps.get(i).tradeName, -1, UIUtils.dip2px(this, 120),new View.OnClickListener()
		{
				@Override
				public void onClick(View v) {
						onEntrustPropClick(i, v);
				}
			});
	}
		/**
		 * Applies the chosen type. Odd-lot disables buying and shows the notice; other types
		 * restore the helpers and enable buying. The layout is rebuilt in the current orientation
		 * so condition and normal inputs swap.
		 */
		private void onEntrustPropClick(int index, View v) {
			setTradeType(entrustProps.get(index));
			tradeType.setText(entrustProps.get(index).tradeName);
			if(isBrokenStock()) {
				price_change.setVisibility(View.INVISIBLE);
				num_convenient.setVisibility(View.INVISIBLE);
				tradeModulePreseter.setMaxSellStocksView();
				tra_buy.setEnabled(false);
				showBrokenStockNotes();
			} else if(isLimitConditionList()) {
				restNormalView();
				tradeModulePreseter.setMaxSellStocksView();
				tra_buy.setEnabled(true);
			} else {
				restNormalView();
				tradeModulePreseter.setMaxSellStocksView();
				tra_buy.setEnabled(true);
			}
			if(currentOrientation == 0) {
				showHorizontal(false);
			} else {
				showVertical(false);
			}
		}
	
	/**
	 * Removes every known filter first so repeated calls, once per quote, never stack watchers. No
	 * stock uses the 4-limit filter, HK the 3-limit filter, US the two-pattern watcher, and any
	 * other market the 4-limit filter.
	 */
	private void setEditTextDecimal(EditText et) {
		removeEditTextDecimal(et);	
		if (stockTradeVo == null) {
			et.addTextChangedListener(usDecimalInputTextWatcher);
		} else {
			if(MarketUtils.isMarketHK(stockTradeVo.getType())){
				et.addTextChangedListener(hkDecimalInputTextWatcher);
			}else if(MarketUtils.isMarketUs(stockTradeVo.getType())){
				// Compiled here so the US watcher uses them only after a US stock is set.
				mPattern = Pattern.compile("^[0-9]+(\\.[0-9]{0,4})?$");
				mPattern2 = Pattern.compile("^[0-9]+(\\.[0-9]{0,2})?$");
				et.addTextChangedListener(usDecimalInputTextWatcher_2);
			}else{
				et.addTextChangedListener(usDecimalInputTextWatcher);
			}
		}
	}
	
	private void removeEditTextDecimal(EditText et) {
		et.removeTextChangedListener(usDecimalInputTextWatcher);
		et.removeTextChangedListener(hkDecimalInputTextWatcher);
		et.removeTextChangedListener(usDecimalInputTextWatcher_2);
	}

	/**
	 * Does nothing when the state is unchanged, so the animation only runs on a real switch; bid
	 * mode hides the price row and leaving it grows the row back to 72 dp.
	 */
	private void setTradeBid(boolean bid) {
		if(tradeModulePreseter.isTradeBid() == bid) return;
		tradeModulePreseter.setTradeBid(bid);
		if(bid) {
			com.valbetor.common.utils.AnimationUtils.invisibleAnimator(buy_price_layout);
		} else {
			com.valbetor.common.utils.AnimationUtils.changeViewHeightAnimatorStart(buy_price_layout, 0, UIUtils.dip2px(72f));
		}
	}

	/**
	 * Bid mode is on exactly when the type code is "d".
	 */
	private void setTradeType(TradeTypeVO type) {
		currentTradeTypeVO = type;
		setTradeBid(TextUtils.equals("d", type.tradeType));
	}

	/**
	 * Checks the entrust price against the stock's price step. On a mismatch the user sees a hint
	 * and can continue straight to the normal order dialog; on a match condition types get the
	 * condition dialog.
	 */
	@Override
	public void showConditionOrderDialog(TradeTypeVO result, boolean isBuy) {
		boolean checkResult = TradeUtil.checkPriceStep(stockTradeVo.getType(),JFUtils.parseDouble(stockTradeVo.getPrice()),
				JFUtils.parseDouble(tradeModulePreseter.getEntrustPrice()), stockTradeVo.getPriceStepType());
		if(!checkResult) {
			new CenterPopDialog(TradeActivity.this, getString(R.string.tra_remind), 
					TradeUtil.getCheckPriceStepHint(TradeActivity.this,stockTradeVo.getType(), stockTradeVo.getStockName(), stockTradeVo.getAssetId(),
							stockTradeVo.getPriceStepType(), JFUtils.parseDouble(tradeModulePreseter.getEntrustPrice())),
					2, getString(R.string.btn_cancel),
					getString(R.string.btn_continue), false) {

				@Override
				public void left() {
					dismiss();
				}

				@Override
				public void right() {
					tradeModulePreseter.showOrderDialog(result.tradeName, isBuy,null);
					dismiss();
				}
			}.show();
		} else {
			//条件单
			if(isLimitConditionList()) {
					// Condition orders go to their own confirmation dialog.
					conditionOrderDialog(result.tradeName);
			} else {
				tradeModulePreseter.showOrderDialog(result.tradeName,  isBuy, null);
			}
		}
	}
	
	/**
	 * In state 7 the trigger must be below the current price for buys and above it for sells: at
	 * price 10.00 a buy trigger of 10.00 is rejected and 9.98 accepted.
	 */
	private void conditionOrderDialog(String tradeName) {
		if(stockTradeVo.getStockState() == 7) {
			double price = JFUtils.parseDouble(stockTradeVo.getPrice());
			double price1 = JFUtils.parseDouble(condition_price.getEditableText().toString());
			if(isBuy) {
				if(price1 > price || price1 == price) {
					ToastUtil.showToast(TradeActivity.this, R.string.tra_condition_hint_label3);
					return;
				}
			} else {
				if(price1 == price || price1 < price) {
					ToastUtil.showToast(TradeActivity.this, R.string.tra_condition_hint_label2);
					return;
				}
			}
		}
		
		// Confirming sends the trigger text, conditionDate and strategyType set by the validity
		// popup.
		ConditionOrderDialog orderDialog = new ConditionOrderDialog(TradeActivity.this) {
			
			@Override
			public void right() {
				tradeModulePreseter
						.fetchConditionOrder(condition_price.getEditableText().toString(), conditionDate,strategyType);
				dismiss();
			}
			
			@Override
			public void left() {
				dismiss();
			}
		};
		orderDialog.setTitle(getString(R.string.tra_order_title));
		orderDialog.setAccount(TradeUtil.getAssetAccountTxt(getBaseContext(), STKUserInfoManager.getFundAccount()));
		orderDialog.setType(tradeName);
		orderDialog.setTriggers(getString(R.string.tra_market_price_arrive) + condition_price.getEditableText().toString());
		orderDialog.setEffective(condition_date_text.getText().toString());
		orderDialog.setIsBuy(isBuy);
		orderDialog.setCode(stockTradeVo.getAssetId());
		orderDialog.setName(stockTradeVo.getStockName());
		// The amount is price times quantity of the c_ inputs, formatted to 2 places with the
		// currency appended.
		if(isLimitConditionList()) {
			String price = getcEtTradePriceView().getEditableText().toString();
			String num = getcEtNumView().getEditableText().toString();
			orderDialog.setPrice(price);
			orderDialog.setNum(num);
			orderDialog.setAmount(NumberUtils.format(Double.valueOf(price) * Double.valueOf(num), 2, true) + stockTradeVo.getMoneyType());
		}
		orderDialog.show();
	}

	/**
	 * Reapplies theme colours and icons to every view; any exception is logged so a missing view
	 * cannot crash the screen.
	 */
	@Override
	public void updateTheme() {
		super.updateTheme();
		try {
		findViewById(R.id.root_trade_layout).setBackgroundColor(bgColor);
		Drawable btnBg = themeManager.getThemeDrawable(mActivity,R.attr.btn_bg,UIUtils.getTheme(themeManager));
		tvUnlockTrade.setBackgroundDrawable(btnBg);
		stock_search_layout.setBackgroundColor(foregroundColor);
		stock_info_area.setBackgroundColor(foregroundColor);
		assetAccount.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager.getThemeDrawable(this,R.attr.com_ic_down_arrow,UIUtils.getTheme(themeManager)), null);
		tradeType.setCompoundDrawablesWithIntrinsicBounds(null, null,
				themeManager.getThemeDrawable(this,R.attr.com_ic_down_arrow,UIUtils.getTheme(themeManager)), null);
		llLeftArea.setBackgroundColor(foregroundColor);
		chart_expand.setImageDrawable(themeManager.getThemeDrawable(this,R.attr.com_ic_down_arrow,UIUtils.getTheme(themeManager)));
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
		maxBuyMoney.setTextColor(subColor);
		maxSellStock.setTextColor(subColor);
		amount.setTextColor(subColor);
		maxBuyStock.setTextColor(subColor);
		((TextView)findViewById(R.id.tvTriggerDate)).setTextColor(titleColor);
		((TextView)findViewById(R.id.tvTriggerPrice)).setTextColor(titleColor);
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
		((TextView)findViewById(R.id.tra_gml)).setTextColor(subColor);
		((TextView)findViewById(R.id.tra_xjkm)).setTextColor(subColor);
		((TextView)findViewById(R.id.tra_cckm)).setTextColor(subColor);
		((TextView)findViewById(R.id.tra_ddje)).setTextColor(subColor);
		((TextView)findViewById(R.id.tra_je)).setTextColor(subColor);
		((TextView)findViewById(R.id.condition_trigger_txt)).setTextColor(subColor);
		((TextView)findViewById(R.id.condition_trigger_notes)).setTextColor(subColor);
		findViewById(R.id.tra_search).setBackgroundResource(themeManager.getThemeValueResId(this, R.attr.com_input_shape, UIUtils.getTheme(themeManager)));
		ImageView searchIc = (ImageView)findViewById(R.id.search_ic);
		searchIc.setImageResource(themeManager.getThemeValueResId(this, R.attr.com_ic_stk_search,UIUtils.getTheme(themeManager)));
		//加减图标处理
		Drawable priceAddDrawable = themeManager.getThemeDrawable(mActivity,R.attr.order_add,UIUtils.getTheme(themeManager));
		Drawable pricePulsDrawable = themeManager.getThemeDrawable(mActivity,R.attr.order_less,UIUtils.getTheme(themeManager));
		pricePlus.setImageDrawable(pricePulsDrawable);
		numPlus.setImageDrawable(pricePulsDrawable);
		cpricePlus.setImageDrawable(pricePulsDrawable);
		cnumPlus.setImageDrawable(pricePulsDrawable);
		condition_plus.setImageDrawable(pricePulsDrawable);
		priceAdd.setImageDrawable(priceAddDrawable);
		numAdd.setImageDrawable(priceAddDrawable);
		cpriceAdd.setImageDrawable(priceAddDrawable);
		cnumAdd.setImageDrawable(priceAddDrawable);
		condition_add.setImageDrawable(priceAddDrawable);
		int numBitmapRid = themeManager.getThemeValueResId(this, R.attr.tra_num_select_img, com.valbetor.trade.util.TraTheme.getTheme(themeManager));
		num_convenient.setImageResource(numBitmapRid);
		cnum_convenient.setImageResource(numBitmapRid);
		int priceBitmapRid = themeManager.getThemeValueResId(this, R.attr.tra_price_lock_img, com.valbetor.trade.util.TraTheme.getTheme(themeManager));
		price_change.setImageResource(priceBitmapRid);
		cprice_change.setImageResource(priceBitmapRid);
		int dateBitmapRid = themeManager.getThemeValueResId(this,R.attr.ic_tra_condition_time,TraTheme.getTheme(themeManager));
		condition_date_ic.setImageResource(dateBitmapRid);
		if(tabsView != null) {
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
		timeStatus.setTextColor(subColor);
		timeStatus.setCompoundDrawablesWithIntrinsicBounds(0,0,themeManager.getThemeValueResId(mActivity, com.valbetor.common.R.attr.com_ic_sort_down, UIUtils.getTheme(themeManager)),0);
			tvBMP.setTextColor(subColor);
			tvBMP.setBackgroundColor(bgColor);
			tvClickBMP.setTextColor(subColor);
			tvClickBMP.setBackgroundColor(bgColor);
		} catch (Exception e) {
			Log.e("trade2", e.toString());
		}
	}

	/**
	 * Standard launch with the stock, side and origin that initTags reads back.
	 */
	public static void start(Context context, StockTradeVo stockTradeVo,
			boolean isBuy, int fromWhere)
	{
		Intent intent = new Intent(context, TradeActivity.class);
		intent.putExtra(STOCK_TRADE_VO, stockTradeVo);
		intent.putExtra(IS_BUY, isBuy);
		intent.putExtra(FROM_WHERE_TAG, fromWhere);
		// If this activity is already in the task, the activities above it are removed.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
}
