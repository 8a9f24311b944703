package com.valbetor.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SharePreferencesUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void valuesAreKeptPerFileWithDefaultsForMissingKeys() {
        SharePreferencesUtils.putInt(context, "sp_data", "stock_color_setting", 1);
        SharePreferencesUtils.putBoolean(context, "u1", "security_settings_fund_switch_visible", false);
        assertEquals(1, SharePreferencesUtils.getInt(context, "sp_data", "stock_color_setting", 0));
        assertEquals(0, SharePreferencesUtils.getInt(context, "sp_config", "stock_color_setting", 0));
        assertFalse(SharePreferencesUtils.getBoolean(context, "u1", "security_settings_fund_switch_visible", true));
        assertEquals("", SharePreferencesUtils.getString(context, "sp_data", "global_info"));
    }

    @Test
    public void objectsRoundTripThroughSerialisation() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Ann", "853-123");
        SharePreferencesUtils.saveObject(context, "sp_data", "contact_map", map);
        assertEquals(map, SharePreferencesUtils.readObject(context, "sp_data", "contact_map"));
        assertNull(SharePreferencesUtils.readObject(context, "sp_data", "nothing"));
    }

    @Test
    public void deviceCodeIsMadeOnceAndKept() {
        String id = CommonUtils.getUUID(context);
        assertEquals(32, id.length());
        assertEquals(id, CommonUtils.getUUID(context));
    }
}
