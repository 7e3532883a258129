/*
 * Sealed response branch that is both a Reauthenticable and a Blockable; its fixed
 * serialVersionUID keeps the serialized form stable.
 */
package com.quanerex.android.security.native_reauth.serverside.domain.model

import blocking.Blockable
import java.io.Serializable

sealed class ResponseBlock: Reauthenticable(), Serializable, Blockable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
