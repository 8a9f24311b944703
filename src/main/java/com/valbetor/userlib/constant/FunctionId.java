package com.valbetor.userlib.constant;

/**
 * Function ids are sent as string codes. The value must match the server's id exactly.
 */
public class FunctionId {

    /**
     * 新增条件单
     */
    public static final String ADD_CONDITION_SHEET = "EF01100341";
    /**
     * 修改条件单
     */
    public static final String MODIFY_CONDITION_SHEET = "EF01100342";
    /**
     * 查询条件单
     */
    public static final String QUERY_CONDITION_SHEET = "EF01180005";
    /**
     * 取消条件单
     */
    public static final String CANCEL_CONDITION_SHEET = "EF01100343";

    /**
     * 存量链接打开添加好友问答页
     */
    public static final String EF01180200 = "EF01180200";
    /**
     * 深度问答
     */
    public static final String EF01281002 = "EF01281002";

    /**
     * 倒计时-券商减免时间任务配置
     */
    public static final String EF01100201 = "EF01100201";

    /**
     * sps交易消息上传
     */
    public static final String EF01110003 = "EF01110003";
    /**
     * Sits right after the trade-message upload id; its own purpose is not stated here.
     */
    public static final String EF01110004 = "EF01110004";
    public static final String EF01110005 = "EF01110005";
    /**
     * 风险等级查询
     */
    public static final String EF01110108 = "EF01110108";
    /**
     * 风险等级变更
     */
    public static final String EF01110109 = "EF01110109";

    /**
     * Lies in the same EF0118 range as QUERY_CONDITION_SHEET.
     */
    public static final String EF01180004 = "EF01180004";

}
