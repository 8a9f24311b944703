package com.valbetor.android.valbetor.vo;

/**
 * Reply envelope of the app shell's requests when only its code is read.
 */
public class APPResultVO {

    private int code;

    public int getCode() {
        return code;
    }
}
