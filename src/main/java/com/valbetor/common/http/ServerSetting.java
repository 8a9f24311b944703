package com.valbetor.common.http;

import java.net.URI;

/**
 * Where the app's servers are. The config classes name the broker's hosts; the system property
 * "valbetor.server" (such as "http://127.0.0.1"), read when they load at start, points each of them
 * at that address instead, their ports kept (the stand-in servers of stubs/ listen there).
 */
public final class ServerSetting {

    public static final String PROPERTY = "valbetor.server";

    private ServerSetting() {
    }

    /** A scheme and host such as "https://server.example", to which callers append a port. */
    public static String address(String named) {
        String server = System.getProperty(PROPERTY);
        return server == null || server.isEmpty() ? named : server;
    }

    /** A bare host name such as "quotes.example". */
    public static String host(String named) {
        String server = System.getProperty(PROPERTY);
        return server == null || server.isEmpty() ? named : URI.create(server).getHost();
    }
}
