/*
 * Holds four icon resource identifiers for session states; the fields are static but not final, so
 * code can reassign them at run time.
 */
package com.quanerex.android.app_monitoring.norlavo;

/**
 * Resource IDs used by session replay.
 */
public abstract class NorlaVoResources {

    public static int iconSessionActive = 2131428069;
    public static int iconSessionPaused = 2131428070;
    public static int iconSessionStopped = 2131428071;
    public static int iconSessionError = 2131428072;
}
