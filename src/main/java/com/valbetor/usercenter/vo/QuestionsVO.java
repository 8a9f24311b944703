package com.valbetor.usercenter.vo;

/**
 * One question of the US-market investor statement: its number and text.
 */
public class QuestionsVO {

    private int keyName;
    private String keyValue;

    public int getKeyName() {
        return keyName;
    }

    public String getKeyValue() {
        return keyValue;
    }
}
