package com.valbetor.dblib.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;

import com.valbetor.android.valbetor.StubSession;
import com.valbetor.dblib.dbgen.AccountVODao;
import com.valbetor.dblib.dbgen.FeatureLoginEntityDao;
import com.valbetor.dblib.dbgen.JFSystemMessageDao;
import com.valbetor.dblib.dbgen.OptionalDao;
import com.valbetor.dblib.dbgen.OptionalGroupEntityDao;
import com.valbetor.dblib.dbgen.SearchHistoryEntityDao;
import com.valbetor.dblib.dbgen.StocksInfoDao;
import com.valbetor.dblib.entity.AccountVO;
import com.valbetor.dblib.entity.FeatureLoginEntity;
import com.valbetor.dblib.entity.JFSystemMessage;
import com.valbetor.dblib.entity.Optional;
import com.valbetor.dblib.entity.OptionalGroupEntity;
import com.valbetor.dblib.entity.SearchHistoryEntity;
import com.valbetor.dblib.entity.StocksInfo;

import org.greenrobot.greendao.query.WhereCondition;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshState() throws Exception {
        StubSession.forgetSingletons();
    }

    @Test
    public void quoteTables_insertQueryUpdateDeleteThroughTheDaos() {
        DBManager db = DBManager.getInstance(context);

        // Watchlist: rows get their id from SQLite and are found again by user and asset.
        OptionalDao optionalDao = db.getOptionalDao();
        Optional optional = new Optional(null, 7L, "Tencent", "00700", "HK", 1, "0", "300", "1", "0.3", "1e9", 0, true, "00700.HK");
        optionalDao.insertOrReplaceInTx(optional, new Optional(null, 8L, "X", "1", "HK", 1, "0", "1", "0", "0", "0", 1, false, "1.HK"));
        optionalDao.detachAll();
        List<Optional> mine = optionalDao.queryBuilder().where(OptionalDao.Properties.UserId.eq(7L),
                OptionalDao.Properties.AssetId.in(Arrays.asList("00700.HK"))).list();
        assertEquals(1, mine.size());
        assertEquals("Tencent", mine.get(0).getStockName());
        assertTrue(mine.get(0).getIsSaveCloud());
        mine.get(0).setPrice("310");
        optionalDao.update(mine.get(0));
        optionalDao.detachAll();
        assertEquals("310", optionalDao.load(optional.getId()).getPrice());
        optionalDao.queryBuilder().where(OptionalDao.Properties.UserId.eq(7L)).buildDelete().executeDeleteWithoutDetachingEntities();
        assertEquals(1, optionalDao.count());

        // Watchlist groups: the asset id list goes through the column converter.
        OptionalGroupEntityDao groupDao = db.getOptionalGroupEntityDao();
        OptionalGroupEntity group = new OptionalGroupEntity(null, 3L, "HK", true, "U", false, 2,
                new ArrayList<>(Arrays.asList("00700.HK", "00005.HK")), 7L);
        groupDao.insertOrReplaceInTx(group);
        group.setAssetIds(new ArrayList<>());
        groupDao.updateInTx(group);
        groupDao.detachAll();
        OptionalGroupEntity read = groupDao.queryBuilder().where(OptionalGroupEntityDao.Properties.UserId.eq(7L)).unique();
        assertEquals(Arrays.asList(""), read.getAssetIds());
        read.setAssetIds(new ArrayList<>(Arrays.asList("a", "b")));
        groupDao.update(read);
        groupDao.detachAll();
        assertEquals(Arrays.asList("a", "b"), groupDao.load(read.getId()).getAssetIds());
        assertTrue(groupDao.load(read.getId()).getDisplay());

        // Search history: keyed by asset id, newest first.
        SearchHistoryEntityDao historyDao = db.getSearchHistoryEntityDao();
        historyDao.insertOrReplace(new SearchHistoryEntity("00700.HK", "Tencent", 1L, 1, "u1"));
        historyDao.insertOrReplace(new SearchHistoryEntity("00005.HK", "HSBC", 2L, 1, "u1"));
        historyDao.insertOrReplace(new SearchHistoryEntity("00700.HK", "Tencent", 3L, 1, "u1"));
        historyDao.detachAll();
        List<SearchHistoryEntity> history = historyDao.queryBuilder().orderDesc(SearchHistoryEntityDao.Properties.Time)
                .where(SearchHistoryEntityDao.Properties.UserCode.eq("u1")).limit(50).list();
        assertEquals(2, history.size());
        assertEquals("00700.HK", history.get(0).getAssetId());
        historyDao.deleteByKey("00005.HK");
        assertEquals(1, historyDao.count());

        // Stock table: the raw SQL of the stock search names columns KWS, E and TYPE.
        StocksInfoDao stocksDao = db.getStocksInfoDao();
        assertEquals(Long.valueOf(0), VersionTagManager.getInstance(context).getLocalStockInfoVersion(stocksDao));
        stocksDao.insertInTx(new StocksInfo("00700.HK", "00700", 1, "騰訊控股", 0, 0, "TENCENT#騰訊控股", 100, 1L, 0, 3, "#TX#"),
                new StocksInfo("00005.HK", "00005", 1, "匯豐控股", 0, 0, "HSBC#匯豐控股", 400, 1L, 0, 90, "#HSBC#"));
        VersionTagManager.getInstance(context).updateVersionTag("local_stock_list_version", 492883L);
        assertEquals(Long.valueOf(492883), VersionTagManager.getInstance(context).getLocalStockInfoVersion(stocksDao));
        stocksDao.detachAll();
        List<StocksInfo> found = stocksDao.queryBuilder().where(new WhereCondition.StringCondition(
                "substr(KWS,instr(KWS, '#')+1, length(KWS)) like ? and E='0' and TYPE not in(90,91,92,100,101,102,105)", "%控股%")).list();
        assertEquals(1, found.size());
        assertEquals("騰訊控股", found.get(0).getZh());
        stocksDao.queryBuilder().where(StocksInfoDao.Properties.Id.in(Arrays.asList("00700.HK"))).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        assertNull(stocksDao.queryBuilder().where(StocksInfoDao.Properties.Id.eq("00700.HK")).unique());
        stocksDao.deleteAll();
        assertEquals(Long.valueOf(0), VersionTagManager.getInstance(context).getLocalStockInfoVersion(stocksDao));
    }

    @Test
    public void userTables_insertQueryUpdateDeleteThroughTheDaos() {
        DBManager db = DBManager.getInstance(context);

        // Saved accounts: one row per user code, newest first.
        AccountVODao accountDao = db.getAccountVODao();
        accountDao.insertOrReplace(new AccountVO("u1", "5551", 1L));
        accountDao.insertOrReplace(new AccountVO("u2", "5552", 2L));
        accountDao.insertOrReplace(new AccountVO("u1", "5553", 3L));
        accountDao.detachAll();
        List<AccountVO> accounts = accountDao.queryBuilder().where(AccountVODao.Properties.UserCode.isNotNull())
                .orderDesc(AccountVODao.Properties.Time).limit(3).list();
        assertEquals(2, accounts.size());
        assertEquals("5553", accounts.get(0).getTelPhone());
        accountDao.queryBuilder().where(AccountVODao.Properties.UserCode.eq("u2")).buildDelete().executeDeleteWithoutDetachingEntities();
        assertEquals(1, accountDao.count());

        // System messages: unread count, then all marked read.
        JFSystemMessageDao messageDao = db.getJfSystemMessageDao();
        messageDao.insertOrReplaceInTx(Arrays.asList(new JFSystemMessage(1L, "u", "t1", "1", 10L, 0, 0, "1"),
                new JFSystemMessage(2L, "u", "t2", "1", 20L, 1, 0, "1"), new JFSystemMessage(3L, "u", "t3", "1", 30L, 0, 0, "1")));
        messageDao.detachAll();
        List<JFSystemMessage> unread = messageDao.queryBuilder().where(JFSystemMessageDao.Properties.IsRead.eq(0))
                .orderDesc(JFSystemMessageDao.Properties.Ts).list();
        assertEquals(Arrays.asList(3L, 1L), Arrays.asList(unread.get(0).getMsgId(), unread.get(1).getMsgId()));
        List<JFSystemMessage> all = messageDao.loadAll();
        for (JFSystemMessage message : all) {
            message.setIsRead(1);
        }
        messageDao.updateInTx(all);
        messageDao.detachAll();
        assertEquals(0, messageDao.queryBuilder().where(JFSystemMessageDao.Properties.IsRead.eq(0)).count());
        messageDao.deleteInTx(messageDao.load(2L));
        assertEquals(2, messageDao.count());

        // Fingerprint login: keyed by user code, booleans stored as 0/1.
        FeatureLoginEntityDao loginDao = db.getFeatureLoginEntityDao();
        loginDao.insertOrReplaceInTx(new FeatureLoginEntity("u1", "tok", "iv", 2, true, false, 5L, 6L));
        loginDao.insertOrReplaceInTx(new FeatureLoginEntity("u1", "tok2", "iv", 2, false, true, 5L, 6L));
        loginDao.detachAll();
        FeatureLoginEntity login = loginDao.queryBuilder().where(FeatureLoginEntityDao.Properties.UserCode.eq("u1")).unique();
        assertEquals("tok2", login.getToken());
        assertFalse(login.getFpNoRemind());
        assertTrue(login.getFaceNoRemind());
        loginDao.queryBuilder().where(FeatureLoginEntityDao.Properties.UserCode.eq("u1")).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        assertEquals(0, loginDao.count());
    }
}
