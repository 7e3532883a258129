/*
 * Bridges the Cast receiver framework to a local player on the TV. start() registers load, command
 * and event callbacks with CastReceiverContext and starts it, and stop() undoes that and cancels
 * coroutines still running. A load request fetches player data and user preferences on the IO
 * dispatcher, then on Main either hands them to the current LocalPlayer or launches
 * PlayerActivity, with the data kept pending until setPlayer supplies a player. Playback commands
 * go straight to the player, and the player's state and progress callbacks flow back to senders as
 * broadcast media status, while sender connects, disconnects and stop requests are published on
 * the two flows.
 */
package com.quanerex.android.mplay_tv.app.feature.cast

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import castplayer.LocalPlayer
import castplayer.PlayerStateListener
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.RequestData
import com.google.android.gms.cast.tv.CastReceiverContext
import com.google.android.gms.cast.tv.SenderDisconnectedEventInfo
import com.google.android.gms.cast.tv.SenderInfo
import com.google.android.gms.cast.tv.media.MediaCommandCallback
import com.google.android.gms.cast.tv.media.MediaLoadCommandCallback
import com.google.android.gms.cast.tv.media.MediaManager
import com.google.android.gms.cast.tv.media.SeekRequestData
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.quanerex.android.mplay_tv.app.common.data.model.UserPreferencesResponse
import com.quanerex.android.mplay_tv.app.feature.cast.player.contracts.PlayerState
import com.quanerex.android.mplay_tv.app.feature.player.PlayerActivity
import com.quanerex.android.mplay_tv.app.feature.player.data.PlayerDataRepository
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.PlayerResponse
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Receives Cast commands as a TvCastManager and, once attached through setPlayer, receives the
 * player's state and progress as its PlayerStateListener.
 */
class TvCastManagerImpl(
    private val context: Context,
    private val repository: PlayerDataRepository
) : TvCastManager, PlayerStateListener {

    /**
     * Holds up to 16 events beyond its replay of zero, so tryEmit never suspends and always
     * succeeds: when full, the oldest undelivered event is dropped. Collectors that subscribe late
     * miss events already emitted.
     */
    private val commandEvents = MutableSharedFlow<CastEvent>(
        extraBufferCapacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val commandEventsFlow: SharedFlow<CastEvent> = commandEvents

    /**
     * Set to true on any connect; on disconnect it is recomputed from the receiver's current
     * sender list.
     */
    private val sendersConnected = MutableStateFlow(false)
    val sendersConnectedFlow: StateFlow<Boolean> = sendersConnected

    /**
     * Registered in start() and unregistered in stop(); each callback only updates or publishes to
     * the flows above.
     */
    private val eventCallback = object : CastReceiverContext.EventCallback() {
        override fun onSenderConnected(senderInfo: SenderInfo) {
            Log.i(TAG, "[CAST_DEBUG] EventCallback: onSenderConnected -> ID: ${senderInfo.senderId}")
            emitSenderConnected(senderInfo)
        }

        override fun onSenderDisconnected(info: SenderDisconnectedEventInfo) {
            Log.i(TAG, "[CAST_DEBUG] EventCallback: onSenderDisconnected -> Reason: ${info.disconnectReason}")
            emitSenderDisconnected()
        }

        override fun onStopApplication() {
            Log.w(TAG, "[CAST_DEBUG] EventCallback: onStopApplication requested by sender.")
            commandEvents.tryEmit(CastEvent.StopApplication)
        }
    }

    /**
     * First touched by whichever of start(), stop(), emitSenderDisconnected or the mediaManager
     * property runs first. Only start() catches a failure here, and Kotlin's lazy runs the
     * initializer again on the next access after a throw.
     */
    private val castReceiverContext: CastReceiverContext by lazy {
        Log.d(TAG, "[CAST_DEBUG] Initializing CastReceiverContext lazy instance")
        CastReceiverContext.getInstance()
    }

    private val mediaManager: MediaManager by lazy {
        Log.d(TAG, "[CAST_DEBUG] Accessing mediaManager lazy instance")
        castReceiverContext.mediaManager
    }

    /**
     * The SupervisorJob keeps one failed load coroutine from cancelling the scope or the other
     * loads.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * onLoad returns at once with a pending task that the coroutine completes later. A missing
     * contentId or a failed player fetch completes it with null, success completes it with the
     * enriched request, and any other exception fails it with an IOException.
     */
    private val mediaLoadCallback = object : MediaLoadCommandCallback() {
        override fun onLoad(senderId: String?, loadRequestData: MediaLoadRequestData): Task<MediaLoadRequestData> {
            Log.w(TAG, "[CAST_DEBUG] >>> onLoad TRIGGERED <<< SenderId: $senderId")
            Log.d(TAG, "[CAST_DEBUG] onLoad Request Data: $loadRequestData")

            // Each path below completes this source exactly once, because a second completion
            // would throw.
            val tcs = TaskCompletionSource<MediaLoadRequestData>()

            scope.launch(Dispatchers.IO) {
                Log.d(TAG, "[CAST_DEBUG] onLoad: Coroutine started on IO thread.")
                try {
                    val contentId = loadRequestData.mediaInfo?.contentId
                    Log.d(TAG, "[CAST_DEBUG] onLoad: Extracted contentId: '$contentId'")

                    // A request without mediaInfo lands here too, since contentId is then null.
                    if (contentId.isNullOrEmpty()) {
                        Log.e(TAG, "[CAST_DEBUG] onLoad: contentId is NULL or EMPTY. Rejecting load.")
                        tcs.setResult(null)
                        return@launch
                    }

                    // --- BUSCA DE DADOS (I/O) ---
                    Log.d(TAG, "[CAST_DEBUG] onLoad: Fetching Player Response from Repo...")
                    // Repository errors become null here, so they end in a null result and not in
                    // the outer IOException.
                    val resp = try {
                        repository.getPlayer(contentId).first()
                    } catch (e: Exception) {
                        Log.e(TAG, "[CAST_DEBUG] onLoad: Repository getPlayer FAILED", e)
                        null
                    }

                    Log.d(TAG, "[CAST_DEBUG] onLoad: Fetching User Prefs...")
                    // Preferences are optional: a failure leaves prefs null and the load
                    // continues.
                    val prefs = try {
                        repository.getUserPreferences().first()
                    } catch (e: Exception) {
                        Log.e(TAG, "[CAST_DEBUG] onLoad: Error fetching userPreferences (Non-fatal)", e)
                        null
                    }

                    if (resp == null) {
                        Log.e(TAG, "[CAST_DEBUG] onLoad: PlayerResponse is NULL. Aborting load.")
                        tcs.setResult(null)
                        return@launch
                    }

                    // Kept on the manager and not passed along, so setPlayer can finish the load
                    // later when no player exists yet. These fields are written here on the IO
                    // dispatcher and read on Main.
                    playerResponse = resp
                    userPreferences = prefs

                    Log.d(TAG, "[CAST_DEBUG] onLoad: Data fetched successfully. Building enriched media info.")
                    // The answer to the sender is its own request with only the media info
                    // replaced by one built from the fetched response.
                    val enrichedMediaInfo = buildMediaInfo(resp)
                    val enrichedRequest = MediaLoadRequestData.Builder(loadRequestData)
                        .setMediaInfo(enrichedMediaInfo)
                        .build()

                    // Captura dados para a Main Thread
                    val autoplay = loadRequestData.autoplay == true
                    // currentTime já vem em ms (MediaLoadRequestData)
                    val startPositionMs = loadRequestData.currentTime

                    Log.d(TAG, "[CAST_DEBUG] onLoad: Switching to Main Context to update UI/Player. Autoplay: $autoplay, StartPos: $startPositionMs")

                    // --- SWITCH PARA MAIN THREAD ---
                    withContext(Dispatchers.Main) {
                        val currentPlayer = player

                        // With no player, the autoplay flag and start position travel only as
                        // intent extras; setPlayer later loads the pending data but does not apply
                        // them.
                        if (currentPlayer == null) {
                            Log.i(TAG, "[CAST_DEBUG] onLoad: localPlayer is NULL. Starting PlayerActivity.")
                            val currentResponse = playerResponse
                            val content = currentResponse?.content

                            if (content?.id != null) {
                                val intent = PlayerActivity.createIntent(
                                    context,
                                    content.id,
                                    null,
                                    content.type
                                )

                                intent.putExtra("EXTRA_AUTOPLAY", autoplay)
                                intent.putExtra("EXTRA_START_POSITION_MS", startPositionMs)
                                // Starting an activity from a context that is not an Activity
                                // requires this flag.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                                context.startActivity(intent)
                                Log.d(TAG, "[CAST_DEBUG] onLoad: PlayerActivity Intent sent.")
                            } else {
                                Log.e(TAG, "[CAST_DEBUG] onLoad: Content ID missing in response object.")
                            }

                        } else {
                            // Player já existe? Carregamos aqui.
                            Log.i(TAG, "[CAST_DEBUG] onLoad: localPlayer is ACTIVE. Loading directly.")
                            // The seek runs only for a positive start position, so 0 keeps the
                            // player's own start point. Clearing the pending fields afterwards
                            // stops a later setPlayer from loading the same content again.
                            if (playerResponse != null) {
                                player?.load(playerResponse!!, userPreferences)
                                if (startPositionMs > 0) {
                                    player?.seekTo(startPositionMs)
                                }
                                if (!autoplay) {
                                    player?.pause()
                                }

                                playerResponse = null
                                userPreferences = null
                                Log.d(TAG, "[CAST_DEBUG] onLoad: Direct load command sent to LocalPlayer.")
                            }
                        }

                        Log.i(TAG, "[CAST_DEBUG] onLoad: TaskCompletionSource Result Set (Success).")
                        // Success is reported whichever branch ran above, including when no
                        // activity was started.
                        tcs.setResult(enrichedRequest)
                    }

                } catch (e: Exception) {
                    Log.e(TAG, "[CAST_DEBUG] onLoad: CRITICAL EXCEPTION in coroutine", e)
                    tcs.setException(IOException("Failed to fetch player data", e))
                }
            }

            Log.d(TAG, "[CAST_DEBUG] onLoad: Task returned (Async processing continues).")
            return tcs.task
        }
    }

    /**
     * Each command goes to whatever player is set and is acknowledged at once; with no player it
     * is acknowledged and nothing else happens.
     */
    private val mediaCommandCallback = object : MediaCommandCallback(){
        override fun onPlay(senderId: String?, requestData: RequestData): Task<Void> {
            Log.d(TAG, "[CAST_DEBUG] Command: onPlay")
            player?.play()
            return Tasks.forResult(null)
        }

        override fun onPause(senderId: String?, requestData: RequestData): Task<Void> {
            Log.d(TAG, "[CAST_DEBUG] Command: onPause")
            player?.pause()
            return Tasks.forResult(null)
        }

        override fun onSeek(senderId: String?, requestData: SeekRequestData): Task<Void> {
            Log.d(TAG, "[CAST_DEBUG] Command: onSeek to ${requestData.currentTime}")
            // A null position skips the seek, but the command is still acknowledged.
            requestData.currentTime?.toLong()?.let { pos ->
                player?.seekTo(pos)
            }
            return Tasks.forResult(null)
        }

        override fun onStop(senderId: String?, requestData: RequestData): Task<Void> {
            Log.d(TAG, "[CAST_DEBUG] Command: onStop")
            player?.stop()
            return Tasks.forResult(null)
        }
    }

    /**
     * Volatile because it is written by setPlayer and read by the command callbacks and by the
     * load coroutine.
     */
    @Volatile
    private var player: LocalPlayer? = null
    /**
     * Pending load data, non-null from a successful fetch until it is handed to a player.
     */
    private var playerResponse: PlayerResponse? = null
    private var userPreferences: UserPreferencesResponse? = null
    /**
     * Elapsed-realtime stamp of the last progress broadcast; it starts at 0, so the first progress
     * report is sent.
     */
    private var lastProgressUpdateMs = 0L
    /**
     * Set only after context.start() succeeds and cleared at the end of stop(), so each runs at
     * most once per cycle.
     */
    private var started = false

    /**
     * Example: a duration of 5400.0 seconds gives 5400000 ms. A missing duration gives 0. A
     * missing DASH URL gives an empty content id; the type is always DASH's.
     */
    private fun buildMediaInfo(response: PlayerResponse): MediaInfo {
        val content = response.content
        val context = content?.playbackContext
        val contentUrl = context?.sources?.dash.orEmpty()

        // The match is exact and case-sensitive, unlike the type below: only "LIVE" marks a live
        // stream, and any other or missing value is buffered.
        val isLive = context?.streamType == "LIVE"
        val streamType = if (isLive) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED

        // Upper-casing lets "movie" and "Movie" both match; SHOW and EPISODE both become a TV
        // show, and a null or unknown type is generic.
        val metadataType = when (content?.type?.uppercase()) {
            "MOVIE" -> MediaMetadata.MEDIA_TYPE_MOVIE
            "SHOW" -> MediaMetadata.MEDIA_TYPE_TV_SHOW
            "EPISODE" -> MediaMetadata.MEDIA_TYPE_TV_SHOW
            else -> MediaMetadata.MEDIA_TYPE_GENERIC
        }

        val metadata = MediaMetadata(metadataType).apply {
            putString(MediaMetadata.KEY_TITLE, content?.name ?: "unknown")
            content?.show?.name?.let {
                putString(MediaMetadata.KEY_SUBTITLE, it)
            }
        }

        // toLong truncates, so 12.3456 seconds gives 12345 ms.
        val durationMs = (content?.duration ?: 0.0).times(1000).toLong()

        // The built media's content id is the DASH URL, not the id the sender sent.
        return MediaInfo.Builder(contentUrl)
            .setStreamType(streamType)
            .setContentType("application/dash+xml")
            .setMetadata(metadata)
            .setStreamDuration(durationMs)
            .build()
    }

    /**
     * True is set before the event is emitted, so a collector that reacts to the event already
     * reads true from sendersConnectedFlow.
     */
    private fun emitSenderConnected(senderInfo: SenderInfo) {
        sendersConnected.value = true
        commandEvents.tryEmit(CastEvent.SenderConnected(senderInfo))
    }

    /**
     * A failure reading the sender list counts as no senders left. The disconnect event is emitted
     * even when other senders remain.
     */
    private fun emitSenderDisconnected() {
        val stillConnected = try {
            castReceiverContext.senders.isNotEmpty()
        } catch (e: Exception) {
            false
        }
        Log.d(TAG, "[CAST_DEBUG] Sender disconnected. Still connected count > 0? $stillConnected")
        sendersConnected.value = stillConnected
        commandEvents.tryEmit(CastEvent.SenderDisconnected)
    }

    /**
     * The listener moves from the old player to the new one, so only the current player reports
     * state, and passing null only detaches. Pending data is loaded into the new player at once
     * and then cleared.
     */
    override fun setPlayer(player: LocalPlayer?) {
        Log.d(TAG, "[CAST_DEBUG] setPlayer called. Instance: $player")
        this.player?.setStateListener(null)
        this.player = player
        this.player?.setStateListener(this)

        if (player != null && this.playerResponse != null) {
            Log.i(TAG, "[CAST_DEBUG] setPlayer: Found pending content to load. Executing deferred load.")
            player.load(this.playerResponse!!, userPreferences)
            this.playerResponse = null
            this.userPreferences = null
        }
    }

    /**
     * Forwarded as given; stop() clears it again with null.
     */
    override fun setMediaSessionToken(sessionToken: MediaSessionCompat.Token?) {
        Log.d(TAG, "[CAST_DEBUG] setMediaSessionToken: ${sessionToken != null}")
        mediaManager.setSessionCompatToken(sessionToken)
    }

    /**
     * A launch intent can arrive before the lifecycle onStart, and starting first makes sure the
     * load callback is registered before MediaManager handles the intent. If start() fails,
     * started stays false and the intent is still passed on.
     */
    override fun onNewIntent(intent: Intent): Boolean {
        if (!started) {
            Log.w(TAG, "[CAST_DEBUG] onNewIntent received before onStart. Forcing start() to register callbacks.")
            start()
        }

        val handled = mediaManager.onNewIntent(intent)
        Log.d(TAG, "[CAST_DEBUG] onNewIntent handled by mediaManager? $handled")
        return handled
    }

    /**
     * Ties receiving Cast requests to the owner's started state.
     */
    override fun onStart(owner: LifecycleOwner) {
        Log.i(TAG, "[CAST_DEBUG] Lifecycle: onStart")
        start()
    }

    override fun onStop(owner: LifecycleOwner) {
        Log.i(TAG, "[CAST_DEBUG] Lifecycle: onStop")
        stop()
    }

    /**
     * If the context cannot be obtained, or registration or context.start() throws, started stays
     * false, so a later call tries again.
     */
    fun start() {
        if (started) {
            Log.w(TAG, "[CAST_DEBUG] start() called but already started. Ignoring.")
            return
        }
        Log.d(TAG, "[CAST_DEBUG] Attempting to start TvCastManager...")

        val context = try {
            castReceiverContext
        } catch (t: Throwable) {
            Log.e(TAG, "[CAST_DEBUG] FATAL: Failed to get CastReceiverContext", t)
            return
        }

        try {
            Log.d(TAG, "[CAST_DEBUG] Registering Callbacks (Load, Command, Event)...")
            context.mediaManager.setMediaLoadCommandCallback(mediaLoadCallback)
            context.mediaManager.setMediaCommandCallback(mediaCommandCallback)
            context.registerEventCallback(eventCallback)

            context.start()
            started = true
            Log.i(TAG, "[CAST_DEBUG] TvCastManager started SUCCESSFULLY.")
        } catch (e: Exception) {
            Log.e(TAG, "[CAST_DEBUG] Error during TvCastManager start", e)
        }
    }

    /**
     * Undoes start() in reverse: callbacks and session token are cleared, events unregistered, the
     * context stopped and in-flight loads cancelled. The player and any pending load data are left
     * as they are.
     */
    fun stop() {
        if (!started) {
            Log.v(TAG, "[CAST_DEBUG] stop() called but manager was not started.")
            return
        }
        Log.d(TAG, "[CAST_DEBUG] Stopping TvCastManager and clearing callbacks...")

        mediaManager.setMediaLoadCommandCallback(null)
        mediaManager.setMediaCommandCallback(null)
        mediaManager.setSessionCompatToken(null)

        castReceiverContext.unregisterEventCallback(eventCallback)

        castReceiverContext.stop()
        // Only the running jobs are cancelled so the scope can be reused after a later start()
        scope.coroutineContext.cancelChildren()

        started = false
        Log.i(TAG, "[CAST_DEBUG] TvCastManager stopped.")
    }

    /**
     * Called by the attached player. The when has no else, so a new PlayerState value would not
     * compile until it is mapped here.
     */
    override fun onStateChanged(playerState: PlayerState) {
        Log.v(TAG, "[CAST_DEBUG] onStateChanged: $playerState")
        val statusModifier = mediaManager.mediaStatusModifier

        val androidPlayerState = when (playerState) {
            PlayerState.IDLE, PlayerState.ENDED -> MediaStatus.PLAYER_STATE_IDLE
            PlayerState.BUFFERING -> MediaStatus.PLAYER_STATE_BUFFERING
            PlayerState.PLAYING -> MediaStatus.PLAYER_STATE_PLAYING
            PlayerState.PAUSED -> MediaStatus.PLAYER_STATE_PAUSED
        }

        // The supported commands are declared again on every state change, before each status
        // broadcast.
        statusModifier.setMediaCommandSupported(MediaStatus.COMMAND_PAUSE, true)
            .setMediaCommandSupported(MediaStatus.COMMAND_SEEK, true)
            .setMediaCommandSupported(64L, true)
            .setMediaCommandSupported(128L, true)

        statusModifier.setPlayerState(androidPlayerState)

        // IDLE and ENDED share the idle player state, and only the idle reason, FINISHED or NONE,
        // tells senders which one happened.
        if (playerState == PlayerState.ENDED) {
            statusModifier.setIdleReason(MediaStatus.IDLE_REASON_FINISHED)
        } else {
            statusModifier.setIdleReason(MediaStatus.IDLE_REASON_NONE)
        }

        mediaManager.broadcastMediaStatus()
    }

    /**
     * Broadcasts at most once per 300 ms of elapsed realtime: reports at 1000, 1200 and 1350 ms
     * send only 1000 and 1350, because 1200 − 1000 = 200 is too soon while 1350 − 1000 = 350 is
     * not.
     */
    override fun onProgress(positionMs: Long, durationMs: Long) {
        Log.v(TAG, "[CAST_DEBUG] progress: $positionMs / $durationMs")
        val nowMs = SystemClock.elapsedRealtime()
        if (nowMs - lastProgressUpdateMs < 300L) return
        lastProgressUpdateMs = nowMs

        val statusModifier = mediaManager.mediaStatusModifier
        statusModifier.setStreamPosition(positionMs)
        // The duration is updated only when it is known and positive, and it is skipped when the
        // status has no media info to modify.
        if (durationMs > 0) {
            statusModifier.mediaInfoModifier?.setStreamDuration(durationMs)
        }
        mediaManager.broadcastMediaStatus()
    }

    companion object {
        private const val TAG = "TvCastManagerImpl"
    }
}
