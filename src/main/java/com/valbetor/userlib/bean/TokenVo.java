package com.valbetor.userlib.bean;

import java.io.Serializable;

/**
 * 绑定生物特征后服务器下发的token
 */
public class TokenVo implements Serializable {

    private String token;

    public String getToken() {
        return token;
    }
}
