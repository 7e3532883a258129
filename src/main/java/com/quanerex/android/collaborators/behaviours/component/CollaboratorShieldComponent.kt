/*
 * Holds the shield state: a show flag, the configuration mode and the requested scopes. Each
 * setter switches the mode and fixes the flag. shouldShowShield recomputes the flag from missing
 * scopes, only in SHOW_SHIELD mode, before answering.
 */
package com.quanerex.android.collaborators.behaviours.component

import app.scopes.ScopeChecker
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.collaborators.CollaboratorComponent
import com.quanerex.android.collaborators.behaviours.models.ConfigurationMode

class CollaboratorShieldComponent : CollaboratorComponent {

    /**
     * Defaults to true, so the shield shows once authentication is initialized unless a setter
     * clears it.
     */
    private var mustShowShield: Boolean = true
    var currentMode: ConfigurationMode = ConfigurationMode.SUPPORT_OPERATORS
        private set
    var requestedScopes: Set<String> = setOf()
        private set

    override fun setShowShield(showShield: Boolean) {
        this.mustShowShield = showShield
        currentMode = ConfigurationMode.SET_SHOW_SHIELD
    }

    fun refreshShowShield() {
        if (currentMode == ConfigurationMode.SHOW_SHIELD) {
            mustShowShield = ScopeChecker.hasMissingScope(*requestedScopes.toTypedArray())
        }
    }

    fun shouldShowShield(): Boolean {
        refreshShowShield()
        return Authentication.isInitialized() && mustShowShield
    }

    override fun setSupported(isSupported: Boolean) {
        mustShowShield = !isSupported
        currentMode = ConfigurationMode.SUPPORT_OPERATORS
    }
}
