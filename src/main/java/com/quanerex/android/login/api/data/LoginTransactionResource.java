/*
 * Models a login transaction: the user data and credentials sent, the request context, navigation,
 * transaction token and tracking id, plus an embedded next challenge step and user. Navigation
 * carries the routing values that VideoClicks.parseNavigation merges with a decoded restart
 * payload.
 */
package com.quanerex.android.login.api.data;

import com.google.gson.annotations.SerializedName;

import com.google.gson.JsonObject;
import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Model
public class LoginTransactionResource extends Resource implements Serializable {

    @SerializedName("user")
    public RequestUserData user;

    public Credentials credentials;

    @SerializedName("_embedded")
    public Embedded embedded;

    public RequestContextResource context;

    public Navigation navigation;

    /**
     * Serialized under the short key tx.
     */
    @SerializedName("tx")
    public String token;

    public String trackingId;

    @Model
    public static class Embedded {

        public ChallengeResponseResource next;

        public UserResource user;
    }

    @Model
    public static class Navigation {

        public String applicationId;

        public String loginType;

        public JsonObject parameters;

        public String platformId;

        public String userHint;

        public String siteId;

        public String otp;

        public List<String> declined;

        @SerializedName("app_hash")
        public String appHash;

        @SerializedName("authentication_id")
        public String authenticationId;

        /**
         * Because it is a primitive, it is false unless set or present in the JSON;
         * parseNavigation copies it without any fallback.
         */
        @SerializedName("fast_track")
        public boolean fastTrack;

        @SerializedName("social_account_id")
        public String socialAccountId;

        @SerializedName("sso")
        public RequestSsoData ssoData;
    }

    @Model
    public static class Credentials {

        /**
         * Starts as an empty list so responses can be added without a null check.
         */
        public List<ChallengeResponseResource.Response> responses = new ArrayList<>();

    }

}
