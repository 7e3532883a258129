/*
 * An IOException with a fixed message, so any handler that already catches I/O failures also
 * catches a missing connection.
 */
package com.quanerex.android.remedy.core.networking.exceptions;

import java.io.IOException;

/**
 * Error thrown whenever there's no connectivity
 */

public class NoConnectivityException extends IOException {

    private static final long serialVersionUID = 7056654978217010848L;

    public NoConnectivityException() {
        super("No connection available");
    }
}
