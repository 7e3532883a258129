/*
 * Fluent builder for ScreenConfig that fixes title and detail at construction. Each setter stores
 * one optional value and returns the same builder through apply, so calls can be chained. build
 * copies the current values into a new ScreenConfig. Calling build again after more setters gives
 * a new config with the later values, and earlier results stay unchanged.
 */
package com.quanerex.android.errorhandler.v2.core.model

import com.quanerex.android.errorhandler.v2.core.errorux.ErrorImageType

class ScreenConfigBuilder(
    private val title: String,
    private val detail: String
) {
    private var action: ScreenAction? = null
    private var copyCode: Boolean = true
    private var customImage: ErrorImageType? = null
    private var infoContactSupport: String? = null
    private var delay: Int? = null
    private var retryAction: ScreenAction? = null

    fun build(): ScreenConfig =
        ScreenConfig(title, detail, action, copyCode, customImage, infoContactSupport, delay, retryAction)

    fun setAction(action: ScreenAction): ScreenConfigBuilder = apply {
        this.action = action
    }

    fun setCopyCode(copyCode: Boolean): ScreenConfigBuilder = apply {
        this.copyCode = copyCode
    }

    /**
     * setAction, setActionText and setActionHandler all write the same action field, so whichever
     * runs last decides the action.
     */
    fun setActionText(
        text: String,
        action: () -> Unit
    ): ScreenConfigBuilder = apply {
        this.action = ScreenAction(text, action)
    }

    fun setCustomImage(imageType: ErrorImageType): ScreenConfigBuilder = apply {
        this.customImage = imageType
    }

    /**
     * Sets a handler without text, leaving the ScreenAction text at its default.
     */
    fun setActionHandler(
        action: () -> Unit
    ): ScreenConfigBuilder = apply {
        this.action = ScreenAction(action = action)
    }

    fun setInfoContactSupport(info: String): ScreenConfigBuilder = apply {
        this.infoContactSupport = info
    }
}
