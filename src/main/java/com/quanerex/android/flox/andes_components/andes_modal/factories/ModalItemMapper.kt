package com.quanerex.android.flox.andes_components.andes_modal.factories

import android.content.Context
import com.quanerex.android.flox.andes_components.andes_modal.Content
import component.ModalComponent

/**
 * One content entry of a modal brick as a modal item: a Content, or the same fields as a map.
 */
internal fun Any.toModalItem(context: Context): ModalComponent = when (this) {
    is Content -> ModalComponent(title, body, image, null)
    is Map<*, *> -> ModalComponent(
        this["title"] as? String,
        this["body"] as? String,
        this["image"] as? String,
        this["image_description"] as? String ?: this["imageDescription"] as? String,
    )
    else -> ModalComponent()
}
