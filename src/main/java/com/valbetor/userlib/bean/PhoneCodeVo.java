package com.valbetor.userlib.bean;

import java.io.Serializable;

/**
 * 获取短信验证码的结果，eventId 在校验时带回
 */
public class PhoneCodeVo implements Serializable {

    private String eventId;

    public String getEventId() {
        return eventId;
    }
}
