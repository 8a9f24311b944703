package com.valbetor.android.adf.socket.exceptions;

import java.io.IOException;

/**
 * The socket channel could not be opened or configured.
 */
public class OpenChannelException extends IOException {

    public OpenChannelException(Throwable cause) {
        super(cause);
    }
}
