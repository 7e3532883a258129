/*
 * Wraps an accept callback and its ModalInterface as a no-argument function that runs the callback
 * with that interface as receiver.
 */
package com.quanerex.android.mobile_permissions.permissions.ui.activities

import app.modal.result.ModalInterface

internal class AcceptModalAction(
    private val onAccept: ModalInterface.() -> Unit,
    private val modalInterface: ModalInterface
) : () -> Unit {
    override fun invoke() = onAccept(modalInterface)
}
