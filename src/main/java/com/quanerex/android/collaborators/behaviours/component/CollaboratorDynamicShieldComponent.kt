/*
 * Decides which shield description, if any, applies to the current user, and returns null when no
 * shield should be shown. Suppression is checked first against the authentication state. After
 * that, a three-state operator flag and optional scope sets choose the case. The flag is written
 * by setSupported and setShowShield, so whichever was called last wins.
 */
package com.quanerex.android.collaborators.behaviours.component

import com.quanerex.android.authentication.AuthenticationInstance
import com.quanerex.android.collaborators.CollaboratorComponent
import com.quanerex.android.collaborators.ScopesValidator
import com.quanerex.android.collaborators.behaviours.models.CollaboratorsShieldDescriptionCases

class CollaboratorDynamicShieldComponent : CollaboratorComponent {

    /**
     * null means neither setter was called, which resolves to the default-denied case when the
     * scopes are also unset.
     */
    private var supportOperators: Boolean? = null
    private var requiredScopes: Set<String>? = null
    private var supportedScopes: Set<String>? = null

    override fun setSupported(isSupported: Boolean) {
        supportOperators = isSupported
    }

    override fun setShowShield(showShield: Boolean) {
        // Inverted: asking to show the shield records that operators are not supported.
        supportOperators = !showShield
    }

    /**
     * Branches are tried in order. For example, a logged-in operator who is not the owner, with
     * the flag false, gets DENIED_BY_FLOW. When both scope sets are present, only supportedScopes
     * is checked.
     */
    fun resolveDescriptionCase(): CollaboratorsShieldDescriptionCases? {
        return if (isShieldSuppressed()) {
            null
        } else if (supportOperators == null &&
            supportedScopes == null && requiredScopes == null
        ) {
            CollaboratorsShieldDescriptionCases.COLLABORATOR_DENIED_BY_DEFAULT
        } else if (supportOperators == false) {
            CollaboratorsShieldDescriptionCases.COLLABORATOR_DENIED_BY_FLOW
        } else if (supportedScopes != null) {
            // Passes the set as varargs; the user is let through (null) when the validator accepts
            // these scopes.
            if (ScopesValidator.hasSupportedScopes(*supportedScopes.orEmpty().toTypedArray())) {
                null
            } else {
                CollaboratorsShieldDescriptionCases.COLLABORATOR_WITHOUT_ENOUGH_PERMISSIONS
            }
        } else if (requiredScopes != null) {
            if (ScopesValidator.hasRequiredScopes(*requiredScopes.orEmpty().toTypedArray())) {
                null
            } else {
                CollaboratorsShieldDescriptionCases.COLLABORATOR_WITHOUT_ENOUGH_PERMISSIONS
            }
        } else {
            CollaboratorsShieldDescriptionCases.COLLABORATOR_DENIED_BY_DEFAULT
        }
    }

    fun getRequiredScopes(): Set<String>? = requiredScopes
    fun getSupportedScopes(): Set<String>? = supportedScopes

    /**
     * Not logged in, or logged in as anything other than a non-owner operator, means suppressed. A
     * non-owner operator is suppressed only when the flag is exactly true, so null and false both
     * let the shield resolve.
     */
    internal fun isShieldSuppressed(): Boolean {
        AuthenticationInstance.let {
            if (!it.isLogged()) {
                return true
            }
            if (!it.isAccountOwner() && it.isOperator()) {
                return supportOperators == true
            }
            return true
        }
    }
}
