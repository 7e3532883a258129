/*
 * Hosts an addresses form flow inside a fragment. setFormModel turns the form model into a flow
 * configuration. onCreateView inflates the layout and either restores a Flox from saved state or
 * creates one from that configuration, and onSaveInstanceState writes it back through FloxHelper.
 * The flow reports back through the AddressesFormView callbacks, which swap views in the content
 * container and forward ids, tracking and delays to the registered Listener. The form model must
 * be set before the view is created, because creation reads the configuration only at that point.
 */
package addresses.form

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.form.FormField
import app.output.OutputValue
import com.quanerex.android.addresses.core.R
import app.tracking5.ChallengeEvents
import app.tracking5.TrackingEventData
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.addresses.core.presentation.view.form.AddressesFormView
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.remedy.unified_onboarding.challenges.addresses.model.AddressesFormModel

class AddressesFormFragment : AddressesFormView, FormField, Fragment() {

    private var contentContainer: ViewGroup? = null
    private var overlayContainer: ViewGroup? = null
    private var listener: Listener? = null
    private var flox: Flox? = null

    private var formModel: AddressesFormModel? = null

    private var configuration: AddressesFloxFlow.Configuration? = null

    companion object Factory {
        fun create(): AddressesFormFragment {
            return AddressesFormFragment()
        }
    }

    /**
     * This is only valid once onCreateView has assigned the overlay container; before that, the
     * non-null assertion throws.
     */
    override fun getContainer(): View = overlayContainer!!

    override fun onFlowFinished(response: AddressesFloxFlow.Response) {
        // This passes the string form of the response address's m() value to the listener. Nothing
        // is sent if no listener has been set yet.
        listener?.onIdReceived(response.address.m().toString())
    }

    override fun getOutputValue(): OutputValue = TODO("Not yet implemented")

    override fun hasBackStackEntry(title: String, titleColor: Int, backgroundColor: Int): Boolean = true
    override fun onNetworkError(errorMessage: String?) {
        TODO("Not yet implemented")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_addresses_form, container, false).apply {
        contentContainer = findViewById(R.id.addresses_form_content)
        overlayContainer = findViewById(R.id.addresses_form_overlay)

        savedInstanceState?.let {
            // A restore that yields null keeps the Flox this instance already held, rather than
            // clearing it.
            flox = with(FloxHelper) { restoreFlox(savedInstanceState) } ?: flox
        } ?: run {
            // Without saved state, a Flox is built only if setFormModel has already run; otherwise
            // no flow is created for this view.
            configuration?.let { config ->
                flox = with(FloxHelper) { createFlox(config, null) }
            }
        }
    }

    override fun onEvent(event: AddressesFormView.Event) {
        if (event is AddressesFormView.Event.OnAddressesFormFlowFinished) {
            onFlowFinished(event.response)
        }
    }

    override fun onContentChanged() {
        // The listener is notified 50 ms later on the main thread. It is read when the callback
        // runs, not when it is posted, so a listener set in between still receives the call.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                listener?.onDelayFinished()
            },
            50
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        flox?.let { currentFlox ->
            with(FloxHelper) { currentFlox.saveFlox(outState) }
        }
    }

    override fun showAddressesLoading(view: View?) {
        contentContainer?.apply {
            removeAllViews()
            addView(view)
        }
    }

    /**
     * The isAdded guard means a callback arriving while the fragment is not attached changes no
     * views and sends no tracking. The error trackable is built with an empty message.
     */
    override fun showAddressesOverlayFallback(view: View) {
        if (isAdded) {
            contentContainer?.apply {
                removeAllViews()
                addView(view)
            }
            formModel?.let { model ->
                listener?.onTrackableReady(
                    createErrorTrackable(
                        model,
                        ""
                    )
                )
            }
        }
    }

    override fun clearOverlay() {
        contentContainer?.run {
            removeAllViews()
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    interface Listener {
        fun onTrackableReady(trackable: TrackingEventData)
        fun onIdReceived(id: String)
        fun onDelayFinished()
    }

    fun createErrorTrackable(model: AddressesFormModel?, errorMessage: String?): TrackingEventData =
        ChallengeEvents.getComponentErrorTrackable(model, errorMessage)

    override fun setFormModel(data: AddressesFormModel) {
        formModel = data

        // The configuration is stored for onCreateView, which reads it only when there is no saved
        // state, so calling this after view creation starts no flow.
        configuration =
            AddressesFloxFlow.Configuration(
                data.configuration.c(),
                data.configuration.d(),
                null,
                data.configuration.a(),
                data.configuration.b(),
                null
            )
    }

    override fun refreshField() {}

    override fun showField() {
        view?.visibility = View.VISIBLE
    }

    /**
     * GONE removes the field from layout entirely, so it takes no space while hidden.
     */
    override fun hideField() {
        view?.visibility = View.GONE
    }

    override fun resetField() {}

    override fun clearField() {
        contentContainer?.run {
            removeAllViews()
        }
    }
}
