package com.quanerex.android.mivitra.page.deafultqueryparams.manager

import android.content.Context
import com.quanerex.android.mivitra.page.deafultqueryparams.model.ScopeChangeResult

/**
 * The internal deeplinks' scope ("test" or "production": the environment their configs are asked
 * for), kept in the preferences file "internal_deeplinks". Written from its caller, developer
 * mode's InternalDeeplinksEnvironmentFeature.
 */
class InternalDeeplinksManager(context: Context) {

    private val preferences = context.getSharedPreferences("internal_deeplinks", Context.MODE_PRIVATE)

    fun changeScope(scope: String): ScopeChangeResult =
        if (preferences.edit().putString("scope", scope).commit()) ScopeChangeResult.SUCCESS else ScopeChangeResult.FAILURE
}
