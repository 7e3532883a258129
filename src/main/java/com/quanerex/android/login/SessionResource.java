package com.quanerex.android.login;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.login.api.data.Resource;

import json.JsonField;

import java.io.Serializable;
import java.util.Set;

@Model
public class SessionResource extends Resource implements Serializable {

    @Model
    public static class DeviceProfile {

        @JsonField("id")
        public String id;
    }

    @JsonField("device_profile")
    public DeviceProfile deviceProfile;

    @JsonField("access_tokens")
    public Set<AccessTokenResource> accessTokens;

    @JsonField("scopes")
    public Set<String> scopes;
}
