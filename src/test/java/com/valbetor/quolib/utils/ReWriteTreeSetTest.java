package com.valbetor.quolib.utils;

import static org.junit.Assert.assertEquals;

import com.valbetor.quolib.vo.TimeSharingItem;

import org.junit.Test;

public class ReWriteTreeSetTest {

    private static TimeSharingItem point(long time, String price, String flag) {
        TimeSharingItem item = new TimeSharingItem();
        item.setTimeMills(time);
        item.setNowPrice(price);
        item.setIsAddFive(flag);
        return item;
    }

    @Test
    public void pointsSortByTimeAndALaterPointReplacesTheOneAtTheSameTime() {
        ReWriteTreeSet<TimeSharingItem> set = new ReWriteTreeSet<>();
        set.add(point(2000, "11", "N"));
        set.add(point(1000, "10", "N"));
        set.add(point(2000, "12", "N"));
        assertEquals(2, set.size());
        assertEquals(1000L, (long) set.first().getTimeMills());
        assertEquals("12", set.last().getNowPrice());
    }

    @Test
    public void aListenerKeepsTheStoredPointWhenItRejectsTheNewOne() {
        ReWriteTreeSet<TimeSharingItem> set = new ReWriteTreeSet<>();
        set.setOnAddListener(o -> "Y".equalsIgnoreCase(o.getIsAddFive()));
        set.add(point(1000, "10", "Y"));
        set.add(point(1000, "9", "N"));
        assertEquals("10", set.first().getNowPrice());
        set.add(point(1000, "11", "y"));
        assertEquals("11", set.first().getNowPrice());
    }
}
