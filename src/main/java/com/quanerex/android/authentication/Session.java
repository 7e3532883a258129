/*
 * Serializable snapshot of a signed-in session: user identity, access token, scopes and
 * access-token envelopes. SessionStorage builds it from stored values and saves it back through
 * its getters, so the getters that substitute values, getUserId and getOperatorId, shape what gets
 * persisted. A session is valid when it has a non-empty token, nickname and user id. The admin and
 * operator roles build on that check and on the scope set.
 */
package com.quanerex.android.authentication;

import android.text.TextUtils;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

@Model
public class Session implements Serializable {

    private static final long serialVersionUID = -3341529170120166065L;

    String userId;
    String nickname;
    String siteId;
    String deviceProfileId;
    String accessToken;
    String firstName;
    String lastName;
    String email;
    Set<String> scopes;
    List<AccessTokenEnvelope> accessTokenEnvelopes;
    String operatorId;
    String rootUserId;

    public Session(String userId,
                   String nickname,
                   String siteId,
                   String deviceProfileId,
                   String accessToken,
                   String firstName,
                   String lastName,
                   String email,
                   Set<String> scopes,
                   List<AccessTokenEnvelope> accessTokenEnvelopes,
                   String operatorId,
                   String rootUserId
    ) {
        this.userId = userId;
        this.nickname = nickname;
        this.siteId = siteId;
        this.deviceProfileId = deviceProfileId;
        this.accessToken = accessToken;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.scopes = scopes;
        this.accessTokenEnvelopes = accessTokenEnvelopes;
        this.operatorId = operatorId;
        this.rootUserId = rootUserId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(final String accessToken) {
        this.accessToken = accessToken;
    }

    public List<AccessTokenEnvelope> getAccessTokenEnvelopes() {
        return accessTokenEnvelopes;
    }

    public String getDeviceProfileId() {
        return deviceProfileId;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * When a root user id is present but no operator id, the user's own id stands in as operator;
     * e.g. userId "u", rootUserId "r", operatorId null returns "u". With an empty rootUserId,
     * operatorId is returned as is, null included.
     */
    public String getOperatorId() {
        if (!TextUtils.isEmpty(rootUserId) && TextUtils.isEmpty(operatorId)) {
            return userId;
        }

        return operatorId;
    }

    public String getRootUserId() {
        return rootUserId;
    }

    public Set<String> getScopes() {
        return scopes;
    }

    public String getSiteId() {
        return siteId;
    }

    /**
     * A non-empty root user id takes precedence, so rootUserId "r" with userId "u" returns "r".
     */
    public String getUserId() {
        if (!TextUtils.isEmpty(rootUserId)) {
            return rootUserId;
        }
        return userId;
    }

    /**
     * Admin needs a valid session and a scope set holding all of read, write and offline_access;
     * extra scopes don't matter, and a null set gives false.
     */
    public boolean isAdmin() {
        if (isValid() && scopes != null &&
                scopes.containsAll(Arrays.asList("read", "write", "offline_access"))) {
            return true;
        }
        return false;
    }

    /**
     * Operator means valid, with a non-null scope set, and not admin, so even an empty set counts;
     * e.g. {read} gives operator, {read, write, offline_access} gives admin.
     */
    public boolean isOperator() {
        if (isValid() && scopes != null && !isAdmin()) {
            return true;
        }
        return false;
    }

    /**
     * Checks the raw userId field rather than getUserId, so a session with only rootUserId set is
     * invalid.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(accessToken) &&
                !TextUtils.isEmpty(nickname) &&
                !TextUtils.isEmpty(userId);
    }
}
