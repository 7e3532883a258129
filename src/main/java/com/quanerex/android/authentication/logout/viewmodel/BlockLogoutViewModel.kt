/*
 * Drives the logout-block countdown. It reads the redirection URI and countdown length from the
 * launch intent and runs a timer in viewModelScope. Each timer event is mapped to a DataSource2
 * and published through timerStatus. Ticks become remaining-seconds values, and the final event
 * becomes the URI to continue to. startCountDownTimer does nothing until parseIntent has stored a
 * resource.
 */
package com.quanerex.android.authentication.logout.viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quanerex.android.authentication.shared.domain.timer.TimerScopeNotStop
import app.concurrency.DefaultDispatchers
import app.datasource.DataSource2
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.logout.CountDownTimerResource

class BlockLogoutViewModel(
    private val dispatcher: CoroutineDispatcher = DefaultDispatchers().getMainDispatcher()
) : ViewModel() {
    private var resource: CountDownTimerResource? = null
    private val timerScope = TimerScopeNotStop<DataSource2>()

    val timerStatus: LiveData<DataSource2>
        get() = timerScope.events

    fun parseIntent(intent: Intent) {
        // Both a null and an empty extra throw IllegalArgumentException, so the calling onCreate
        // fails instead of showing a button with no target.
        val uri =
            intent.getStringExtra(EXTRA_REDIRECTION_URI).takeIf { !it.isNullOrEmpty() }
                ?: throw IllegalArgumentException(AUTH_START_LOGOUT_VALIDATE_URI_ERROR_MESSAGE)
        // Without this extra the countdown lasts 30000 ms.
        val time = intent.getLongExtra(EXTRA_LOGOUT_COUNTDOWN_TIME, COUNT_DOWN_DEFAULT_TIME)
        resource = CountDownTimerResource(uri, time)
    }

    suspend fun runCountDown(
        resource: CountDownTimerResource
    ) {
        timerScope.start(resource.time, COUNT_DOWN_INTERVAL_MS) { event ->
            mapTimerEvent(event, resource.uri)
        }
    }

    fun startCountDownTimer() {
        resource?.let { logoutResource ->
            viewModelScope.launch(dispatcher) { runCountDown(logoutResource) }
        }
    }

    fun mapTimerEvent(event: TimerScopeNotStop.TimerEvent, uri: String): DataSource2 {
        // toSeconds truncates, so 2400 ms remaining becomes 2 seconds, plus one gives 3 on screen.
        return when (event) {
            // One second is added so the countdown never shows zero while still running.
            is TimerScopeNotStop.TimerEvent.Tick ->
                DataSource2.ElapsedTimeSource(
                    TimeUnit.MILLISECONDS.toSeconds(event.remaining) + 1L
                )

            is TimerScopeNotStop.TimerEvent.Done ->
                DataSource2.UriSource(uri)
        }
    }

    companion object {
        private const val EXTRA_REDIRECTION_URI = "redirection_uri"
        private const val EXTRA_LOGOUT_COUNTDOWN_TIME = "timeValue"
        private const val COUNT_DOWN_DEFAULT_TIME = 30000L
        private const val COUNT_DOWN_INTERVAL_MS = 500L
        private const val AUTH_START_LOGOUT_VALIDATE_URI_ERROR_MESSAGE =
            "Authentication: uri value could not be null or empty."
    }
}
