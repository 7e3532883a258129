/*
 * Serializable base type for redirect payloads, declaring no members.
 */
package com.quanerex.android.security.native_reauth.shared.domain

import java.io.Serializable

abstract class RedirectModel : Serializable
