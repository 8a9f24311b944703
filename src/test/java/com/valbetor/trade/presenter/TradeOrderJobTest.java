package com.valbetor.trade.presenter;

import static com.valbetor.android.valbetor.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.valbetor.android.valbetor.StubSession;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.http.EasyHttp;
import com.valbetor.quolib.R;
import com.valbetor.quolib.vo.StockTradeVo;
import com.valbetor.trade.iview.CallBack;
import com.valbetor.trade.adapter.CashAccountEntrustAdapter2;
import com.valbetor.trade.iview.ITradeHkView;
import com.valbetor.trade.iview.ITradeModuleView;
import com.valbetor.trade.vo.ChangeOrderVo;
import com.valbetor.trade.vo.EF01100806VO;
import com.valbetor.trade.vo.EF01110004VO;
import com.valbetor.trade.vo.StockHoldingVO;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.trade.vo.TradeTypeVO;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J20-J22: the trade tab's funds, and a buy placed through TradeModulePresenter's confirm dialog shows in today's orders on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TradeOrderJobTest {

    /** The page of the last placeBuy. */
    private Host lastHost;

    /** A bare page to host the presenter's dialogs. */
    public static class Host extends BaseActivity {
        @Override
        protected int getLayoutID() {
            return R.layout.tra_order_confirm_info;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
        }
    }

    @Before
    public void freshState() throws Exception {
        StubSession.forgetSingletons();
    }

    @BeforeClass
    public static void servers() {
        StubSession.servers();
    }

    @Test
    public void buyOrderReachesTodaysOrders() throws Exception {
        EF01100806VO order = placeBuy();
        assertEquals("B", order.getBsFlag());
        assertEquals("100", order.getQty());
        assertEquals("NEW", order.getOrderStatus());
    }

    /** J22: the today's-orders list's change dialog callback and cancel call change the stand-in's order. */
    @Test
    public void openOrderIsModifiedThenCancelled() throws Exception {
        EF01100806VO order = placeBuy();
        Context host = lastHost;
        List<EF01100806VO> rows = new ArrayList<>(Collections.singletonList(order));
        CashAccountEntrustAdapter2 adapter = new CashAccountEntrustAdapter2(host, rows, new EntrustPresenter(), null);
        ChangeOrderVo change = new ChangeOrderVo();
        change.setEntrustPrice("1.010");
        change.setDealAmount("200");
        adapter.onChangeConfirm(change, 0);
        EF01100806VO changed = awaitOrder(order.getOrderNo(), o -> "200".equals(o.getQty()));
        assertEquals("1.010", changed.getPrice());
        assertEquals("NEW", changed.getOrderStatus());

        new EntrustPresenter().fetchWithdraw(host, STKUserInfoManager.getFundAccount().getFundAccount(),
                changed.getStockCode(), changed.getPrice(), changed.getOrderNo(), "2", changed.getQty(),
                changed.getExchangeType(), new CallBack() {
                    @Override
                    public void onSuccessCode(Object o) {
                    }

                    @Override
                    public void onErrorId(String code, String msg) {
                    }
                });
        awaitOrder(order.getOrderNo(), o -> "CAN".equals(o.getOrderStatus()));
    }

    /** J20: the trade tab's presenter hands the logged-in user's funds and positions to its view. */
    @Test
    @SuppressWarnings("unchecked")
    public void tradeTabShowsFundsAndPositions() throws Exception {
        EasyHttp.init(RuntimeEnvironment.getApplication());
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        StubSession.login(host);
        // As an unlock with the trade password leaves the session.
        STKUserInfoManager.setTradePwd("Abc12345");
        STKUserInfoManager.setTradeUnlockTime(System.currentTimeMillis());
        AtomicReference<EF01110004VO> funds = new AtomicReference<>();
        AtomicReference<List<StockHoldingVO>> holds = new AtomicReference<>();
        ITradeHkView view = (ITradeHkView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ITradeHkView.class}, (p, m, args) -> {
                    if (m.getName().equals("updateTotalAssetView")) {
                        funds.set((EF01110004VO) args[0]);
                    } else if (m.getName().equals("updateHoldView")) {
                        holds.set((List<StockHoldingVO>) args[0]);
                    }
                    return m.getReturnType() == boolean.class ? false : null;
                });
        new TradeHkPresenter(view).fetchEF01110004(host, true, "2");
        waitFor(() -> holds.get() != null);
        // The demo user's seeded 250000.00, less what other tests' orders and subscriptions have frozen.
        double cash = Double.parseDouble(funds.get().ledgerBalance);
        assertTrue(cash > 0 && cash <= 250000);
        assertEquals(cash + Double.parseDouble(funds.get().marketValue), Double.parseDouble(funds.get().asset), 0.01);
        assertEquals("00700.HK", holds.get().get(0).getAssetId());
        assertEquals("500", holds.get().get(0).getEnableQty());
        assertEquals(2, holds.get().size());
    }

    private EF01100806VO awaitOrder(String orderNo, Predicate<EF01100806VO> test) throws InterruptedException {
        AtomicReference<EF01100806VO> found = new AtomicReference<>();
        waitFor(() -> {
            for (EF01100806VO o : todaysOrders()) {
                if (orderNo.equals(o.getOrderNo()) && test.test(o)) {
                    found.set(o);
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    private List<EF01100806VO> todaysOrders() {
        AtomicReference<List<EF01100806VO>> orders = new AtomicReference<>();
        new EntrustPresenter().fetchTodayEntrust(lastHost, 2, new CallBack() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccessCode(Object o) {
                orders.set((List<EF01100806VO>) o);
            }

            @Override
            public void onErrorId(String code, String msg) {
            }
        });
        long end = System.currentTimeMillis() + 5000;
        while (orders.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return orders.get() == null ? Collections.emptyList() : orders.get();
    }

    /** Places a limit buy of 100 00700.HK at 1.000 through the trade page's presenter and confirm dialog. */
    private EF01100806VO placeBuy() throws Exception {
        EasyHttp.init(RuntimeEnvironment.getApplication());
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        lastHost = host;
        StubSession.login(host);
        EditText num = new EditText(host);
        EditText price = new EditText(host);
        num.setText("100");
        price.setText("1.000");
        TradeModulePresenter[] presenter = new TradeModulePresenter[1];
        // The trade page as the presenter sees it: its inputs, and the confirm step it opens.
        ITradeModuleView view = (ITradeModuleView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ITradeModuleView.class}, (p, m, args) -> {
                    switch (m.getName()) {
                        case "getEtNumView": return num;
                        case "getEtTradePriceView": return price;
                        case "showConditionOrderDialog":
                            presenter[0].showOrderDialog("", false, "");
                            return null;
                    }
                    Class<?> t = m.getReturnType();
                    return t == boolean.class ? false : t == int.class ? 0 : t == long.class ? 0L
                            : View.class.isAssignableFrom(t) ? t.getConstructor(Context.class).newInstance(host) : null;
                });
        presenter[0] = new TradeModulePresenter(host, view, 0);
        StockTradeVo stock = new StockTradeVo();
        stock.setAssetId("00700.HK");
        stock.setCode("700");
        stock.setExchangeType("K");
        stock.setLotSize(100);
        stock.setPrice("1.000");
        stock.setType(60);
        presenter[0].setStockTradeVo(stock);
        presenter[0].fetchMaxBuyStock();
        waitFor(() -> presenter[0].stocksMaxBuy > 0);

        TradeTypeVO limit = new TradeTypeVO();
        limit.tradeType = "e";
        presenter[0].prepareTrade(limit);
        Dialog confirm = ShadowDialog.getLatestDialog();
        int before = todaysOrders().size();
        confirm.findViewById(R.id.confirm).performClick();

        AtomicReference<List<EF01100806VO>> orders = new AtomicReference<>();
        waitFor(() -> {
            orders.set(todaysOrders());
            return orders.get().size() > before;
        });
        return orders.get().get(orders.get().size() - 1);
    }
}
