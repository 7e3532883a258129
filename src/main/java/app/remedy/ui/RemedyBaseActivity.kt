/*
 * Base activity that wraps a subclass layout in a shared frame holding a main view, a spinner and
 * an error view, and switches which of the three is shown. onCreate installs the frame, points the
 * service clients at their hosts, inflates the subclass layout into the main view and sets up back
 * navigation. registerBehaviours builds the tracking configuration that onStart later reads, so it
 * must have run before onStart. Links arrive as Link2 objects: handleLinkable dispatches on their
 * type, and launchIntent applies flags, task clearing, a fallback for a missing activity,
 * animation suppression and finishing.
 */
package app.remedy.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import app.analytics2.AnalyticsConfig
import app.analytics2.Link2
import app.behaviours.BehaviourRegistry
import app.debug.DebugPreferences
import app.debug.KycPreferences
import app.debug.NavigationHelper
import app.intent.PackageIntent
import app.logging4.ErrorReporter
import app.resources5.ColorIds
import app.resources5.StringIds
import app.resources5.StyleIds
import app.resources5.ViewIds
import com.quanerex.android.action.bar.normal.ActionBarBehaviour
import com.quanerex.android.analytics.AnalyticsBehaviour
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.behaviour.login.SessionLessComponent
import com.quanerex.android.commons.core.behaviour.navigation.NavigationComponent
import com.quanerex.android.commons.navigation.NavigationBehaviour
import com.quanerex.android.errorhandler.UIErrorHandler
import com.quanerex.android.melidata.TrackMode
import com.quanerex.android.melidata.behaviour.MelidataBehaviour
import com.quanerex.android.remedy.core.activities.DebugModeBehaviour
import com.quanerex.android.remedy.core.activities.KycWebViewActivity
import com.quanerex.android.remedy.core.dtos.ErrorResponse
import com.quanerex.android.remedy.core.networking.BasicServiceClient
import com.quanerex.android.remedy.core.networking.InterceptorServiceClient
import com.quanerex.android.remedy.core.networking.TimeoutServiceClient
import com.quanerex.android.remedy.core.networking.UrlServiceClient
import com.quanerex.android.remedy.core.utils.MelidataBehaviourConfiguration
import com.quanerex.android.ui.widgets.MeliSpinner
import actionbar.ActionArgs
import tracking.TrackingHelper
import java.util.Locale

abstract class RemedyBaseActivity : AbstractActivity(), UIErrorHandler.RetryAction {

    companion object {}

    /**
     * Layout resource inflated into the main view in onCreate; returning 0 leaves the main view
     * empty.
     */
    abstract fun getLayoutId(): Int

    /**
     * Passed to the tracking and analytics configuration and, lowercased, as the context of
     * link-open events; a null value becomes an empty context there.
     */
    abstract fun getSiteId(): String?
    open fun getTrackingExtras(): Map<String, Any?> = HashMap()
    open fun getTrackMode() = TrackMode.NORMAL

    /**
     * All three views are looked up in onCreate, so touching them earlier throws. showSpinner,
     * showMainView and showError each make one of them visible and hide the other two.
     */
    lateinit var mMainView: FrameLayout
    lateinit var mMeliSpinner: MeliSpinner
    lateinit var mErrorView: FrameLayout

    /**
     * Created in registerBehaviours and shared with the tracking behaviour; onStart updates its
     * data.
     */
    lateinit var melidataBehaviourConfiguration: MelidataBehaviourConfiguration

    fun ensureHttpScheme(url: String): String = if (url.startsWith("https://") || url.startsWith("http://")) {
        url
    } else {
        "http://$url"
    }

    /**
     * Because clearTask is set, launchIntent replaces the whole task with the home screen.
     */
    fun openDeeplinkHome() {
        val uri = Uri.parse(getString(StyleIds.remedy_deep_link_home))
        val linkable = Link2.LinkBuilder("deeplink", uri)
                .clearTask(true)
                .build()
        launchUri(uri, linkable)
    }

    fun hideActionBar() {
        supportActionBar?.run {
            if (isShowing) {
                hide()
            }
        }
    }

    /**
     * The stored flag wins once it exists. Only when the key was never written is a default based
     * on the package suffix saved first, so a package ending in ".testapp" starts as true, and any
     * later change to the stored value is kept.
     */
    fun isDebugEnabled(): Boolean = DebugPreferences.factory.run {
        // On first run, debug mode defaults to on for debug and test app builds
        if (!obtain(applicationContext).hasDebugEnabledKey()) {
            obtain(applicationContext).isDebugEnabled = (
                    applicationContext.packageName.endsWith(".debug") || applicationContext.packageName.endsWith(".testapp"))
        }
        obtain(applicationContext).isDebugEnabled
    }

    open fun isMainViewVisible() = mMainView.visibility == View.VISIBLE

    /**
     * Applies the action bar background colour; showActionBar calls it each time it reveals a
     * hidden bar.
     */
    fun openHelpScreen() {
        NavigationHelper.applyBarColor(this, ColorIds.remedy_action_bar_background, false)
    }

    /**
     * Records a "back" action for the up button and then defers to super, so navigation still
     * happens.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            TrackingHelper.factory.obtain(this).trackAction("back")
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * A null title becomes empty; while the bar is hidden, the title is left unchanged.
     */
    fun setActionBarTitle(title: String?) {
        supportActionBar?.run {
            if (isShowing) {
                this.title = title ?: ""
            }
        }
    }

    /**
     * The flow is set only when stored KYC data exists, its flow equals "remedy" ignoring case,
     * and the reporter is not already on REMEDY. It runs on both onStart and onResume.
     */
    fun setRemedyTrackingOrigin() {
        KycPreferences.factory.run {
            if (getOrCreate(this@RemedyBaseActivity).hasKycData() && getOrCreate(this@RemedyBaseActivity).getKycData().getFlow()
                            .equals("remedy", true) && ErrorReporter.getInstance().getCurrentFlow() != "REMEDY") {
                ErrorReporter.getInstance().setCurrentFlow("REMEDY")
            }
        }
    }

    /**
     * The error handler fills mErrorView with the screen for the response status and uses this
     * activity as the retry action. When the runner is enabled, the activity ends at once with
     * result code 666 and the response under "extra_error".
     */
    fun showError(response: ErrorResponse) {
        showActionBar()
        mMeliSpinner.visibility = View.GONE
        mMainView.visibility = View.GONE
        mErrorView.visibility = View.VISIBLE
        UIErrorHandler.showError(response.screenStatus, mErrorView, this)
        if (DebugPreferences.factory.obtain(applicationContext).isRunnerEnabled) {
            setResult(666, Intent().putExtra("extra_error", response))
            finish()
        }
    }

    /**
     * Unlike showMainView, this also makes sure the action bar is visible.
     */
    fun showSpinner() {
        showActionBar()
        mMeliSpinner.visibility = View.VISIBLE
        mMainView.visibility = View.GONE
        mErrorView.visibility = View.GONE
    }

    /**
     * Leaves the action bar as it is.
     */
    fun showMainView() {
        mMeliSpinner.visibility = View.GONE
        mMainView.visibility = View.VISIBLE
        mErrorView.visibility = View.GONE
    }

    /**
     * Recolouring happens only when the bar was hidden, not on every call.
     */
    fun showActionBar() {
        supportActionBar?.let {
            if (!it.isShowing) {
                it.show()
                openHelpScreen()
            }
        }
    }

    /**
     * The Link2 flags are added first. When clearTask is set, or the data starts with the home
     * deep link, the flags are overwritten rather than added to. For example, a home link carrying
     * its own flags ends with exactly CLEAR_TASK or NEW_TASK.
     */
    fun launchIntent(intent: Intent, linkable: Link2) {
        if (linkable.flags != 0) {
            intent.addFlags(linkable.flags)
        }

        // Links to the home deep link always start a fresh task
        if (!linkable.clearTask) {
            if (intent.data?.toString()?.startsWith(getString(StyleIds.remedy_deep_link_home)) == true) {
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
        } else {
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }

        // When nothing handles the intent, the failure is logged and the home deep link opens
        // instead. Animation suppression and finishing below still apply after this fallback.
        try {
            startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            ErrorReporter.getInstance().logError(
                    this, ActivityNotFoundException::class.java.simpleName + " ${intent.data}"
            )
            startActivity(PackageIntent(this, Uri.parse(getString(StyleIds.remedy_deep_link_home))))
        }
        // Passing zero for both transitions suppresses the animation; this has to come after
        // startActivity.
        if (linkable.disableAnimation) {
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
        }
        if (linkable.finishOnLaunch) {
            finish()
        }
    }

    fun launchUri(uri: Uri, linkable: Link2) =
            launchIntent(PackageIntent(this, uri), linkable)

    /**
     * "exit" goes back and then finishes, and "deeplink" prefers the parsed uri over the raw link.
     * "url" opens the in-app web view with its title and extra, while "external" uses ACTION_VIEW
     * after adding a scheme. Any other type is only logged and nothing is launched.
     */
    fun handleLinkable(linkable: Link2) {
        when (linkable.type) {
            "exit" -> {
                onBackPressed()
                finish()
            }
            "deeplink" -> launchUri(linkable.uri ?: Uri.parse(linkable.link), linkable)
            "url" -> {
                trackLinkOpen("URL_EXTERNAL", linkable.link)
                val intent = KycWebViewActivity.createIntent(
                        this, linkable.link, linkable.webViewTitle, linkable.webViewExtra
                )
                launchIntent(intent, linkable)
            }
            "external" -> {
                trackLinkOpen("BROWSER_EXTERNAL", linkable.link)
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(ensureHttpScheme(linkable.link)))
                launchIntent(intent, linkable)
            }
            else -> ErrorReporter.getInstance()
                    .logError(this, "Invalid Action type: ${linkable.type}")
        }
    }

    /**
     * Sends the link as "url" and the lowercased site id, or an empty string, as "context".
     */
    fun trackLinkOpen(type: String, link: String) {
        ErrorReporter.getInstance().trackEvent(this, type,
                null, mapOf("url" to link, "context" to (this@RemedyBaseActivity.getSiteId()?.lowercase(Locale.getDefault()) ?: ""))
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The debug behaviour is added before super.onCreate runs.
        if (isDebugEnabled()) {
            behaviours?.addBehaviour(DebugModeBehaviour.newInstance())
        }
        super.onCreate(savedInstanceState)
        // The base frame must be set before the findViewById calls below.
        setContentView(StringIds.remedy_base_activity)

        // The four service clients are set up on every onCreate, before any subclass content is
        // inflated; the setting remedy.api.url points them at another host.
        UrlServiceClient.instance.initialize(applicationContext, System.getProperty("remedy.api.url") ?: "https://api.payments.example/remedy-engine-middle-end/")
        InterceptorServiceClient.instance.initialize(applicationContext, System.getProperty("remedy.api.url") ?: "https://api.marketplace.example/kyc-middle-end/")
        BasicServiceClient.instance.initialize(applicationContext, System.getProperty("remedy.api.url") ?: "https://api.payments.example/")
        TimeoutServiceClient.instance.initialize(applicationContext, System.getProperty("remedy.api.url") ?: "https://api.marketplace.example/kyc-middle-end/")

        mMainView = findViewById(ViewIds.remedy_main_view)

        // Inflating with a null parent means the root's layout parameters are not resolved against
        // mMainView.
        if (getLayoutId() != 0) {
            mMainView.addView(layoutInflater.inflate(getLayoutId(), null))
        }

        mMeliSpinner = findViewById(ViewIds.remedy_meli_spinner_view)
        mErrorView = findViewById(ViewIds.remedy_error_view)

        NavigationHelper.setupNavigation(this, NavigationComponent.Style.BACK, "BACK")

        // Clears the title, so none is shown until setActionBarTitle is called.
        title = ""
    }

    override fun onResume() {
        super.onResume()
        setRemedyTrackingOrigin()
    }

    override fun onStart() {
        setRemedyTrackingOrigin()
        // The extras are refreshed before super.onStart on every start, so overrides can return
        // changing data.
        melidataBehaviourConfiguration.setData(getTrackingExtras())
        super.onStart()
    }

    /**
     * The tracking and analytics behaviours are configured only if they are present, since the
     * casts to those types yield null otherwise. An action bar with a BACK action and the default
     * navigation behaviour are then added after the inherited ones.
     */
    override fun registerBehaviours(behaviourCollection: BehaviourRegistry) {
        super.registerBehaviours(behaviourCollection)
        melidataBehaviourConfiguration = MelidataBehaviourConfiguration(getSiteId(), getTrackMode())
        (behaviourCollection.getBehaviour(MelidataBehaviour::class.java) as? MelidataBehaviour)?.run {
            setConfiguration(melidataBehaviourConfiguration)
        }
        (behaviourCollection.getBehaviour(AnalyticsBehaviour::class.java) as? AnalyticsBehaviour)?.run {
            setScreenTracker(AnalyticsConfig(getSiteId(), emptyMap()))
        }
        getComponent(SessionLessComponent::class.java)
        behaviourCollection.addBehaviour(
                ActionBarBehaviour.ActionBarBuilder().apply { setCurrentAction(ActionArgs.fromName("BACK")) }.build())
        behaviourCollection.addBehaviour(NavigationBehaviour.createDefault())
    }
}
