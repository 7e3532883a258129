/*
 * Turns profile screen actions into a flow of ProfileIntent values for the view model. The
 * fragment must call setLifecycleOwner before emitIntent, because emissions are launched in that
 * owner's lifecycleScope. observeIntents merges a one-time LoadProfile with whatever is later
 * pushed through emitIntent.
 */
package com.quanerex.android.mplay_tv.app.feature.sessions.logout.ui.handler

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import profile.ProfileIntent

class ProfileIntentHandler {
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * This flow has no replay, so an intent emitted while nobody collects observeIntents is lost.
     */
    private val intentFlow = MutableSharedFlow<ProfileIntent>()
    
    fun emitIntent(intent: ProfileIntent) {
        lifecycleOwner?.lifecycleScope?.launch {
            intentFlow.emit(intent)
        }
    }
    
    // Starts with the profile load intent, then relays intents sent through emitIntent.
    fun observeIntents(source: SourceSession): Flow<ProfileIntent> {
        // Each collection of the returned flow emits its own fresh LoadProfile before relaying any
        // shared intents.
        return merge(
            flow { emit(ProfileIntent.LoadProfile(source)) },
            intentFlow.asSharedFlow()
        )
    }
    
    fun emitLogoutIntent(source: SourceSession) {
        emitIntent(ProfileIntent.LogoutSelected(source))
    }
    
    fun setLifecycleOwner(owner: LifecycleOwner) {
        this.lifecycleOwner = owner
    }
}
