package com.valbetor.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class JFUtilsTest {

    @Test
    public void parse_readsServerNumbersWithCommasAndFallsBackOnNonNumbers() {
        assertEquals(1234.5, JFUtils.parseDouble(" 1,234.5 "), 0);
        assertEquals(0, JFUtils.parseDouble("--"), 0);
        assertEquals(-1, JFUtils.parseDouble(null, -1), 0);
        assertEquals(3, JFUtils.parseInt("3.0"));
        assertTrue(JFUtils.idDouble("-0.5"));
        assertFalse(JFUtils.idDouble("--"));
    }

    @Test
    public void priceText_roundsToTheStepScaleWithoutGroupingOrTrailingZeros() {
        assertEquals("0.255", JFUtils.getGrouping(0.25 + 0.005, 4));
        assertEquals("1234.5", JFUtils.getGrouping(1234.50004f, 4));
        assertEquals("10", JFUtils.getGrouping(10.0, 4));
        assertEquals("0.255", JFUtils.subDecimalStr(0.25599999));
    }

    @Test
    public void percentAndRatios_useExactDecimals() {
        assertEquals("12.34%", NumberUtils.formatPercent("0.1234", 2, false, true));
        assertEquals("--", NumberUtils.formatPercent("--", 2, false, true));
        assertEquals(0.1f, NumberUtils.formatDouble4(0.1f, 2), 0);
        assertEquals(new BigDecimal("0.33"), BigDecimalUtils.div(1, 3, 2));
        assertEquals(0, BigDecimalUtils.div(1, 0, 2).signum());
        assertEquals(new BigDecimal("0.3"), BigDecimalUtils.add("0.1", "0.2"));
    }

    @Test
    public void stockIdParts() {
        assertEquals("HK", JFUtils.getMarket("00700.HK"));
        assertTrue(JFUtils.isHKMKT("00700.HK"));
        assertFalse(JFUtils.isHKMKT("AAPL.US"));
        assertNull(JFUtils.getStockMarket("00700"));
        assertEquals("HSI.IDX", JFUtils.getStockCode("HSI.IDX.HK"));
        assertEquals("HSI", JFUtils.getStockCode2("HSI.IDX.HK"));
    }

    @Test
    public void fullPhone_isAreaDashNumberAndEmptyWithoutNumber() {
        assertEquals("853-12345678", JFUtils.getFullPhone("+853", "12345678"));
        assertEquals("", JFUtils.getFullPhone("+853", " "));
    }

    @Test
    public void dateText_isReformattedAndMissingDatesShowDashes() {
        assertEquals("2024/03/05", DateTimeUtils.dateToFormat("20240305", "yyyyMMdd", "yyyy/MM/dd"));
        assertEquals("--", DateTimeUtils.dateToFormat("null", "yyyyMMdd", "yyyy/MM/dd"));
    }
}
