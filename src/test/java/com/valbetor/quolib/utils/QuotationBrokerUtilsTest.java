package com.valbetor.quolib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QuotationBrokerUtilsTest {

    @Test
    public void functionIdsJoinInOrderAndQuoteFieldsJoinWithBar() {
        assertEquals("10,6,4", QuotationBrokerUtils.getFunId(Arrays.asList(10, 6, 4)));
        // Reply columns follow the field order, so the order must survive.
        assertEquals("36|105|153|2", StkFieldNo.getFiels(Arrays.asList(36, 105, 153, 2)));
    }

    @Test
    public void subscribeCarriesChannelAssetsAndFunctionsWhileCancelAllCarriesOnlyTheChannel() throws Exception {
        JSONObject sub = QuotationBrokerUtils.buildParam("c1", "s1", new JSONArray(Arrays.asList("00700.HK")), "10");
        assertEquals("c1", sub.getString("channelId"));
        assertEquals("00700.HK", sub.getJSONArray("assetIds").getString(0));
        assertEquals("10", sub.getString("funIds"));

        JSONObject all = QuotationBrokerUtils.buildParam("c1", "s1", null, null);
        assertFalse(all.has("assetIds"));
        assertFalse(all.has("funIds"));
    }
}
