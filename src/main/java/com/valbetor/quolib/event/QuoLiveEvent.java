/*
 * Adds two fixed code values, 98 and 99, and three private fields that have no accessors.
 */
package com.valbetor.quolib.event;

public class QuoLiveEvent extends QuoBaseEvent {

    public static final int QUOLIVE_OVERDUE_CODE = 98;
    public static final int QUOLIVE_NON_LINE_CODE = 99;

    private String type;
    private boolean usLive;
    private boolean hkLive;



}
