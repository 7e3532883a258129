/*
 * Turns login requests into a stream of LoginIntent values. A collector of loginIntents first gets
 * a SeeLoginUiIntent for the given source and type, then one more for each later retryLogin call.
 * Retries are launched in the attached owner's lifecycle scope, so retryLogin does nothing until
 * attach has run.
 */
package com.quanerex.android.mplay_tv.app.feature.sessions.login.ui.login.handler

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.login4.LoginIntent
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

class LoginIntentHandler {
    private var owner: LifecycleOwner? = null
    /**
     * Has no replay, so a retry emitted while nothing collects loginIntents is lost.
     */
    private val intents = MutableSharedFlow<LoginIntent>()

    // Emits the initial login intent, then any intents emitted later by retryLogin.
    fun loginIntents(source: SourceSession, loginType: String): Flow<LoginIntent> {
        return merge(
            flow {
                emit(LoginIntent.SeeLoginUiIntent(source, loginType))
            },
            intents.asSharedFlow()
        )
    }

    fun retryLogin(source: SourceSession, type: String = ""){
        owner?.lifecycleScope?.launch {
            intents.emit(LoginIntent.SeeLoginUiIntent(source, type))
        }
    }

    fun attach(owner: LifecycleOwner) {
        this.owner = owner
    }
}
