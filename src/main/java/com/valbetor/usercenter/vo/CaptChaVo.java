package com.valbetor.usercenter.vo;

/**
 * Reply to fetch_captcha: the id of the code sent, given back with the code.
 */
public class CaptChaVo {

    private String eventId;

    public String getEventId() {
        return eventId;
    }
}
