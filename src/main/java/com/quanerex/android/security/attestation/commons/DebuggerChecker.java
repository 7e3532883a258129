/*
 * Reports whether a debugger is connected, using android.os.Debug.isDebuggerConnected.
 */
package com.quanerex.android.security.attestation.commons;

import android.os.Debug;

public class DebuggerChecker {
    public boolean isDebuggerAttached() {
        return Debug.isDebuggerConnected();
    }
}
