package com.quanerex.android.authentication.core;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

/**
 * Model who contains the current authentication information.
 */
public class Session implements Serializable {

    /**
     * These fields are package-private, so code in this package can change them without going
     * through the constructor.
     */
    String userId;
    String email;
    String deviceProfileId;
    String siteId;
    /**
     * May be null; nothing here substitutes an empty list.
     */
    List<AccessTokenEnvelope> accessTokenEnvelopes;
    String accessToken;
    String nickname;
    String firstName;
    String lastName;
    /**
     * May be null; nothing here substitutes an empty set.
     */
    Set<String> scopes;

    /**
     * Constructor for the session object.
     *
     * @param userId                who is the user.
     * @param nickname              tu nickname
     * @param firstName             tu nombre
     * @param lastName              tu apellido
     * @param email                 tu correo
     * @param scopes                tus scopes
     */
    public Session(final String accessToken,
                      final String userId,
                      final String siteId,
                      final String nickname,
                      final String deviceProfileId,
                      final String firstName,
                      final String lastName,
                      final String email,
                      final Set<String> scopes,
                      final List<AccessTokenEnvelope> accessTokenEnvelopes) {

        // Arguments are stored by name, not by position, so callers have to keep the order
        // accessToken, userId, siteId, nickname, deviceProfileId.
        this.accessToken = accessToken;
        this.userId = userId;
        this.siteId = siteId;
        this.nickname = nickname;
        this.deviceProfileId = deviceProfileId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.scopes = scopes;
        this.accessTokenEnvelopes = accessTokenEnvelopes;
    }

    /**
     * @return the id of the user connected.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @return The current user's site.
     */
    public String getSiteId() {
        return siteId;
    }

    /**
     * @return current valid deviceProfileId
     */
    public String getDeviceProfileId() {
        return deviceProfileId;
    }

    /**
     * Returns the stored list itself, so changes made by callers affect the session.
     */
    public List<AccessTokenEnvelope> getAccessTokenEnvelopes() {
        return accessTokenEnvelopes;
    }

    /**
     * @return Access token associated with the current session.
     */
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * @return Nickname of the current session.
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * @return the email associated with the current session.
     */
    public String getEmail() {
        return email;
    }

    /**
     * @return the first name associated with the current session.
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * @return the last name associated with the current session.
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * @return The scopes for the current access token.
     */
    public Set<String> getScopes() {
        return scopes;
    }
}
