package com.valbetor.quolib.vo;

/**
 * One title/value line of the company profile.
 */
public class F10InfoData {

    private String title;
    private String value;

    public F10InfoData(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
