package com.valbetor.trade.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The order rules the trade screens check before sending: price step (HK only) and price/quantity. */
@RunWith(RobolectricTestRunner.class)
public class TradeUtilOrderRulesTest {

    @Test
    public void hkPriceMustSitOnTheSpreadOfItsBand() {
        // 300 lies in the 200-500 band (step 0.2): 300.2 fits, 300.1 does not.
        assertTrue(TradeUtil.checkPriceStep(60, 300.2, 300, "01"));
        assertFalse(TradeUtil.checkPriceStep(60, 300.1, 300, "01"));
        // Another market is not checked.
        assertTrue(TradeUtil.checkPriceStep(120, 300.1, 300, "01"));
        // The "04" table gives no step: any price passes rather than dividing by zero.
        assertTrue(TradeUtil.checkPriceStep(60, 300.1, 300, "04"));
    }

    @Test
    public void emptyOrNonPositivePriceOrQuantityIsRefused() {
        Context c = RuntimeEnvironment.getApplication();
        assertTrue(TradeUtil.isOrderValid(c, "300.2", "100"));
        assertFalse(TradeUtil.isOrderValid(c, "", "100"));
        assertFalse(TradeUtil.isOrderValid(c, "0", "100"));
        assertFalse(TradeUtil.isOrderValid(c, "300.2", "0"));
    }
}
