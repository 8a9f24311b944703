package com.valbetor.quolib.utils;

public enum EMarketType {
    HK, US, SH, SZ, HSG, HGT, SGT
}
