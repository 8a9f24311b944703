package com.valbetor.android.adf.socket.exceptions;

/**
 * The channel was closed or lost its connection while a package was to be written.
 */
public class ChannelIsDisconnectionException extends Exception {

    public ChannelIsDisconnectionException(String message) {
        super(message);
    }
}
