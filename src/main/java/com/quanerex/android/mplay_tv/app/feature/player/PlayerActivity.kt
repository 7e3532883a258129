/*
 * Hosts the player screen: onCreate collects the content id, poster, type, progress and source
 * from intent extras or a deep-link URI, runs a redirect check, then inflates a container and
 * shows a PlayerFragment built from those values. parseIntentData must fill the fields before
 * shouldRedirect and startPlayerFragment read them, so that order has to stay. Key presses go to
 * the hosted fragments first. A new intent restarts the activity instead of updating it in place.
 * The screen is kept on only between resume and pause.
 */
package com.quanerex.android.mplay_tv.app.feature.player

import galteren.handleProcessDeath
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.ui.binding.FragmentContainerBinding
import com.quanerex.android.mplay_tv.app.MainApplication
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import com.quanerex.android.mplay_tv.app.feature.player.ui.PlayerFragment
import com.quanerex.android.mplay_tv.app.feature.vcp.VCPActivity
import telrolia.OriginFilter
import app.flags.FlagProvider
import java.lang.ref.WeakReference
import java.net.URLDecoder
import app.navigation5.withDefaultAnimations
import app.splash.SplashNavigator as ActivityRedirectChecker
import app.resources.LayoutIds

class PlayerActivity : FragmentActivity() {

    private var binding: FragmentContainerBinding? = null

    private var contentId: String? = null
    private var imageUrl: String? = null
    private var contentType: String? = null
    private var playbackProgress: Long? = null
    private var sourceUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When handleProcessDeath returns true, onCreate stops here, so no fields are parsed and
        // no layout is set.
        if (handleProcessDeath(savedInstanceState)) return
        parseIntentData()

        // A true result leaves this activity without content; the check comes after
        // parseIntentData because it needs contentId.
        if (shouldRedirect()) {
            return
        }

        // binding is nullable because it stays null on both early returns above.
        binding = FragmentContainerBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        startPlayerFragment()
    }

    private fun showFragment(fragment: Fragment) {
        // replace removes whatever fragment the container held before adding this one.
        withDefaultAnimations()
            .replace(LayoutIds.fragmentContainer, fragment)
            .commit()
    }

    private fun parseIntentData() {
        val data: Uri? = intent.data
        // Links that don't use the app's own scheme arrive URL-encoded
        val decodedUri = if (data?.scheme == "mplay-tv") {
            data
        } else {
            // A null data URI turns into the text "null" here (data is declared Uri?, so this is
            // Kotlin's null-safe toString), so the decoded URI has no query parameters and every
            // field falls back to the extras or null.
            val deeplink = data.toString()
            val encoded = URLDecoder.decode(deeplink, "UTF-8")
            Uri.parse(encoded)
        }

        // Extras win over query parameters: an extra movieId of "42" with contentId=7 in the URI
        // yields "42".
        contentId = intent.getStringExtra("movieId") ?: decodedUri.getQueryParameter("contentId")
        imageUrl =
            intent.getStringExtra("image_url") ?: decodedUri.getQueryParameter("posterUrl")
        // A non-numeric value is treated as absent.
        playbackProgress = decodedUri.getQueryParameter("playbackProgress")?.toLongOrNull()
        // Kept so getSourceFromUri can read the origin parameter later.
        sourceUri = decodedUri
        contentType = intent.getStringExtra("content_type") ?: decodedUri.getQueryParameter(
            "contentType"
        )
    }

    private fun startPlayerFragment() {
        // Null strings reach the fragment as "", while playbackProgress and the source stay null
        // when absent; has_to_restart comes only from the extras and defaults to false.
        showFragment(
            PlayerFragment.newInstance(
                contentId ?: "",
                imageUrl ?: "",
                contentType ?: "",
                intent.getBooleanExtra("has_to_restart", false),
                getSource(),
                playbackProgress
            )
        )
    }

    private fun getSourceFromUri(): SourceModel? {
        // The raw origin value is passed through OriginFilter.filterOrigin before wrapping; with
        // no origin parameter the result is null.
        return sourceUri?.getQueryParameter("origin")?.let {
            SourceModel(OriginFilter.filterOrigin(it))
        }
    }

    private fun getSource(): SourceModel? {
        // When the extra is missing or is not a SourceModel, the origin from the URI is used
        // instead.
        return (intent.getParcelableExtra<Parcelable>("source") as? SourceModel) ?: getSourceFromUri()
    }

    /**
     * Finishes the tracked activity only if it is a VCPActivity, but clears currentActivity
     * whatever it held, as long as the application is a MainApplication.
     */
    fun finishVcpActivity() {
        (application as? MainApplication)?.let {
            (it.currentActivity as? VCPActivity)?.finish()
            it.currentActivity = null
        }
    }

    private fun shouldRedirect(): Boolean {
        // With no content id the check is skipped and playback setup goes on.
        val contentId = contentId ?: return false

        return ActivityRedirectChecker(WeakReference(this), contentId).redirectToSplash()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Fragments get the first chance to consume the key
        supportFragmentManager.fragments.forEach {
            // The first fragment whose FlagProvider returns true for the key code consumes it;
            // fragments that are not FlagProvider, or that return false or null, pass it on to
            // default handling.
            val consumed = (it as? FlagProvider)?.getFlag(keyCode)
            if (consumed == true) return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent?.let {
            // Builds a fresh explicit intent with the new data and extras, then finishes this
            // instance and starts it, so onCreate parses everything again.
            val newIntent = Intent(this, PlayerActivity::class.java)
            newIntent.data = intent.data
            it.extras?.let {
                newIntent.putExtras(it)
            }
            finish()
            startActivity(newIntent)
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, so the screen stays awake only while the player is in the
        // foreground.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    companion object {
        fun createIntent(
            context: Context,
            contentId: String,
            imageUrl: String?,
            contentType: String?,
            hasToRestart: Boolean = false,
            model: SourceModel? = null
        ): Intent {
            return Intent(context, PlayerActivity::class.java).apply {
                // These keys must match the ones read in parseIntentData and startPlayerFragment;
                // a null imageUrl, contentType or model is stored as a null extra and read back as
                // absent.
                putExtra("movieId", contentId)
                putExtra("image_url", imageUrl)
                putExtra("content_type", contentType)
                putExtra("has_to_restart", hasToRestart)
                putExtra("source", model)
            }
        }
    }
}
