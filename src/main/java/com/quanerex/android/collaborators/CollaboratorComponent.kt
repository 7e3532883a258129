/*
 * Serializable contract for setting shield visibility and support state.
 */
package com.quanerex.android.collaborators

import java.io.Serializable

interface CollaboratorComponent : Serializable {

    fun setShowShield(showShield: Boolean)

    fun setSupported(isSupported: Boolean)
}
