/*
 * Fluent builder for SnackBarConfig; message is fixed at construction, duration starts at NORMAL,
 * actions start null, each setter returns this builder for chaining.
 */
package com.quanerex.android.errorhandler.v2.core.model

class SnackBarConfigBuilder(private val message: String) {
    private var action: SnackBarAction? = null
    private var retryAction: SnackBarAction? = null
    private var duration: SnackBarDuration = SnackBarDuration.NORMAL

    fun build(): SnackBarConfig = SnackBarConfig(message, action, duration, retryAction)

    fun setAction(action: SnackBarAction): SnackBarConfigBuilder = apply {
        this.action = action
    }

    fun setDuration(duration: SnackBarDuration): SnackBarConfigBuilder = apply {
        this.duration = duration
    }
}
