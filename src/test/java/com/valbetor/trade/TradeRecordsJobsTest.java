package com.valbetor.trade;

import static com.valbetor.android.valbetor.StubSession.find;
import static com.valbetor.android.valbetor.StubSession.mainTab;
import static com.valbetor.android.valbetor.StubSession.next;
import static com.valbetor.android.valbetor.StubSession.textIn;
import static com.valbetor.android.valbetor.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.valbetor.android.valbetor.StubSession;
import com.valbetor.android.valbetor.activity.WLBMainActivity;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.openmodule.js.JFNewClient;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.QuoInfoActivity;
import com.valbetor.quolib.vo.StockTradeVo;
import com.valbetor.trade.activity.GiftStkShareActivity;
import com.valbetor.trade.activity.ShareProfitActivity;
import com.valbetor.trade.activity.TradInfoActivity;
import com.valbetor.trade.activity.TradeAccountDetailActivity;
import com.valbetor.trade.activity.TradeActivityCondition;
import com.valbetor.trade.adapter.ConditionListAdapter;
import com.valbetor.trade.fragment.CapitalFlowFragment;
import com.valbetor.trade.fragment.StockFlowFragment;
import com.valbetor.trade.fragment.TradeHistoryFragment;
import com.valbetor.trade.fragment.TradeHkFragment;
import com.valbetor.trade.iview.ITradeHkView;
import com.valbetor.trade.presenter.TradeHkPresenter;
import com.valbetor.trade.presenter.TradeModulePresenter;
import com.valbetor.trade.vo.ConditionListVo;
import com.valbetor.trade.vo.EF01100421VO;
import com.valbetor.trade.vo.FundJourRecord;
import com.valbetor.trade.vo.StockJourRecord;
import com.valbetor.trade.vo.TodayProfitBean;
import com.valbetor.userlib.STKUserInfoManager;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J23-J25 from the main screen's trade tab, against the stand-in trade server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JFApplication.class)
public class TradeRecordsJobsTest {

    @BeforeClass
    public static void servers() {
        StubSession.servers();
    }

    @Before
    public void freshState() throws Exception {
        StubSession.forgetSingletons();
        StubSession.login(RuntimeEnvironment.getApplication());
    }

    private static JsonObject web(String path, String params) throws Exception {
        return StubSession.call("http://127.0.0.1:6003" + path, params);
    }

    /** A call to the stand-in trade server in the app's session with the trade password (a fixture, as another screen would leave it). */
    private static JsonObject trade(String path, String params) throws Exception {
        return StubSession.call("http://127.0.0.1:5508" + path, "\"password\":\"123456\"," + params);
    }

    /** The stand-in's latest price of a stock (quote field 2): the seed's, or where earlier quote pushes moved it. */
    private static double latest(String assetId) throws Exception {
        return StubSession.call("http://127.0.0.1:6001/mktinfo_api/get_quot", "\"assetIds\":[\"" + assetId + "\"],\"fields\":\"2\"")
                .getAsJsonObject("result").getAsJsonArray("data").get(0).getAsJsonArray().get(0).getAsDouble();
    }

    /** The trade tab of a main screen showing it, unlocked as the trade password leaves it, with its record tabs built. */
    private static TradeHkFragment tradeTab(WLBMainActivity main) throws Exception {
        STKUserInfoManager.setTradePwd("123456");
        STKUserInfoManager.setTradeUnlockTime(System.currentTimeMillis());
        waitFor(() -> find(main.getSupportFragmentManager(), StockFlowFragment.class) != null);
        return find(main.getSupportFragmentManager(), TradeHkFragment.class);
    }

    private static void clickTab(TradeHkFragment tab, int index) {
        View tabs = tab.getView().findViewById(R.id.trade_tabs);
        ((ViewGroup) ((ViewGroup) tabs).getChildAt(0)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Places a limit order on 00700.HK that fills at once at the stand-in's latest price. */
    private static void fill(String bs, String price) throws Exception {
        trade("/trade_api/place_order", "\"stockCode\":\"700\",\"exchangeType\":\"K\",\"price\":\"" + price
                + "\",\"qty\":\"100\",\"bsFlag\":\"" + bs + "\",\"orderType\":\"e\"");
    }

    /** J23: a filled buy and its sell back show in the history orders, cash flow and stock flow tabs. */
    @Test
    public void filledOrdersShowInHistoryAndFlows() throws Exception {
        double latest = latest("00700.HK");
        String amount = String.format(Locale.ROOT, "%.2f", 100 * latest);
        fill("B", "400.000");
        fill("S", "300.000");
        WLBMainActivity main = mainTab(com.valbetor.android.valbetor.R.id.menu_trade);
        TradeHkFragment tab = tradeTab(main);

        clickTab(tab, 2);
        RecyclerView rows = find(tab.getChildFragmentManager(), TradeHistoryFragment.class).getView()
                .findViewById(R.id.rec_trad_list);
        // Each reply puts a new list in the adapter.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() >= 2);
        List<?> orders = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
        // Latest first: the sell, then the buy, both filled.
        EF01100421VO sell = (EF01100421VO) orders.get(0);
        EF01100421VO buy = (EF01100421VO) orders.get(1);
        assertEquals("S", sell.getBsFlag());
        assertEquals("B", buy.getBsFlag());
        assertEquals("FEX", buy.getOrderStatus());
        assertEquals(amount, String.format(Locale.ROOT, "%.2f", 100 * Double.parseDouble(buy.getBusinessPrice())));

        clickTab(tab, 3);
        ListView cash = find(tab.getChildFragmentManager(), CapitalFlowFragment.class).getView().findViewById(R.id.lv);
        waitFor(() -> cash.getAdapter() != null && cash.getAdapter().getCount() >= 2);
        int n = cash.getAdapter().getCount();
        assertEquals("-" + amount, ((FundJourRecord) cash.getAdapter().getItem(n - 2)).getAmount());
        assertEquals(amount, ((FundJourRecord) cash.getAdapter().getItem(n - 1)).getAmount());

        clickTab(tab, 4);
        ListView stock = find(tab.getChildFragmentManager(), StockFlowFragment.class).getView().findViewById(R.id.lv);
        waitFor(() -> stock.getAdapter() != null && stock.getAdapter().getCount() >= 2);
        StockJourRecord out = (StockJourRecord) stock.getAdapter().getItem(stock.getAdapter().getCount() - 1);
        assertEquals("00700.HK", out.getAssetId());
        assertEquals("-100", out.getAmount());

        // The order list page (QuoInfoActivity.startTradHisList; nothing in the app calls it) asks for the last
        // seven days as yyyyMMdd and lists today's orders.
        QuoInfoActivity.startTradHisList(main, 2);
        QuoInfoActivity orderList = next(main, QuoInfoActivity.class);
        RecyclerView listed = orderList.findViewById(R.id.rec_order_list);
        waitFor(() -> listed.getAdapter().getItemCount() >= 2);
        assertEquals(0, ((ViewSwitcher) orderList.findViewById(R.id.view_switcher)).getDisplayedChild());
        // Its first row, drawn: the sell, with its deal quantity, price and day.
        StubSession.laidOut(orderList);
        View row = listed.getChildAt(0);
        assertEquals("腾讯控股", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("100", ((TextView) row.findViewById(R.id.tv_number)).getText().toString());
        assertEquals(String.format(Locale.ROOT, "%,.3f", latest), ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(new SimpleDateFormat("yyyy/MM/dd", Locale.ROOT).format(new Date()),
                ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        // A tap opens its detail, whose fill list shows the sell's fill.
        row.performClick();
        QuoInfoActivity detail = next(orderList, QuoInfoActivity.class);
        RecyclerView fills = detail.findViewById(R.id.rec_detail_list);
        waitFor(() -> fills.getAdapter().getItemCount() == 1);
        StubSession.laidOut(detail);
        View fill = fills.getChildAt(0);
        assertEquals("100", ((TextView) fill.findViewById(R.id.tv_trad_deal_num)).getText().toString());
        assertEquals(String.format(Locale.ROOT, "%,.3f", latest), ((TextView) fill.findViewById(R.id.tv_trad_deal_price)).getText().toString());
    }

    /** The full history (TradInfoActivity) asks for 30 rows a page; pulling up asks for the next. */
    @Test
    public void fullHistoryPagesByThirty() throws Exception {
        List<String> open = new ArrayList<>();
        try {
            for (int i = 0; i < 31; i++) {
                open.add(trade("/trade_api/place_order", "\"stockCode\":\"700\",\"exchangeType\":\"K\",\"price\":\"1.000\","
                        + "\"qty\":\"100\",\"bsFlag\":\"B\",\"orderType\":\"e\"").getAsJsonObject("result")
                        .getAsJsonArray("data").get(0).getAsJsonObject().get("orderNo").getAsString());
            }
            STKUserInfoManager.setTradePwd("123456");
            STKUserInfoManager.setTradeUnlockTime(System.currentTimeMillis());
            // As the history tab's "more" footer opens it: this month so far, HK.
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
            TradInfoActivity.startTradInfo(host, TradInfoActivity.TRADHISFRAGMENT, today.substring(0, 8) + "01", today, 2);
            TradInfoActivity full = next(host, TradInfoActivity.class);
            RecyclerView rows = full.findViewById(R.id.rec_trad_list);
            BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) rows.getAdapter();
            waitFor(() -> list.getData().size() == 30);
            rows.scrollToPosition(29);
            shadowOf(Looper.getMainLooper()).idle();
            View refresh = full.findViewById(R.id.refresh_layout);
            long t = SystemClock.uptimeMillis();
            for (int y : new int[]{300, 280, 200, 100, 0, -100}) {
                refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, y == 300 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
            }
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, -100, 0));
            waitFor(() -> list.getData().size() > 30);
        } finally {
            for (String orderNo : open) {
                trade("/trade_api/cancel_order", "\"orderNo\":\"" + orderNo + "\"");
            }
        }
    }

    /** The condition page refuses more than the most it can buy; a trigger above the latest price is a rise to it. */
    @Test
    public void conditionOverMaxIsRefusedAndTriggerAboveIsARise() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TradeActivityCondition trade = conditionBuyPage(host);
        enter(trade, "330.000", "100000000");
        trade.findViewById(R.id.unlock_trade_condition).performClick();
        assertEquals(null, shadowOf(trade).getNextStartedActivity());

        ((EditText) trade.findViewById(R.id.et_num)).setText("100");
        trade.findViewById(R.id.unlock_trade_condition).performClick();
        TradInfoActivity confirm = next(trade, TradInfoActivity.class);
        assertEquals(confirm.getString(R.string.trad_condition_price_up, "330.000"),
                ((TextView) confirm.findViewById(R.id.tv_condition_start)).getText().toString());
    }

    /** From the order screen's title bar to the condition screen's "buy" entry to the condition order page for 00700.HK, its inputs ready. */
    private static TradeActivityCondition conditionBuyPage(Activity host) throws Exception {
        STKUserInfoManager.setTradePwd("123456");
        STKUserInfoManager.setTradeUnlockTime(System.currentTimeMillis());
        StockTradeVo stock = new StockTradeVo();
        stock.setAssetId("00700.HK");
        stock.setType(1);
        TradeActivityCondition.start(host, stock, true, 0);
        TradeActivityCondition order = next(host, TradeActivityCondition.class);
        // The order screen's title-bar "条件单" opens the condition screens.
        textIn(order.findViewById(com.valbetor.common.R.id.title_bar), order.getString(R.string.tra_condition2)).performClick();
        TradInfoActivity main = next(order, TradInfoActivity.class);
        // The condition agreement, accepted.
        ShadowDialog.getLatestDialog().findViewById(com.valbetor.common.R.id.btn_confirm).performClick();
        main.findViewById(R.id.rl_buy).performClick();
        TradeActivityCondition trade = next(main, TradeActivityCondition.class);
        RadioGroup days = trade.findViewById(R.id.radio_day);
        waitFor(() -> days.getCheckedRadioButtonId() == R.id.rb_one);
        // The most it can sell fills the quantity with a lot when it comes; the user types after it.
        java.lang.reflect.Field orders = TradeActivityCondition.class.getDeclaredField("tradeModulePreseter");
        orders.setAccessible(true);
        waitFor(() -> {
            try {
                return ((TradeModulePresenter) orders.get(trade)).getMaxSellStocks() > 0;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return trade;
    }

    /** Enters a trigger price, a limit price of 300.000 and a quantity; ready once the most it can buy at that price has come. */
    private static void enter(TradeActivityCondition trade, String trigger, String qty) throws Exception {
        ((EditText) trade.findViewById(R.id.ed_start_price)).setText(trigger);
        ((EditText) trade.findViewById(R.id.et_price)).setText("300.000");
        ((EditText) trade.findViewById(R.id.et_num)).setText(qty);
        TextView max = trade.findViewById(R.id.max_buy_stock_condition);
        waitFor(() -> max.getText().toString().endsWith("股"));
    }

    /** J24: a buy condition made on the condition screens reaches the stand-in as entered, shows in "mine" and is cancelled there. */
    @Test
    public void conditionOrderIsCreatedListedAndCancelled() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TradeActivityCondition trade = conditionBuyPage(host);
        enter(trade, "300.000", "100");
        trade.findViewById(R.id.unlock_trade_condition).performClick();
        TradInfoActivity confirm = next(trade, TradInfoActivity.class);
        confirm.findViewById(R.id.comfirm).performClick();
        waitFor(confirm::isFinishing);
        // The created-order event closes the order page too.
        assertTrue(trade.isFinishing());

        JsonObject made = web("/strategy/entrust_list", "\"page\":1").getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals("300.000", made.get("strategyAmount").getAsString());
        assertEquals("100", made.get("orderQty").getAsString());
        assertEquals("30000.00", made.get("orderAmount").getAsString());
        // Buy (1) when the price falls (2) to the trigger, below the latest 320.400; valid one day.
        assertEquals(1, made.get("orderAction").getAsInt());
        assertEquals(2, made.get("strategyAction").getAsInt());
        assertEquals(1, made.get("day").getAsInt());

        TradInfoActivity.startConditionMain(host, null, 1);
        TradInfoActivity mine = next(host, TradInfoActivity.class);
        RecyclerView rows = mine.findViewById(R.id.recycler_list);
        waitFor(() -> rows.getAdapter().getItemCount() > 0 && rows.findViewHolderForAdapterPosition(0) != null);
        ConditionListVo row = ((ConditionListAdapter) rows.getAdapter()).getItem(0);
        assertEquals(made.get("id").getAsString(), row.getId());
        // Tapping the row opens its actions; cancel, then confirm.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View cancel = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cancel);
        assertTrue(cancel.isShown());
        cancel.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.valbetor.common.R.id.confirm).performClick();
        waitFor(() -> ((ConditionListAdapter) rows.getAdapter()).getItem(0).getOrderState() == 0);
    }

    /** J25: the trade tab's funds area opens the account detail by currency; the P&L card and the gift-stock card show their figures. */
    @Test
    public void accountDetailProfitCardAndGiftShare() throws Exception {
        WLBMainActivity main = mainTab(com.valbetor.android.valbetor.R.id.menu_trade);
        TradeHkFragment tab = tradeTab(main);
        tab.getView().findViewById(R.id.fund_detail_area).performClick();
        TradeAccountDetailActivity detail = next(main, TradeAccountDetailActivity.class);
        TextView usHold = detail.findViewById(R.id.dollar_hold_money);
        TextView hkHold = detail.findViewById(R.id.hk_hold_money);
        // The demo user's 20 AAPL.US and (at least) 500 00700.HK at the stand-in's latest prices.
        String us = String.format(Locale.ROOT, "%.2f", 20 * latest("AAPL.US"));
        double hkValue = 500 * latest("00700.HK");
        waitFor(() -> us.equals(usHold.getText().toString()));
        assertTrue(Double.parseDouble(hkHold.getText().toString().replace(",", "")) >= hkValue - 0.005);

        TodayProfitBean[] hk = new TodayProfitBean[1];
        ITradeHkView view = (ITradeHkView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ITradeHkView.class}, (p, m, args) -> {
                    if (m.getName().equals("initProfit")) {
                        hk[0] = (TodayProfitBean) args[0];
                    }
                    return m.getReturnType() == boolean.class ? false : null;
                });
        new TradeHkPresenter(view).fetchTodayProfit(main, true);
        waitFor(() -> hk[0] != null);
        Intent card = new Intent(main, ShareProfitActivity.class);
        card.putExtra(ShareProfitActivity.PROFIT_TAG, hk[0]);
        ShareProfitActivity share = Robolectric.buildActivity(ShareProfitActivity.class, card).setup().get();
        assertEquals(hk[0].getStkProfitAmount(), ((TextView) share.findViewById(R.id.profit_value)).getText().toString());
        share.findViewById(R.id.profit_value_area).performClick();
        assertEquals(View.GONE, share.findViewById(R.id.percent_area).getVisibility());

        new JFNewClient(main, null, null).giftStockShare(
                "{\"stkName\":\"腾讯控股\",\"stkQuantity\":\"10\",\"mktValue\":\"3204.00\",\"shareUrl\":\"http://127.0.0.1:6003/gift\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent gift = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GiftStkShareActivity giftCard = Robolectric.buildActivity(GiftStkShareActivity.class, gift).setup().get();
        assertEquals("3204.00", ((TextView) giftCard.findViewById(R.id.gift_price)).getText().toString());
        assertTrue(((TextView) giftCard.findViewById(R.id.gift_stock)).getText().toString().contains("腾讯控股"));
    }
}
