package com.valbetor.android.adf.socket.interfaces;

/**
 * Closes a socket connection.
 */
public interface IDisconnect {

    void disconnect();
}
