package com.quanerex.android.devices_sdk.devices;

import android.media.MediaDrm;

import com.quanerex.android.devices_sdk.devices.helpers.CryptoUtils;

import java.util.UUID;

/**
 * The device's Widevine id (DeviceIdentifierManager's "widevine_id"): the SHA-256 of the Widevine
 * DRM's unique device id, or null where the device has no Widevine DRM.
 */
public class PlayerVideoUi {

    private static final UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

    public String generateSessionId() {
        MediaDrm mediaDrm = null;
        try {
            mediaDrm = new MediaDrm(WIDEVINE_UUID);
            final byte[] deviceId = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            return CryptoUtils.sha256(android.util.Base64.encodeToString(deviceId, android.util.Base64.NO_WRAP));
        } catch (final Exception e) {
            return null;
        } finally {
            if (mediaDrm != null) {
                mediaDrm.release();
            }
        }
    }
}
