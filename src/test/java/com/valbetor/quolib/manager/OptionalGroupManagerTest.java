package com.valbetor.quolib.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valbetor.quolib.vo.OptionalGroupItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OptionalGroupManagerTest {

    private final OptionalGroupManager manager = OptionalGroupManager.getInstance();

    private static OptionalGroupItem group(long id, String type, String... assetIds) {
        OptionalGroupItem item = new OptionalGroupItem();
        item.groupId = id;
        item.groupType = type;
        item.groupName = type + id;
        item.assetIds = new ArrayList<>(Arrays.asList(assetIds));
        return item;
    }

    @Before
    public void setUp() {
        List<OptionalGroupItem> groups = new ArrayList<>();
        groups.add(group(1, "ALL", "00700.HK", "AAPL.US", "600000.SH"));
        groups.add(group(2, "C", "AAPL.US", "00005.HK"));
        manager.updateGroup(groups);
    }

    @After
    public void tearDown() {
        manager.updateGroup(new ArrayList<>());
    }

    @Test
    public void watchedIdsAreEveryGroupsStocksOnceInGroupOrder() {
        assertEquals(Arrays.asList("00700.HK", "AAPL.US", "600000.SH", "00005.HK"), manager.getAssetIds());
        assertTrue(manager.isAddOptional("00005.HK"));
        assertFalse(manager.isAddOptional("09988.HK"));
        assertEquals(2L, manager.getGroupByType("C").groupId);
    }

    @Test
    public void groupsAndStocksReorderAndExportAddsOnlyNewStocksInFront() {
        manager.adjustGroupSort(1, 0);
        assertEquals("C", manager.getGroupItems().get(0).groupType);

        manager.adjustStkSort(manager.getGroupById(2), Arrays.asList("00005.HK", "AAPL.US"));
        assertEquals(Arrays.asList("00005.HK", "AAPL.US"), manager.getGroupById(2).assetIds);

        manager.exportStk(manager.getGroupById(2), Arrays.asList("AAPL.US", "00700.HK"));
        assertEquals(Arrays.asList("00700.HK", "00005.HK", "AAPL.US"), manager.getGroupById(2).assetIds);
    }

    @Test
    public void delayFlagsFollowTheStocksPosition() {
        OptionalGroupItem custom = manager.getGroupById(2);
        custom.isDelays = Arrays.asList(0, 1);
        assertFalse(manager.isQuoDelay(2, "AAPL.US"));
        assertTrue(manager.isQuoDelay(2, "00005.HK"));
        assertFalse(manager.isQuoDelay(9, "00005.HK"));
    }
}
