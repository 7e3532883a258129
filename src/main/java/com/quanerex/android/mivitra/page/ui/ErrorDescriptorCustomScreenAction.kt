/*
 * Runs the onAction callback from the screen's errorConfig, and does nothing when it is null.
 */
package com.quanerex.android.mivitra.page.ui

private class ErrorDescriptorCustomScreenAction(
    private val screen: ErrorDescriptor
) : () -> Unit {
    override fun invoke() {
        screen.errorConfig.onAction?.invoke()
    }
}
