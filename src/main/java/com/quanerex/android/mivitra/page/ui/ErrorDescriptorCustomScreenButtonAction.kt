/*
 * Wraps a callback twice: each handler invoke builds a new ButtonAction, which runs the callback
 * once.
 */
package com.quanerex.android.mivitra.page.ui

private class ErrorDescriptorCustomScreenButtonHandler(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        ErrorDescriptorCustomScreenButtonAction(action).invoke()
    }
}

private class ErrorDescriptorCustomScreenButtonAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
