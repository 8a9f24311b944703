package com.valbetor.userlib.bean.comm;

import java.util.List;

/**
 * Result of an update check. name and value are a generic pair, and count, sec and lastMsg carry
 * the counts and the latest message.
 */
public class JFApiCheckRstVo {

    public String name;
    public String value;

    /**
     * One per-user count entry, keyed by userId.
     */
    public static class SecRedPoint {
        public int count;
        public long userId;
    }

    public int count;
    public List<SecRedPoint> sec;
    public long lastMsgTime;
    public String lastMsg;

    /**
     * Kept as a long so that versions above the int range still fit.
     */
    public long maxMsgVersion;

}
