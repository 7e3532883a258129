/*
 * Gson-mapped user reply for the developer login. userId reads id, siteId reads country_id or
 * site_id, and firstName reads first_name or owner. lastName stays TEST when the JSON does not
 * contain it.
 */
package com.quanerex.android.authentication.fake;

import com.google.gson.annotations.SerializedName;
import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
class UserInformation implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("id")
    Long userId;
    String nickname;
    String email;
    @SerializedName(alternate = {"site_id"}, value = "country_id")
    String siteId;
    @SerializedName(alternate = {"owner"}, value = "first_name")
    String firstName;
    String lastName = "TEST";
    String loginAccessToken;

    public UserInformation() {}
}
