/*
 * Runs the addresses flow in a portrait-locked activity that owns a Flox instance, an overlay
 * layer and the container that flox fragments are added into. onCreate binds the views, then
 * restores the Flox from saved state or creates it through the subclass hooks, and
 * onSaveInstanceState passes it back to saveFlox. A back press goes to the current flox fragment
 * first and then walks the fragment back stack. On the last entry it opens the cancel deep link
 * and finishes.
 */
package com.quanerex.android.addresses.core.presentation.view.core

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.behaviours.BehaviourRegistry
import app.intent.PackageIntent
import trackers.DontTrackScreenTracker
import app.ui.extensions.cleanUpOnClose
import utils.orDefault
import actionbar.ActionArgs
import com.quanerex.android.action.bar.normal.ActionBarBehaviour
import com.quanerex.android.addresses.core.framework.flox.tracking.DontTrackMelidataConfiguration
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.addresses.core.presentation.view.form.AddressesFormActivity
import com.quanerex.android.addresses.core.presentation.view.form.AddressesFormView
import com.quanerex.android.analytics.AnalyticsBehaviour
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.melidata.behaviour.MelidataBehaviour
import com.quanerex.android.addresses.core.R
import java.net.URLEncoder

abstract class AddressesActivity : AbstractActivity(), AddressesFormView, AddressesFloxView {

    /**
     * Holds the loading and fallback views. It is lateinit, so every overlay method must run after
     * onCreate.
     */
    private lateinit var overlay: ViewGroup
    override lateinit var container: ViewGroup
    var flox: Flox? = null
        private set

    /**
     * close() looks the form fragment up by this tag. addAddressesFragment sets it only while it
     * is null, so the first tagged fragment is kept unless setFragmentTag replaces it.
     */
    private var fragmentTag: String? = null

    /**
     * Called in onCreate when there is no saved state, and also when restoreFlox returns null; in
     * that second case it gets the non-null saved bundle.
     */
    abstract fun createFlox(savedInstanceState: Bundle?): Flox

    abstract fun saveFlox(bundle: Bundle, flox: Flox?)

    abstract fun restoreFlox(savedInstanceState: Bundle): Flox?

    override fun setFragmentTag(tag: String) {
        fragmentTag = tag
    }

    override fun configureTransaction(fragmentTransaction: FragmentTransaction) {
        // Animations are set only when the back stack already has an entry, so the first fragment
        // appears without them.
        if ((searchAddressesFragmentManager(this)?.backStackEntryCount ?: 0) > 0) {
            fragmentTransaction.setCustomAnimations(
                R.anim.addresses_fragment_enter,
                R.anim.addresses_fragment_exit
            )
        }
    }

    override fun clearOverlay() {
        overlay.removeAllViews()
    }

    override fun clearOverlayFallback() {
        overlay.removeAllViews()
    }

    override fun addAddressesFragment(fragment: Fragment, tag: String?, addToBackStack: Boolean) {
        fragmentTag = fragmentTag ?: tag
        super<AddressesFormView>.addAddressesFragment(fragment, tag, addToBackStack)
    }

    override fun registerBehaviours(behaviourCollection: BehaviourRegistry) {
        super.registerBehaviours(behaviourCollection)

        // Any action bar behaviour registered by the superclass is removed first, then replaced
        // with one whose current action is NONE.
        behaviourCollection.getBehaviour(ActionBarBehaviour::class.java)?.run {
            behaviourCollection.removeBehaviour(this)
        }

        behaviourCollection.addBehaviour(
            ActionBarBehaviour.ActionBarBuilder()
                .apply { setCurrentAction(ActionArgs.fromName("NONE")) }
                .build()
        )

        (behaviourCollection.getBehaviour(AnalyticsBehaviour::class.java) as? AnalyticsBehaviour)
            ?.setScreenTracker(DontTrackScreenTracker)

        (behaviourCollection.getBehaviour(MelidataBehaviour::class.java) as? MelidataBehaviour)?.setConfiguration(DontTrackMelidataConfiguration)
    }

    /**
     * Opens the deep link found under [deepLinkKey], with the address id placeholder (also in its
     * encoded forms) replaced by the id of the response's address.
     */
    fun handleDeepLink(deepLinkKey: String, isSafeDeepLinkKey: String, response: AddressesFloxFlow.Response?): Boolean {
        // Returns false and starts nothing when the launching intent's data lacks the deepLinkKey
        // query parameter. Otherwise the encoded placeholder is replaced for each accepted
        // encoding first, then the literal one. For example, with utf-8 and address id 42, a value
        // ending in id=%7Baddress_id%7D becomes id=42.
        return intent.data?.getQueryParameter(deepLinkKey)?.let { queryParameter ->
            val deepLinkUrl = response?.address?.run {
                val id = id.toString()
                acceptedEncodes.fold(queryParameter) { acc, encoding ->
                    acc.replace(URLEncoder.encode("{address_id}", encoding), id)
                }
                    .replace("{address_id}", id)
            }

            // With no response or no address, deepLinkUrl is null and orDefault is given the
            // unmodified query parameter.
            val uri = Uri.parse(deepLinkUrl.orDefault(queryParameter))

            // getBooleanQueryParameter gives true when the safe key is absent. A PackageIntent is
            // therefore built unless the key is present with a false value such as false or 0;
            // only then is a plain ACTION_VIEW intent used.
            val intent = if (intent.data?.getBooleanQueryParameter(isSafeDeepLinkKey, true) != false) {
                PackageIntent(
                    baseContext,
                    uri
                )
            } else {
                Intent(Intent.ACTION_VIEW, uri)
            }

            startActivity(intent)
            true
        } ?: false
    }

    /**
     * Also reached from onBackPressed when a single back stack entry remains, after the cancel
     * deep link has been handled.
     */
    fun close() {
        val form = supportFragmentManager.findFragmentByTag(fragmentTag) as? FloxFragment
        form?.isAddressesEnabled()
        cleanUpOnClose(this)
        finish()
    }

    override fun onBackPressed() {
        // The current flox fragment sees the press first. The stack handling below still runs
        // afterwards, unless no fragment manager is found.
        super<AddressesFormView>.onBackPressed()
        val manager = searchAddressesFragmentManager(this) ?: return

        // With zero entries, the platform's default back handling runs.
        val fragmentsOnStack = manager.backStackEntryCount

        when {
            // On the last entry, the cancel deep link opens with no response, so no address id is
            // substituted. The activity then closes rather than leave an empty container.
            fragmentsOnStack == 1 -> {
                handleDeepLink(cancelDeepLink, safeCancelDeepLink, null)
                close()
            }
            fragmentsOnStack > 1 -> {
                manager.popBackStack()
            }
            else -> super<AbstractActivity>.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // This optional extra only tints the status bar and the root background; fields that are
        // missing leave the defaults.
        val customization = intent.extras?.getSerializable("FIRST_LOADING_CUSTOMIZATION_EXTRA")
            as? AddressesFormActivity.FirstLoadingCustomization

        customization?.statusBarColor?.let { window.statusBarColor = it }

        // Must come before the findViewById calls that fill the lateinit overlay and container.
        setContentView(R.layout.addresses_activity)
        customization?.backgroundColor?.run { findViewById<View>(R.id.addresses_root).setBackgroundColor(this) }
        overlay = findViewById(R.id.addresses_overlay)
        container = findViewById(R.id.addresses_fragment)

        // A saved bundle is tried with restoreFlox first, and createFlox is the fallback.
        flox = (savedInstanceState?.let { restoreFlox(savedInstanceState) } ?: createFlox(savedInstanceState))
        supportActionBar?.hide()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveFlox(outState, flox)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    override fun onEvent(event: AddressesFloxView.Event) {
        super<AddressesFormView>.onEvent(event)
    }

    override fun showAddressesLoading(view: View?) {
        // Clearing first keeps at most one loading or fallback view in the overlay.
        overlay.removeAllViews()
        overlay.addView(view)
    }

    override fun showAddressesOverlayFallback(view: View) {
        overlay.removeAllViews()
        overlay.addView(view)
    }

    override fun showOverlay(view: View) {
        super<AddressesFormView>.showOverlay(view)
    }

    override fun onEvent(event: AddressesFormView.Event) {
        super<AddressesFormView>.onEvent(event)
    }

    companion object {
        private val acceptedEncodes = listOf("utf-8")
        /**
         * Names of query parameters read from the launching intent's data. The safe variants
         * choose between a PackageIntent and a plain view intent.
         */
        val successDeepLink = "success_deep_link"
        val safeSuccessDeepLink = "safe_success_deep_link"
        val cancelDeepLink = "cancel_deep_link"
        val safeCancelDeepLink = "safe_cancel_deep_link"
    }
}
