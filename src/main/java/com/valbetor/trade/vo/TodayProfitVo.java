package com.valbetor.trade.vo;

import java.io.Serializable;

public class TodayProfitVo implements Serializable {
}
