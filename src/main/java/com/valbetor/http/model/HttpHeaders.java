package com.valbetor.http.model;

import java.util.LinkedHashMap;

/**
 * Request headers by name; a name set again replaces the earlier value.
 */
public class HttpHeaders extends LinkedHashMap<String, String> {

    public HttpHeaders() {
    }

    public HttpHeaders(String key, String value) {
        put(key, value);
    }
}
