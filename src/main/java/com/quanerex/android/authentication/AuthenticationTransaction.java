/*
 * Serializable pair of a transaction id and a validation URL, set through the two-argument
 * constructor and read back unchanged.
 */
package com.quanerex.android.authentication;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
class AuthenticationTransaction implements Serializable {

    private String id;
    private String validationUrl;

    public AuthenticationTransaction() {
    }

    public AuthenticationTransaction(final String id, final String validationUrl) {
        this.id = id;
        this.validationUrl = validationUrl;
    }

    public String getId() {
        return id;
    }

    public String getValidationUrl() {
        return validationUrl;
    }

}
