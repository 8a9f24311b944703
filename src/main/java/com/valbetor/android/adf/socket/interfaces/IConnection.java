package com.valbetor.android.adf.socket.interfaces;

/**
 * Opens a connection to a socket server.
 */
public interface IConnection {

    /** Starts connecting to ip:port; the outcome is reported as a broadcast action. */
    void connection(String ip, int port);
}
