/*
 * Stands in for the broker's servers (stand-in, not the product's code): base of one API family
 * (user_api, common_api, mktinfo_api ...) of the stand-in HTTP API. An endpoint is one method.
 */
package com.valbetor.stubserver;

import com.google.gson.JsonElement;

import java.util.Map;

abstract class Api {

    /** Answers one request with the envelope's "result"; StubError gives an error envelope. */
    interface Endpoint {
        JsonElement call(Req r) throws StubError;
    }

    final StubState state;
    private Map<String, Endpoint> routes;

    Api(StubState state) {
        this.state = state;
    }

    /** Adds this family's endpoints to the route table. */
    final void register(Map<String, Endpoint> table) {
        routes = table;
        routes();
    }

    abstract void routes();

    /** The endpoint a family registered earlier on a path, or null; lets a later family pass on what it does not serve. */
    final Endpoint route(String path) {
        return routes.get(path);
    }

    final void on(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /**
     * The session's user once the trade password checks out: "password" with its "key" (TradeUtil.enPwd, enPwdIpo), or
     * the trade token of a fingerprint unlock under tokenField ("token" for orders, "tradeToken" for IPO applications).
     */
    final StubState.User tradeUser(Req r, String tokenField) throws StubError {
        StubState.User u = r.user();
        String expected = state.tradePasswords.get(u.userId);
        boolean ok = r.has(tokenField) && r.str(tokenField).equals(state.tradeTokens.get(u.userId))
                || expected != null && !expected.isEmpty() && expected.equals(state.password(r.str("password"), r.str("key")));
        if (!ok) {
            throw new StubError(AccountApi.WRONG_TRADE_PASSWORD, "交易密码错误");
        }
        return u;
    }
}
