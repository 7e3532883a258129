/*
 * Declares only a Result enum reporting whether an error screen was handled.
 */
package com.quanerex.android.mivitra.page.config.pageinterceptors

interface ErrorScreenInterceptor {

    enum class Result {
        Handled,
        UnHandled
    }
}
