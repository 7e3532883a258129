package com.quanerex.android.authentication;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import auth.session.builders.StandardSessionBuilder;
import callback.LogoutCallback;
import auth.valmevex.TrustedUserManager;
import com.quanerex.android.authentication.logout.domain.model.LogoutMode;

import java.util.List;
import java.util.Set;

@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class Authentication {

    /**
     * Used for receiving the device id
     *
     * @return the device id
     */
    @Nullable
    public static String getApplicationToken() {
        return getManager().getDeviceId();
    }

    /**
     * Used for initializing the manager with the given client, callback and context
     *
     * @param callback
     */
    public static void initialize(final okhttp3.OkHttpClient client, final LogoutCallback callback, final Context context) {
        getManager().initialize(client, callback, context, null);
    }

    /**
     * Used for checking if the device is been enrolled
     *
     * @return boolean true if enrolled, false if not
     */
    public static boolean isAuthenticated() {
        return getManager().isEnrollmentAvailable();
    }

    /**
     * Used for checking if the device is been logged in
     *
     * @return boolean true if logged in, false if not
     */
    public static boolean isLoggedIn() {
        return getManager().isValidSession();
    }

    /**
     * Used for checking if the device has been initialized
     *
     * @return boolean false if never initialized, true if it's already been initialized
     */
    public static boolean isInitialized() {
        return getManager().isOperator();
    }

    /**
     * Used for signing in a user
     *
     * @param username
     * @param password
     */
    public static void authenticate(@NonNull String username, @NonNull String password,
                                    @NonNull AuthenticationListener callback) {
        getManager().login(username, password, callback);
    }

    /**
     * Used for retrieving the current session of the user
     *
     * @return session of the user
     */
    @Nullable
    public static Session getSession() {
        return getManager().getCurrentSession();
    }

    /**
     * Used for getting the site of the user related with it's session
     *
     * @return id of the site related with the session
     */
    @Nullable
    public static String getSiteId() {
        Session session = getSession();
        return session == null ? null : session.getSiteId();
    }

    /**
     * Used for getting the access token related with the user session
     *
     * @return access token of the user
     */
    @Nullable
    public static String getAccessToken() {
        Session session = getSession();
        return session == null ? null : session.getAccessToken();
    }

    /**
     * Used for getting the nickname related with the user session
     *
     * @return nickname of the user
     */
    @Nullable
    public static String getNickname() {
        Session session = getSession();
        return session == null ? null : session.getNickname();
    }

    /**
     * Used for getting the scopes related with the user session
     *
     * @return scopes of the session
     */
    @Nullable
    public static Set<String> getScopes2() {
        return getSession() == null ? null : getSession().getScopes();
    }

    /**
     * Used for launching the smart lock flow
     */
    public static void clearSession() {
        getManager().launchSmartLock();
    }


    /**
     * Used for enqueueing new credentials of the user
     *
     * @param username
     * @param password
     */
    public static void updateCredentials(String username, String password) {
        getManager().enqueueCredentials(username, password);
    }

    /**
     * Used for logging out a user from the application
     */
    public static void logout() {
        getManager().logout(LogoutMode.SOFT, "default");
    }

    /**
     * Used for deleting an account from smartlock
     */
    public static void clear() {
        getManager().clearSmartLock();
    }

    /**
     * Used for getting the user id of the user
     *
     * @return user id of the user if not return null
     */
    @Nullable
    public static String getUserId() {
        Session session = getSession();
        return session == null ? null : session.getUserId();
    }

    /**
     * Used for getting the device profile id of the user
     *
     * @return device profile id of the user if not return null
     */
    @Nullable
    public static String getDeviceProfileId() {
        Session session = getSession();
        return session == null ? null : session.getDeviceProfileId();
    }

    /**
     * Retrieve stored accounts
     *
     * @return stored accounts
     */
    public static List getStoredAccounts() {
        return TrustedUserManager.INSTANCE.getTrustedUsers();
    }

    /**
     * Update user profile inside current session.
     *
     * @param standardSessionBuilder
     */
    public static void updateUserProfile(StandardSessionBuilder standardSessionBuilder) {
        getManager().onSessionUpdate(standardSessionBuilder);
    }

    public static void setSession(Session session) {
        getManager().loginWithSession(session);
    }

    public static AuthenticationManager getManager() {
        return AuthenticationManager.getInstance();
    }


}
