package com.valbetor.quolib.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.valbetor.android.valbetor.StubSession;
import com.valbetor.dblib.entity.StocksInfo;
import com.valbetor.dblib.manager.DBManager;
import com.valbetor.dblib.manager.VersionTagManager;
import com.valbetor.quolib.db.StockInfoDBHelper;
import com.valbetor.quolib.presenter.EditOptionalGroupPresenterTest;
import com.valbetor.quolib.vo.StockSearchVO;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;

/** J19: at start the local stock table is filled from the stand-in server, and search finds its stocks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubSession.App.class)
public class StockTableManagerTest {

    @Before
    public void freshState() throws Exception {
        StubSession.forgetSingletons();
    }

    @BeforeClass
    public static void servers() {
        StubSession.servers();
    }

    private static boolean has(java.util.List<StocksInfo> list, String assetId) {
        for (StocksInfo s : list) {
            if (assetId.equals(s.getId())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void stockTableUpdatesFromTheServerAndSearchFindsAStock() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Field instance = StockTableManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        DBManager.getInstance(app).getStocksInfoDao().deleteAll();

        VersionTagManager tags = VersionTagManager.getInstance(app);
        StockTableManager.getInstance(app).checkUpdate();
        for (int i = 0; i < 100 && tags.getLocalStockInfoVersion(DBManager.getInstance(app).getStocksInfoDao()) == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // The HK, Shanghai and Shenzhen rows are kept; US rows are left to the server search.
        assertEquals(7, StockInfoDBHelper.queryCount(app));
        assertNull(StockInfoDBHelper.getStocksInfo(app, "AAPL.US"));
        assertEquals(Long.valueOf(492900), tags.getLocalStockInfoVersion(DBManager.getInstance(app).getStocksInfoDao()));

        StockSearchVO byCode = StockInfoDBHelper.searchStock(app, "00700");
        assertEquals("00700.HK", byCode.matchingStk.get(0).getId());
        assertTrue(has(StockInfoDBHelper.searchStock(app, "TXKG").otherStk, "00700.HK"));
        assertTrue(has(StockInfoDBHelper.searchStock(app, "茅台").otherStk, "600519.SH"));
    }
}
