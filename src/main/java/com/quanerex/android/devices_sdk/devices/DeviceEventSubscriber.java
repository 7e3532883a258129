/*
 * Receives events and hands each Bundle to a DeviceIdentifierManager. Its thread mode and engine
 * class are not chosen here; both come from SubscriberDefaults.
 */
package com.quanerex.android.devices_sdk.devices;

import app.dispatcher.subscriber.EventSubscriber;
import app.dispatcher.subscriber.SubscriberDefaults;

import android.os.Bundle;

import com.quanerex.android.data_dispatcher.core.ThreadMode;

import org.jetbrains.annotations.NotNull;

public final class DeviceEventSubscriber implements EventSubscriber {

    public final DeviceIdentifierManager profileManager;

    public DeviceEventSubscriber(final DeviceIdentifierManager profileManager) {
        this.profileManager = profileManager;
    }

    @NotNull
    @Override
    public ThreadMode threadMode() {
        return SubscriberDefaults.getThreadMode(this);
    }

    @Override
    public void onEvent(@NotNull final Bundle event) {
        // The manager is never null-checked, so the constructor must be given a non-null instance.
        profileManager.onFlagsBundle(event);
    }

    @NotNull
    @Override
    public Class engineClass() {
        return SubscriberDefaults.getEngineClass(this);
    }
}
