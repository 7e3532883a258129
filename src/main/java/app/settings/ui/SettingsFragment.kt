/*
 * Settings screen fragment that inflates a text layout, embeds a button list as a child fragment
 * and shows a version line. Lifecycle order matters: onCreate creates the button factory and token
 * store, onCreateView inflates the binding, onViewCreated attaches the list and builds its buttons
 * from premium status, and onDestroyView removes child fragments and drops the binding. Button
 * actions either open restriction or QR pages on the activity back stack or start the sessions
 * activity. It also counts consecutive right-arrow key codes and shows the device id after enough
 * of them.
 */
package app.settings.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import app.flags.FlagProvider
import app.navigation5.withDefaultAnimations
import app.network2.RequestHeaders
import app.resources.LayoutIds
import app.resources.StringResources
import app.settings2.SettingsButtonActions
import app.settings2.SettingsButtonsFactory
import app.ui.binding.GuidedTextBinding
import app.ui.button.MPlayButtonAttrs
import auth2.AuthStorageProvider
import auth2.TokenStorage
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceSession
import com.quanerex.android.mplay_tv.app.feature.home.settings.ui.restrictions.ContentRestrictionFragment
import com.quanerex.android.mplay_tv.app.feature.sessions.SessionsActivity
import app.tv.buttonlist.ButtonListFragment
import com.quanerex.android.mplay_tv.app.uicomponents.fragment.buttonlist.model.ButtonWidth
import qr2.QrFragment

class SettingsFragment: Fragment(), FlagProvider {
    /**
     * Non-null from onCreateView until onDestroyView; every view access goes through it with safe
     * calls, so calls outside that window do nothing.
     */
    private var binding: GuidedTextBinding? = null
    /**
     * Stays null if there is no context at onCreate, which makes isPremiumUser return false.
     */
    private var subscription: TokenStorage? = null
    private var menuBuilder: SettingsButtonsFactory? = null
    /**
     * Consecutive DPAD_RIGHT codes seen by getFlag; reset by any other key code and after the
     * toast is shown.
     */
    private var keyPressCount: Int = 0

    /**
     * Click handler for the list: runs the button's onSelect if it is set, otherwise does nothing.
     */
    private fun runAttrsAction(attrs: MPlayButtonAttrs) = attrs.onSelect?.invoke()

    private fun initDependencies(){
        menuBuilder = SettingsButtonsFactory()
        context?.let {
            subscription = AuthStorageProvider().getTokenStore(it)
        }
    }

    private fun setupContent() {
        attachContentFragment()
        bindVersion()
    }

    /**
     * Fills the version format resource with a fixed version string.
     */
    private fun bindVersion() = binding?.secondaryText?.setText(context?.resources?.getString(StringResources.versionFormat, "1.21.0"))
    private fun showFragment(fragment: Fragment) {
        // Replaces the activity's container and names the back-stack entry after the fragment's
        // class; does nothing when there is no activity.
        activity?.withDefaultAnimations()
            ?.replace(LayoutIds.fragmentContainer, fragment)
            ?.addToBackStack(fragment::class.java.name)
            ?.commit()
    }

    private fun openRestrictions() = showFragment(ContentRestrictionFragment())
    private fun openFragmentPage() = showFragment(QrFragment())
    /**
     * Uses the context of the view passed in by the button action; isLogged mirrors isPremiumUser.
     */
    private fun openSessions(view: FragmentContainerView) {
        view.context?.let {
            it.startActivity(
                SessionsActivity.createIntent(
                    context = it,
                    isLogged = isPremiumUser(),
                    sourceSession = SourceSession("organic"),
                    loginType = "MPLAY_EXPLICIT_CONFIG"
                )
            )
        }
    }

    /**
     * Counter trace: ten right presses raise keyPressCount from 0 to 10, the eleventh shows the
     * device id toast and resets it to 0. The result is always null.
     */
    override fun getFlag(key: Int): Boolean? {
        if (key == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (keyPressCount >= 10) {
                keyPressCount = 0
                val deviceId = RequestHeaders.getDeviceId3(context)
                Toast.makeText(context, deviceId, Toast.LENGTH_SHORT).show()
            } else {
                keyPressCount++
            }
        } else {
            keyPressCount = 0
        }
        return null
    }

    /**
     * Premium means the token store holds a refresh token; a missing store counts as not premium.
     */
    private fun isPremiumUser(): Boolean = subscription?.hasRefreshToken() == true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDependencies()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reuses an existing binding rather than inflating again.
        if (binding == null) {
            binding = GuidedTextBinding.inflate(inflater, container, false)
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes each child fragment synchronously before the binding is cleared.
        childFragmentManager.fragments.forEach {
            childFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
        }
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupContent()
    }

    private fun attachContentFragment(): FragmentContainerView? = binding?.fragmentContainer?.also {
        val buttonListFragment = ButtonListFragment(
            buttonOffset = 3,
            buttonWidth = ButtonWidth.LARGE,
            requireFocus = true,
            manageHighlight = true
        )

        // commitNow attaches the list fragment synchronously, before buttons are added to it.
        childFragmentManager.beginTransaction().add(
            it.id,
            buttonListFragment
        ).commitNow()

        // Null when menuBuilder is null; orEmpty below then adds no buttons.
        val buttonList = menuBuilder?.buildButtons(
            isPremiumUser(),
            SettingsButtonActions(
                ::openRestrictions,
                ::openFragmentPage,
                { openSessions(it) }
            )
        )
        buttonListFragment.addButtons(buttonList.orEmpty())
        buttonListFragment.setOnButtonClickListener(::runAttrsAction)
    }
}
