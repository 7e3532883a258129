/*
 * Connects action names and ActionPermissions groups to a PermissionManager, both to request
 * permissions and to report their status. Requests flatten each group's permissions into one array
 * and always send the project option, plus a context option when one is given. Status checks
 * resolve each name through ActionPermissions.mappedNames. Unknown names yield INVALID, and known
 * ones go through computeStatus. Results are returned as strings keyed by the given names.
 */
package com.quanerex.android.mivitra.pagenativeactions.utils

import com.quanerex.android.mivitra.pagenativeactions.actions.permissions.model.ActionPermissions
import com.quanerex.android.mivitra.pagenativeactions.actions.permissions.model.PermissionStatus
import com.quanerex.android.mobile_permissions.permissions.Permission
import com.quanerex.android.mobile_permissions.permissions.PermissionManager
import com.quanerex.android.mobile_permissions.permissions.enums.OptionType
import com.quanerex.android.mobile_permissions.permissions.models.ExplanatoryModal
import com.quanerex.android.mobile_permissions.permissions.models.ForcedModal

class PermissionsAdapter internal constructor() {

    // ---------- Solicitar permisos con modales ----------
    fun requestPermissions(
        actionPermissions: List<ActionPermissions>,
        forcedModal: ForcedModal,
        context: String?,
        explanatoryModal: ExplanatoryModal?,
        permissionsManager: PermissionManager
    ) {
        // A new map is built on every call, so adding the context here does not carry over to
        // later requests.
        val options = projectOptions()

        if (context != null) {
            options[OptionType.CONTEXT] = context
        }

        // Duplicates across groups are kept; for example, two groups sharing a permission put it
        // in the array twice.
        val permissions = actionPermissions
            .map { it.permissions }
            .flatten()
            .toTypedArray()

        // With an explanatory modal, both modals are used; otherwise only the forced one. The cast
        // drops nullability, which holds because only non-null strings are put into the map.
        if (explanatoryModal != null) permissionsManager.requestPermissionsWithModals(
            explanatoryModal,
            forcedModal,
            options as Map<OptionType, String>,
            *permissions
        ) else permissionsManager.requestForcedPermissions(forcedModal, options as Map<OptionType, String>, *permissions)
    }

    // ---------- Chequeo de estado ----------
    suspend fun adaptPermissionCheck(
        actions: List<String>,
        permissionsManager: PermissionManager
    ): Map<String, String> {

        // Actions are checked one after another, each with a new options map whose keys become
        // enum names and whose null values become empty strings. If an action name appears twice,
        // its last entry wins.
        return actions.associate { action ->
            val status = ActionPermissions.mappedNames[action]?.let { permission ->
                val statuses = permissionsManager.checkPermissionsStatus(
                    projectOptions().entries.associate { it.key.name to it.value.orEmpty() },
                    permission.permissions.toTypedArray()
                )
                computeStatus(permission, statuses)
            } ?: PermissionStatus.INVALID

            action to status.toString()
        }
    }

    // ---------- Construcción de mapa de estado ----------
    fun buildStatusMap(
        permissionNames: List<String>,
        result: Map<Permission, Boolean>
    ): Map<String, String> {

        // Duplicate names collapse into a single key, because associateWith keys by name.
        val actionMap = permissionNames.associateWith { ActionPermissions.mappedNames[it] }

        // válidos
        val validActions = actionMap.filterValues { it != null }
        // inválidos
        val invalidActions = actionMap.filterValues { it == null }

        // estados para acciones válidas
        val validStatuses = validActions.mapValues { (_, permission) ->
            computeFilteredStatus(permission, result).toString()
        }

        // estados inválidos
        val invalidStatuses = invalidActions.mapValues {
            PermissionStatus.INVALID.toString()
        }

        // merge final
        return validStatuses + invalidStatuses
    }

    // ---------- Internos ----------
    internal fun projectOptions(): MutableMap<OptionType, String?> {
        return mutableMapOf(
            OptionType.PROJECT to "fury_webkit-android"
        )
    }

    private fun computeFilteredStatus(
        action: ActionPermissions?,
        permissionsResult: Map<Permission, Boolean>
    ): PermissionStatus {
        // Keeps only results for this group's permissions, so results for other permissions do not
        // affect its status. With a null action, nothing is kept.
        val relevantPermissions = permissionsResult.filterKeys { permission ->
            action?.permissions?.contains(permission) == true
        }

        return computeStatus(action, relevantPermissions)
    }

    internal fun computeStatus(
        action: ActionPermissions?,
        permissionsResult: Map<Permission, Boolean>
    ): PermissionStatus {
        // LOCATION counts as granted if any of its permissions is granted, while other groups need
        // all of them. For example, {A=false, B=true} gives GRANTED for LOCATION but PROMPT
        // otherwise. An empty map gives PROMPT for LOCATION but GRANTED elsewhere, because all
        // over no values is true.
        val isGranted = if (action == ActionPermissions.LOCATION) {
            permissionsResult.containsValue(true)
        } else {
            permissionsResult.values.all { it }
        }

        return if (isGranted) {
            PermissionStatus.GRANTED
        } else {
            PermissionStatus.PROMPT
        }
    }
}
