package com.quanerex.android.portable_widget.utils

import com.quanerex.android.authentication.Authentication

/**
 * Returns true when both ids are null, e.g. an initialized authentication with no session and a
 * null operatorId.
 */
fun isCurrentOperator(operatorId: String?): Boolean {

    // Once authentication is initialized, use the session's operator id
    // Otherwise fall back to the user id

    val currentOperatorId = if (Authentication.isInitialized()) {
        Authentication.getSession()?.operatorId
    } else {
        Authentication.getUserId()
    }

    return currentOperatorId == operatorId
}
