/*
 * Collects device identifiers for one process-wide instance: the advertising ID with its
 * limit-ad-tracking flag, an AppSet ID, a generated session ID, accessibility package data, and
 * hashed account names with their domain and type. attach must run first because it sets the
 * context and permission checker that initialize and its helpers read. initialize builds
 * retryCount callables, blocks on them for the advertising ID, starts a background AppSet lookup
 * and loads accounts. For wallet apps, a subscriber reruns initialize once remote flags report
 * loaded. Results sit in static and instance fields and are read through getters, most of which
 * turn empty values into null.
 */
package com.quanerex.android.devices_sdk.devices;

import app.dispatcher.subscriber.EventSubscriber;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.appset.AppSet;
import app.brivilix.CrashReporter;
import app.events3.PermissionChecker;
import com.google.android.gms.tasks.OnCompleteListener;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.Task;
import com.quanerex.android.commons.brivilix.TrackableException;
import com.quanerex.android.data_dispatcher.core.DataDispatcher;
import com.quanerex.android.devices_sdk.devices.features.CallStatusFeature;
import com.quanerex.android.devices_sdk.devices.features.FeatureLocator;
import com.quanerex.android.devices_sdk.devices.helpers.CryptoUtils;
import com.quanerex.android.mobile_permissions.permissions.Permission;
import com.quanerex.android.mobile_permissions.permissions.PermissionManager;
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DeviceIdentifierManager {
    /**
     * The single shared instance; its identifier fields stay empty until attach has been called on
     * it.
     */
    public static final DeviceIdentifierManager instance = new DeviceIdentifierManager();
    /**
     * Sets both how many AdvertisingIdCallable attempts createRetryCallables builds and the count
     * quoted in the failure message. Each real attempt sleeps 250 ms, so the default 10 adds about
     * 2.5 s of sleeping before giving up.
     */
    public static int retryCount = 10;
    public static final String tag = DeviceIdentifierManager.class.getSimpleName();
    /**
     * Set by fetchAdvertisingId to the first returned ID, or to an empty string when an attempt
     * returned null. It is left unchanged when invokeAny throws.
     */
    public static String advertisingId;
    /**
     * Assigned only when a non-null advertising result arrives, so it stays null until then.
     */
    public static Boolean limitAdTracking;
    /**
     * Volatile because setAppId writes it from the AppSet listener's executor thread while the
     * getters read it from other threads.
     */
    public static volatile String appId;
    /**
     * Replaced with a newly generated value on every initialize call.
     */
    public static String sessionId;
    /**
     * Has a single worker thread, so the callables passed to invokeAny run one after another
     * rather than in parallel.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Cleared when an attempt finds Play Services unavailable or gets an IllegalStateException.
     * While it is false, every AdvertisingIdCallable returns null at once without calling Play
     * Services.
     */
    public boolean retryEnabled = true;

    public Context context;
    public PermissionChecker permissionChecker;
    /**
     * Accessibility package list from the system feature, replaced on each initialize.
     */
    public List profileAttributes;
    /**
     * List of maps with email, domain and type keys. It is empty when the permission is denied or
     * the flag is off, and null before loadAccounts first runs.
     */
    public List accounts;
    public EventSubscriber flagsListener;
    /**
     * Rebuilt by initialize before fetchAdvertisingId passes it to invokeAny, so it must be set
     * first.
     */
    public Collection retryCallables;

    public static DeviceIdentifierManager getInstance() {
        return instance;
    }


    /**
     * One attempt at the advertising ID for invokeAny. Throwing marks the attempt failed so the
     * next callable runs; returning any value, even null, ends the whole search.
     */
    public class AdvertisingIdCallable implements Callable {
        @Override
        public AdvertisingIdClient.Info call() {
            AdvertisingIdClient.Info adInfo = null;
            // Skips Play Services and the sleep when an ID is already stored or retries were
            // disabled, returning null.
            if (isRetryNeeded()) {
                try {
                    adInfo = fetchAdInfo(context);
                } catch (IOException exception) {
                    // A connection failure leaves retryEnabled true, so this attempt ends in the
                    // throw below and the next callable is tried.
                    Log.w("ADVERTISING_ID", "Connection to Google Play Services failed: " + exception.getMessage());
                } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException exception) {
                    // Missing or repairable Play Services is treated as permanent: with retries
                    // off, this attempt returns null instead of throwing.
                    retryEnabled = false;
                    Log.w("ADVERTISING_ID", "Google Play is not installed on this device: " + exception.getMessage());
                } catch (IllegalStateException exception) {
                    retryEnabled = false;
                    CrashReporter.recordException(new TrackableException("Error getting Advertising ID", exception));
                }
                // Sleeps after every real attempt, whether or not it produced a result.
                sleepForRetry();
                // Example: an IOException gives null with retries on, so the attempt throws;
                // missing Play Services gives null with retries off, so it returns null and
                // advertisingId becomes empty.
                if (adInfo == null && retryEnabled) {
                    throw new IllegalStateException("Advertising ID not available on this attempt");
                }
            }
            return adInfo;
        }
    }

    /**
     * Returns at once. The ID arrives later through the listener, so appId can still be null right
     * after initialize.
     */
    public void fetchAppId() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A dedicated executor runs the completion listener, and the listener shuts it
                    // down after its single callback.
                    final ExecutorService executor = Executors.newSingleThreadExecutor();
                    final Task task = getAppSetIdTask();

                    task.addOnCompleteListener(executor, new OnCompleteListener() {
                        @Override
                        public void onComplete(final Task task) {
                            // A failed task leaves appId unchanged and is not retried.
                            if (task.isSuccessful()) {
                                final AppSetIdInfo info = (AppSetIdInfo) task.getResult();
                                setAppId(info.getId());
                            }
                            executor.shutdown();
                        }
                    });
                } catch (final Exception exception) {
                    // Catches only exceptions thrown while building or registering the task, not
                    // failures reported by the task.
                    CrashReporter.recordException(new TrackableException("Error getting set-app-id", exception));
                }
            }
        }).start();
    }

    /**
     * Builds a new list and assigns it to accounts at the end, even after an exception, so
     * accounts then holds the entries gathered before the failure.
     */
    public void loadAccounts() {
        List<Map<String, String>> accountsList = new ArrayList<>();
        // The remote flag defaults to false, so the list stays empty unless the flag reads as
        // enabled.
        if(permissionChecker.isDenied(Permission.GetAccounts.INSTANCE) || !FeatureFlagChecker.isFeatureEnabledSync("device_get_accounts_enabled",false)) {
            this.accounts = accountsList;
            return;
        }
        try {
            AccountManager am = AccountManager.get(context);
            Account[] accounts = am.getAccounts();
            for (Account account : accounts) {
                Map<String, String> accountData = new HashMap<>();
                // The raw account name is never put in the map, only its CryptoUtils.sha256 value,
                // its domain and its type. An account whose hash comes back empty is left out.
                String hashedEmail = CryptoUtils.sha256(account.name);
                if(!Objects.equals(hashedEmail, "")) {
                    accountData.put("email", hashedEmail);
                    accountData.put("domain", CryptoUtils.getDomain(account.name));
                    accountData.put("type", account.type);
                    accountsList.add(accountData);
                }
            }
        } catch(Exception e) {
            CrashReporter.recordException(new TrackableException("Error while getting accounts", e));
        }
        this.accounts = accountsList;
    }

    /**
     * The subscriber is created for every app but subscribed to the ignite channel only for wallet
     * apps. The field keeps it so onFlagsBundle can unsubscribe the same instance.
     */
    public final void registerFlagsListener(Context context) {
        flagsListener = new DeviceEventSubscriber(this);
        if (WalletPackageResolver.INSTANCE.isWalletApp(context)) {
            DataDispatcher.subscribe("ignite", flagsListener);
        }
    }

    /**
     * Bundles whose flags_key is not flags_loaded are ignored. The first matching bundle reruns
     * initialize, which re-reads the accounts flag, then stops listening so later bundles do not
     * reinitialize.
     */
    public final void onFlagsBundle(Bundle bundle) {
        if ("flags_loaded".equals(bundle.getString("flags_key"))) {
            initialize();
            DataDispatcher.unsubscribe("ignite", flagsListener);
        }
    }

    /**
     * Order matters: retryCallables must be rebuilt before fetchAdvertisingId, which blocks the
     * caller until an attempt returns or all of them throw.
     */
    public final void initialize() {
        retryCallables = createRetryCallables();
        // Once an advertising ID is stored, later calls skip the fetch and its sleeps entirely.
        if (TextUtils.isEmpty(advertisingId)) {
            fetchAdvertisingId();
        }
        sessionId = new PlayerVideoUi().generateSessionId();
        profileAttributes = loadProfileAttributes();
        fetchAppId();
        loadAccounts();

    }

    public final List loadProfileAttributes() {
        return FeatureLocator.getSystemFeature().getAccessibilityPackages(context);
    }
    public final Collection createRetryCallables() {
        final List list = new ArrayList();
        for (int i = 0; i < retryCount; i++) {
            final Callable callable = new AdvertisingIdCallable();
            list.add(callable);
        }
        return list;
    }

    /**
     * Returns null for both a missing and an empty list, so callers see a single not-available
     * case.
     */
    public List getProfileAttributes() {
        synchronized (this) {
            return profileAttributes != null ? (!profileAttributes.isEmpty() ? profileAttributes : null) : null;
        }
    }

    /**
     * Returns the field as stored, which may be an empty list or null.
     */
    public List getAccounts() {
        return accounts;
    }

    public String getAdvertisingId() {
        synchronized (this) {
            return TextUtils.isEmpty(advertisingId) ? null : advertisingId;
        }
    }

    public AdvertisingIdClient.Info fetchAdInfo(Context context) throws
            GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException, IOException {
        return AdvertisingIdClient.getAdvertisingIdInfo(context);
    }

    public String getAppId() {
        synchronized (this) {
            return TextUtils.isEmpty(appId) ? null : appId;
        }
    }

    public Boolean getLimitAdTracking() {
        synchronized (this) {
            return limitAdTracking;
        }
    }

    public Task getAppSetIdTask() {
        return AppSet.getClient(context.getApplicationContext()).getAppSetIdInfo();
    }

    public String getSessionId() {
        synchronized (this) {
            return TextUtils.isEmpty(sessionId) ? null : sessionId;
        }
    }

    public static void setAppId(final String appId) {
        DeviceIdentifierManager.appId = appId;
    }

    /**
     * Reruns initialize first, so the session follows a fresh session ID and reloaded data. The
     * advertising ID is refetched only if it is still empty.
     */
    public MobileDeviceProfileSession createSession(Context sessionContext) {
        initialize();

        return new MobileDeviceProfileSession(sessionContext.getApplicationContext());
    }

    public void fetchAdvertisingId() {
        AdvertisingIdClient.Info adInfo = null;
        try {
            // invokeAny feeds the callables to the single-thread executor in turn and returns the
            // first value returned without throwing. If every callable throws, it raises
            // ExecutionException.
            adInfo = (AdvertisingIdClient.Info) executor.invokeAny(retryCallables);
            // Reset to empty before the result is checked, so a null result from a disabled
            // attempt stores an empty ID and getAdvertisingId reports null.
            advertisingId = "";
            if (adInfo != null) {
                advertisingId = adInfo.getId();
                limitAdTracking = adInfo.isLimitAdTrackingEnabled();
            }
        } catch (InterruptedException exception) {
            Log.e("ADVERTISING_ID", "Executor call was interrupted by shutting down", exception);
        } catch (ExecutionException exception) {
            final String format =
                    String.format(Locale.US, "Couldn't get advertising_id after %d retries",
                            retryCount);
            CrashReporter.recordException(new TrackableException(format, exception));
        }
    }

    public final boolean isRetryNeeded() {
        return retryEnabled && TextUtils.isEmpty(advertisingId);
    }

    public final void sleepForRetry() {
        try {
            Thread.sleep(250);
        } catch (final InterruptedException exception) {
            Log.w("ADVERTISING_ID", "Sleep for retries interrupted: " + exception.getMessage());
        }
    }

    /**
     * Must run before the other calls: it sets the context and permission checker that
     * loadAccounts and loadProfileAttributes use, registers the flags subscriber, runs initialize
     * synchronously, then starts call listeners.
     */
    public void attach(Context context) {
        this.context = context;
        this.permissionChecker = new PermissionChecker(new PermissionManager(context));
        registerFlagsListener(context);
        initialize();
        CallStatusFeature.Companion.startCallListeners(context);
    }

}
