/*
 * Stores the request scope as its enum name in a private SharedPreferences file, which is opened
 * lazily on the first load or save.
 */
package com.quanerex.android.flox.engine.performers.request.scope

import android.content.Context
import android.content.SharedPreferences

class RequestScopeRepository(private val context: Context) {
    private val sharedPref by lazy {
        context.getSharedPreferences("flox_request_scope_file", Context.MODE_PRIVATE)
    }

    fun loadScope(): FloxRequestScope.SCOPE? {
        val stringPref =
            sharedPref.getString("request_scope", FloxRequestScope.SCOPE.PRODUCTION.name)

        // A missing key yields PRODUCTION through the getString default, but a stored name that
        // matches no SCOPE constant makes valueOf throw IllegalArgumentException.
        return when (stringPref) {
            null -> null
            else -> FloxRequestScope.SCOPE.valueOf(stringPref)
        }
    }

    fun saveScope(scope: FloxRequestScope.SCOPE) {
        sharedPref.edit().putString("request_scope", scope.name).apply()
    }

}
