/*
 * Wraps one optional Android View so it can be passed around as a value.
 */
package com.quanerex.android.mivitra.pagenativeactions.api

import android.view.View

data class ModalNativeApi(
    val view: View?
)
