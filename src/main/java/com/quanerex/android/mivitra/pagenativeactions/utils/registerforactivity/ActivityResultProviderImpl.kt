package com.quanerex.android.mivitra.pagenativeactions.utils.registerforactivity

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.weakref.ContextDelegates
import featureflags2.FeatureFlags
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * This class basically just provides an abstraction layer for interacting with ActivityResultContracts, allowing manual
 * control of the intent startup and subsequent receipt of results.
 *
 * ```
 * val genericProvider: ActivityResultRegistrar
 * genericProvider?.handleResult(intent)
 * val result = genericProvider?.awaitResult()
 * ```
 */
internal class ActivityResultProviderImpl(
    fragmentActivity: FragmentActivity?,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : ActivityResultRegistrar {

    companion object {
        private const val FEATURE_FLAG_IS_ASYNC_REGISTER_ENABLED = "is_async_register_activity_result_enabled"
    }

    private val config by lazy { FeatureFlags() }
    /**
     * Held weakly, so this provider does not keep a finished activity alive.
     */
    private val activity by ContextDelegates.weak(fragmentActivity)
    private val results = MutableSharedFlow<ActivityResult>()
    private val resultFlow: Flow<ActivityResult> = results

    private var launcher: ActivityResultLauncher<Intent>? = null

    // A new key on every call, so each registration gets its own entry in the registry
    private val requestKey: String get() = "activity_rq#${System.currentTimeMillis()}"

    override fun handleResult(intent: Intent) {
        launcher?.launch(intent)
    }

    /**
     * Suspends until the next emitted result; MutableSharedFlow has no replay, so a result emitted
     * before this starts collecting is lost.
     */
    override suspend fun awaitResult(): ActivityResult = resultFlow.first()

    // Registers the launcher from a coroutine on [dispatcher] instead of the calling thread
    private fun asyncRegister() {
        // With no live activity, nothing is registered and launcher stays null.
        val scope = activity?.lifecycleScope ?: return
        val contract = ActivityResultContracts.StartActivityForResult()
        val callback = ActivityResultCallback<ActivityResult> { result ->
            scope.launch(dispatcher) { results.emit(result) }
        }
        // The launcher is assigned later on the coroutine, so handleResult called right after
        // register may find it still null and launch nothing.
        scope.launch(dispatcher) {
            launcher = activity?.activityResultRegistry?.register(requestKey, contract, callback)
        }
    }

    fun register() {
        // Only one launcher is kept; a second register call before unregister does nothing.
        if (launcher != null) return

        val async = config.isEnabled(FEATURE_FLAG_IS_ASYNC_REGISTER_ENABLED)
        if (async) {
            asyncRegister()
        } else {
            // Registering through activityResultRegistry with a key, rather than
            // registerForActivityResult, avoids the rule that registration must happen before the
            // activity is started.
            launcher = activity?.activityResultRegistry?.register(
                requestKey,
                ActivityResultContracts.StartActivityForResult(),
                { activity?.lifecycleScope?.launch { results.emit(it!!) } }
            )
        }
    }

    fun unregister() {
        // Clears the registry entry and lets a later register create a fresh launcher.
        launcher?.unregister()
        launcher = null
    }
}
