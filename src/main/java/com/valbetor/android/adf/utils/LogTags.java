/*
 * Log tag constants; the socket threads log under ADF_SOCKET.
 */
package com.valbetor.android.adf.utils;

public class LogTags {
    public static final String ADF_BASIC  = "SOCKET_BASIC";
    public static final String ADF_SOCKET = "SOCKET_UTIL";
}
