/*
 * Turns event-based permission prompts into suspend calls over a PermissionManager. Each request
 * method starts a prompt, then suspends in awaitPermissionResult until a PERMISSIONS_RESULT event
 * arrives on WebkitDispatcher. The listener is subscribed before the request runs, so a result
 * dispatched while the request is still running can still be caught. The listener is removed on
 * cancellation, when starting the request throws, or by the listener itself. The status checks
 * only query the manager and do not wait for an event. The manager and adapter are built lazily on
 * first use.
 */
package com.quanerex.android.mivitra.pagenativeactions.api

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.quanerex.android.mivitra.pagenativeactions.actions.permissions.model.ActionPermissions
import com.quanerex.android.mivitra.pagenativeactions.actions.permissions.model.PermissionStatus
import com.quanerex.android.mivitra.pagenativeactions.utils.PermissionsAdapter
import com.quanerex.android.mobile_permissions.permissions.Permission
import com.quanerex.android.mobile_permissions.permissions.PermissionManager
import com.quanerex.android.mobile_permissions.permissions.models.ExplanatoryModal
import com.quanerex.android.mobile_permissions.permissions.models.ForcedModal
import webkit.dispatch.WebkitDispatcher
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import app.callback.UnaryFunction
import com.quanerex.android.mobile_permissions.permissions.enums.OptionType

class PermissionsNativeApi(fragment: Fragment?, context: Context) {

    /**
     * Built on first access, using the context passed to the constructor.
     */
    private val permissionManager: PermissionManager by lazy {
        createPermissionManager(context)
    }

    private val permissionsAdapter: PermissionsAdapter by lazy {
        createPermissionsAdapter()
    }

    /**
     * Maps the OptionType keys to their enum names and checks only this one permission. The result
     * is true only when the returned map marks it true, so a missing entry counts as false.
     */
    suspend fun checkPermission(
        permission: Permission,
        contextData: Map<OptionType, String>
    ): Boolean =
        permissionManager.checkPermissionsStatus(contextData.entries.associate { it.key.name to it.value }, arrayOf(permission))[permission] == true

    suspend fun permissionRequest(
        permission: Permission,
        forcedModal: ForcedModal,
        params: Map<OptionType, String>
    ): Boolean {
        val result = awaitPermissionResult {
            requestSinglePermission(forcedModal, params, permission)
        }
        // all() is true on an empty map, so a result with no entries reads as granted.
        return result.values.all { it }
    }

    suspend fun permissionsRequest(
        permissions: List<String>,
        forcedModal: ForcedModal,
        permissionType: String?,
        explainDenyPermissionOption: ExplanatoryModal?
    ): Map<String, Any> {
        // An empty list returns at once, with no prompt and no wait for an event.
        if (permissions.isEmpty()) return emptyMap()

        // Names not found in ActionPermissions.mappedNames are dropped; for example, two known
        // names plus one unknown name prompt for only the two known ones.
        val actionPermissions = permissions.mapNotNull { ActionPermissions.mappedNames[it] }
        if (actionPermissions.isEmpty()) {
            // When no name maps, nothing is requested and every input name is reported as the
            // string form of INVALID.
            return permissions.associateWith { PermissionStatus.INVALID.toString() }
        }

        val result = awaitPermissionResult {
            requestMultiplePermissions(
                actionPermissions,
                forcedModal,
                permissionType,
                explainDenyPermissionOption
            )
        }
        // The adapter gets the original names, unknown ones included, together with the result map
        // from the event.
        return permissionsAdapter.buildStatusMap(permissions, result)
    }

    suspend fun getPermissionStatuses(permissions: List<String>): Map<String, Any> {
        if (permissions.isEmpty()) return emptyMap()
        // Status is read through the adapter with this instance's manager, and no event wait is
        // involved.
        return permissionsAdapter.adaptPermissionCheck(permissions, permissionManager)
    }

    private fun requestSinglePermission(
        forcedModal: ForcedModal,
        params: Map<OptionType, String>,
        permission: Permission
    ) {
        permissionManager.requestForcedPermissions(
            forcedModal,
            params,
            permission
        )
    }

    private fun requestMultiplePermissions(
        permissions: List<ActionPermissions>,
        forcedModal: ForcedModal,
        permissionType: String?,
        explainDenyPermissionOption: ExplanatoryModal?
    ) {
        permissionsAdapter.requestPermissions(
            permissions,
            forcedModal,
            permissionType,
            explainDenyPermissionOption,
            permissionManager
        )
    }

    /**
     * Subscribes a one-shot listener, runs the request, and suspends until the listener resumes
     * with the granted flags taken from the event Bundle.
     */
    private suspend fun awaitPermissionResult(requestAction: () -> Unit): Map<Permission, Boolean> =
        suspendCancellableCoroutine { cont ->
            val eventType = "PERMISSIONS_RESULT"
            // Holds the listener so it can unsubscribe itself once the result arrives.
            val callbackRef = Ref.ObjectRef<UnaryFunction?>()

            val callback = PermissionResultCallback(callbackRef, cont)
            // The ref is filled before subscribing, so the listener can find and remove itself
            // when it fires.
            callbackRef.element = callback

            WebkitDispatcher.subscribe(eventType, callback)
            // When the coroutine is cancelled, the listener is removed so no stale subscription
            // remains.
            cont.invokeOnCancellation { WebkitDispatcher.unsubscribe(eventType, callback) }
            try {
                requestAction()
            } catch (e: Throwable) {
                // If starting the request throws, the subscription is dropped before the error is
                // rethrown to the caller.
                WebkitDispatcher.unsubscribe(eventType, callback)
                throw e
            }
        }

    companion object {
        private fun createPermissionManager(context: Context) = PermissionManager(context)

        private fun createPermissionsAdapter() = PermissionsAdapter()
    }

    /**
     * Listener that removes itself, reads the permission map from the event Bundle and resumes the
     * waiting coroutine.
     */
    private class PermissionResultCallback(
        private val callbackRef: Ref.ObjectRef<UnaryFunction?>,
        private val cont: CancellableContinuation<Map<Permission, Boolean>>
    ) : UnaryFunction {
        override fun invoke(argument: Any?): Any? {
            // The event argument must be a Bundle; any other type throws ClassCastException here.
            val bundle = argument as Bundle
            // Unsubscribes before resuming, so later events of the same type no longer reach this
            // listener.
            callbackRef.element?.let {
                WebkitDispatcher.unsubscribe("PERMISSIONS_RESULT", it)
            }

            val result = PermissionManager.getPermissionsFromBundle(bundle)
            // Resumes only if the continuation is not already completed, so a second delivery or a
            // prior cancellation does not resume it again.
            if (cont.isCompleted.not()) {
                cont.resume(result)
            }
            return Unit
        }
    }
}
