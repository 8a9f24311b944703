package com.valbetor.trade.vo;

import java.io.Serializable;

public class QrCode implements Serializable {

    private String qrCode;
    private int status;

    public String getQrCode() {
        return qrCode;
    }

    public int getStatus() {
        return status;
    }
}
