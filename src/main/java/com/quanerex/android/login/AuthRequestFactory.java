/*
 * Builds the request context sent with login calls. The context holds a fixed client type and
 * login version, a device profile session serialized from the device, and a client state carrying
 * device identifiers. Each piece comes from its own static helper. The ftid, profile session and
 * group id helpers catch failures, report them through logCreationError and leave their value
 * null, so a failing source does not stop the context from being built. A reCAPTCHA session is
 * carried over from a previous context when it holds a non-empty v3 token.
 */
package com.quanerex.android.login;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import app.brivilix.CrashReporter;
import app.totp.GroupIdProvider;
import com.google.gson.JsonObject;
import com.quanerex.android.commons.brivilix.TrackableException;
import com.quanerex.android.commons.serialization.Parsers;
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession;
import com.quanerex.android.login.api.data.RequestContextResource;
import deviceid.DeviceIdProvider;

public abstract class AuthRequestFactory {

    /**
     * Builds a fresh context with no previous one, so no reCAPTCHA session is ever carried over on
     * this path.
     */
    public static RequestContextResource createRequestContext(Application application, DeviceIdProvider deviceIdProvider) {
        return buildRequestContext(application, deviceIdProvider, null);
    }

    public static RequestContextResource buildRequestContext(Application application,
                                                             DeviceIdProvider deviceIdProvider,
                                                             RequestContextResource previousRequestContext) {

        RequestContextResource requestContext = new RequestContextResource();
        requestContext.clientType = "mobile";
        requestContext.loginVersion = "22.26.0";
        requestContext.deviceProfileSession = buildDeviceProfileSession(application);
        requestContext.clientState = buildClientState(application, deviceIdProvider);

        // The earlier reCAPTCHA session is reused only when it exists and its recaptchaV3 value is
        // non-empty. A null session or an empty token means this method never assigns the field.
        if (previousRequestContext != null && previousRequestContext.googleRecaptchaSession != null
                && !TextUtils.isEmpty(previousRequestContext.googleRecaptchaSession.recaptchaV3)) {
            requestContext.googleRecaptchaSession = previousRequestContext.googleRecaptchaSession;
        }
        return requestContext;
    }

    public static RequestContextResource.ClientState buildClientState(Application application, DeviceIdProvider deviceIdProvider) {
        String ftid = getFtid(application);
        String deviceGroupId = getDeviceGroupId(application);

        RequestContextResource.ClientState clientState = new RequestContextResource.ClientState();
        clientState.ftid = ftid;
        clientState.syveRixDeviceGroupId = deviceGroupId;
        String deviceId = deviceIdProvider.getDeviceId();
        // A null or empty device id leaves deviceId unassigned, whereas ftid and the group id are
        // copied even when null.
        if (!TextUtils.isEmpty(deviceId)) {
            clientState.deviceId = deviceId;
        }
        return clientState;
    }

    public static String getFtid(Application application) {
        String ftid = null;
        try {
            ftid = MobileDeviceProfileSession.getDeviceId(application);
        } catch (Exception exception) {
            logCreationError("ftid", exception);
        }
        return ftid;
    }

    public static RequestContextResource.DeviceProfileSession buildDeviceProfileSession(Application application) {
        JsonObject mobileDeviceProfileSession = null;
        try {
            Context context = application.getApplicationContext();
            // Round-trips the profile through the default serializer so the request carries a
            // plain JsonObject tree. Any exception here leaves data null, but a
            // DeviceProfileSession is still returned.
            String serializedMobileDeviceProfileSession = Parsers.getDefault().toJson(new MobileDeviceProfileSession(context));
            mobileDeviceProfileSession = (JsonObject) Parsers.getDefault().fromJson(serializedMobileDeviceProfileSession, JsonObject.class);
        } catch (Exception exception) {
            logCreationError("mobile_device_profile_session", exception);
        }
        RequestContextResource.DeviceProfileSession dps = new RequestContextResource.DeviceProfileSession();
        dps.data = mobileDeviceProfileSession;
        return dps;
    }

    public static String getDeviceGroupId(Application application) {
        String totpDeviceGroupId = null;
        try {
            totpDeviceGroupId = GroupIdProvider.getGroupIdIfEnabled(application);
        } catch (IllegalArgumentException | NullPointerException e) {
            logCreationError("syveRixDeviceGroupId", e);
        }
        return totpDeviceGroupId;
    }

    public static void logCreationError(String tag, Exception exception) {
        // Wraps the cause in a TrackableException whose message names the failing piece by its
        // tag, and records it under this class's name with the creation_error tag.
        TrackableException trackableException = new TrackableException("Error generating " + tag + ": contact @PlatformOps", exception);
        CrashReporter.recordExceptionWithTag(AuthRequestFactory.class.getName(), "creation_error", trackableException);
    }
}
