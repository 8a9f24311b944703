package com.valbetor.android.adf.socket.exceptions;

import java.io.IOException;

/**
 * The connection could not be established or is not usable.
 */
public class ConnectionFailedException extends IOException {

    public ConnectionFailedException(String message) {
        super(message);
    }
}
