package com.quanerex.android.devices_sdk.devices;

import broadcast.LocalBroadcaster;

import android.content.Context;
import android.content.Intent;

/**
 * Sends a local broadcast intent about device changes.
 *
 * @see android.content.Intent
 * @see DeviceSyncManager
 */
public abstract class DeviceBroadcaster {

    /**
     * Both methods send the same local broadcast; the intent carries only the action and no
     * extras.
     */
    public static final void notifyDevicesChanged(Context context) {
        sendDevicesBroadcast(context);
    }

    public static final void sendDevicesBroadcast(Context context) {
        LocalBroadcaster.getInstance(context).sendBroadcast(new Intent(DeviceSyncManager.Companion.getDevicesChangedAction()));
    }

}
