/*
 * Throwable carrying a LoginExceptionCode and optional message content. Content is set only
 * through the two-argument constructor and otherwise stays null.
 */
package com.quanerex.android.login.api

class LoginRequestException : Throwable {

    constructor(exceptionCode: LoginExceptionCode) {
        this.exceptionCode = exceptionCode
    }

    constructor(exceptionCode: LoginExceptionCode, content: String?) {
        this.exceptionCode = exceptionCode
        this.content = content
    }

    val exceptionCode: LoginExceptionCode
    var content: String? = null
        private set
}
