/*
 * Shows a splash video, or a still image if the video fails, while the view model loads
 * configuration, then opens the home screen once both the config has arrived and the animation has
 * finished. onCreate inflates the binding, builds the view model, subscribes to its UI states and
 * hands it the merged intent flow. StartSplash and Error states start playback. NavigateHome
 * either navigates at once or waits on animationDone. animationDone is the shared flag that
 * playback completion, the image timer or a missing binding set to true.
 */
package com.quanerex.android.mplay_tv.app.feature.splash

import analytics.AnalyticsProvider
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ui.binding.VideoBinding
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.ConfigResponse
import com.quanerex.android.mplay_tv.app.feature.home.HomeActivity
import com.quanerex.android.mplay_tv.app.feature.splash.presentation.SplashViewModel
import mplay.config.ViewModelFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import galteren.handleProcessDeath
import app.resources.DrawableIds
import app.resources.StyleIds
import app.site.SiteRegistry
import app.state.UiState
import app.state.ViewEvent2 as UserIntent
import app.monitoring6.MetricsTracker

@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity() {

    /**
     * Nulled in onDestroy, so later listener or timer callbacks that go through binding?. do
     * nothing.
     */
    private var binding: VideoBinding? = null

    private var viewModel: SplashViewModel? = null
    private val intentFlow: MutableSharedFlow<UserIntent> = MutableSharedFlow()
    private var startJob: Job? = null

    /**
     * Navigation is gated on this flag. It turns true on video completion, 3000 ms after the image
     * fallback appears, or at once when no binding exists.
     */
    private val animationDone = MutableStateFlow(false)

    companion object {
        private const val IS_FOR_RESULT_KEY = "is-for-result"

        // With isForResult true, navigateToHome only sets RESULT_OK and finishes, so the caller
        // comes back to its own screen instead of a new home activity.
        fun createIntent(context: Context, isForResult: Boolean): Intent =
            Intent(context, SplashActivity::class.java)
                .apply { putExtra(IS_FOR_RESULT_KEY, isForResult) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When handleProcessDeath returns true, onCreate stops before any view, view model or
        // observer is created.
        if (handleProcessDeath(savedInstanceState)) return

        binding = VideoBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        createViewModel()
        setupObservers()
        processUserIntents()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding?.videoView?.stopPlayback()
        binding?.videoView?.suspend()
        binding?.root?.removeAllViews()
        // Cancelling the wait job stops a pending navigateToHome from running on a destroyed
        // activity.
        startJob?.cancel()
        startJob = null
        binding = null
    }

    private fun initialUserIntent(): Flow<UserIntent> = flow {
        // Idle is emitted first, so the view model receives an intent before anything arrives on
        // intentFlow.
        emit(UserIntent.Idle)
    }

    private fun processUserIntents() =
        viewModel?.processUserIntents(combinedUserIntents())

    /**
     * Idle and whatever is later emitted on intentFlow reach the view model as one stream.
     */
    private fun combinedUserIntents(): Flow<UserIntent> =
        merge(
            initialUserIntent(),
            intentFlow.asSharedFlow(),
        )

    private fun setupObservers() : SplashViewModel? {
        return viewModel?.apply {
            uiStates()
                .onEach { uiState -> handleUiState(uiState) }
                .launchIn(lifecycleScope)
        }
    }

    private fun handleUiState(uiState: UiState) {
        when (uiState) {
            UiState.Loading -> { // Nothing changes
            }

            is UiState.StartSplash -> {
                playSplashVideo(siteID = uiState.configForSplash?.site)
            }

            is UiState.Error -> {
                // An error still plays the splash, using the default assets because the site is
                // null.
                playSplashVideo(siteID = null)
            }

            UiState.Hidden -> { // Nothing changes
            }

            is UiState.NavigateHome -> {
                // The activity leaves only through this state. Error does not navigate.
                onConfigReceived(uiState.config)
            }
        }
    }

    private fun createViewModel() {
        viewModel = ViewModelFactory().create(this)
    }

    private fun isForResult(): Boolean =
        intent.getBooleanExtra(IS_FOR_RESULT_KEY, false)

    private fun onConfigReceived(config: ConfigResponse?) {
        // For example, if the video already completed, home opens now. Otherwise the config is
        // held until the flag flips.
        if (animationDone.value) {
            navigateToHome(config)
        } else {
            waitAnimationToStartApp(config)
        }
    }

    private val tracker: MetricsTracker by lazy { createTracker() }

    private fun createTracker(): MetricsTracker =
        AnalyticsProvider.createMetricsTracker()

    private fun trackVideoError(errorWhat: Int, errorExtra: Int, errorMessage: String) {
        tracker.track(
            "mplay.androidtv.splash.error_video",
            map = mapOf(
                "error" to errorMessage,
                "error_what" to "$errorWhat",
                "error_extra" to "$errorExtra"
            )
        )
    }

    private fun navigateToHome(config: ConfigResponse?) {
        if (!isForResult()) {
            startActivity(HomeActivity.createIntent(this, config))
        }
        // RESULT_OK is set in both modes. Only the home launch depends on isForResult.
        setResult(RESULT_OK)
        finish()
    }

    private fun playSplashVideo(siteID: String?) {
        try {
            binding?.apply {
                image.visibility = View.GONE
                videoView.apply {
                    // The raw resource id is turned into an android.resource URI under this
                    // package.
                    val uri = Uri.parse("android.resource://$packageName/${getSplashVideoRes(siteID)}")
                    setOnErrorListener { _, what, extra ->
                        trackVideoError(what, extra, "Error $what on set Splash Video")
                        showSplashImage(siteID)
                        // Returning true marks the error as handled. The image fallback then takes
                        // over the display and the timing.
                        true
                    }
                    setOnCompletionListener {
                        animationDone.value = true
                    }
                    setVideoURI(uri)
                    // The view is shown and started only once the media is prepared, so no blank
                    // player appears.
                    setOnPreparedListener {
                        visibility = View.VISIBLE
                        start()
                    }
                }
            } ?: run { animationDone.value = true }
        } catch (e: Exception) {
            trackVideoError(-1, -1, "Exception: ${e.message}")
            showSplashImage(siteID)
        }
    }

    private fun showSplashImage(siteID: String?) {
        binding?.apply {
            videoView.visibility = View.GONE
            image.visibility = View.VISIBLE
            image.setImageResource(getSplashImageRes(siteID))
            lifecycleScope.launch {
                // The fallback image is shown for a fixed 3000 ms, standing in for the video's
                // length.
                delay(3000)
                animationDone.value = true
            }
        } ?: run { animationDone.value = true }
    }

    private fun getSplashVideoRes(siteID: String?): Int {
        // A null or unknown site id, or a language value other than "pt", falls back to the
        // default asset.
        val site = SiteRegistry.getSites()[siteID]?.language?.second
        return if (site == "pt") StyleIds.splashVideoPortuguese else StyleIds.splashVideoDefault
    }

    private fun getSplashImageRes(siteID: String?): Int {
        val site = SiteRegistry.getSites()[siteID]?.language?.second
        return if (site == "pt") DrawableIds.splashImagePortuguese else DrawableIds.splashImageDefault
    }

    private fun waitAnimationToStartApp(config: ConfigResponse?) {
        // collectLatest on a StateFlow receives the current value first. If the flag turned true
        // before collection started, navigation still happens, and otherwise it waits for the next
        // true. Activity calls run on Main.
        startJob = CoroutineScope(Dispatchers.Default).launch {
            animationDone.collectLatest { done ->
                withContext(Dispatchers.Main) {
                    if (done) {
                        navigateToHome(config)
                    }
                }
            }
        }
    }
}
