package com.valbetor.strategy;

import static com.valbetor.android.valbetor.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valbetor.android.valbetor.StubSession;
import com.valbetor.http.EasyHttp;
import com.valbetor.strategy.iview.IStrategyListView;
import com.valbetor.strategy.iview.IStrategyNewView;
import com.valbetor.strategy.iview.IStrategyStockView;
import com.valbetor.strategy.presenter.StrategyDetailPresenter;
import com.valbetor.strategy.presenter.StrategyListPresenter;
import com.valbetor.strategy.presenter.StrategyNewPresenter;
import com.valbetor.strategy.vo.PolicyVo;
import com.valbetor.strategy.vo.SimuAccountVo;
import com.valbetor.strategy.vo.StrategyStkVo;
import com.valbetor.strategy.vo.StrategyVo;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J37 against the stand-in screener: create a strategy, list it, open its stocks. */
@RunWith(RobolectricTestRunner.class)
public class StrategyJobsTest {

    @BeforeClass
    public static void servers() {
        StubSession.servers();
    }

    @Before
    public void http() {
        // The manifest names no application yet, so the HTTP client gets the test's application.
        EasyHttp.init(RuntimeEnvironment.getApplication());
    }

    private abstract static class View implements IStrategyNewView, IStrategyListView, IStrategyStockView {
        public void showLoading() {
        }

        public void dismissLoading() {
        }

        public void fetchPolicySuccess(PolicyVo vo) {
        }

        public void queryNumSuccess(int num) {
        }

        public void fetchStrategyListSuccess(List<StrategyVo.Strategy> list) {
        }

        public void fetchRenameStrategySuccess() {
        }

        public void fetchDeleteStrategySuccess() {
        }

        public void getStrategyStockSuccess(List<StrategyStkVo.StkVo> list) {
        }

        public void getSimuAccountSuccess(SimuAccountVo.Account account) {
        }
    }

    @Test
    public void createdStrategyIsListedAndOpensItsStocks() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        StubSession.login(app);
        AtomicReference<PolicyVo> policy = new AtomicReference<>();
        AtomicInteger count = new AtomicInteger(-1);
        View conditions = new View() {
            public void fetchPolicySuccess(PolicyVo vo) {
                policy.set(vo);
            }

            public void queryNumSuccess(int num) {
                count.set(num);
            }
        };
        StrategyNewPresenter create = new StrategyNewPresenter(conditions);
        create.fetchStrategyCondition(app, 0);
        waitFor(() -> count.get() >= 0);
        assertEquals("HK", policy.get().getSelectedSelectPolicy().get("market"));
        int allHk = count.get();

        // A user's range is a custom option: HK stocks priced 50 to 200.
        policy.get().getSelectedSelectPolicy().put("price", "50_200_gtlt#");
        count.set(-1);
        create.fetchQueryStrategy(app, policy.get().getSelectedSelectPolicy());
        waitFor(() -> count.get() >= 0);
        assertTrue(count.get() > 0 && count.get() < allHk);
        create.fetchSaveStrategy(app, 0, "港股中价", policy.get().getSelectedSelectPolicy(), count.get());

        AtomicReference<List<StrategyVo.Strategy>> saved = new AtomicReference<>();
        View lists = new View() {
            public void fetchStrategyListSuccess(List<StrategyVo.Strategy> list) {
                saved.set(list);
            }
        };
        StrategyListPresenter listing = new StrategyListPresenter(lists);
        // The save goes out on its own; the list is asked again until it holds the strategy.
        for (int i = 0; i < 20 && (saved.get() == null || saved.get().stream().noneMatch(s -> "港股中价".equals(s.getSelectPolicyName()))); i++) {
            saved.set(null);
            listing.fetchStrategyList(app);
            waitFor(() -> saved.get() != null);
        }
        StrategyVo.Strategy strategy = saved.get().get(saved.get().size() - 1);
        assertEquals("港股中价", strategy.getSelectPolicyName());
        assertEquals(count.get(), strategy.getSelectPolicyCount());

        AtomicReference<List<StrategyStkVo.StkVo>> stocks = new AtomicReference<>();
        View detail = new View() {
            public void getStrategyStockSuccess(List<StrategyStkVo.StkVo> list) {
                stocks.set(list);
            }
        };
        new StrategyDetailPresenter(detail).fetchStrategyStock(app, strategy.getSelectPolicyId(), strategy.getSelectPolicyData(), 20, 1);
        waitFor(() -> stocks.get() != null);
        // The presenters hold their views weakly (a collected view gets no reply): kept reachable until here.
        java.lang.ref.Reference.reachabilityFence(new View[]{conditions, lists, detail});
        assertEquals(count.get(), stocks.get().size());
        for (StrategyStkVo.StkVo s : stocks.get()) {
            double price = Double.parseDouble(s.getPrice());
            assertTrue(s.getAssetId(), s.getAssetId().endsWith(".HK") && price >= 50 && price <= 200);
        }
    }
}
