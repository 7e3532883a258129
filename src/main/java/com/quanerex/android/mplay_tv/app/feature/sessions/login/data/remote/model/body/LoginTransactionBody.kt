package com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.body

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.dto.ContextDTO
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.dto.NavigationDTO

/**
 * Starts a login transaction: where it comes from and the device it runs on.
 */
@Model
data class LoginTransactionBody(
    val navigation: NavigationDTO,
    val context: ContextDTO
)
