package com.quanerex.android.devices_sdk.devices.rest.fingerprint;

/**
 * The devices API's answer to a posted profile; its profile id (profile_id) is what the daily
 * update keeps.
 */
public class FingerprintModel {
    private String profileId;

    public String getProfileId() {
        return profileId;
    }
}
