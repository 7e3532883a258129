/*
 * Sends an in-process broadcast carrying DeviceSyncManager's synced action through
 * LocalBroadcastManager, so receivers registered for that action are notified;
 * notifyDevicesChanged only delegates to sendDevicesBroadcast.
 */
package com.quanerex.android.devices_sdk.devices;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Context;
import android.content.Intent;

/**
 * Sends a local broadcast intent about device changes.
 *
 * @see android.content.Intent
 * @see DeviceSyncManager
 */
public abstract class DeviceBroadcaster {

    public static final void notifyDevicesChanged(Context context) {
        sendDevicesBroadcast(context);
    }

    public static final void sendDevicesBroadcast(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(DeviceSyncManager.Companion.getSYNCED_ACTION()));
    }

}
