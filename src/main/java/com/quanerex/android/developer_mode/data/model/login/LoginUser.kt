/*
 * Holds a login account's name, username, password and an optional, nullable site id as a
 * serializable value.
 */
package com.quanerex.android.developer_mode.data.model.login

import com.quanerex.android.commons.serialization.annotations.Model

import java.io.Serializable

@Model
data class LoginUser(
    val name: String,
    val username: String,
    val password: String,
    val siteId: String?
) : Serializable
