/*
 * Inflates a details screen into the base binding's container when constructed. On a redirect,
 * while the fragment still has a context, it fills that screen with a QR bitmap of the decoded
 * URL, a restriction icon, a focused login button, HTML instructions containing the split host
 * name, the slider and a subtitle. A one-shot global-layout listener waits until the slider is
 * laid out, then moves the start guideline to the bottom of the slider's last component and makes
 * the slider visible. The constructor arguments pass unchanged into the SessionsActivity intent,
 * together with a content category taken from the first restriction.
 */
package app.login5

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.text.Html
import android.view.View
import android.view.ViewTreeObserver
import app.barcode.image.BarcodeGeneratorFactory
import app.ui.button.MPlayButtonAttrs
import app.config3.SiteConfig
import app.resources.StringResources
import app.site.SiteRegistry
import app.slider.SliderComponentAttrs
import app.ui.binding.DetailsScreenBinding
import app.ui.binding.ErrorLoaderBinding2
import galteren.DimensionConverter
import qr.AttrsQrComponent
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceSession
import com.quanerex.android.mplay_tv.app.feature.sessions.SessionsActivity
import com.quanerex.android.mplay_tv.app.feature.sessions.login.ui.login.LoginFragment
import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayButtonType
import com.quanerex.android.mplay_tv.app.uicomponents.component.restricted.RestrictedInformationType
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes
import java.lang.ref.WeakReference
import java.net.URLDecoder

class LoginPresenter(
    private val baseBinding: ErrorLoaderBinding2,
    private val fragment: WeakReference<LoginFragment>,
    private val context: Context?,
    private val loginType: String,
    private val restrictionType: String?,
    private val sourceScreen: String?,
    private val forceLogin: Boolean,
    private val restrictions: ArrayList<String>?
) : LoginView {

    /**
     * Stays null if the fragment was gone at construction; every render step then does nothing.
     */
    private var binding: DetailsScreenBinding? = null

    init {
        initBinding()
    }

    override fun onRedirect(url: String?, hostName: String?) {
        if (fragment.get()?.context != null) {
            val decodedUrl = URLDecoder.decode(url, "UTF-8")
            // The listener is registered before the slider gets its attributes in bindSlider, so
            // it fires on the layout pass that follows this binding. Each redirect adds one more
            // registration.
            binding?.slider?.let { slider ->
                slider.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
            }
            renderQrImage(AttrsQrComponent(decodedUrl, 39))
            showRestrictionIcons(restrictions)
            setupLoginButton()
            renderDescription(hostName)
            bindSlider()
            renderTitle()
        }
    }

    /**
     * This property is initialised after the init block has run, so it is only usable from
     * onRedirect, never during construction.
     */
    private val layoutListener =  object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Posting defers the guideline move until the current layout pass has finished.
            binding?.slider?.post {
                positionGuideline(this)
            }
        }

        // Inside the posted lambda, `this` is this listener object, so exactly this registration
        // is removed and each registration fires only once.
        private fun positionGuideline(listener: ViewTreeObserver.OnGlobalLayoutListener) {
            binding?.slider?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
            // With no last component the offset falls back to 0, which puts the guideline at the
            // start.
            val translate =  binding?.slider?.lastComponentBottom?.bottom ?: 0
            binding?.guidelineStart?.setGuidelineBegin(translate)
            binding?.slider?.setVisibility(View.VISIBLE)
        }
    }

    private fun setupLoginButton() {
        binding?.let { safeBinding ->
            context?.let { context ->
                safeBinding.actionButton.setAttributes(
                    MPlayButtonAttrs(
                        buttonType = MPlayButtonType.PRIMARY,
                        text = context.getString(StringResources.loginButtonText),
                        requestFocus = true,
                        onClick = { openSessions(context) }
                    )
                )
            }
        }
    }

    private fun renderDescription(hostName: String?) {
        binding?.let {
            // Names longer than one character are split in half around " - ", so "abcde" becomes
            // "ab - cde". Null names, empty names and one-character names give "".
            val formattedHost = if (hostName != null && hostName.length > 1) {
                "${hostName.substring(0, hostName.length / 2)} - ${hostName.substring(hostName.length / 2)}"
            } else {
                ""
            }

            // The instruction string takes the fixed address and the formatted host as its two
            // arguments, and its markup is rendered as HTML below.
            val urlFormat = context?.getString(StringResources.loginInstructions, "watch.example/login", formattedHost)

            // The two-argument fromHtml exists only from API 24 (N); older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                it.titleText.text = Html.fromHtml(urlFormat, Html.FROM_HTML_MODE_LEGACY)
            } else {
                it.titleText.text = Html.fromHtml(urlFormat)
            }
        }
    }

    private fun renderTitle() {
        binding?.let {

            // Here hostName is the class property resolved from SiteRegistry, not the hostName
            // parameter passed to onRedirect.
            it.subtitleText.text = context?.getString(StringResources.siteHostText, hostName)
        }
    }

    private fun showRestrictionIcons(restrictions: ArrayList<String>?) {
        binding?.let {
            // Only the NOT_ATP_MLB restriction reveals the icon and text; otherwise they keep
            // whatever visibility the layout gives them.
            if (restrictions?.contains(RestrictedInformationType.NOT_ATP_MLB.id) == true) {
                it.newLoginRenderRestrictedIcon.visibility = View.VISIBLE
                it.newLoginRenderRestrictionText.visibility = View.VISIBLE
            }
        }
    }

    private fun renderQrImage(attrs: AttrsQrComponent) {
        binding?.let {
            try {
                // The size given in onRedirect (39) is converted through DimensionConverter into
                // the pixel size that the generator receives.
                val sizePx = DimensionConverter.convert(context, attrs.size)
                val qrCode: Bitmap = BarcodeGeneratorFactory.create(sizePx, "mercadolibre").encode(attrs.url)
                it.posterImage.setImageBitmap(qrCode)
            } catch (ignore: Exception) {
            }
        }
    }

    private fun bindSlider() {
        binding?.slider?.let {
            // The slider receives only restrictionType as metadata; its url, content and
            // description are empty.
            it.setAttributes(
                SliderComponentAttrs(
                    url = "",
                    type = ContentTypes.MOVIE,
                    content = "",
                    description = "",
                    playerMetadata = restrictionType
                )
            )
        }
    }

    private fun openSessions(context: Context) {
        context.startActivity(
            SessionsActivity.createIntent(
                context = context,
                fromDeepLink = false,
                session = SourceSession(contentCategory),
                loginType = loginType,
                restrictionType = restrictionType,
                sourceScreen = sourceScreen,
                fromLogin = true,
                restrictions = restrictions,
                force = forceLogin
            )
        )
    }

    // Init
    private fun initBinding() = baseBinding.takeIf { binding == null && fragment.get() != null }?.let {
        // Runs only while no binding exists and the fragment can still be reached; inflation uses
        // the fragment's layoutInflater.
        val container = baseBinding.loginFragmentContainer
        binding = fragment.get()?.let { loginFragment ->
            DetailsScreenBinding.inflate(loginFragment.layoutInflater, container)
        }
    }

    val contentCategory: String
        get() = when (restrictions?.firstOrNull()) {
            RestrictedInformationType.NOT_LOGGED.id -> "user_guest_quota_max_content"
            RestrictedInformationType.NOT_ATP_MLB.id -> "user_guest_not_atp_content"
            RestrictedInformationType.NBCU_BLOCK.id, RestrictedInformationType.NBCU_NOT_LOGGED.id -> "lock_content_user_guest_restriction"
            else -> "organic"
        }

    val hostName: String
        get() = SiteRegistry.sites[SiteConfig.defaultSiteId]?.url ?: "www.marketplace.example"

    companion object
}
