/*
 * An event whose code is one of two constants, 1000 or 1001, stored in BaseEvent's code field.
 */
package com.valbetor.common.event;

public class AssetOpenEvent extends BaseEvent {

    /**总资产界面或总资产隐私按钮事件*/
    public static final int CODE_PROFIT_SWITCH = 1000;

    public static final int CODE_EYE_SWITCH = 1001;//眼睛

    public AssetOpenEvent(int code) {
        super(code);
    }
}
