package com.valbetor.trade.presenter;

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
import com.valbetor.trade.iview.ITradeModuleView;
import com.valbetor.trade.vo.EF01100806VO;
import com.valbetor.trade.vo.TradeTypeVO;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J21/J22: a buy placed through TradeModulePresenter's confirm dialog shows in today's orders on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TradeOrderJobTest {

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

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void buyOrderReachesTodaysOrders() throws Exception {
        EasyHttp.init(RuntimeEnvironment.getApplication());
        Host host = Robolectric.buildActivity(Host.class).setup().get();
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
        confirm.findViewById(R.id.confirm).performClick();

        AtomicReference<List<EF01100806VO>> orders = new AtomicReference<>();
        waitFor(() -> {
            new EntrustPresenter().fetchTodayEntrust(host, 2, new CallBack() {
                @Override
                @SuppressWarnings("unchecked")
                public void onSuccessCode(Object o) {
                    orders.set((List<EF01100806VO>) o);
                }

                @Override
                public void onErrorId(String code, String msg) {
                }
            });
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return orders.get() != null && !orders.get().isEmpty();
        });
        EF01100806VO order = orders.get().get(orders.get().size() - 1);
        assertEquals("B", order.getBsFlag());
        assertEquals("100", order.getQty());
        assertEquals("NEW", order.getOrderStatus());
    }
}
