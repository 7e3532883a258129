/*
 * Models a user account: identifiers, email, nickname, names, picture, site, account model and an
 * active flag, plus an embedded login transaction.
 */
package com.quanerex.android.login.api.data;

import com.google.gson.annotations.SerializedName;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
public class UserResource extends Resource implements Serializable {

    /**
     * Because it is a primitive, it is false when the JSON omits it, while the Long ids stay null.
     */
    public boolean active;

    @SerializedName("account_model")
    public String accountModel;

    public String email;

    public Long id;

    public String pictureUrl;

    public Long operatorId;

    public String nickname;

    public String identifiedBy;

    public String firstName;

    public String lastName;

    public Long rootUserId;

    public String siteId;

    @SerializedName("_embedded")
    public Embedded embedded;

    @Model
    public static class Embedded {

        public LoginTransactionResource login;
    }

}
