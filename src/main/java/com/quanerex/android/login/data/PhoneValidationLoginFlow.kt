/*
 * Phone-validation login flows, each carrying its own flow string.
 */
package com.quanerex.android.login.data

internal enum class PhoneValidationLoginFlow(val flow: String) {

    LOGIN(flow = "login"),
    LOGIN_BY_PHONE(flow = "login_by_phone")
}
