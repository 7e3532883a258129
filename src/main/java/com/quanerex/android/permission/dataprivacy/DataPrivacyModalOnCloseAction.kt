package com.quanerex.android.permission.dataprivacy

import callbacks.ModalCallback

/**
 * Runs the given [ModalCallback], if any, when the modal gets closed.
 */
internal class DataPrivacyModalOnCloseAction(private val onClose: ModalCallback?) : () -> Unit {

    override fun invoke() {
        // A null callback makes closing a no-op.
        onClose?.call()
    }
}
