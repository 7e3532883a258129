/*
 * Runs the action attached to a button's attributes and does nothing when it is null.
 */
package com.quanerex.android.mplay_tv.app.feature.home.settings.ui

import buttonattrs.ButtonAttributes

internal object ButtonAttrsInvoker : (ButtonAttributes) -> Unit {
    override fun invoke(attrs: ButtonAttributes) {
        attrs.action?.invoke()
    }
}
