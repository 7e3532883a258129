/*
 * Shared base for the Smart Lock handlers. Static checks decide whether Smart Lock may be used,
 * and instance state carries a pending resolution through a helper activity. A subclass stores a
 * ResolvableApiException and calls launchResolutionActivity. When the helper activity reports
 * itself through onEvent, the handler registers as its callback and starts the resolution, whose
 * outcome reaches the subclass's onActivityResult with requestCode. setApplication must run before
 * launchResolutionActivity, which builds and starts its intent from that field.
 */
package com.quanerex.android.login;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.quanerex.android.authentication.Authentication;
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker;

import com.google.android.gms.common.GoogleApiAvailability;

public abstract class SmartLockHandler {

    /**
     * Each subclass constructor sets its own code, and its onActivityResult compares against it;
     * the value is 0 until then.
     */
    public int requestCode = 0;

    public ResolvableApiException resolvableException;

    public SmartLockResolutionRequiredActivity resolutionActivity;

    public Application application;

    public static void initAuthModule() {
        Authentication.clear();
    }

    public static boolean isPlayServicesAvailable(Context context) {
        // Returns true only when the SDK instance reports 0 for this context and the given
        // minimum-version argument.
        return SdkHolder.obtain().getSdkInstance().isGooglePlayServicesAvailable(context, 13000000) == 0;
    }

    public static boolean isGooglePlayServicesAvailable(Application application) {
        // A return of 0 is ConnectionResult.SUCCESS; any other status, such as Play services
        // missing or outdated, gives false.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(application) == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unavailable Play services gives false without reading the flag. Any RuntimeException from
     * either check is swallowed and also gives false, and the flag itself defaults to false.
     */
    public static boolean isSmartLockEnabled(Application application) {
        boolean enabled = false;
        try {
            if (isPlayServicesAvailable(application)) {
                enabled = FeatureFlagChecker.INSTANCE.isFeatureEnabledSyncLegacy(application, "is_smart_lock_enabled", false);
            }
        } catch (RuntimeException ex) {
            enabled = false;
        }
        return enabled;
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public String getStatusMessage(int errorCode) {
        return CommonStatusCodes.getStatusCodeString(errorCode);
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * A failure to send the resolution intent closes the helper activity and is reported as a
     * cancelled result for that attempt.
     */
    public final void startResolution() {
        try {
            resolvableException.startResolutionForResult(resolutionActivity, requestCode);
        } catch (IntentSender.SendIntentException ignored) {
            resolutionActivity.finish();
            onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        }
    }

    public void launchResolutionActivity() {
        Intent intent = new Intent(application, SmartLockResolutionRequiredActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    public void onEvent(ResolutionRequiredActivityCallbackEvent activityCallbackEvent) {
        // The activity from the event is kept so startResolution can target it and finish it if
        // sending fails.
        resolutionActivity = activityCallbackEvent.getActivity();
        resolutionActivity.setResolutionCallback(this);
        startResolution();
    }
}
