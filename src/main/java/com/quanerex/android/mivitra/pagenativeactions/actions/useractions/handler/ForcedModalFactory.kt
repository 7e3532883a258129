/*
 * Builds ForcedModal objects from the caller's title, text and optional button labels, always
 * attaching the same Lottie resource, notification-permission-force.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.useractions.handler

import com.quanerex.android.mobile_permissions.permissions.enums.TypeResource
import com.quanerex.android.mobile_permissions.permissions.models.ForcedModal
import com.quanerex.android.mobile_permissions.permissions.models.Resource

object ForcedModalFactory {
    fun create(
        title: String,
        text: String,
        acceptButtonText: String? = null,
        deniedButtonText: String? = null
    ): ForcedModal {
        // The arguments are positional, so their order must match ForcedModal's constructor, and
        // null button texts are passed on unchanged.
        return ForcedModal(
            title,
            text,
            Resource(TypeResource.LOTTIE, "notification-permission-force"),
            acceptButtonText,
            deniedButtonText
        )
    }
}
