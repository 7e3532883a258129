/*
 * Detects a switch-account login by reading navigation.login_type from a JSON object and matching
 * it against two type names.
 */
package com.quanerex.android.login

import com.google.gson.JsonObject

class SwitchAccountChecker {

    fun isSwitchAccountLogin(jsonObject: JsonObject): Boolean {
        // A missing navigation object or login_type key gives a null type, which reads as not
        // switch-account.
        val loginType = jsonObject
            .getAsJsonObject(KEY_NAVIGATION)
            ?.get(KEY_LOGIN_TYPE)
            ?.asString
        return isSwitchAccountType(loginType)
    }

    /**
     * Case is ignored, so SWITCH_ACCOUNT matches, while null matches neither name.
     */
    fun isSwitchAccountType(loginType: String?) =
        loginType.equals(TYPE_SWITCH_ACCOUNT, ignoreCase = true) ||
                loginType.equals(TYPE_ADD_SWITCH_ACCOUNT, ignoreCase = true)

    companion object {
        private const val KEY_NAVIGATION = "navigation"
        private const val KEY_LOGIN_TYPE = "login_type"
        private const val TYPE_SWITCH_ACCOUNT = "switch_account"
        private const val TYPE_ADD_SWITCH_ACCOUNT = "add_switch_account"
    }
}
