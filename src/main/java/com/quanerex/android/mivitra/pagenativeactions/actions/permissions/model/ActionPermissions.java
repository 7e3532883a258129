/*
 * Maps each permission name used by callers, such as "geolocation" or "gallery", to the list of
 * platform permissions it stands for. Each constant carries both values. A static block builds
 * mappedNames, a lookup from name to constant, once, when the enum class is initialised. A caller
 * can resolve an incoming name through mappedNames and then read getPermissions for the platform
 * permissions behind it. A name that is not in the map gives null from get, as with any Map.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.permissions.model;

import com.quanerex.android.mobile_permissions.permissions.Permission;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.collections.CollectionsKt;

public enum ActionPermissions {
    CAMERA(CollectionsKt.listOf(Permission.Camera.INSTANCE), "camera"),
    CONTACTS(CollectionsKt.listOf(Permission.ReadContacts.INSTANCE), "contacts"),
    /**
     * LOCATION lists both coarse and fine location under the single name "geolocation".
     */
    LOCATION(CollectionsKt.listOf(new Permission[]{Permission.AccessCoarseLocation.INSTANCE, Permission.AccessFineLocation.INSTANCE}), "geolocation"),
    WRITE_EXTERNAL_STORAGE(CollectionsKt.listOf(Permission.WriteExternalStorage.INSTANCE), "writeExternalStorage"),
    /**
     * Gallery covers image, video and audio media, and audio is also available alone through
     * READ_MEDIA_AUDIO.
     */
    GALLERY(CollectionsKt.listOf(new Permission[]{Permission.ReadMediaImages.INSTANCE, Permission.ReadMediaVideo.INSTANCE, Permission.ReadMediaAudio.INSTANCE}), "gallery"),
    /**
     * READ_MEDIA_AUDIO reuses the audio permission that GALLERY also lists, so one Permission can
     * appear under two names.
     */
    READ_MEDIA_AUDIO(CollectionsKt.listOf(Permission.ReadMediaAudio.INSTANCE), "readMediaAudio"),
    NOTIFICATIONS(CollectionsKt.listOf(Permission.PostNotifications.INSTANCE), "notifications"),
    BLUETOOTH(CollectionsKt.listOf(new Permission[]{Permission.BluetoothScan.INSTANCE, Permission.BluetoothConnect.INSTANCE, Permission.BluetoothAdvertise.INSTANCE}), "bluetooth"),
    READ_PHONE_STATE(CollectionsKt.listOf(Permission.ReadPhoneState.INSTANCE), "readPhoneState"),
    MICROPHONE(CollectionsKt.listOf(Permission.RecordAudio.INSTANCE), "microphone"),
    GET_ACCOUNTS(CollectionsKt.listOf(Permission.GetAccounts.INSTANCE), "getAccounts");

    private final String permissionName;
    private final List<Permission> permissions;
    /**
     * Keys are the permissionName strings. All eleven names are distinct, so each constant has
     * exactly one entry.
     */
    public static final Map<String, ActionPermissions> mappedNames;
    public static final Companion Companion = new Companion();

    // Index every constant by its permission name, keeping declaration order
    static {
        ActionPermissions[] values = values();
        // mapCapacity pads the constant count so that eleven entries fit without a rehash, and the
        // result is then raised to at least 16.
        int capacity = MapsKt.mapCapacity(values.length);
        int initialCapacity = capacity < 16 ? 16 : capacity;
        Map<String, ActionPermissions> map = new LinkedHashMap<>(initialCapacity);
        for (ActionPermissions permissions : values) {
            // A duplicate permissionName would make the later constant silently replace the
            // earlier one here.
            map.put(permissions.permissionName, permissions);
        }
        mappedNames = map;
    }

    ActionPermissions(List<? extends Permission> permissions, String permissionName) {
        // The unchecked cast only narrows the wildcard type to List<Permission>; the list passed
        // in is stored as given.
        this.permissions = (List<Permission>) permissions;
        this.permissionName = permissionName;
    }

    public final String getPermissionName() {
        return this.permissionName;
    }

    public final List<Permission> getPermissions() {
        return this.permissions;
    }

    public static final class Companion {}
}
