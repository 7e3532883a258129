/*
 * Sealed root of the server response types, so a when over it can be exhaustive.
 */
package com.quanerex.android.security.native_reauth.serverside.domain.model

import java.io.Serializable

sealed class Reauthenticable: Serializable
