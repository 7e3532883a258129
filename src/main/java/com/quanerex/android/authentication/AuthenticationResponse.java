/*
 * Serializable result of an authentication call. It bundles the device profile id, access token,
 * credential-validation result, token envelopes, authenticated user, transaction and scopes. It
 * exposes getters only, and every field stays null unless it is assigned outside the members here.
 */
package com.quanerex.android.authentication;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

@Model
class AuthenticationResponse implements Serializable {
    /**
     * Serial Version UID.
     */
    private static final long serialVersionUID = 6383933170187962418L;

    private String deviceProfileId;
    private String accessToken;
    private String credentialsValidationResult;
    private List<AccessTokenEnvelope> accessTokenEnvelopes;
    private AuthenticatedUser authenticatedUser;
    private AuthenticationTransaction authenticationTransaction;
    private Set<String> scopes;

    public AuthenticationResponse() {
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Returns the raw List type, so callers receive unchecked elements even though the field is
     * declared to hold AccessTokenEnvelope objects; getScopes likewise returns a raw Set.
     */
    public List getAccessTokenEnvelopes() {
        return accessTokenEnvelopes;
    }

    public AuthenticatedUser getAuthenticatedUser() {
        return authenticatedUser;
    }

    public AuthenticationTransaction getAuthenticationTransaction() {
        return authenticationTransaction;
    }

    public String getCredentialsValidationResult() {
        return credentialsValidationResult;
    }

    public String getDeviceProfileId() {
        return deviceProfileId;
    }

    public Set getScopes() {
        return scopes;
    }
}
