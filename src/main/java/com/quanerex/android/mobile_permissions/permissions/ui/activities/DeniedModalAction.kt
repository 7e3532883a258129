/*
 * Wraps a denial callback and its ModalInterface as a no-argument function that runs the callback
 * with that interface as receiver.
 */
package com.quanerex.android.mobile_permissions.permissions.ui.activities

import app.modal.result.ModalInterface

internal class DeniedModalAction(
    private val onDenied: ModalInterface.() -> Unit,
    private val modalInterface: ModalInterface
) : () -> Unit {
    override fun invoke() = onDenied(modalInterface)
}
