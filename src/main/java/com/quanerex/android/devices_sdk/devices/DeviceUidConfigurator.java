/*
 * Startup step that sets up device identity and the device-profile update managers, run at
 * priority 5 through the Configurable contract. configure first initializes DeviceIdentity on the
 * calling thread. It then starts a background thread running initSdks, which syncs the remote
 * Android ID and attaches or registers the identifier, checkout, shipping and secured-loan
 * managers. Meanwhile the caller goes on to set up KYC, daily updates, device storage, the
 * random-ID store and hardware preloading. The two groups run at the same time, with no order
 * between them.
 */
package com.quanerex.android.devices_sdk.devices;

import devices.DeviceIdentity;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quanerex.android.configuration.manager.Configurable;
import com.quanerex.android.devices_sdk.devices.features.HardwareFeature;
import com.quanerex.android.devices_sdk.devices.profileupdates.managers.CheckoutUpdatesManager;
import com.quanerex.android.devices_sdk.devices.profileupdates.managers.DailyUpdatesManager;
import com.quanerex.android.devices_sdk.devices.profileupdates.managers.KYCUpdatesManager;
import com.quanerex.android.devices_sdk.devices.profileupdates.managers.SecuredLoanUpdatesManager;
import com.quanerex.android.devices_sdk.devices.profileupdates.managers.ShippingEventsManager;

public class DeviceUidConfigurator implements Configurable {

    private static final int INITIALIZE_SDK_PRIORITY = 5;

    public static void initSdks(@NonNull final Context context) {

        DeviceIdentity.getInstance().getRemoteAndroidIdSync().sync(context);

        DeviceIdentifierManager.getInstance().attach(context);
        CheckoutUpdatesManager.INSTANCE.register(context);
        ShippingEventsManager.INSTANCE.registerListener(context);
        SecuredLoanUpdatesManager.INSTANCE.registerListener(context);
    }

    @Override
    public int getPriority() {
        return INITIALIZE_SDK_PRIORITY;
    }

    @Override
    public void configure(@NonNull final Context context) {

        DeviceIdentity.getInstance().initialize(context);

        synchronized (this) {
            // The lock only guards creating and starting the thread. It does not wait for
            // initSdks, so configure returns before those registrations finish.
            Thread deviceUpdateThread = new Thread(() -> initSdks(context));
            deviceUpdateThread.start();
        }

        KYCUpdatesManager.INSTANCE.registerListener(context.getApplicationContext());
        DailyUpdatesManager.INSTANCE.init(context.getApplicationContext());
        DeviceStorage.INSTANCE.init(context.getApplicationContext());

        MobileDeviceProfileSession.SecureRandomId.initialize(context);

        HardwareFeature.Companion.preloadValues();
    }

}
