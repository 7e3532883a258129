/*
 * Pairs each visibility state with the matching Android View visibility constant.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core

import android.view.View

enum class Visibility(val androidVisibility: Int) {
    VISIBLE(View.VISIBLE), GONE(View.GONE), INVISIBLE(View.INVISIBLE)
}
