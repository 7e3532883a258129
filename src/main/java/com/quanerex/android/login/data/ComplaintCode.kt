/*
 * Maps a complaint code string to an icon resource name and a string resource used as its text.
 */
package com.quanerex.android.login.data

import androidx.annotation.StringRes

import com.quanerex.android.login.LoginStrings

internal enum class ComplaintCode(
    val code: String,
    val resourceNameIcon: String,
    @StringRes val resourceText: Int
) {

    DTO(
        code = "device_take_over",
        resourceNameIcon = "security_problem",
        resourceText = LoginStrings.login_exception_dto_error
    )
}
