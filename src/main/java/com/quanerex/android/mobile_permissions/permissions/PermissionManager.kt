/*
 * Checks and requests Android runtime permissions described by Permission values. Status checks
 * convert them to manifest names through PermissionUtils, resolve each name in
 * resolvePermissionStatuses, and count a check as granted only when no resolved name is denied.
 * All three public request methods go through requestPermissions. For a non-empty list, it splits
 * the permissions into granted and not granted, then starts
 * TransparentPermissionsRequesterActivity with both lists, the optional modals and the options as
 * intent extras. The companion reads a permission-to-result map back out of a Bundle. Apart from
 * the context, the class holds no state.
 */
package com.quanerex.android.mobile_permissions.permissions

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.quanerex.android.mobile_permissions.permissions.enums.OptionType
import com.quanerex.android.mobile_permissions.permissions.models.ExplanatoryModal
import com.quanerex.android.mobile_permissions.permissions.models.ForcedModal
import com.quanerex.android.mobile_permissions.permissions.models.OptionsBundle
import com.quanerex.android.mobile_permissions.permissions.ui.activities.TransparentPermissionsRequesterActivity
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import app.lottie.PermissionUtils
import requestcode.RequestCodeProvider

class PermissionManager(private val context: Context) : RequestCodeProvider {

    /**
     * Checks each permission on its own, so one denial marks only that entry false. The linked map
     * keeps the input order, and a permission repeated in the input ends up as a single entry.
     */
    suspend fun checkPermissionsStatus(
        scopeUserCustomTracks: Map<String, Any>?,
        permissions: Array<out Permission>
    ): Map<Permission, Boolean> {
        val permissionsStatus = linkedMapOf<Permission, Boolean>()
        permissions.forEach { permission ->
            permissionsStatus[permission] = checkPermissionStatus(scopeUserCustomTracks, arrayOf(permission))
        }

        return permissionsStatus
    }

    private suspend fun checkPermissionStatus(
        tracks: Map<String, Any>?,
        permissions: Array<out Permission>
    ): Boolean {
        val rawPermissions = PermissionUtils.toManifestNames(*permissions)

        // The false values are placeholders. resolvePermissionStatuses reads only the keys, so
        // names that map to the same manifest string are checked once.
        val requiredPermissions = rawPermissions.associateWith { false }.toMutableMap<String, Boolean?>()

        val resolvedPermissions = resolvePermissionStatuses(
            context = context,
            permissions = requiredPermissions,
            requestCode = getRequestCode(),
        )

        // Returns true when no resolved name is denied, which includes the case where nothing
        // resolved at all.
        return if (resolvedPermissions.any { it.value.not() }.not()) {

            true
        } else {

            false
        }
    }

    /**
     * All three request variants pass only the arguments they take, and the others default to null
     * in requestPermissions.
     */
    fun requestPermissionsWithModals(
        explanatoryModal: ExplanatoryModal,
        forcedModal: ForcedModal,
        options: Map<OptionType, String>,
        vararg permissions: Permission
    ) {
        requestPermissions(
            explanatoryModal = explanatoryModal,
            forcedModal = forcedModal,
            options = options,
            permissions = *permissions
        )
    }


    fun requestForcedPermissions(
        forcedModal: ForcedModal,
        options: Map<OptionType, String>,
        vararg permissions: Permission
    ) {
        requestPermissions(
            forcedModal = forcedModal,
            options = options,
            permissions = *permissions
        )
    }


    fun requestPermissionsWithOptions(
        options: Map<OptionType, String>,
        vararg permissions: Permission
    ) {
        requestPermissions(
            options = options,
            permissions = *permissions
        )
    }


    /**
     * Only checks that at least one permission was passed and does not look at grant state, so an
     * empty vararg makes requestPermissions launch nothing.
     */
    fun containsPermissions(vararg permissions: Permission): Boolean {
        return permissions.isNotEmpty()
    }

    /**
     * Produces one granted flag per key of permissions; the incoming values are ignored.
     */
    internal fun resolvePermissionStatuses(
        context: Context,
        permissions: Map<String, Boolean?>,
        requestCode: Int
    ): Map<String, Boolean> {
        val resolved = mutableMapOf<String, Boolean>()

        permissions.forEach { (permissionName, _) ->
            when (permissionName) {
                // Storage and notification names are decided by the matching Permission's
                // isEnabled, which receives the plain PermissionUtils check as a lambda.
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                    resolved[permissionName] = Permission.WriteExternalStorage.isEnabled {
                        PermissionUtils.hasPermissions(context, arrayOf(permissionName))
                    }
                }
                Manifest.permission.POST_NOTIFICATIONS -> {
                    resolved[permissionName] = Permission.PostNotifications.isEnabled {
                        PermissionUtils.hasPermissions(context, arrayOf(permissionName))
                    }
                }
                else -> {
                    resolved[permissionName] = if (permissionName == Manifest.permission.BLUETOOTH_CONNECT ||
                        permissionName == Manifest.permission.BLUETOOTH_ADVERTISE ||
                        permissionName == Manifest.permission.BLUETOOTH_SCAN) {

                        // Bluetooth permissions are mapped through the request code before being checked
                        PermissionUtils.hasPermissions(
                            context,
                            Permission.PermissionCompanion.getPermissionsForSdk(
                                requestCode,
                                arrayOf(permissionName)
                            )
                        )
                    } else {
                        // Any other manifest name is checked directly against the context.
                        PermissionUtils.hasPermissions(
                            context,
                            arrayOf(permissionName)
                        )
                    }
                }
            }
        }

        return resolved
    }

    fun checkEachPermission(vararg permissions: Permission): Map<Permission, Boolean> {
        val permissionsStatus = mutableMapOf<Permission, Boolean>()
        permissions.forEach { permission ->
            permissionsStatus[permission] = hasPermissions(permission)
        }
        return permissionsStatus
    }

    /**
     * Every manifest name derived from the given permissions must be granted. For example, one
     * denied name among three makes the result false, and an empty argument list makes it true.
     */
    fun hasPermissions(vararg permissions: Permission): Boolean {
        val rawPermissions = PermissionUtils.toManifestNames(*permissions)

        val requiredPermissions = rawPermissions.associateWith { false }.toMutableMap<String, Boolean?>()

        val resolvedPermissions = resolvePermissionStatuses(
            context = context,
            permissions = requiredPermissions,
            requestCode = getRequestCode(),
        )

        return !resolvedPermissions.any { it.value.not() }
    }

    /**
     * Reads the remote flag synchronously and falls back to false when it has no value.
     */
    fun isIntentNoFlagEnabled(): Boolean = FeatureFlagChecker.isFeatureEnabledSync(
        "permissions_intent_no_flag_enabled",
        false
    )


    // The new-task flag is skipped only when the feature flag is on and the caller asks for it
    private fun shouldUseNewTaskFlag(options: Map<OptionType, String>?): Boolean {
        // When the flag is on, a null options map, a missing INTENT_NO_FLAG key, or any value
        // other than the exact string "true" still gives true. For example, "TRUE" keeps the
        // new-task flag because the comparison is case-sensitive.
        return if (isIntentNoFlagEnabled() == false) {

            true
        } else {

            !(options != null &&
                    options.containsKey(OptionType.INTENT_NO_FLAG) &&
                    options[OptionType.INTENT_NO_FLAG] == true.toString())
        }
    }


    private fun requestPermissions(
        explanatoryModal: ExplanatoryModal? = null,
        forcedModal: ForcedModal? = null,
        options: Map<OptionType, String>? = null,
        vararg permissions: Permission
    ) {
        if (containsPermissions(*permissions)) {
            launchPermissionsActivity(explanatoryModal, forcedModal, options, *permissions)
        }
    }

    private fun launchPermissionsActivity(
        explanatoryModal: ExplanatoryModal?,
        forcedModal: ForcedModal?,
        options: Map<OptionType, String>?,
        vararg permissions: Permission
    ) {
        val permissionsToCheck = checkEachPermission(*permissions)
        // Holds the entries whose check returned false; these become the list the activity is
        // asked to check.
        val permissionsGranted = permissionsToCheck.filter { it.value.not() }
        // These names are passed through withLegacyLocationPermission before being sent, so the
        // extra can differ from the plain manifest names.
        val permissionsToCheckManifestNames = PermissionUtils.withLegacyLocationPermission(permissionsGranted.keys.toTypedArray())

        // Permissions that already pass are sent separately as Permission values under
        // EXTRA_PERMISSIONS_GRANTED.
        val permissionsToDisplayGranted = permissionsToCheck.filter { it.value }
        val permissionsGrantedParse = permissionsToDisplayGranted.keys.toTypedArray()

        // The current time in milliseconds is sent as the transaction id for this launch.
        val transactionId = System.currentTimeMillis()


        val intent = Intent(context, TransparentPermissionsRequesterActivity::class.java).apply {
            if (shouldUseNewTaskFlag(options)) {

                // Assigning flags replaces any earlier flags on the intent rather than adding to
                // them.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            putExtra("EXTRA_TRANSACTION_ID", transactionId)

            putExtra("EXTRA_PERMISSIONS_TO_CHECK", permissionsToCheckManifestNames)


            putExtra("EXTRA_PERMISSIONS_GRANTED", permissionsGrantedParse)

            // The modal extras are added only when the modals are non-null, so the activity has to
            // handle their absence.
            explanatoryModal?.let {
                putExtra("EXTRA_MODAL_EXPLANATORY", it)
            }

            forcedModal?.let {
                putExtra("EXTRA_MODAL_FORCED", it)
            }

            // Only the PROJECT and CONTEXT options are forwarded. A missing key becomes null in
            // OptionsBundle, and INTENT_NO_FLAG is used only for the flag decision above.
            options?.let {
                putExtra(
                    "EXTRA_OPTION_BUNDLE",
                    OptionsBundle(
                        project = it[OptionType.PROJECT],
                        context = it[OptionType.CONTEXT]
                    )
                )
            }
        }

        context.startActivity(intent)
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    companion object {
        /**
         * Reads the map stored under "PERMISSIONS", using the typed getSerializable from Android
         * 13 onward and the deprecated overload before that. The cast is unchecked, so the key and
         * value types are not verified, and a missing entry gives an empty map.
         */
        fun getPermissionsFromBundle(bundle: Bundle): Map<Permission, Boolean> {
            val serializable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable("PERMISSIONS", java.io.Serializable::class.java)
            } else {
                bundle.getSerializable("PERMISSIONS")
            }

            return (serializable as Map<Permission, Boolean>?) ?: emptyMap()
        }
    }
}
