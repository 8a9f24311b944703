package com.valbetor.quolib.application;

import android.content.Context;

import com.valbetor.android.adf.utils.SocketUtil;
import com.valbetor.quolib.utils.HTTPAPIConfig;

/**
 * Opens, checks and closes the quote push socket at the address in HTTPAPIConfig.
 */
public class SocketManager {

    private static SocketManager instance;

    private final Context context;

    private SocketManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SocketManager getInstance(Context context) {
        if (instance == null) {
            instance = new SocketManager(context);
        }
        return instance;
    }

    public void connectSocketServer() {
        SocketUtil.getInstance(context).connectSocketServer(HTTPAPIConfig.SOKCET_IP, HTTPAPIConfig.SOCKET_PORT);
    }

    /**
     * Connects when no socket was opened yet, otherwise reconnects only a dead or logged-out one.
     */
    public void checkSocket() {
        SocketUtil socketUtil = SocketUtil.getInstance(context);
        if (socketUtil.getTcpClient() == null) {
            connectSocketServer();
        } else {
            socketUtil.checkSocketConnetion();
        }
    }

    public void disconnectSocket() {
        SocketUtil.getInstance(context).disconnectSocket();
    }
}
