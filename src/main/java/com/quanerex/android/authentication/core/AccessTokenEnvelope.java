/*
 * Serializable holder that pairs an access token with an application package and an application
 * signature. It offers a no-argument constructor with setters as well as an all-fields
 * constructor, and it checks nothing, so any field may be null. Session keeps a list of these
 * envelopes.
 */
package com.quanerex.android.authentication.core;

import java.io.Serializable;

public class AccessTokenEnvelope implements Serializable {

    private String accessToken;

    private String applicationPackage;

    private String applicationSignature;

    public AccessTokenEnvelope() {}

    /**
     * Arguments are stored as given, in the order token, package, signature.
     */
    public AccessTokenEnvelope(String mAccessToken, String applicationPackage, String applicationSignature) {
        this.accessToken = mAccessToken;
        this.applicationPackage = applicationPackage;
        this.applicationSignature = applicationSignature;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getApplicationPackage() {
        return applicationPackage;
    }

    public String getApplicationSignature() {
        return applicationSignature;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setApplicationPackage(String applicationPackage) {
        this.applicationPackage = applicationPackage;
    }

    public void setApplicationSignature(String applicationSignature) {
        this.applicationSignature = applicationSignature;
    }
}
