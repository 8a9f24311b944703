package com.valbetor.usercenter.vo;

import com.valbetor.dblib.entity.JFSystemMessage;

import java.util.List;

/**
 * System messages newer than the version asked for, and the newest version.
 */
public class JFSystemMessageListVo {

    private long version;
    private List<JFSystemMessage> data;

    public long getVersion() {
        return version;
    }

    public List<JFSystemMessage> getData() {
        return data;
    }
}
