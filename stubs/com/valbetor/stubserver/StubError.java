/*
 * Stands in for the broker's servers (stand-in, not the product's code): an error answer
 * {"code": n, "message": "..."} of the stand-in HTTP API (a trading limit's code is text).
 */
package com.valbetor.stubserver;

final class StubError extends Exception {

    /** Codes the app's code checks for. */
    static final int BAD_PARAM = 1002;
    static final int SESSION_INVALID = 1006;
    static final int NOT_FOUND = 1010;

    final int code;
    /** A trading limit the trade server names by text ("Error.ViolateTradingLimit,=TradingLimit.…"), sent as the code; null otherwise. */
    final String limit;

    StubError(int code, String message) {
        super(message);
        this.code = code;
        this.limit = null;
    }

    StubError(String limit, String message) {
        super(message);
        this.code = 0;
        this.limit = limit;
    }

    static StubError missing(String name) {
        return new StubError(BAD_PARAM, "缺少参数: " + name);
    }
}
