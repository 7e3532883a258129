/*
 * Defines a closed set of runtime permissions as singleton objects. Each object maps to the
 * Android manifest permission strings that should be requested for it, and some of those strings
 * change with sdkVersion. Every object is Parcelable: it writes a single int marker and, when read
 * back, returns the same singleton, so identity survives a Parcel round trip. WriteExternalStorage
 * and PostNotifications also offer isEnabled, which skips a caller-supplied check on API levels
 * where the permission does not apply. The nested PermissionCompanion holds a Bluetooth helper
 * that chooses between the legacy permission and a given array by API level.
 */
package com.quanerex.android.mobile_permissions.permissions

import android.Manifest
import android.os.Build.VERSION_CODES
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Sealed, so a `when` over Permission must cover every object declared here to be exhaustive;
 * since each subtype is an object, == and === agree and the values can be used directly as map
 * keys.
 */
sealed class Permission : Parcelable, PermissionSpec {

    @Model
    object ReadContacts : Permission() {
        /**
         * The getter builds a new array on every read, so a caller that mutates the returned array
         * does not affect later reads.
         */
        override val manifestPermissions: Array<String>
            get() = arrayOf(Manifest.permission.READ_CONTACTS)
        @JvmField
        val CREATOR: Parcelable.Creator<ReadContacts> =
            object : Parcelable.Creator<ReadContacts> {
                override fun createFromParcel(parcel: Parcel): ReadContacts {
                    // The int is read only to move the parcel position past the marker that
                    // writeToParcel wrote; its value is ignored, and the singleton is returned
                    // whatever it holds.
                    parcel.readInt()
                    return ReadContacts
                }

                override fun newArray(size: Int): Array<ReadContacts?> {
                    // Required by Parcelable.Creator for typed arrays; the slots start null and
                    // are filled by the caller.
                    return arrayOfNulls(size)
                }
            }

        override fun describeContents(): Int {
            // 0 means the written data contains no file descriptors.
            return 0
        }
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // A singleton has no state to save, so one int is the whole payload; createFromParcel
            // must read exactly one int to stay aligned with later fields in the same parcel.
            dest.writeInt(1)
        }
    }

    @Model
    object ReadPhoneState : Permission() {
        override val manifestPermissions: Array<String>
            get() = arrayOf(Manifest.permission.READ_PHONE_STATE)
        @JvmField
        val CREATOR: Parcelable.Creator<ReadPhoneState> =
            object : Parcelable.Creator<ReadPhoneState> {
                override fun createFromParcel(parcel: Parcel): ReadPhoneState {
                    // Same one-int round trip as ReadContacts; changing the write here without
                    // changing this read would shift every value read after it.
                    parcel.readInt()
                    return ReadPhoneState
                }

                override fun newArray(size: Int): Array<ReadPhoneState?> {
                    return arrayOfNulls(size)
                }
            }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    @Model
    object Camera : Permission() {

        /**
         * Fixed single permission with no dependence on sdkVersion.
         */
        override val manifestPermissions: Array<String>
            get() = arrayOf(Manifest.permission.CAMERA)
        @JvmField
        val CREATOR: Parcelable.Creator<Camera> = object : Parcelable.Creator<Camera> {
            override fun createFromParcel(parcel: Parcel): Camera {
                parcel.readInt()
                return Camera
            }

            override fun newArray(size: Int): Array<Camera?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    @Model
    object GetAccounts : Permission() {

        /**
         * Fixed single permission; the array does not vary with sdkVersion.
         */
        override val manifestPermissions: Array<String>
            get() = arrayOf(Manifest.permission.GET_ACCOUNTS)
        @JvmField
        val CREATOR: Parcelable.Creator<GetAccounts> =
            object : Parcelable.Creator<GetAccounts> {
                override fun createFromParcel(parcel: Parcel): GetAccounts {
                    parcel.readInt()
                    return GetAccounts
                }

                override fun newArray(size: Int): Array<GetAccounts?> {
                    return arrayOfNulls(size)
                }
            }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    @Model
    object RecordAudio : Permission() {
        /**
         * Fixed single permission with no dependence on sdkVersion.
         */
        override val manifestPermissions: Array<String>
            get() = arrayOf(Manifest.permission.RECORD_AUDIO)
        @JvmField
        val CREATOR: Parcelable.Creator<RecordAudio> =
            object : Parcelable.Creator<RecordAudio> {
                override fun createFromParcel(parcel: Parcel): RecordAudio {
                    parcel.readInt()
                    return RecordAudio
                }

                override fun newArray(size: Int): Array<RecordAudio?> {
                    return arrayOfNulls(size)
                }
            }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    @Model
    object AccessCoarseLocation : Permission() {
        /**
         * Requested on its own here, while AccessFineLocation adds this same string from API 31
         * on.
         */
        override val manifestPermissions: Array<String>
            get() = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION)
        @JvmField
        val CREATOR: Parcelable.Creator<AccessCoarseLocation> =
            object : Parcelable.Creator<AccessCoarseLocation> {
                override fun createFromParcel(parcel: Parcel): AccessCoarseLocation {
                    parcel.readInt()
                    return AccessCoarseLocation
                }

                override fun newArray(size: Int): Array<AccessCoarseLocation?> {
                    return arrayOfNulls(size)
                }
            }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    @Model
    object AccessFineLocation : Permission() {

        // From Android 12 on, fine location is requested together with coarse location.
        override val manifestPermissions: Array<String>
            get() = if (sdkVersion >= VERSION_CODES.S) {
                // For example, with sdkVersion 31 (S) or higher the result is
                // [ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION].
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            } else {
                // With sdkVersion 30 or lower only the fine permission is returned, so coarse must
                // be requested separately through AccessCoarseLocation if it is needed.
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            }

        @JvmField
        val CREATOR: Parcelable.Creator<AccessFineLocation> =
            object : Parcelable.Creator<AccessFineLocation> {
                override fun createFromParcel(parcel: Parcel): AccessFineLocation {
                    parcel.readInt()
                    return AccessFineLocation
                }

                override fun newArray(size: Int): Array<AccessFineLocation?> {
                    return arrayOfNulls(size)
                }
            }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    @Model
    object WriteExternalStorage : Permission() {
        /**
         * This array is returned at every API level, including those where isEnabled reports true
         * without a check.
         */
        override val manifestPermissions: Array<String>
            get() = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        // Treated as granted from Android 11 on; otherwise the given fallback decides.
        fun isEnabled(default: () -> Boolean): Boolean {
            // The fallback is a lambda so it runs only when needed; with sdkVersion 30 (R) the
            // result is true and default is never invoked, while with 29 the result is whatever
            // default() returns.
            return if (sdkVersion >= VERSION_CODES.R) true else default()
        }
        @JvmField
        val CREATOR: Parcelable.Creator<WriteExternalStorage> =
            object : Parcelable.Creator<WriteExternalStorage> {
                override fun createFromParcel(parcel: Parcel): WriteExternalStorage {
                    parcel.readInt()
                    return WriteExternalStorage
                }

                override fun newArray(size: Int): Array<WriteExternalStorage?> {
                    return arrayOfNulls(size)
                }
            }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    @Model
    object PostNotifications : Permission() {
        /**
         * Returned at every API level; isEnabled is what makes the permission moot below API 33.
         */
        override val manifestPermissions: Array<String>
            get() = arrayOf(Manifest.permission.POST_NOTIFICATIONS)

        // Treated as granted before Android 13; otherwise the given fallback decides.
        fun isEnabled(default: () -> Boolean): Boolean {
            // With sdkVersion 32 the result is true without calling default; with 33 (TIRAMISU) or
            // higher, default() decides.
            return if (sdkVersion < VERSION_CODES.TIRAMISU) true else default()
        }
        @JvmField
        val CREATOR: Parcelable.Creator<PostNotifications> =
            object : Parcelable.Creator<PostNotifications> {
                override fun createFromParcel(parcel: Parcel): PostNotifications {
                    parcel.readInt()
                    return PostNotifications
                }

                override fun newArray(size: Int): Array<PostNotifications?> {
                    return arrayOfNulls(size)
                }
            }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    @Model
    object ReadMediaImages : Permission() {

        /**
         * From API 33 (TIRAMISU) on, the granular media permission is used; for example,
         * sdkVersion 32 yields READ_EXTERNAL_STORAGE instead.
         */
        override val manifestPermissions: Array<String>
            get() = if (sdkVersion >= VERSION_CODES.TIRAMISU) {
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                // The same string is returned by ReadMediaVideo and ReadMediaAudio below API 33,
                // so combining several media objects there can produce duplicate entries.
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            }

        @JvmField
        val CREATOR: Parcelable.Creator<ReadMediaImages> =
            object : Parcelable.Creator<ReadMediaImages> {
                override fun createFromParcel(parcel: Parcel): ReadMediaImages {
                    parcel.readInt()
                    return ReadMediaImages
                }

                override fun newArray(size: Int): Array<ReadMediaImages?> {
                    return arrayOfNulls(size)
                }
            }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    @Model
    object ReadMediaVideo : Permission() {

        override val manifestPermissions: Array<String>
            get() = if (sdkVersion >= VERSION_CODES.TIRAMISU) {
                // Same API 33 split as ReadMediaImages, with the video-specific permission on
                // newer levels.
                arrayOf(Manifest.permission.READ_MEDIA_VIDEO)
            } else {
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            }

        @JvmField
        val CREATOR: Parcelable.Creator<ReadMediaVideo> =
            object : Parcelable.Creator<ReadMediaVideo> {
                override fun createFromParcel(parcel: Parcel): ReadMediaVideo {
                    parcel.readInt()
                    return ReadMediaVideo
                }

                override fun newArray(size: Int): Array<ReadMediaVideo?> {
                    return arrayOfNulls(size)
                }
            }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    @Model
    object ReadMediaAudio : Permission() {

        override val manifestPermissions: Array<String>
            get() = if (sdkVersion >= VERSION_CODES.TIRAMISU) {
                // Same API 33 split as ReadMediaImages, with the audio-specific permission on
                // newer levels.
                arrayOf(Manifest.permission.READ_MEDIA_AUDIO)
            } else {
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            }

        @JvmField
        val CREATOR: Parcelable.Creator<ReadMediaAudio> =
            object : Parcelable.Creator<ReadMediaAudio> {
                override fun createFromParcel(parcel: Parcel): ReadMediaAudio {
                    parcel.readInt()
                    return ReadMediaAudio
                }

                override fun newArray(size: Int): Array<ReadMediaAudio?> {
                    return arrayOfNulls(size)
                }
            }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    @Model
    object BluetoothScan : Permission() {
        /**
         * The returned array is the same at every API level; the legacy substitution lives in
         * PermissionCompanion.getPermissionsForSdk, which these getters do not call.
         */
        override val manifestPermissions: Array<String>
            get() = arrayOf(Manifest.permission.BLUETOOTH_SCAN)

        @JvmField
        val CREATOR: Parcelable.Creator<BluetoothScan> = object : Parcelable.Creator<BluetoothScan> {
            override fun createFromParcel(parcel: Parcel): BluetoothScan {
                parcel.readInt()
                return BluetoothScan
            }

            override fun newArray(size: Int): Array<BluetoothScan?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    @Model
    object BluetoothAdvertise : Permission() {
        /**
         * Fixed single permission regardless of sdkVersion, like BluetoothScan.
         */
        override val manifestPermissions: Array<String>
            get() = arrayOf(Manifest.permission.BLUETOOTH_ADVERTISE)

        @JvmField
        val CREATOR: Parcelable.Creator<BluetoothAdvertise> =
            object : Parcelable.Creator<BluetoothAdvertise> {
                override fun createFromParcel(parcel: Parcel): BluetoothAdvertise {
                    parcel.readInt()
                    return BluetoothAdvertise
                }

                override fun newArray(size: Int): Array<BluetoothAdvertise?> {
                    return arrayOfNulls(size)
                }
            }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    @Model
    object BluetoothConnect : Permission() {

        /**
         * Fixed single permission regardless of sdkVersion, like BluetoothScan.
         */
        override val manifestPermissions: Array<String>
            get() = arrayOf(Manifest.permission.BLUETOOTH_CONNECT)

        @JvmField
        val CREATOR: Parcelable.Creator<BluetoothConnect> =
            object : Parcelable.Creator<BluetoothConnect> {
                override fun createFromParcel(parcel: Parcel): BluetoothConnect {
                    parcel.readInt()
                    return BluetoothConnect
                }

                override fun newArray(size: Int): Array<BluetoothConnect?> {
                    return arrayOfNulls(size)
                }
            }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    /**
     * Nested in the sealed class but not a subclass of Permission, so it adds no case to an
     * exhaustive `when`; it is reached as Permission.PermissionCompanion and holds only its
     * companion helper.
     */
    abstract class PermissionCompanion {

        companion object {

            // Before Android 12 the legacy BLUETOOTH permission replaces the given ones.
            fun getPermissionsForSdk(sdkVersion: Int, defaultValue: Array<String>): Array<String> {
                // For example, sdkVersion 30 returns [BLUETOOTH] and drops defaultValue entirely,
                // while 31 (S) returns defaultValue itself as the same array instance, not a copy.
                return if (sdkVersion < VERSION_CODES.S) {
                    arrayOf(Manifest.permission.BLUETOOTH)
                } else {
                    defaultValue
                }
            }
        }
    }
}
