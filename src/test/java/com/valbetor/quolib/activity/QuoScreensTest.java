package com.valbetor.quolib.activity;

import static com.valbetor.android.valbetor.StubSession.find;
import static com.valbetor.android.valbetor.StubSession.next;
import static com.valbetor.android.valbetor.StubSession.textIn;
import static com.valbetor.android.valbetor.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.StubSession;
import com.valbetor.android.valbetor.activity.SplashActivity;
import com.valbetor.android.valbetor.activity.WLBMainActivity;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.common.widget.TitleBarView;
import com.valbetor.quolib.adapter.EditOptionalStkAdapter;
import com.valbetor.quolib.adapter.OptionalStockListAdapter2;
import com.valbetor.quolib.adapter.TradeListAdapter;
import com.valbetor.quolib.db.BrokerInfoDBHelper;
import com.valbetor.quolib.fragment.BsHKFragment;
import com.valbetor.quolib.fragment.EditOptionalStockFragment;
import com.valbetor.quolib.fragment.OptionalStockFragment;
import com.valbetor.quolib.fragment.SearchStkListFragment;
import com.valbetor.quolib.manager.OptionalGroupManager;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.valbetor.quolib.vo.OptionalStockVO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J9 to J12 and J18 against the stand-in servers: the demo users' watchlists hold five stocks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JFApplication.class)
public class QuoScreensTest {

    @BeforeClass
    public static void servers() {
        StubSession.servers();
    }

    @Before
    public void fresh() throws Exception {
        StubSession.forgetSingletons();
        StubSession.guideSeen();
    }

    private static JFStockVo tencent() {
        JFStockVo stock = new JFStockVo();
        stock.setAssetId("00700.HK");
        stock.setStkName("腾讯控股");
        stock.setStkType(1);
        return stock;
    }

    /**
     * The app from its start screen, which opens the quote socket and fetches the user's watchlist groups, to the main
     * screen's market tab. A user sits two seconds on the start screen, time for its groups to come; the looper passes
     * them at once, so the test waits for the groups too. Without them the watchlist pages took the groups still in
     * memory (a former test's), and the late reply then put new group objects under them: a move to the top changed
     * those, not the page's (a finished start screen is not stopped here as on a device, so it still took its reply).
     */
    private static WLBMainActivity marketTab() throws Exception {
        return marketTabController().get();
    }

    private static ActivityController<WLBMainActivity> marketTabController() throws Exception {
        OptionalGroupItem held = OptionalGroupManager.getInstance().getGroupByType(OptionalGroupManager.GROUP_ALL);
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        waitFor(() -> {
            OptionalGroupItem fetched = OptionalGroupManager.getInstance().getGroupByType(OptionalGroupManager.GROUP_ALL);
            return fetched != null && fetched != held;
        });
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WLBMainActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<WLBMainActivity> main = Robolectric.buildActivity(WLBMainActivity.class, intent).setup();
        main.get().findViewById(R.id.menu_market).performClick();
        return main;
    }

    /** The market tab's watchlist page, its "all" list filled with the user's five stocks. */
    private static OptionalStockFragment watchlist(WLBMainActivity main) throws Exception {
        waitFor(() -> find(main.getSupportFragmentManager(), OptionalStockFragment.class) != null);
        OptionalStockFragment all = find(main.getSupportFragmentManager(), OptionalStockFragment.class);
        waitFor(() -> rows(all).size() == 5);
        return all;
    }

    private static List<OptionalStockVO> rows(OptionalStockFragment list) {
        RecyclerView view = list.getView().findViewById(R.id.optional_stock_list_view);
        return view.getAdapter() == null ? new ArrayList<>() : ((OptionalStockListAdapter2) view.getAdapter()).getDataList();
    }

    private static List<String> ids(List<OptionalStockVO> rows) {
        List<String> ids = new ArrayList<>();
        for (OptionalStockVO row : rows) {
            ids.add(row.getAssetId());
        }
        return ids;
    }

    /** Lays a list out at a phone screen's size, so it makes its rows. */
    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /** The row of the list, laid out at a phone's size, that shows that name. */
    private static View row(RecyclerView list, String name) {
        layOut(list);
        View row = textIn(list, name);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** J9: the watchlist lists the user's stocks; a tap on the price header puts them in the server's price order. */
    @Test
    public void watchlistSortsByPrice() throws Exception {
        StubSession.login(RuntimeEnvironment.getApplication());
        WLBMainActivity main = marketTab();
        OptionalStockFragment all = watchlist(main);

        all.getView().findViewById(R.id.optional_stock_title_price).performClick();
        waitFor(() -> "600519.SH".equals(rows(all).get(0).getAssetId()));
        List<OptionalStockVO> sorted = rows(all);
        for (int i = 1; i < sorted.size(); i++) {
            assertTrue(ids(sorted).toString(), Double.parseDouble(sorted.get(i - 1).getPrice()) >= Double.parseDouble(sorted.get(i).getPrice()));
        }
    }

    /** J10: moving a stock up on the edit screen reaches the server as the screen closes, and the watchlist follows. */
    @Test
    public void editWatchlistSavesTheNewOrder() throws Exception {
        StubSession.login(RuntimeEnvironment.getApplication(), "800002", "Pass1234");
        WLBMainActivity main = marketTab();
        watchlist(main);
        ((TitleBarView) main.findViewById(R.id.title_bar)).getBtnExtBtn().performClick();
        EditOptionalActivity edit = next(main, EditOptionalActivity.class);
        waitFor(() -> find(edit.getSupportFragmentManager(), EditOptionalStockFragment.class) != null);
        ListView stocks = find(edit.getSupportFragmentManager(), EditOptionalStockFragment.class)
                .getView().findViewById(R.id.edit_draglistview);
        waitFor(() -> stocks.getAdapter().getCount() == 5);
        layOut(stocks);
        int tesla = ids(((EditOptionalStkAdapter) stocks.getAdapter()).getDataList()).indexOf("TSLA.US");
        stocks.getChildAt(tesla).findViewById(R.id.edit_item_top).performClick();

        ((ViewGroup) edit.findViewById(R.id.title_bar)).getChildAt(0).performClick();
        waitFor(() -> {
            OptionalStockFragment all = find(main.getSupportFragmentManager(), OptionalStockFragment.class);
            layOut(all.getView().findViewById(R.id.optional_stock_list_view));
            List<String> shown = ids(rows(all));
            return shown.size() == 5 && shown.indexOf("TSLA.US") < shown.indexOf("AAPL.US");
        });
        JSONObject groups = StubSession.post(HTTPAPIConfig.getPtfApiUrl(HTTPAPIConfig.API_OPTIONAL_GROUP_ALL), new JSONObject(), false);
        String saved = groups.getJSONObject("result").getJSONArray("groups").getJSONObject(0).getJSONArray("assetIds").toString();
        assertTrue(saved, saved.indexOf("TSLA.US") < saved.indexOf("AAPL.US"));
    }

    /**
     * J10: a long press on a watchlist row offers its menu; "Move to top" puts that row's stock first of its market.
     * On a phone-sized screen: the move refreshes the rows the list shows when its reply comes, and on the default
     * screen (470 px high) the list has no room, so any layout pass of the window before that reply (a quote push
     * asks for one) left it with no rows to refresh; the order then never changed.
     */
    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void longPressMovesTheStockToTheTop() throws Exception {
        StubSession.login(RuntimeEnvironment.getApplication(), "800006", "Pass1234");
        WLBMainActivity main = marketTab();
        OptionalStockFragment all = watchlist(main);
        RecyclerView list = all.getView().findViewById(R.id.optional_stock_list_view);
        row(list, "特斯拉").performLongClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        layOut(list);
        textIn(menu, "Move to top").performClick();
        waitFor(() -> {
            layOut(list);
            return ids(rows(all)).indexOf("TSLA.US") < ids(rows(all)).indexOf("AAPL.US");
        });
    }

    /** J9: the market tab's no-network bar, shown while the network is lost, is gone on return when it came back meanwhile. */
    @Test
    public void noNetworkBarGoesWhenTheNetworkCameBackWhileAway() throws Exception {
        StubSession.login(RuntimeEnvironment.getApplication());
        ActivityController<WLBMainActivity> main = marketTabController();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        View bar = textIn(main.get().getWindow().getDecorView(), main.get().getString(R.string.common_no_network));
        assertEquals(View.VISIBLE, bar.getVisibility());

        main.pause().stop();
        shadowOf(cm).setActiveNetworkInfo(online);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        main.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bar.getVisibility());
    }

    /** J11: a code typed and sent with the search key lists the matching stock from the server. */
    @Test
    public void searchFindsAStockByCode() throws Exception {
        StubSession.login(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StockSearchActivity.start(host, false);
        StockSearchActivity search = Robolectric.buildActivity(StockSearchActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        EditText input = ((com.valbetor.common.widget.SearchBar) search.findViewById(R.id.searchBar)).getEditText();
        input.setText("00700");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = find(search.getSupportFragmentManager(), SearchStkListFragment.class)
                .getView().findViewById(R.id.listView);
        waitFor(() -> results.getAdapter().getCount() > 1);
        Object first = results.getAdapter().getItem(0);
        assertEquals("00700.HK", ((JFStockVo) first).getAssetId());
    }

    private static String level(ViewGroup book, int row, int id) {
        return ((TextView) book.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** J12: a watchlist row opens the stock's detail: price, latest notice, an order book that pushes keep whole, brokers by name, tick trades. */
    @Test
    public void stockDetailShowsTheOrderBookAfterAPush() throws Exception {
        StubSession.login(RuntimeEnvironment.getApplication());
        WLBMainActivity main = marketTab();
        RecyclerView list = watchlist(main).getView().findViewById(R.id.optional_stock_list_view);
        row(list, "腾讯控股").performClick();
        StockDetailActivity detail = next(main, StockDetailActivity.class);
        waitFor(() -> ((TextView) detail.findViewById(R.id.tvNowPrice)).getText().toString().matches("\\d+\\.\\d+"));
        // The rolling notice: the stock's latest notice.
        waitFor(() -> textIn(detail.getWindow().getDecorView(), "翌日披露报表") != null);

        waitFor(() -> find(detail.getSupportFragmentManager(), BsHKFragment.class) != null);
        ViewGroup book = find(detail.getSupportFragmentManager(), BsHKFragment.class).getView().findViewById(R.id.buy_sell_layout);
        waitFor(() -> level(book, 0, R.id.buy_price).matches("\\d+\\.\\d+"));
        String snapshot = level(book, 0, R.id.buy_price) + level(book, 0, R.id.buy_vol);
        waitFor(() -> !snapshot.equals(level(book, 0, R.id.buy_price) + level(book, 0, R.id.buy_vol)));
        for (int i = 0; i < book.getChildCount(); i++) {
            double bid = Double.parseDouble(level(book, i, R.id.buy_price));
            double ask = Double.parseDouble(level(book, i, R.id.sell_price));
            assertTrue(i + ": " + bid + " / " + ask, bid > 0 && ask > bid);
            if (i > 0) {
                assertTrue(bid < Double.parseDouble(level(book, i - 1, R.id.buy_price)));
                assertTrue(ask > Double.parseDouble(level(book, i - 1, R.id.sell_price)));
            }
        }
        waitFor(() -> named(detail.getWindow().getDecorView()));

        detail.findViewById(R.id.trade_list_more).performClick();
        TradeListActivity trades = next(detail, TradeListActivity.class);
        RecyclerView ticks = trades.findViewById(R.id.trade_list);
        waitFor(() -> ((TradeListAdapter) ticks.getAdapter()).getData().size() > 0);
    }

    /** J12: a queue's broker code is named by the broker whose ids hold that whole id, never by one whose id only contains it. */
    @Test
    public void brokerNameMatchesTheWholeId() throws Exception {
        StubSession.login(RuntimeEnvironment.getApplication());
        marketTab();
        android.content.Context app = RuntimeEnvironment.getApplication();
        waitFor(() -> !BrokerInfoDBHelper.getBrokerSc(app, "1799").isEmpty());
        assertEquals("维博证券", BrokerInfoDBHelper.getBrokerSc(app, "231"));
        assertEquals("维博证券", BrokerInfoDBHelper.getBrokerSc(app, "232"));
        assertEquals("", BrokerInfoDBHelper.getBrokerSc(app, "23"));
        assertEquals("", BrokerInfoDBHelper.getBrokerSc(app, "99"));
    }

    /** J9: a user whose L2 quotes are switched on elsewhere sees the server's reset-L2 message above the watchlist. */
    @Test
    public void watchlistShowsTheResetL2Message() throws Exception {
        StubSession.login(RuntimeEnvironment.getApplication());
        com.valbetor.userlib.bean.JFUserInfoVo user = com.valbetor.userlib.STKUserInfoManager.getUserInfo(RuntimeEnvironment.getApplication());
        user.getEf07000001VO().setL2OnOff(true);
        user.getEf07000001VO().setL2Msg("L2 quotes are in use on another device");
        com.valbetor.userlib.STKUserInfoManager.saveMyInfo(RuntimeEnvironment.getApplication(), user);
        QuoMainActivity quotes = Robolectric.buildActivity(QuoMainActivity.class).setup().get();
        View page = find(quotes.getSupportFragmentManager(), com.valbetor.quolib.fragment.OldOptionalStockFragment.class).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.reset_l2_area).getVisibility());
        assertEquals("L2 quotes are in use on another device", ((TextView) page.findViewById(R.id.l2_switch)).getText().toString());
    }

    /** True when some broker in the queue shows its name. */
    private static boolean named(View v) {
        if (v.getId() == R.id.buy_manager_name || v.getId() == R.id.sell_manager_name) {
            return ((TextView) v).getText().length() > 0;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (named(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** J18: a price alert is saved to the server, loaded again on the next visit, then deleted. */
    @Test
    public void priceAlertIsSavedReloadedAndDeleted() throws Exception {
        StubSession.login(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StockRemindActivity.start(host, tencent());
        Intent intent = shadowOf(host).getNextStartedActivity();

        StockRemindActivity first = Robolectric.buildActivity(StockRemindActivity.class, intent).setup().get();
        ((EditText) first.findViewById(R.id.et_price_up)).setText("350");
        ((EditText) first.findViewById(R.id.et_pct_down)).setText("5");
        first.findViewById(R.id.btn_save).performClick();
        waitFor(() -> first.findViewById(R.id.btn_delete).getVisibility() == View.VISIBLE);

        StockRemindActivity again = Robolectric.buildActivity(StockRemindActivity.class, intent).setup().get();
        waitFor(() -> "350".equals(((EditText) again.findViewById(R.id.et_price_up)).getText().toString()));
        assertEquals("5", ((EditText) again.findViewById(R.id.et_pct_down)).getText().toString());

        again.findViewById(R.id.btn_delete).performClick();
        waitFor(() -> again.findViewById(R.id.btn_delete).getVisibility() == View.GONE);
    }
}
