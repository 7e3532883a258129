/*
 * Persists a Session as separate keyed entries in a StringStore and rebuilds it on read.
 * getSession reads each key through getValue and getValueSet, which report any store failure to
 * the crash reporter and return null instead of throwing, so an absent or unreadable entry becomes
 * a null Session field. Token envelopes are kept as one JSON string and scopes as a string set,
 * each with its own save and clear methods. The store's put methods take the value first and the
 * key second.
 */
package com.quanerex.android.authentication;

import android.text.TextUtils;

import app.brivilix.CrashReporter;

import com.quanerex.android.commons.brivilix.TrackableException;
import com.quanerex.android.commons.serialization.Parsers;

import com.google.gson.reflect.TypeToken;

import app.auth.storage.StringStore;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

public class SessionStorage {

    /**
     * Storage keys for each persisted value; renaming one leaves values already saved under the
     * old key unreadable by these methods.
     */
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_DEVICE_PROFILE_ID = "device_id";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_SITE_ID = "site_id";
    private static final String KEY_SCOPE = "scopes";
    private static final String KEY_FIRST_NAME = "firstname";
    private static final String KEY_LAST_NAME = "lastname";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_ACCESS_TOKEN_ENVELOPES = "access_token_envelopes";
    private static final String KEY_OPERATOR_ID = "operator_id";
    private static final String KEY_ROOT_USER_ID = "root_user_id";
    private static final String KEY_UPDATE_TIMESTAMP = "update_calendar";
    private static final String FAST_TRACK_USERNAME = "fast_track_username";
    private static final String FAST_TRACK_FIRST_NAME = "fast_track_first_name";
    public final StringStore storage;

    public SessionStorage(final StringStore storage) {
        this.storage = storage;
    }

    /**
     * The anonymous TypeToken subclass keeps the generic List<AccessTokenEnvelope> type available
     * at runtime so the parser can build typed elements. Any parse exception is reported and
     * yields null, not an empty list.
     */
    public final List parseAccessTokenEnvelopes(final String json) {
        List accessTokenEnvelopes = null;
        try {
            final TypeToken<List<AccessTokenEnvelope>> token = new TypeToken<List<AccessTokenEnvelope>>() {
            };
            accessTokenEnvelopes = (List) Parsers.getDefault().fromJson(json, token.getType());
        } catch (Exception ee) {
            CrashReporter.recordException(new TrackableException(
                    "StorageMechanism: JSON could not be parsed.", ee));
        }
        return accessTokenEnvelopes;
    }

    /**
     * Any store exception is reported with the key in its message and turned into null, so callers
     * can't tell a failed read from an absent value.
     */
    public final String getValue(final String key) {
        try {
            return storage.getString(key);
        } catch (Exception e) {
            CrashReporter.recordException(new TrackableException("Auth: Error getting value " + key, e ));
            return null;
        }
    }

    public final Set getValueSet(final String key) {
        try {
            return storage.getStringSet(key);
        } catch (Exception e) {
            CrashReporter.recordException(new TrackableException("Auth: Error getting value set " + key, e ));
            return null;
        }
    }

    /**
     * Clear the access token envelopes on the stored session
     */
    public void clearAccessTokenEnvelopes() {
        // Storing null here makes getAccessTokenEnvelopes see an empty entry and return null.
        storage.putString(null, KEY_ACCESS_TOKEN_ENVELOPES);
    }

    public void clearScopes() {
        saveScopes(null);
    }

    /**
     * Updates user information of the session with null values
     */
    public void clearSession() {
        // Only identity and token entries are nulled; scopes, envelopes, the update timestamp and
        // fast-track entries are left in place and need their own calls.
        storage.putString(null, KEY_ACCESS_TOKEN);
        storage.putString(null, KEY_DEVICE_PROFILE_ID);
        storage.putString(null, KEY_USER_ID);
        storage.putString(null, KEY_SITE_ID);
        storage.putString(null, KEY_NICKNAME);
        storage.putString(null, KEY_FIRST_NAME);
        storage.putString(null, KEY_LAST_NAME);
        storage.putString(null, KEY_EMAIL);
        storage.putString(null, KEY_OPERATOR_ID);
        storage.putString(null, KEY_ROOT_USER_ID);
    }

    /**
     * Retrieve accessTokenEnvelopes from the stored session
     *
     * @return list with all accessTokenEnvelopes on session if any
     */
    public List getAccessTokenEnvelopes() {
        String storedTokenEnvelopes = getValue(KEY_ACCESS_TOKEN_ENVELOPES);

        // Missing or empty JSON skips parsing and returns null, so callers get null both here and
        // on a parse failure.
        return !TextUtils.isEmpty(storedTokenEnvelopes) ? parseAccessTokenEnvelopes(storedTokenEnvelopes) : null;
    }

    /**
     * Retrieve stored session information from the persistent mechanism
     *
     * @return Session object with the session information
     */
    public Session getSession() {
        // Argument order must match the Session constructor: user id, nickname, site, device
        // profile, token, first and last name, email, scopes, envelopes, operator, root user.
        return new Session(getValue(KEY_USER_ID),
                getValue(KEY_NICKNAME),
                getValue(KEY_SITE_ID),
                getValue(KEY_DEVICE_PROFILE_ID),
                getValue(KEY_ACCESS_TOKEN),
                getValue(KEY_FIRST_NAME),
                getValue(KEY_LAST_NAME),
                getValue(KEY_EMAIL),
                getValueSet(KEY_SCOPE),
                getAccessTokenEnvelopes(),
                getValue(KEY_OPERATOR_ID),
                getValue(KEY_ROOT_USER_ID));
    }

    /**
     * Saves the given accessTokenEnvelopes on the stored session
     *
     * @param accessTokenEnvelopes tokens to store
     */
    public void saveAccessTokenEnvelopes(List accessTokenEnvelopes) {
        try {
            // A null list is stored as null, which clears the entry; otherwise the serialized
            // bytes are decoded as UTF-8. An IOException is reported, and nothing is written.
            String jsonTokens = accessTokenEnvelopes == null ? null : new String(JsonUtils.toJsonBytes(accessTokenEnvelopes), "UTF-8");
            storage.putString(jsonTokens, KEY_ACCESS_TOKEN_ENVELOPES);
        } catch (IOException e) {
            CrashReporter.recordException(new TrackableException("Error on saving accessTokenEnvelopes", e));
        }
    }

    public void saveFastTrackUsername(String usernameFastTrack) {
        storage.putString(usernameFastTrack, FAST_TRACK_USERNAME);
    }

    public void saveFastTrackUser(final String fastTrackUsername, final String userFirstName) {
        saveFastTrackUsername(fastTrackUsername);
        storage.putString(userFirstName, FAST_TRACK_FIRST_NAME);
    }

    public void saveUpdateCalendar(final Calendar calendar) {
        // Stored as decimal epoch milliseconds, the format getUpdateCalendar parses back.
        storage.putString(Long.toString(calendar.getTimeInMillis()), KEY_UPDATE_TIMESTAMP);
    }

    public void saveScopes(Set scopes) {
        // A null set, as passed by clearScopes, clears the stored scopes.
        storage.putStringSet(scopes, KEY_SCOPE);
    }

    /**
     * Saves a session in the persistent mechanism
     *
     * @param session session to store
     */
    public void saveSession(Session session) {
        // Values come from Session getters, not raw fields. For userId "u", rootUserId "r",
        // operatorId null, this writes user id "r", operator id "u" and root "r", so a session
        // read back has userId "r". Scopes and envelopes are not written here.
        storage.putString(session.getAccessToken(), KEY_ACCESS_TOKEN);
        storage.putString(session.getDeviceProfileId(), KEY_DEVICE_PROFILE_ID);
        storage.putString(session.getUserId(), KEY_USER_ID);
        storage.putString(session.getSiteId(), KEY_SITE_ID);
        storage.putString(session.getNickname(), KEY_NICKNAME);
        storage.putString(session.getFirstName(), KEY_FIRST_NAME);
        storage.putString(session.getLastName(), KEY_LAST_NAME);
        storage.putString(session.getEmail(), KEY_EMAIL);
        storage.putString(session.getOperatorId(), KEY_OPERATOR_ID);
        storage.putString(session.getRootUserId(), KEY_ROOT_USER_ID);
    }

    /**
     * Returns null when the entry is absent or not a number, because Long.parseLong throws
     * NumberFormatException for null as well. Other store exceptions propagate, unlike in
     * getValue.
     */
    public Calendar getUpdateCalendar() {
        final Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTimeInMillis(Long.parseLong(storage.getString(KEY_UPDATE_TIMESTAMP)));
            return calendar;
        } catch (NumberFormatException ee) {
            return null;
        }
    }

    public void clearUpdateCalendar() {
        storage.putString(null, KEY_UPDATE_TIMESTAMP);
    }

}
