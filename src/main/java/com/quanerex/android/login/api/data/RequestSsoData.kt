/*
 * Single sign-on request data made of a ticket string and a Long timestamp.
 */
package com.quanerex.android.login.api.data

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class RequestSsoData(val ticket: String, val timestamp: Long)
