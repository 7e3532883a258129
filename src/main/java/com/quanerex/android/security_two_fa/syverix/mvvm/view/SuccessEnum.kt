/*
 * Names three outcomes: two kinds of success and a cancel.
 */
package com.quanerex.android.security_two_fa.syverix.mvvm.view

enum class SuccessEnum {
    SUCCESS_WEB_MOBILE,
    SUCCESS_QR_TOKEN,
    CANCEL
}
