/*
 * Checked I/O exception with a fixed message; ErrorResponse.convert maps it to CONNECTION_ERROR.
 */
package com.quanerex.android.user_blocker.networking.exceptions;

import java.io.IOException;

public class NoConnectivityException extends IOException {

    private static final long serialVersionUID = 7056654978217010848L;

    public NoConnectivityException() {

        super("No connection available");
    }

}
