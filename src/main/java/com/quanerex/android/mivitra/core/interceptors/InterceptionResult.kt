/*
 * Two-valued result marking something as Handled or Unhandled.
 */
package com.quanerex.android.mivitra.core.interceptors

enum class InterceptionResult {
    Handled,
    Unhandled
}
