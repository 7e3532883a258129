/*
 * Describes the client context attached to challenge responses, since every Response starts with
 * one: client type and login version, an attestation token, a reCAPTCHA action and token, device
 * profile data, free-form extras, and device identifiers in ClientState.
 */
package com.quanerex.android.login.api.data;

import com.google.gson.annotations.SerializedName;

import com.google.gson.JsonObject;
import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
public class RequestContextResource implements Serializable {

    public String clientType;

    public String loginVersion;

    public Attestation attestation;

    public GoogleRecaptchaSession googleRecaptchaSession;

    public DeviceProfileSession deviceProfileSession;

    public JsonObject extras;

    public ClientState clientState;

    @Model
    public static class Attestation {

        public String token;

        public Attestation(String token) {
            this.token = token;
        }
    }

    @Model
    public static class GoogleRecaptchaSession {

        public String action;

        public String recaptchaV3;

    }

    @Model
    public static class ClientState {
        /**
         * Only device_id has an explicit JSON name; ftid and syveRixDeviceGroupId use the
         * serializer's default naming.
         */
        @SerializedName("device_id")
        public String deviceId;
        public String ftid;
        public String syveRixDeviceGroupId;
    }

    @Model
    public static class DeviceProfileSession {
        public JsonObject data;
    }
}
