package com.valbetor.strategy;

import static com.valbetor.android.valbetor.StubSession.textIn;
import static com.valbetor.android.valbetor.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.android.valbetor.StubSession;
import com.valbetor.common.router.RouteConfig;
import com.valbetor.quolib.R;
import com.valbetor.strategy.activity.StockSelectorActivity;
import com.valbetor.strategy.activity.StrategyDetailActivity;
import com.valbetor.strategy.activity.StrategyNewActivity;
import com.valbetor.strategy.adapter.StrategyAdapter;
import com.valbetor.strategy.iview.IStrategyListView;
import com.valbetor.strategy.iview.IStrategyNewView;
import com.valbetor.strategy.presenter.StrategyListPresenter;
import com.valbetor.strategy.presenter.StrategyNewPresenter;
import com.valbetor.strategy.vo.PolicyVo;
import com.valbetor.strategy.vo.StrategyStkVo;
import com.valbetor.strategy.vo.StrategyVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J37 on its screens: the new-strategy page picks a condition, saves it and opens the matching stocks; the list renames and deletes. */
@RunWith(RobolectricTestRunner.class)
public class StrategyScreensJobsTest {

    @BeforeClass
    public static void servers() {
        StubSession.servers();
    }

    @Before
    public void freshApp() throws Exception {
        StubSession.forgetSingletons();
        StubSession.login(RuntimeEnvironment.getApplication());
    }

    /** Taps row "position" of a list as laid out on the screen. */
    private static void tapRow(RecyclerView list, int position, int viewId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        row.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<StrategyVo.Strategy> savedStrategies() throws InterruptedException {
        AtomicReference<List<StrategyVo.Strategy>> saved = new AtomicReference<>();
        new StrategyListPresenter(new IStrategyListView() {
            public void showLoading() {
            }

            public void dismissLoading() {
            }

            public void fetchStrategyListSuccess(List<StrategyVo.Strategy> list) {
                saved.set(list);
            }

            public void fetchRenameStrategySuccess() {
            }

            public void fetchDeleteStrategySuccess() {
            }
        }).fetchStrategyList(RuntimeEnvironment.getApplication());
        waitFor(() -> saved.get() != null);
        return saved.get();
    }

    @Test
    public void newStrategyPicksAPriceRangeSavesItAndOpensItsStocks() throws Exception {
        ARouter.getInstance().build(RouteConfig.STRATEGY_STOCK_NEW_STRATEGY_ROUTE).navigation();
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        StrategyNewActivity page = Robolectric.buildActivity(StrategyNewActivity.class, route).setup().get();
        RecyclerView quotKpi = page.findViewById(R.id.quotkpi_list);
        TextView result = page.findViewById(R.id.result_text);
        waitFor(() -> quotKpi.getAdapter().getItemCount() == 2 && !result.getText().toString().equals(page.getString(R.string.strategy_result, 0)));
        String allHk = result.getText().toString();

        // Price: the option "50-200".
        tapRow(quotKpi, 0, R.id.item_root);
        Dialog picker = ShadowDialog.getLatestDialog();
        tapRow(picker.findViewById(R.id.select_list), 1, R.id.item_root);
        picker.findViewById(R.id.dialog_right).performClick();
        waitFor(() -> !result.getText().toString().equals(allHk));
        assertEquals("50_200_gtlt", page.getPolicyVo().getSelectedSelectPolicy().get("price"));

        textIn(page.findViewById(R.id.title_bar), page.getString(R.string.strategy_save)).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.strategy_pwd)).setText("港股中价股");
        name.findViewById(R.id.dialog_right).performClick();
        waitFor(() -> {
            try {
                List<StrategyVo.Strategy> saved = savedStrategies();
                return !saved.isEmpty() && "港股中价股".equals(saved.get(saved.size() - 1).getSelectPolicyName());
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });

        result.performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        StrategyDetailActivity stocks = Robolectric.buildActivity(StrategyDetailActivity.class, detail).setup().get();
        RecyclerView list = stocks.findViewById(R.id.stk_list);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(result.getText().toString().contains(String.valueOf(list.getAdapter().getItemCount())));
        List<StrategyStkVo.StkVo> shown = (List<StrategyStkVo.StkVo>) getField(list.getAdapter(), "datas");
        for (StrategyStkVo.StkVo s : shown) {
            double price = Double.parseDouble(s.getPrice());
            assertTrue(s.getAssetId(), s.getAssetId().endsWith(".HK") && price >= 50 && price <= 200);
        }
    }

    @Test
    public void strategyListShowsSavedOnesRenamesAndDeletes() throws Exception {
        StrategyNewPresenter save = new StrategyNewPresenter(new IStrategyNewView() {
            public void showLoading() {
            }

            public void dismissLoading() {
            }

            public void fetchPolicySuccess(PolicyVo vo) {
            }

            public void queryNumSuccess(int num) {
            }
        });
        for (String name : new String[]{"港股甲", "港股乙"}) {
            save.fetchSaveStrategy(RuntimeEnvironment.getApplication(), 0, name, Collections.singletonMap("market", "HK"), 0);
        }
        waitFor(() -> {
            try {
                return names(savedStrategies()).containsAll(Arrays.asList("港股甲", "港股乙"));
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });

        ARouter.getInstance().build(RouteConfig.STRATEGY_STOCK_SELECTOR_ROUTE).navigation();
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        StockSelectorActivity page = Robolectric.buildActivity(StockSelectorActivity.class, route).setup().get();
        StrategyAdapter adapter = (StrategyAdapter) ((RecyclerView) page.findViewById(R.id.strategy_list)).getAdapter();
        waitFor(() -> shown(adapter).containsAll(Arrays.asList("港股甲", "港股乙")));
        List<StrategyVo.Strategy> rows = (List<StrategyVo.Strategy>) getField(adapter, "datas");
        long first = rows.get(shown(adapter).indexOf("港股甲")).getSelectPolicyId();
        long second = rows.get(shown(adapter).indexOf("港股乙")).getSelectPolicyId();

        StrategyAdapter.StrategyInterface menu = (StrategyAdapter.StrategyInterface) getField(adapter, "strategyInterface");
        menu.renameStrategy(first, "港股丙");
        waitFor(() -> shown(adapter).contains("港股丙") && !shown(adapter).contains("港股甲"));
        menu.deleteStrategy(second);
        waitFor(() -> !shown(adapter).contains("港股乙"));
        assertEquals(names(savedStrategies()), shown(adapter));
    }

    private static List<String> names(List<StrategyVo.Strategy> list) {
        List<String> out = new ArrayList<>();
        for (StrategyVo.Strategy s : list) {
            out.add(s.getSelectPolicyName());
        }
        return out;
    }

    private static List<String> shown(StrategyAdapter adapter) {
        try {
            List<StrategyVo.Strategy> rows = (List<StrategyVo.Strategy>) getField(adapter, "datas");
            return rows == null ? new ArrayList<>() : names(rows);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object getField(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
