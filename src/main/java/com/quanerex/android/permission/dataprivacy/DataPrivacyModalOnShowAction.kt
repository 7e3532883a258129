package com.quanerex.android.permission.dataprivacy

import callbacks.ModalCallback

/**
 * Runs the given [ModalCallback], if any, when the modal gets shown.
 */
internal class DataPrivacyModalOnShowAction(private val onShow: ModalCallback?) : () -> Unit {

    override fun invoke() {
        // A null callback makes showing a no-op.
        onShow?.call()
    }
}
