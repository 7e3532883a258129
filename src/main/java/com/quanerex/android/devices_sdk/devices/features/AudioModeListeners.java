/*
 * Casts any object to AudioManager.OnModeChangedListener; a non-implementing object throws
 * ClassCastException.
 */
package com.quanerex.android.devices_sdk.devices.features;

import android.media.AudioManager.OnModeChangedListener;

public abstract class AudioModeListeners {
    public static OnModeChangedListener asOnModeChangedListener(Object listener) {
        return (OnModeChangedListener) listener;
    }
}
