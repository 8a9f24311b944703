package com.valbetor.http.exception;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.valbetor.http.EasyHttp;
import com.valbetor.http.R;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

/**
 * A failed request: either the server's non-zero code and message, or a local failure
 * (network, time-out, HTTP status, unreadable response) under one of the codes below.
 * getMessage is the raw text; getDisplayMessage is the text to show the user.
 */
public class ApiException extends Exception {

    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int HTTP_ERROR = 1003;
    /** Callers show "network unstable" for 1005 and 1009. */
    public static final int TIMEOUT_ERROR = 1005;
    public static final int NETWORK_ERROR = 1009;

    private final int code;
    private String message;
    private String displayMessage;

    public ApiException(int code, String message) {
        this(code, message, message, null);
    }

    private ApiException(int code, String message, String displayMessage, Throwable cause) {
        super(message, cause);
        this.code = code;
        this.message = message;
        this.displayMessage = displayMessage;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    /** Maps any failure to an ApiException; an ApiException is returned as it is. */
    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof SocketTimeoutException) {
            return local(TIMEOUT_ERROR, R.string.http_net_error, e);
        }
        if (e instanceof IOException) {
            return local(NETWORK_ERROR, R.string.http_net_error, e);
        }
        if (e instanceof JsonParseException || e instanceof JSONException || e instanceof IllegalStateException) {
            return local(PARSE_ERROR, R.string.loading_fail_200008, e);
        }
        return local(UNKNOWN, R.string.loading_fail_200008, e);
    }

    /** A response with a non-2xx HTTP status. */
    public static ApiException httpError(int status, String reason) {
        return local(HTTP_ERROR, R.string.loading_fail_200008, new IOException("HTTP " + status + " " + reason));
    }

    private static ApiException local(int code, int textId, Throwable cause) {
        Context context = EasyHttp.getContext();
        String display = context != null ? context.getString(textId) : cause.toString();
        String message = cause.getMessage();
        return new ApiException(code, message != null ? message : display, display, cause);
    }
}
