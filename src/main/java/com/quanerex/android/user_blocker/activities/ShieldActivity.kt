/*
 * Loads a blocking "shield" screen for the flow named by the `flow_id` query parameter of the
 * launching URI, then either shows it or redirects past it. `onCreate` builds a `ShieldViewModel`
 * through a factory, observes its live data and asks it to load. Every emitted `ZalroLioResult`
 * goes through `handleState`, which shows loading, an error, or the result. On success, the flow
 * id and expiration delay are first copied into the shared `extras` bundle, which each later
 * `NavigationRequest` carries. The screen then jumps to `skipDeeplink` or renders the shield (a
 * blank modal, or title, icon, description, link list and up to two buttons). Each user action is
 * tracked with the flow id before `LinkNavigator` handles it.
 */
package com.quanerex.android.user_blocker.activities

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.remedy.challenges.fragments.BlankModalFragment
import com.quanerex.android.remedy.dtos.BlankModal
import com.quanerex.android.user_blocker.dtos.Action
import com.quanerex.android.user_blocker.dtos.responses.ErrorResponse
import com.quanerex.android.user_blocker.dtos.responses.ShieldResponse
import com.quanerex.android.user_blocker.utils.BlockerState
import com.quanerex.android.user_blocker.utils.ButtonHierarchyMapper
import com.quanerex.android.user_blocker.utils.IconResolver
import com.quanerex.android.user_blocker.utils.LinkNavigator
import com.quanerex.android.user_blocker.viewmodels.ShieldViewModel
import com.quanerex.android.user_blocker.widgets.LinkableLabel
import factories.RedirectViewModelFactory
import app.analytics2.Link2 as Link
import links.LinkOptionsAdapter
import mapping.LinkRequestFactory
import navigation.NavigationRequest
import resources.ActionLayouts
import resources.ShieldIds
import jalmevex.ZalroLioProvider
import jalmevex.ZalroLioResult
import tracking.Tracker
import zalrolio.ZalroLioActivity
import java.util.Locale
import listeners.LinkListener

class ShieldActivity :
    ZalroLioActivity(),
    LinkOptionsAdapter.OnLinkSelectedListener,
    LinkListener {

    /**
     * Written by `saveFlowExtras` on each success and attached to the navigation requests this
     * screen builds, so destinations receive the flow id and any expiration delay.
     */
    var extras: Bundle = Bundle()

    override val layoutResId = ActionLayouts.SHIELD

    override val trackingName = "SHIELD"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val repository = ZalroLioProvider.createRepository(applicationContext)
        val factory = RedirectViewModelFactory(repository)
        // `ViewModelProvider` scoped to this activity returns the existing `ShieldViewModel` after
        // a configuration change, so the factory is only used when none exists yet.
        viewModel = ViewModelProvider(this, factory).get(ShieldViewModel::class.java)
        // The observer is bound to this activity's lifecycle, so results are delivered only while
        // it is active and the registration ends with it.
        viewModel.liveData.observe(this) {
            handleState(it)
        }
        // The flow id is null when the intent has no data URI or no such parameter; it is passed
        // on unchanged.
        viewModel.loadShield(intent.data?.getQueryParameter("flow_id"))
    }

    /**
     * Repeats the initial load; the new result reaches `handleState` through the observer
     * registered in `onCreate`.
     */
    override fun onRetry() {
        viewModel.loadShield(intent.data?.getQueryParameter("flow_id"))
    }

    fun handleState(state: ZalroLioResult<ShieldResponse>) {
        when (state) {
            is ZalroLioResult.Loading -> {
                showLoading()
            }

            is ZalroLioResult.Success -> {
                // Runs before the skip check so that the redirect request built below already
                // carries the flow id and expiration delay.
                saveFlowExtras(state.data)
                val skipDeeplink = state.data.skipDeeplink
                if (skipDeeplink != null) {
                    // The shield is not shown; the user goes straight to the given deeplink
                    Tracker.getInstance().track(
                        "SHIELD/SKIP",
                        intent.data?.getQueryParameter("flow_id"),
                        mapOf("deeplink" to skipDeeplink)
                    )
                    LinkNavigator.handleLink(
                        NavigationRequest.Builder("deeplink", skipDeeplink).setFinishCurrent(true)
                            .withExtras(extras).build(),
                        this
                    )
                } else {
                    showShield(state.data)
                    // Set only when the shield is actually shown; a skipped shield leaves the
                    // shared recheck flag untouched.
                    BlockerState.getSharedInstance().setRecheckOnResume(state.data.shouldRecheckOnBackground)
                }
            }

            is ZalroLioResult.Failure -> {
                trackError(state.error)
                showError(state.error)
            }
        }
    }

    /**
     * Assigned in `onCreate`; reading it earlier throws `UninitializedPropertyAccessException`.
     */
    lateinit var viewModel: ShieldViewModel

    override fun onBackPressed() {
        super.onBackPressed()
        // The shared blocker state is cleared on back, and `finishAffinity` then closes this
        // activity together with those below it in the task that share its affinity.
        BlockerState.getSharedInstance().clearState()
        finishAffinity()
    }

    fun showBlankModal(blankModal: BlankModal) {
        val bundle = Bundle().apply {
            putParcelable("BlankModalKey", blankModal)
        }
        val blankModalFragment = BlankModalFragment.newInstance()
        // The fragment reads the modal from its arguments under "BlankModalKey"; `replace` means a
        // second call swaps out the previous fragment.
        blankModalFragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .replace(ShieldIds.fragmentContainer, blankModalFragment)
            .commit()
    }

    fun showShield(shield: ShieldResponse) {
        showContent()
        supportActionBar?.hide()
        // When a blank modal is present, `renderShield` never runs, so every shield view keeps its
        // layout default.
        shield.blankModal?.let {
            showBlankModal(it)
        } ?: run {
            renderShield(shield)
        }
    }

    fun renderShield(shield: ShieldResponse) {
        // Each section below touches its view only when the response field is present; absent
        // fields leave the view as the layout defines it.
        shield.closeAction?.let { closeAction ->
            findViewById<ImageView>(ShieldIds.closeAction).apply {
                visibility = View.VISIBLE
                setOnClickListener { onCloseActionClick(closeAction, it) }
            }
        }

        if (shield.title.isNotEmpty()) {
            findViewById<TextView>(ShieldIds.title).visibility = View.VISIBLE
            findViewById<TextView>(ShieldIds.title).text = shield.title
        }

        shield.icon.name?.let { name ->
            findViewById<SimpleDraweeView>(ShieldIds.icon).setImageResource(
                IconResolver.getInstance().getIconResId(name, this)
            )
        }

        // Applied after the named icon, so when both a name and a URL are present the URL image
        // wins.
        shield.icon.url?.let {
            findViewById<SimpleDraweeView>(ShieldIds.icon).setImageURI(it)
        }

        shield.description?.let {
            findViewById<LinkableLabel>(ShieldIds.description).text = it
        }

        shield.linkOptions?.let {
            findViewById<RecyclerView>(ShieldIds.linkOptions).apply {
                this.setHasFixedSize(true)
                layoutManager = LinearLayoutManager(this.context)
                // The activity is the selection listener, so picks from this list arrive in
                // `onLinkSelected(type, link)`.
                adapter = LinkOptionsAdapter(it, this@ShieldActivity)
            }
        }

        shield.primaryAction?.let {
            val andesButton = findViewById<AndesButton>(ShieldIds.primaryAction)
            // The track name is what separates main and secondary button clicks in tracking.
            setupActionButton(it, andesButton, "SHIELD/MAIN_ACTION")
        }

        shield.secondaryAction?.let {
            val andesButton = findViewById<AndesButton>(ShieldIds.secondaryAction)
            setupActionButton(it, andesButton, "SHIELD/SECONDARY_ACTION")
        }
    }

    fun onCloseActionClick(action: Action, view: View) {
        trackCloseAndOpen(NavigationRequest.Builder(action.type, action.link).setFinishCurrent(true).withExtras(extras).build())
    }

    /**
     * Unlike `onLinkSelected(Link)`, this finishes the shield after navigating; both are tracked
     * as "SHIELD/CLOSE".
     */
    override fun onLinkClicked(linkable: Link) {
        trackCloseAndOpen(LinkRequestFactory.forLink(linkable).toBuilder().apply {
            setFinishCurrent(true)
            withExtras(extras)
        }.build())
    }

    override fun onLinkSelected(linkable: Link) {
        trackCloseAndOpen(LinkRequestFactory.forLink(linkable).toBuilder().apply {
            withExtras(extras)
        }.build())
    }

    /**
     * Tracked as "SHIELD/LINK_ACTION" and opened externally, without finishing the shield.
     */
    override fun onLinkSelected(type: String, link: String) {
        Tracker.getInstance().track(
            "SHIELD/LINK_ACTION",
            intent.data?.getQueryParameter("flow_id"),
            mapOf("deeplink" to link)
        )
        LinkNavigator.handleLink(
            NavigationRequest.Builder(type, link).apply {
                setOpenExternally(true)
                withExtras(extras)
            }.build(),
            this
        )
    }

    /**
     * The close icon and both `Link` callbacks report under the same "SHIELD/CLOSE" event, keyed
     * by the request's destination.
     */
    fun trackCloseAndOpen(linkable: NavigationRequest) {
        Tracker.getInstance().track(
            "SHIELD/CLOSE",
            intent.data?.getQueryParameter("flow_id"),
            mapOf("deeplink" to linkable.destination())
        )
        LinkNavigator.handleLink(linkable, this)
    }

    fun setupActionButton(action: Action, button: AndesButton, trackName: String) {
        button.text = action.label
        button.hierarchy = ButtonHierarchyMapper.INSTANCE.toButtonHierarchy(action.viewType)
        button.visibility = View.VISIBLE
        button.setOnClickListener {
            onActionClick(trackName, action, it)
        }
    }

    /**
     * Button navigation does not set finish-current, so the shield stays on the back stack.
     */
    fun onActionClick(trackName: String, action: Action, view: View) {
        Tracker.getInstance().track(
            trackName,
            intent.data?.getQueryParameter("flow_id"),
            mapOf("deeplink" to action.link)
        )
        LinkNavigator.handleLink(
            NavigationRequest.Builder(action.type, action.link)
                .withExtras(extras)
                .build(),
            this
        )
    }

    fun saveFlowExtras(response: ShieldResponse) {
        // When `expirationDelay` is null, the key is left as it was, so a value from an earlier
        // success stays in the bundle.
        response.expirationDelay?.toLong()?.let {
            extras.putLong("extra_expiration_delay", it)
        }
        // A missing flow id is stored as a null string under "flow_id".
        extras.putString("flow_id", intent.data?.getQueryParameter("flow_id"))
    }

    fun buildErrorData(error: ErrorResponse): Map<String, String> {
        // The error's string form is lowercased with the default locale; "label" is added only
        // when a flow id exists, so without one the map holds just "verbose".
        return mutableMapOf("verbose" to error.toString().lowercase(Locale.getDefault())).apply {
            intent.data?.getQueryParameter("flow_id")?.let { put("label", it) }
        }
    }

    fun trackError(response: ErrorResponse) {
        Tracker.getInstance().trackSimple("SHIELD/ERROR", buildErrorData(response))
    }
}
