package com.valbetor.userlib.bean;

import com.valbetor.common.utils.result.ResultDesc;

/**
 * 设备锁/交易锁接口的返回，只用到 code 和 message
 */
public class TrdLockVo extends ResultDesc {
}
