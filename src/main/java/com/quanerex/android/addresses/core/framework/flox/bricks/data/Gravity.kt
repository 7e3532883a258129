/*
 * Maps alignment names to android.view.Gravity flags; CENTER centers horizontally only.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

import android.view.Gravity as ViewGravity

enum class Gravity(val viewValue: Int) {
    START(ViewGravity.START),
    CENTER(ViewGravity.CENTER_HORIZONTAL),
    END(ViewGravity.END),
    TOP(ViewGravity.TOP);
}
