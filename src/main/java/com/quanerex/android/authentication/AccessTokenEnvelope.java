/*
 * Serializable value object pairing an access token with an application package and application
 * signature. The three-argument constructor and each setter reject a null or empty string with
 * IllegalArgumentException, so any value set through them is non-empty. The no-argument
 * constructor skips these checks and leaves all three fields null, so getters can return null for
 * an instance built that way.
 */
package com.quanerex.android.authentication;

import android.text.TextUtils;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
public class AccessTokenEnvelope implements Serializable {

    private static final long serialVersionUID = -8455605571964803281L;
    private static final String ACCESS_TOKEN_ERROR = "'accessToken' argument cannot be null or empty";
    private static final String APPLICATION_PACKAGE_ERROR = "'applicationPackage' argument cannot be null or empty";
    private static final String APPLICATION_SIGNATURE_ERROR = "'applicationSignature' argument cannot be null or empty";

    private String accessToken;
    private String applicationPackage;
    private String applicationSignature;

    public AccessTokenEnvelope() {
    }

    /**
     * Checks run in the order token, package, signature, and the first null or empty one throws
     * its own message; for example ("t", "", "") fails with the package message, and no field is
     * assigned unless all three pass.
     */
    public AccessTokenEnvelope(String accessToken, String applicationPackage, String applicationSignature) {
        if (TextUtils.isEmpty(accessToken)) {
            throw new IllegalArgumentException(ACCESS_TOKEN_ERROR);
        }
        if (TextUtils.isEmpty(applicationPackage)) {
            throw new IllegalArgumentException(APPLICATION_PACKAGE_ERROR);
        }
        if (TextUtils.isEmpty(applicationSignature)) {
            throw new IllegalArgumentException(APPLICATION_SIGNATURE_ERROR);
        }

        this.accessToken = accessToken;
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

    /**
     * Each setter applies the same non-empty check as the constructor, and a rejected value leaves
     * the previous field value unchanged.
     */
    public void setAccessToken(final String accessToken) {
        if (TextUtils.isEmpty(accessToken)) {
            throw new IllegalArgumentException(ACCESS_TOKEN_ERROR);
        }
        this.accessToken = accessToken;
    }

    public void setApplicationPackage(final String applicationPackage) {
        if (TextUtils.isEmpty(applicationPackage)) {
            throw new IllegalArgumentException(APPLICATION_PACKAGE_ERROR);
        }
        this.applicationPackage = applicationPackage;
    }

    public void setApplicationSignature(final String applicationSignature) {
        if (TextUtils.isEmpty(applicationSignature)) {
            throw new IllegalArgumentException(APPLICATION_SIGNATURE_ERROR);
        }
        this.applicationSignature = applicationSignature;
    }
}
