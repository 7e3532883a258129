package com.quanerex.android.melidata;

import androidx.annotation.NonNull;

import com.quanerex.android.authentication.Authentication;
import com.quanerex.android.authentication.AuthenticationInstance;
import com.quanerex.android.authentication.DeviceIdReader;
import com.quanerex.android.authentication.Session;

/**
 * Helper class to get all data information related with the user session via {@link
 * com.quanerex.android.authentication.Authentication}.
 */
public abstract class UserSessionHelper {

    /**
     * The trackeable argument is unused, and the value comes from the current authentication
     * session. Returns null when there is no session or the lookup throws.
     */
    public static String getOperatorId(@NonNull MeliDataTrackeable trackeable) {
        try {
            Session session = AuthenticationInstance.INSTANCE.getSession();
            if (session != null) {
                return session.getOperatorId();
            }
        } catch (Exception e) {
            // If something happens we just ignore this field
        }

        return null;
    }

    /**
     * Returns the root user id of the current session, if any.
     */
    public static String getRootUserId(@NonNull MeliDataTrackeable trackeable) {
        try {
            Session session = AuthenticationInstance.INSTANCE.getSession();
            if (session != null) {
                return session.getRootUserId();
            }
        } catch (Exception e) {
            // If something happens we just ignore this field
        }

        return null;
    }

    /**
     * As with the session getters, any exception yields null instead of failing the caller.
     */
    public static String getAuthId(@NonNull MeliDataTrackeable trackeable) {
        try {
            return Authentication.getDeviceProfileId();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAuthDeviceId(@NonNull MeliDataTrackeable trackeable) {
        try {
            return new DeviceIdReader().getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }
}
