/*
 * Serializable holder for a single access-token string, built with a no-argument constructor,
 * alongside a constant naming the client-credentials grant type.
 */
package com.quanerex.android.authentication;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
class ApplicationToken implements Serializable {
    /**
     * Serial Version UID.
     */
    private static final long serialVersionUID = 1221770084283481939L;

    private static final transient String GRANT_TYPE_CLIENT_CREDENTIALS = "client_credentials";

    private String accessToken;

    public ApplicationToken() {
    }
}
