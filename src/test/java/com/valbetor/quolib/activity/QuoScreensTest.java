package com.valbetor.quolib.activity;

import static com.valbetor.android.valbetor.StubSession.find;
import static com.valbetor.android.valbetor.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.StubSession;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.quolib.fragment.EditOptionalGroupFragment;
import com.valbetor.quolib.fragment.EditOptionalStockFragment;
import com.valbetor.quolib.fragment.OptionalStockFragment;
import com.valbetor.quolib.fragment.QuoOutOptionalFragment;
import com.valbetor.quolib.fragment.SearchStkListFragment;
import com.valbetor.quolib.manager.OptionalGroupManager;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.OptionalGroupItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** J9 to J12 and J18 against the stand-in servers: the demo user's watchlist holds five stocks. */
@RunWith(RobolectricTestRunner.class)
public class QuoScreensTest {

    @BeforeClass
    public static void servers() {
        StubSession.servers();
    }

    private static JFStockVo tencent() {
        JFStockVo stock = new JFStockVo();
        stock.setAssetId("00700.HK");
        stock.setStkName("腾讯控股");
        stock.setStkType(1);
        return stock;
    }

    /** Hosts the market tab's watchlist page as the main screen does. */
    public static class WatchlistHost extends BaseActivity {
        @Override
        protected int getLayoutID() {
            return R.layout.quo_activity_fragment_container;
        }

        @Override
        protected void initView() {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new QuoOutOptionalFragment()).commitNow();
        }

        @Override
        protected void initData() {
        }
    }

    /** J9: the watchlist's "all" page lists the user's stocks from the server. */
    @Test
    public void watchlistShowsTheUsersStocks() throws Exception {
        StubSession.login(RuntimeEnvironment.getApplication());
        WatchlistHost host = Robolectric.buildActivity(WatchlistHost.class).setup().get();
        waitFor(() -> {
            OptionalStockFragment all = find(host.getSupportFragmentManager(), OptionalStockFragment.class);
            if (all == null) {
                return false;
            }
            RecyclerView list = all.getView().findViewById(R.id.optional_stock_list_view);
            return list.getAdapter() != null && list.getAdapter().getItemCount() >= 5;
        });
    }

    /** J10: the edit screen lists the groups and, on the stocks page, the stocks of "all". */
    @Test
    public void editWatchlistListsGroupsAndStocks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubSession.login(app);
        List<OptionalGroupItem> groups = new ArrayList<>();
        for (String type : new String[]{"ALL", "HK"}) {
            OptionalGroupItem g = new OptionalGroupItem();
            g.groupId = groups.size() + 1;
            g.groupType = type;
            g.groupName = type;
            g.assetIds = new ArrayList<>(List.of("00700.HK", "09988.HK"));
            groups.add(g);
        }
        OptionalGroupManager.getInstance().updateGroup(groups);
        EditOptionalActivity edit = Robolectric.buildActivity(EditOptionalActivity.class).setup().get();
        waitFor(() -> find(edit.getSupportFragmentManager(), EditOptionalStockFragment.class) != null);
        ListView stocks = find(edit.getSupportFragmentManager(), EditOptionalStockFragment.class)
                .getView().findViewById(R.id.edit_draglistview);
        waitFor(() -> stocks.getAdapter().getCount() >= 2);

        ((androidx.viewpager.widget.ViewPager) edit.findViewById(R.id.view_pager)).setCurrentItem(1);
        waitFor(() -> find(edit.getSupportFragmentManager(), EditOptionalGroupFragment.class) != null);
        ListAdapter groupRows = ((ListView) find(edit.getSupportFragmentManager(), EditOptionalGroupFragment.class)
                .getView().findViewById(R.id.edit_draglistview)).getAdapter();
        assertTrue(groupRows.getCount() >= 2);

        edit.openGroup(groups.get(0));
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) edit.findViewById(R.id.view_pager)).getCurrentItem());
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

    /** J12: a stock's detail shows its price, order book and broker queue from the quote server. */
    @Test
    public void stockDetailShowsThePrice() throws Exception {
        StubSession.login(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockDetailActivity.class)
                .putExtra(StockDetailActivity.EXTRA_ASSET_ID, "00700.HK")
                .putExtra(StockDetailActivity.EXTRA_STOCK_NAME, "腾讯控股")
                .putExtra(StockDetailActivity.EXTRA_STOCK_TYPE, 60);
        StockDetailActivity detail = Robolectric.buildActivity(StockDetailActivity.class, intent).setup().get();
        waitFor(() -> {
            TextView price = detail.findViewById(R.id.tvNowPrice);
            return price != null && price.getText().toString().matches("\\d+\\.\\d+");
        });
        // The order book's best bid and the brokers queued on it.
        waitFor(() -> {
            TextView bid = detail.findViewById(R.id.buy_price);
            TextView broker = detail.findViewById(R.id.buy_code);
            return bid != null && bid.getText().toString().matches("\\d+\\.\\d+")
                    && broker != null && broker.getText().length() > 0;
        });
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
