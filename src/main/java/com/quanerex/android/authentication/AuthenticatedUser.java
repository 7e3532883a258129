/*
 * Serializable, read-only record of a signed-in user's identity: ids, names, email, site, status,
 * operator and root-user ids. It has only a no-argument constructor and getters, so none of these
 * fields are set by the members here.
 */
package com.quanerex.android.authentication;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
class AuthenticatedUser implements Serializable {

    /**
     * Getters return these fields exactly as stored, null included, and status has no getter.
     */
    private String id;
    private String nickname;
    private String firstName;
    private String lastName;
    private String email;
    private String siteId;
    private String status;
    private String operatorId;
    private String rootUserId;

    public AuthenticatedUser() {
    }

    public String getNickname() {
        return nickname;
    }

    public String getId() {
        return id;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getRootUserId() {
        return rootUserId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }
}
