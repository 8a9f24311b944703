package com.valbetor.trade.vo;

import java.io.Serializable;

public class EntrustVo implements Serializable {
}
