package com.valbetor.trade.util;

/**
 * Currency codes as the trade server names them.
 */
enum EMoneyType {
    HKD, USD, RMB
}
