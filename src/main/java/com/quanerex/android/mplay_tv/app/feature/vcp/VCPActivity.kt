/*
 * Shows a content detail screen for one piece of content, chosen by the launching intent. onCreate
 * stops early when handleProcessDeath or the splash check returns true; otherwise it inflates the
 * layout and installs a ContentDetailFragment. That fragment is built from values read off the
 * intent: content id, source model, optional start time and the playback flag. Key presses are
 * first offered to hosted fragments that implement FlagProvider. Once the activity has been
 * stopped, every later resume calls onFinish on hosted fragments that implement OnFinishListener.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.common.callback.OnFinishListener
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.contentdetail.ContentDetailFragment
import app.flags.FlagProvider
import app.home.navigation.SplashRedirector
import app.navigation5.withDefaultAnimations
import app.resources.LayoutIds
import app.ui.binding.ImageFragmentBinding
import galteren.handleProcessDeath
import com.quanerex.android.mplay_tv.app.MainApplication
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import telrolia.OriginFilter
import java.lang.ref.WeakReference

internal class VCPActivity :
    FragmentActivity() {

    companion object {
        /**
         * The start-time extra is only added when non-null, so getStartTime can tell a missing
         * value from an explicit 0.
         */
        fun buildIntent(
            context: Context,
            contentId: String,
            sourceModel: SourceModel? = null,
            startTime: Long? = null
        ): Intent {
            return Intent(context, VCPActivity::class.java).apply {
                putExtra("content-id", contentId)
                putExtra("source", sourceModel)
                if (startTime != null) {
                    putExtra("start-time", startTime)
                }
            }
        }
    }

    private var binding: ImageFragmentBinding? = null

    /**
     * Set in onStop and never cleared, so every resume after the first stop refreshes the
     * fragments.
     */
    private var wasStopped: Boolean = false

    private fun runStartupCheck(): Boolean {
        // A true result makes onCreate return before the layout is inflated, leaving binding null.
        return SplashRedirector(WeakReference(this)).startSplashIfNeeded()
    }

    private fun refreshFragmentsOnResume() {
        if (!wasStopped) return
        supportFragmentManager.fragments.forEach { fragment ->
            (fragment as? OnFinishListener)?.onFinish()
        }
    }

    fun loadContent() {
        // If neither the extra nor the URI path gives an id, no fragment is shown.
        resolveContentId()?.let { contentId ->
            val autoplay = shouldStartPlayback()
            val source = getSourceModel()
            val startTime = getStartTime()
            val fragment = ContentDetailFragment.newInstance(
                contentId = contentId,
                startTime = startTime,
                source = source,
                autoPlay = autoplay
            )
            this.showFragment(fragment)
        }
    }

    private fun showFragment(fragment: Fragment) {
        this.withDefaultAnimations()
            .replace(LayoutIds.fragmentContainer, fragment)
            .commit()
    }

    private fun sourceFromUri(): SourceModel? {
        val uri = intent.data ?: return null
        val origin = uri.getQueryParameter("origin") ?: return null

        // The filtered origin gets a suffix that depends on the playback flag; for example, if
        // filterOrigin returns "organic", this yields "organic_player" when START_PLAYBACK is true
        // and "organic_vcp" when it is false.
        val mappedOrigin = OriginFilter.filterOrigin(origin)

        val source = if (shouldStartPlayback()) {
            playerOrigin(mappedOrigin)
        } else {
            vcpOrigin(mappedOrigin)
        }

        return SourceModel(source)
    }

    /**
     * Unknown origins fall back to "other_player", while "google_continue_watching" passes through
     * unchanged; vcpOrigin follows the same pattern with "_vcp".
     */
    fun playerOrigin(origin: String): String = when (origin) {
        "mplay_home" -> "mplay_home_player"
        "organic" -> "organic_player"
        "google_banner_hub" -> "google_banner_hub_player"
        "google_media_actions_feed" -> "google_media_actions_feed_player"
        "other" -> "other_player"
        "google_continue_watching" -> "google_continue_watching"
        else -> "other_player"
    }

    fun vcpOrigin(origin: String): String = when (origin) {
        "mplay_home" -> "mplay_home_vcp"
        "organic" -> "organic_vcp"
        "google_banner_hub" -> "google_banner_hub_vcp"
        "google_media_actions_feed" -> "google_media_actions_feed_vcp"
        "other" -> "other_vcp"
        "google_continue_watching" -> "google_continue_watching"
        else -> "other_vcp"
    }

    /**
     * The "content-id" extra wins over the URI's last path segment.
     */
    fun resolveContentId(): String? = getContentId() ?: getPathContentId()
    fun getPathContentId(): String? = intent.data?.lastPathSegment
    fun getContentId(): String? = intent.getStringExtra("content-id")

    /**
     * A missing extra, or one that is not a SourceModel, falls back to the origin query parameter
     * of the data URI, which may also give null.
     */
    fun getSourceModel(): SourceModel? =
        intent.getParcelableExtra<Parcelable>("source") as? SourceModel
            ?: sourceFromUri()

    fun getStartTime(): Long? =
        if (intent.hasExtra("start-time")) {
            intent.getLongExtra("start-time", 0)
        } else {
            null
        }

    fun hideViews() {
        // binding is null before onCreate inflates it, after onDestroy, and when onCreate returned
        // early, so these calls then do nothing.
        binding?.run {
            image?.visibility = View.GONE
            divider?.visibility = View.GONE
        }
    }

    fun shouldStartPlayback(): Boolean =
        intent.getBooleanExtra("android.intent.extra.START_PLAYBACK", false)

    fun showViews() {
        binding?.run {
            image?.visibility = View.VISIBLE
            divider?.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When this returns true, nothing else in onCreate runs, including registering as the
        // current activity.
        if (handleProcessDeath(savedInstanceState)) return
        (application as? MainApplication)?.currentActivity = this

        if (runStartupCheck()) return

        binding = ImageFragmentBinding.inflate(layoutInflater).also { setContentView(it.root) }

        loadContent()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also clears the application's current-activity reference set in onCreate, if it still
        // points to this activity.
        binding = null
        (application as? MainApplication)?.let { app ->
            if (app.currentActivity === this) {
                app.currentActivity = null
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The first fragment that returns a non-null flag decides the result, and super.onKeyDown
        // is skipped.
        supportFragmentManager.fragments.forEach { fragment ->
            (fragment as? FlagProvider)?.let { flagProvider ->
                flagProvider.getFlag(keyCode)?.let { flag ->
                    return flag
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // Runs after super.onResume, so hosted fragments are already resumed when onFinish is
        // called.
        refreshFragmentsOnResume()
    }

    override fun onStop() {
        super.onStop()
        wasStopped = true
    }
}
