package com.valbetor.android.valbetor.msg.vo;

import java.io.Serializable;

/**
 * One message of the message centre, as the server sends it.
 */
public class JFMessageVo implements Serializable {

    /** Message group, e.g. 12003 comment, 12005 like, 12006 follow. */
    public long messageGroup;
    public String title;
    public String msgCon;
    /** Send time in milliseconds. */
    public long ts;
    /** What the message links to ("S" stock, "T", "I" ...) and its text. */
    public String relaType;
    public String relaText;
    /** "|"-separated extra fields, e.g. "code|name|type" of a stock. */
    public String extend;
    /** Sender; uId -1 when there is none. */
    public long uId = -1;
    public String uName;
    public String uImg;
}
