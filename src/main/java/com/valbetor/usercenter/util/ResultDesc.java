package com.valbetor.usercenter.util;

/**
 * The code and message of a user-api reply (code 0 is success), as the common part reads them.
 */
public class ResultDesc extends com.valbetor.common.utils.result.ResultDesc {
}
