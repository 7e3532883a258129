/*
 * Module-internal Serializable base type for success responses, declaring no members.
 */
package com.quanerex.android.security.native_reauth.shared.domain

import java.io.Serializable

internal abstract class SuccessResponse : Serializable
