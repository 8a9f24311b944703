package com.valbetor.trade.presenter;

import static com.valbetor.android.valbetor.StubSession.find;
import static com.valbetor.android.valbetor.StubSession.mainTab;
import static com.valbetor.android.valbetor.StubSession.next;
import static com.valbetor.android.valbetor.StubSession.showing;
import static com.valbetor.android.valbetor.StubSession.textIn;
import static com.valbetor.android.valbetor.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valbetor.android.valbetor.StubSession;
import com.valbetor.android.valbetor.activity.WLBMainActivity;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.common.widget.dialog.VerifyTradePasswordDialog;
import com.valbetor.quolib.R;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.trade.activity.TradInfoActivity;
import com.valbetor.trade.activity.TradeActivity;
import com.valbetor.trade.dialog.ChangeOrderConfirmDialog;
import com.valbetor.trade.dialog.ChangeOrderDialog;
import com.valbetor.trade.dialog.HkDerivativeDialog;
import com.valbetor.trade.fragment.EntrustFragment;
import com.valbetor.trade.fragment.HoldFragment;
import com.valbetor.trade.fragment.TradeHkFragment;
import com.valbetor.trade.vo.EF01100806VO;
import com.valbetor.trade.vo.StockHoldingVO;

import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J20-J22 from the main screen's trade tab: unlock, a holding row to the order screen, a sell placed, changed and cancelled on the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JFApplication.class)
public class TradeOrderJobTest {

    @BeforeClass
    public static void servers() {
        StubSession.servers();
    }

    @Before
    public void freshState() throws Exception {
        StubSession.forgetSingletons();
        StubSession.login(RuntimeEnvironment.getApplication());
    }

    /** The stand-in's record of the session's trade calls (a fixture reading or changing state as another device would). */
    private static JsonObject trade(String path, String params) throws Exception {
        return StubSession.call("http://127.0.0.1:5508" + path, params);
    }

    private static JsonArray todaysOrders() throws Exception {
        return trade("/fund_api/get_journal_orders", "\"exchangeType\":\"K\"").getAsJsonArray("result");
    }

    /** The trade tab, unlocked in the password dialog it opens, once its holdings have come. */
    private static ListView unlockedHoldings(WLBMainActivity main) throws Exception {
        waitFor(() -> showing(VerifyTradePasswordDialog.class) != null);
        find(showing(VerifyTradePasswordDialog.class).mInputView, EditText.class).setText("123456");
        waitFor(() -> find(main.getSupportFragmentManager(), HoldFragment.class) != null);
        ListView rows = find(main.getSupportFragmentManager(), HoldFragment.class).getView().findViewById(R.id.lv);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        return rows;
    }

    /** From the 00700.HK holding row to the order screen, its quote come. */
    private static TradeActivity orderScreen(WLBMainActivity main) throws Exception {
        ListView rows = unlockedHoldings(main);
        // HKD positions only: the demo user's AAPL.US is not on the HK account.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("00700.HK", ((StockHoldingVO) rows.getAdapter().getItem(0)).getAssetId());
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.market_value_area).performClick();
        TradeActivity order = next(main, TradeActivity.class);
        // The name comes with the row at once; the price line once the quote has come.
        TextView price = order.findViewById(R.id.stock_price);
        waitFor(() -> price.getText().toString().matches(".*\\d+\\.\\d+.*"));
        return order;
    }

    /** Picks the order type of that name in the type list, then enters a sell of 100 at a price steps above the latest. */
    private static void enterSell(TradeActivity order, int typeName, int steps) throws Exception {
        order.findViewById(R.id.trade_type).performClick();
        View options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        textIn(options, order.getString(typeName)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "Trade price 321.000 0.600 +0.19%": the latest price first.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d+\\.\\d+").matcher(((TextView) order.findViewById(R.id.stock_price)).getText());
        assertTrue(m.find());
        double latest = Double.parseDouble(m.group());
        // On the 0.2 step of 200-500.
        String price = String.format(Locale.ROOT, "%.3f", Math.round(latest * 5) / 5.0 + 0.2 * steps);
        ((EditText) order.findViewById(R.id.et_price)).setText(price);
        // As the user sees the most they can sell before typing (when it comes it puts one lot in the box; until then a sell
        // asks to fetch it again).
        TextView maxSell = order.findViewById(R.id.max_sell_stock);
        waitFor(() -> maxSell.getText().toString().matches("[\\d,]+"));
        ((EditText) order.findViewById(R.id.et_num)).setText("100");
    }

    private static JsonObject orderIn(JsonArray orders, String orderNo) {
        for (JsonElement e : orders) {
            if (orderNo.equals(e.getAsJsonObject().get("orderNo").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Sell, then confirm in the order's confirm step (the price is within the step table's 20 steps: no warning before it). */
    private static void sellAndConfirm(TradeActivity order) throws Exception {
        order.findViewById(R.id.tra_sell).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** J20-J22: a sell from the holding row reaches the stand-in as entered, then is changed and cancelled in today's orders. */
    @Test
    public void sellFromHoldingRowIsPlacedThenCancelled() throws Exception {
        WLBMainActivity main = mainTab(com.valbetor.android.valbetor.R.id.menu_trade);
        TradeActivity order = orderScreen(main);
        // The title bar's conditional-orders button opens the condition screens.
        textIn(order.findViewById(com.valbetor.common.R.id.title_bar), order.getString(R.string.tra_condition2)).performClick();
        assertEquals(TradInfoActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());

        enterSell(order, R.string.tra_entrust_prop_sc_g, 5);
        String price = ((EditText) order.findViewById(R.id.et_price)).getText().toString();
        int before = todaysOrders().size();
        sellAndConfirm(order);
        waitFor(() -> uncheckedOrders().size() > before);
        JsonArray orders = todaysOrders();
        JsonObject placed = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals("S", placed.get("bsFlag").getAsString());
        assertEquals("100", placed.get("qty").getAsString());
        assertEquals(price, placed.get("price").getAsString());
        assertEquals("NEW", placed.get("orderStatus").getAsString());
        String orderNo = placed.get("orderNo").getAsString();

        // Today's orders on the trade tab.
        TradeHkFragment tab = find(main.getSupportFragmentManager(), TradeHkFragment.class);
        View tabs = tab.getView().findViewById(R.id.trade_tabs);
        ((ViewGroup) ((ViewGroup) tabs).getChildAt(0)).getChildAt(1).performClick();
        RecyclerView rows = find(tab.getChildFragmentManager(), EntrustFragment.class).getView().findViewById(R.id.rec_trad_list);
        waitFor(() -> rowOf(rows, orderNo) >= 0);
        // Change to 200 at one step more, through the change dialog and its confirm step.
        row(rows, orderNo).findViewById(R.id.change).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View change = dialogView(main, ChangeOrderDialog.class);
        String newPrice = String.format(Locale.ROOT, "%.3f", Double.parseDouble(price) + 0.2);
        ((EditText) change.findViewById(R.id.amount_et)).setText("200");
        ((EditText) change.findViewById(R.id.price_et)).setText(newPrice);
        change.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialogView(main, ChangeOrderConfirmDialog.class).findViewById(R.id.confirm).performClick();
        waitFor(() -> "200".equals(orderIn(uncheckedOrders(), orderNo).get("qty").getAsString()));
        assertEquals(newPrice, orderIn(todaysOrders(), orderNo).get("price").getAsString());
        // Cancel, confirmed (the list takes one tap a second).
        Thread.sleep(1000);
        row(rows, orderNo).findViewById(R.id.cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor(() -> "CAN".equals(orderIn(uncheckedOrders(), orderNo).get("orderStatus").getAsString()));
    }

    /** An order whose trade password the stand-in no longer holds (changed on another device after the unlock) is refused. */
    @Test
    public void orderWithAChangedTradePasswordIsRefused() throws Exception {
        WLBMainActivity main = mainTab(com.valbetor.android.valbetor.R.id.menu_trade);
        TradeActivity order = orderScreen(main);
        trade("/api/ef", "\"functionId\":\"EF01100201\",\"password\":\"123456\",\"newPassword\":\"24681357\"");
        try {
            enterSell(order, R.string.tra_entrust_prop_sc_e, 5);
            int before = todaysOrders().size();
            sellAndConfirm(order);
            waitFor(() -> textIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "交易密码错误") != null);
            assertEquals(before, todaysOrders().size());
        } finally {
            trade("/api/ef", "\"functionId\":\"EF01100201\",\"password\":\"24681357\",\"newPassword\":\"123456\"");
        }
    }

    /**
     * A sell of two lots by a client whose risk assessment has run out: the stand-in refuses it with that trading limit, the
     * risk notice's continue opens the confirm step again with the quantity entered, and confirmed, the order goes through as entered.
     */
    @Test
    public void lapsedRiskAssessmentNoticeContinuesWithTheEnteredQuantity() throws Exception {
        StubSession.login(RuntimeEnvironment.getApplication(), "800010", "Pass1234");
        // This client has turned the new-stock pop-up off (switch 64), so it cannot come over the order's steps.
        StubSession.call("http://127.0.0.1:16000/user_api/set_user_switch", "\"flag\":64,\"value\":\"N\"");
        WLBMainActivity main = mainTab(com.valbetor.android.valbetor.R.id.menu_trade);
        TradeActivity order = orderScreen(main);
        enterSell(order, R.string.tra_entrust_prop_sc_g, 5);
        ((EditText) order.findViewById(R.id.et_num)).setText("200");
        sellAndConfirm(order);
        waitFor(() -> showing(HkDerivativeDialog.class) != null);
        assertEquals(0, todaysOrders().size());

        showing(HkDerivativeDialog.class).findViewById(com.valbetor.common.R.id.dialog_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("200", ((TextView) confirm.findViewById(R.id.amount)).getText().toString());
        confirm.findViewById(R.id.confirm).performClick();
        waitFor(() -> uncheckedOrders().size() == 1);
        assertEquals("200", todaysOrders().get(0).getAsJsonObject().get("qty").getAsString());
    }

    /** A sell of an HK holding under one lot: the presenter's odd-lot call puts the order screen on odd-lot orders. */
    @Test
    public void holdingUnderOneLotSellsAsAnOddLotOrder() throws Exception {
        TradeActivity order = orderScreen(mainTab(com.valbetor.android.valbetor.R.id.menu_trade));
        TextView maxSell = order.findViewById(R.id.max_sell_stock);
        waitFor(() -> maxSell.getText().toString().matches("[\\d,]+"));
        // The stand-in holds whole lots only: the call the presenter makes when the most that can be sold is under one lot.
        order.onlyHaveBrokenStock();
        assertEquals(order.getString(R.string.tra_entrust_prop_sc_u), ((TextView) order.findViewById(R.id.trade_type)).getText().toString());
        assertFalse(order.findViewById(R.id.tra_buy).isEnabled());
    }

    /** A US stock picked in the order screen's stock search takes the US market's order type. */
    @Test
    public void usStockPickedInTheSearchTakesTheUsOrderType() throws Exception {
        TradeActivity order = orderScreen(mainTab(com.valbetor.android.valbetor.R.id.menu_trade));
        order.findViewById(R.id.stock_code).performClick();
        Intent search = shadowOf(order).getNextStartedActivity();
        JFStockVo picked = new JFStockVo();
        picked.setAssetId("AAPL.US");
        picked.setStkName("苹果");
        picked.setStkType(120);
        picked.setLotSize(1);
        shadowOf(order).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("key_stk", picked));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(order.getString(R.string.tra_entrust_prop_sc_0), ((TextView) order.findViewById(R.id.trade_type)).getText().toString());
    }

    /** That order's row as today's orders list shows it (the tab's list is not laid out here: bound by hand). */
    private static View row(RecyclerView rows, String orderNo) {
        @SuppressWarnings("rawtypes") RecyclerView.Adapter list = rows.getAdapter();
        int row = rowOf(rows, orderNo);
        RecyclerView.ViewHolder holder = list.createViewHolder(rows, list.getItemViewType(row));
        list.bindViewHolder(holder, row);
        return holder.itemView;
    }

    private static View dialogView(WLBMainActivity main, Class<? extends DialogFragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The row of that order in today's orders list; -1 while it has none. */
    private static int rowOf(RecyclerView rows, String orderNo) {
        if (rows.getAdapter() == null) {
            return -1;
        }
        List<?> data = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (orderNo.equals(((EF01100806VO) data.get(i)).getOrderNo())) {
                return i;
            }
        }
        return -1;
    }

    private static JsonArray uncheckedOrders() {
        try {
            return todaysOrders();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
