package app.failure.screen

import android.graphics.drawable.Drawable
import failureaction.ErrorScreenAction
import failureaction.ErrorScreenActionListener

/**
 * This class represents the data for a failure screen. It contains the title, description, asset and action for the error screen.
 */
data class FailureScreenErrorData(
    val title: String,
    val description: String?,
    val asset: Drawable?,
    val action: ErrorScreenAction?
) {
    /**
     * These fields sit outside the constructor, so equals, hashCode and copy ignore them; a copy
     * gets the defaults again.
     */
    private var secondaryText: String? = null

    /**
     * Enabled by default, not dismissable by default.
     */
    private var enabled: Boolean = true

    private var dismissable: Boolean = false


    fun getSecondaryText(): String? {
        return secondaryText
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun isDismissable(): Boolean {
        return dismissable
    }

    /**
     * Setters change this instance and return it, so calls can be chained.
     */
    fun setSecondaryText(text: String): FailureScreenErrorData {
        this.secondaryText = text
        return this
    }

    fun setEnabled(enabled: Boolean): FailureScreenErrorData {
        this.enabled = enabled
        return this
    }

    fun setDismissable(dismissable: Boolean): FailureScreenErrorData {
        this.dismissable = dismissable
        return this
    }

    /**
     * Secondary constructor that wraps the given listener into an action.
     */
    constructor(
        title: String,
        description: String?,
        asset: Drawable?,
        action: ErrorScreenActionListener?
    ) : this(
        title,
        description,
        asset,
        if (action != null) ErrorScreenAction(action) else null
    )
}
