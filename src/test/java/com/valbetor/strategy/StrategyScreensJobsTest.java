package com.valbetor.strategy;

import static com.valbetor.android.valbetor.StubSession.next;
import static com.valbetor.android.valbetor.StubSession.textIn;
import static com.valbetor.android.valbetor.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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
import com.valbetor.strategy.vo.StrategyStkVo;
import com.valbetor.strategy.vo.StrategyVo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * J37 on its screens, from the strategy list (its route: nothing in the tree opens it): a new strategy
 * picks a price range and is saved, shows in the list and opens its stocks; the row menu renames and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class StrategyScreensJobsTest {

    private Application app;

    @BeforeClass
    public static void servers() {
        StubSession.servers();
    }

    @Before
    public void freshApp() throws Exception {
        StubSession.forgetSingletons();
        app = RuntimeEnvironment.getApplication();
        StubSession.login(app);
    }

    /** Lays the list out on a 480-wide screen and gives the row at position. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapRow(RecyclerView list, int position, int viewId) {
        row(list, position).findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the row menu of the list's row at position and taps its option of that text. */
    private void menu(RecyclerView list, int position, String option) {
        tapRow(list, position, R.id.item_select);
        textIn(shadowOf(app).getLatestPopupWindow().getContentView(), option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newStrategyIsSavedListedOpensItsStocksAndIsRenamedAndDeleted() throws Exception {
        ARouter.getInstance().build(RouteConfig.STRATEGY_STOCK_SELECTOR_ROUTE).navigation();
        ActivityController<StockSelectorActivity> listScreen = Robolectric.buildActivity(StockSelectorActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        StockSelectorActivity selector = listScreen.get();
        RecyclerView list = selector.findViewById(R.id.strategy_list);
        textIn(selector.findViewById(R.id.title_bar), selector.getString(R.string.strategy_new)).performClick();

        StrategyNewActivity page = next(selector, StrategyNewActivity.class);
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
        waitFor(page::isFinishing);
        listScreen.pause().resume();
        waitFor(() -> shown(list).contains("港股中价股"));
        int at = shown(list).indexOf("港股中价股");

        tapRow(list, at, R.id.item_detail);
        StrategyDetailActivity stocks = next(selector, StrategyDetailActivity.class);
        RecyclerView stkList = stocks.findViewById(R.id.stk_list);
        waitFor(() -> stkList.getAdapter().getItemCount() > 0);
        assertTrue(result.getText().toString().contains(String.valueOf(stkList.getAdapter().getItemCount())));
        for (StrategyStkVo.StkVo s : (List<StrategyStkVo.StkVo>) getField(stkList.getAdapter(), "datas")) {
            double price = Double.parseDouble(s.getPrice());
            assertTrue(s.getAssetId(), s.getAssetId().endsWith(".HK") && price >= 50 && price <= 200);
        }

        menu(list, at, "Rename");
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.strategy_pwd)).setText("港股高价股");
        rename.findViewById(R.id.dialog_right).performClick();
        waitFor(() -> shown(list).contains("港股高价股") && !shown(list).contains("港股中价股"));

        menu(list, shown(list).indexOf("港股高价股"), "Delete");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        waitFor(() -> !shown(list).contains("港股高价股"));
    }

    /** The strategy names the list shows. */
    private static List<String> shown(RecyclerView list) {
        List<String> out = new ArrayList<>();
        try {
            List<StrategyVo.Strategy> rows = (List<StrategyVo.Strategy>) getField(list.getAdapter(), "datas");
            for (StrategyVo.Strategy s : rows == null ? new ArrayList<StrategyVo.Strategy>() : rows) {
                out.add(s.getSelectPolicyName());
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    private static Object getField(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
