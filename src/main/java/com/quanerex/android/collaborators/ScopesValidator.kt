package com.quanerex.android.collaborators

import com.quanerex.android.authentication.Authentication

/**
 * Checks the signed-in session's scopes: supported means any one of them is held, required means
 * all of them are.
 */
object ScopesValidator {

    fun hasSupportedScopes(vararg scopes: String): Boolean {
        val granted = Authentication.getScopes2() ?: return false
        return scopes.any { it in granted }
    }

    fun hasRequiredScopes(vararg scopes: String): Boolean {
        val granted = Authentication.getScopes2() ?: return false
        return scopes.all { it in granted }
    }
}
