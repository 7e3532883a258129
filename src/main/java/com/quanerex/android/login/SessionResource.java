/*
 * Gson-mapped session model extending Resource, holding a device profile id, a set of access
 * tokens and a set of scope strings.
 */
package com.quanerex.android.login;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.login.api.data.Resource;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Set;

@Model
public class SessionResource extends Resource implements Serializable {

    @Model
    public static class DeviceProfile {

        /**
         * Maps the JSON key "id" inside device_profile.
         */
        @SerializedName("id")
        public String id;
    }

    @SerializedName("device_profile")
    public DeviceProfile deviceProfile;

    @SerializedName("access_tokens")
    public Set<AccessTokenResource> accessTokens;

    @SerializedName("scopes")
    public Set<String> scopes;
}
