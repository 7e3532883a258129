/*
 * Three trackers and one change filter all feed a single send. Screen views go out as VIEW tracks,
 * while modal choices and permission results go out as EVENT tracks. Each path is built by joining
 * enum segments. Permissions are named by their class's simple name, sent either as a list or
 * mapped to their granted flag.
 */
package com.quanerex.android.mobile_permissions.permissions.utils

import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType
import com.quanerex.android.mobile_permissions.permissions.Permission
import com.quanerex.android.mobile_permissions.permissions.models.OptionsBundle

/**
 * Melidata tracks of the permission requester screens: each is sent under
 * "/permissions" plus the screen's path, with the permissions, the flow and the caller's project
 * and context.
 */
object MelidataTrackerHelper {

    /**
     * Each value is the screen's segment, written right after "/permissions".
     */
    enum class SpecificPath(internal val path: String) {
        NATIVE("/native"),
        MODAL_EXPLANATORY("/modal_explanatory"),
        MODAL_SETTINGS("/modal_settings"),
        SETTINGS("/settings")
    }

    enum class Flow(internal val value: String) {
        MODAL_EXPLANATORY("modal_explanatory")
    }

    /**
     * Appended after a SpecificPath; for example, MODAL_EXPLANATORY with GO is sent as
     * "/permissions/modal_explanatory/go".
     */
    enum class ActionModal(internal val path: String) {
        GO("/go"),
        ABORT("/abort")
    }

    internal fun trackScreen(
        path: SpecificPath,
        permissions: Array<Permission>,
        flow: Flow? = null,
        optionsBundle: OptionsBundle?,
        transactionId: Long
    ) {
        send(TrackType.VIEW, path.path, names(permissions), flow, optionsBundle, transactionId)
    }

    internal fun trackModal(
        path: SpecificPath,
        action: ActionModal,
        permissions: Array<Permission>,
        flow: Flow? = null,
        optionsBundle: OptionsBundle?,
        transactionId: Long
    ) {
        send(TrackType.EVENT, path.path + action.path, names(permissions), flow, optionsBundle, transactionId)
    }

    internal fun trackResults(
        path: SpecificPath,
        results: Map<Permission, Boolean>,
        flow: Flow?,
        optionsBundle: OptionsBundle?,
        transactionId: Long
    ) {
        // Results and permission changes share the "/result" suffix; for example, NATIVE gives
        // "/permissions/native/result".
        send(TrackType.EVENT, path.path + "/result", statuses(results), flow, optionsBundle, transactionId)
    }

    /**
     * Only the permissions whose status differs from the one before the settings trip are sent.
     */
    internal fun trackPermissionChanges(
        path: SpecificPath,
        current: Map<Permission, Boolean>,
        previous: Map<Permission, Boolean>,
        flow: Flow?,
        optionsBundle: OptionsBundle?,
        transactionId: Long
    ) {
        // A permission missing from previous compares null against its Boolean, so it always
        // counts as changed. When nothing changed, send still runs with an empty map.
        val changed = current.filter { (permission, granted) -> previous[permission] != granted }
        send(TrackType.EVENT, path.path + "/result", statuses(changed), flow, optionsBundle, transactionId)
    }

    private fun names(permissions: Array<Permission>): List<String> =
        permissions.map { it.javaClass.simpleName }

    /**
     * associate keeps the last value for a repeated key, so two permissions of the same class
     * leave one entry.
     */
    private fun statuses(results: Map<Permission, Boolean>): Map<String, Boolean> =
        results.entries.associate { it.key.javaClass.simpleName to it.value }

    private fun send(
        type: TrackType,
        path: String,
        permissions: Any,
        flow: Flow?,
        optionsBundle: OptionsBundle?,
        transactionId: Long
    ) {
        // flow is null when the caller passes none, which is the default for trackScreen and
        // trackModal.
        TrackBuilder(type, "/permissions$path")
            .withData("permissions", permissions)
            .withData("flow", flow?.value)
            .withData("project", optionsBundle?.project)
            .withData("context", optionsBundle?.context)
            .withData("transaction_id", transactionId)
            .send()
    }
}
