/*
 * Resolves the active request scope from the repository and uses PRODUCTION whenever the
 * repository returns null.
 */
package com.quanerex.android.flox.engine.performers.request.scope

class FloxRequestScope(private val repository: RequestScopeRepository) {
    enum class SCOPE {
        LOCAL, PRODUCTION
    }

    val scope: SCOPE
        get() {
            return repository.loadScope() ?: SCOPE.PRODUCTION
        }
}
