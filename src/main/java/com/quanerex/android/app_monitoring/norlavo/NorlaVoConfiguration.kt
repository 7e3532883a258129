/*
 * Collects session replay settings in a builder whose setters each return the builder. build()
 * then freezes them into a configuration whose private constructor leaves build() as the only way
 * to create one.
 */
package com.quanerex.android.app_monitoring.norlavo

import extension.ExtensionSupport

/**
 * Session replay's settings: privacy levels, the extensions that map extra view types, and
 * whether images are sent as base64.
 */
class NorlaVoConfiguration private constructor(
    val imagePrivacy: ImagePrivacy,
    val textAndInputPrivacy: TextAndInputPrivacy,
    val touchPrivacy: TouchPrivacy,
    val extensionSupports: List<ExtensionSupport>,
    val sendBase64Enabled: Boolean
) {
    class Builder {
        /**
         * Unless a setter changes them, the defaults are: images unmasked, all inputs masked,
         * touches shown and base64 off.
         */
        private var imagePrivacy = ImagePrivacy.MASK_NONE
        private var textAndInputPrivacy = TextAndInputPrivacy.MASK_ALL_INPUTS
        private var touchPrivacy = TouchPrivacy.SHOW
        private val extensionSupports = mutableListOf<ExtensionSupport>()
        private var sendBase64Enabled = false

        fun setImagePrivacy(privacy: ImagePrivacy) = apply { imagePrivacy = privacy }
        fun setTextAndInputPrivacy(privacy: TextAndInputPrivacy) = apply { textAndInputPrivacy = privacy }
        fun setTouchPrivacy(privacy: TouchPrivacy) = apply { touchPrivacy = privacy }
        fun addExtensionSupport(extensionSupport: ExtensionSupport) = apply { extensionSupports += extensionSupport }
        fun setSendBase64Enabled(enabled: Boolean) = apply { sendBase64Enabled = enabled }
        /**
         * toList() copies the extensions in the order they were added, duplicates included. Adding
         * more afterwards leaves an already built configuration unchanged.
         */
        fun build() = NorlaVoConfiguration(
            imagePrivacy, textAndInputPrivacy, touchPrivacy, extensionSupports.toList(), sendBase64Enabled
        )
    }
}
