package com.valbetor.quolib.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrokerUtilsTest {

    @Test
    public void seatNumbersLoseLeadingZerosAndNonDigits() {
        assertEquals("123", BrokerUtils.getBrokerId("0123"));
        assertEquals("8574", BrokerUtils.getBrokerId(" 8574 "));
        assertEquals("0", BrokerUtils.getBrokerId("0000"));
        assertEquals("", BrokerUtils.getBrokerId(null));
    }
}
