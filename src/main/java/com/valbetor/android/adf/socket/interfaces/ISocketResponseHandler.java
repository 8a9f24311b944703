package com.valbetor.android.adf.socket.interfaces;

import android.content.Context;

import com.valbetor.android.adf.socket.packages.TcpPackage;

/**
 * Receives the events of a TCP client; called on the main thread for each broadcast action.
 */
public interface ISocketResponseHandler {

    void onSocketConnectionFailed(Context context, String action);

    void onSocketConnectionSuccess(Context context, String action);

    void onSocketDisconnection(Context context, String action, boolean isUnexpectedDisConnection);

    void onSocketIOThreadShutdown(Context context, String action);

    void onSocketIOThreadStart(Context context, String action);

    /** A package read from the server (a reply, a push or a heartbeat). */
    void onSocketReadResponse(Context context, String action, TcpPackage response);

    /** A package written to the server. */
    void onSocketWriteResponse(Context context, String action, TcpPackage response);
}
