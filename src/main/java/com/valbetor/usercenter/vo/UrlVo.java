package com.valbetor.usercenter.vo;

/**
 * The address of an uploaded file (upload_image).
 */
public class UrlVo {

    private String url;

    public String getUrl() {
        return url;
    }
}
