/*
 * An event naming a dialog to open or close. dialog holds one of the DIALOG ids or
 * CLOSE_US_STATE_TAB, and id is a second integer. obj and extraObj carry an optional payload, and
 * formId marks the source page, staying -1 until setFormId is called. It does not extend
 * BaseEvent.
 */
package com.valbetor.common.event;

public class DialogEvent {
    //弹出框ID
    public static final int DIALOG_WRITE_NOTE=1;
    public static final int DIALOG_PICK_PIC=2;
    public static final int DIALOG_ADD_FRIEND=3;
    public static final int DIALOG_DEL_FRIEND=4;
    /**
     * There are no constants for 5 or 6, so those values match no dialog here.
     */
    public static final int DIALOG_GET_CONTACT = 7;//手机通讯录
    public static final int DIALOG_CANCEL_ATTN=8;//取消关注提示
    public static final int DIALOG_TRANS_LOGIN_FIAL = 9;

    public static final int DIALOG_WITHDRAW_DETAIL = 10; //提现及回佣明细


    public static final int DIALOG_MKT_PRC_TIPS = 11;
    public static final int DIALOG_CHECK_SIMU =12; // 未注册模拟组合提示弹窗

    public static final int DIALOG_JF_SESSION_INVALID =13; // Session 过期
    public static final int DIALOG_PERMISSION_TIPS =14; // 进场交易未开权限弹窗
    public static final int DIALOG_US_MARKET_STATE =15; // 美股休息时间提示弹窗

    //关闭弹出框ID
    public static final int CLOSE_US_STATE_TAB = 3001; // 关闭美股休息时间提示弹窗
    public int dialog;
    public int id;
    /**
     * 标志页面
     * */
    public int formId = -1;
    public Object obj;
    public Object extraObj;

    public void setFormId(int formId) {
        this.formId = formId;
    }

    /**
     * Only id is set, so dialog stays 0, which matches none of the constants above.
     */
    public DialogEvent(int id){
        this.id = id;
    }

    public DialogEvent(int dialog,int id){
        this.dialog = dialog;
        this.id = id;
    }

    public DialogEvent(int dialog,int id,Object obj){
        this.dialog = dialog;
        this.id = id;
        this.obj = obj;
    }
}
