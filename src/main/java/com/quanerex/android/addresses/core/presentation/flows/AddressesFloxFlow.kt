/*
 * Starts and restores an addresses form driven by the Flox engine. startFlow shows a spinner,
 * builds a Flox bound to the view, configuration and tracking, and dispatches a POST request
 * event. A programmatic error event inside that request swaps the overlay for a retry screen. A
 * local flag tells the completion callback whether to leave that screen in place. saveFlox writes
 * the Flox id, configuration and tracking into a Bundle under three keys. restoreFlox reads those
 * keys back and either rebinds an existing Flox or restarts the flow through a caller-supplied
 * lambda.
 */
package com.quanerex.android.addresses.core.presentation.flows

import addresses.flox.createFlox
import addresses.flox.performerAnnotationOf
import addresses.flox.registerFlox
import addresses.flox.getConfiguration
import addresses.flox.getTracking
import addresses.flox.bridge.buildRequestEvent
import addresses.flox.bridge.dispatchEvent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.quanerex.android.addresses.core.core.AddressesAPIEndpoint
import com.quanerex.android.addresses.core.framework.flox.events.data.RequestEventDataMethod
import com.quanerex.android.addresses.core.framework.flox.events.data.fromAction
import com.quanerex.android.addresses.core.framework.flox.events.performer.ProgrammaticEventPerformer
import com.quanerex.android.addresses.core.framework.flox.mapper.events.data.fromPairs
import com.quanerex.android.addresses.core.model.AddressModel
import com.quanerex.android.addresses.core.presentation.view.core.AddressesFloxView
import com.quanerex.android.addresses.core.presentation.view.core.registerBricks
import com.quanerex.android.addresses.core.presentation.view.core.FloxFragment
import com.quanerex.android.addresses.core.presentation.view.form.AddressesFormActivity
import com.quanerex.android.addresses.core.presentation.view.form.AddressesFormView
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.errorhandler.UIErrorHandler
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.FloxRegistry
import com.quanerex.android.flox.engine.event_data_models.request.FloxRequestParameter
import com.quanerex.android.flox.engine.event_data_models.request.RequestEventData
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.flox_models.ScreenOrientation
import com.quanerex.android.ui.widgets.MeliSpinner
import app.locale.SiteLocaleProvider
import app.ui.extensions.DisplayHelper
import utils.orElse
import java.io.Serializable

/**
 * Contains the main logic for displaying an addresses form.
 */
object AddressesFloxFlow {

    @Model
    data class Response(
        val configuration: Configuration,
        val address: AddressModel,
        val extras: Map<String, Any>,
    ) : Serializable {

            @Transient
            private var _gson: Gson? = null
    }

    /**
     * Callback for showed errors.
     */
    interface OnErrorListener : Serializable

    /**
     * Configuration class for the entire module.
     */
    @Model
    data class Configuration @JvmOverloads constructor(
        val app: String,
        val countryId: String,
        val zipCode: String? = null,
        val addressId: Long? = null,
        val extras: Map<String, Any> = mapOf(),
        val city: String? = null
    ) : Serializable

    /**
     * Class for adding extra analytics.
     */
    @Model
    data class Tracking @JvmOverloads constructor(
        val extrasAtViews: TrackingExtras = TrackingExtras(),
        val extrasAtEvents: TrackingExtras = TrackingExtras(),
        val experimentName: String? = null
    ) : Serializable
    /**
     * Class for adding extra analytics.
     */
    @Model
    data class TrackingExtras(
        val melidata: Map<String, Any> = mapOf(),
        val analytics: Map<Int, String> = mapOf()
    ) : Serializable

    /**
     * Starts the addresses flow.
     */
    fun startFlow(
        startPath: String,
        activity: AppCompatActivity,
        view: AddressesFloxView,
        configuration: Configuration,
        tracking: Tracking?,
        extraHeaders: List<FloxRequestParameter> = listOf(),
        extraQueryParams: List<FloxRequestParameter> = listOf(),
        onErrorListener: OnErrorListener? = null,
        firstLoadingCustomization: AddressesFormActivity.FirstLoadingCustomization? = null
    ): Flox {
        // The spinner is shown before the Flox exists, so loading is visible while the engine is
        // built and the request runs.
        val spinner = MeliSpinner(activity.baseContext)

        // Each colour is applied only when both the customization and that colour are non-null;
        // otherwise the spinner keeps its defaults.
        firstLoadingCustomization?.spinnerPrimaryColor?.let {
            spinner.setPrimaryColor(it.toInt())
        }

        firstLoadingCustomization?.spinnerSecondaryColor?.let {
            spinner.setSecondaryColor(it.toInt())
        }

        view.showAddressesLoading(spinner)

        val flox = createFlox(activity, view, configuration, tracking)

        // Shared by the error action and the completion callback: once the error action has set
        // it, the callback leaves the error layout on screen instead of clearing it.
        var hasError = false
        // The only error event is a programmatic event that wraps a Kotlin action, keyed by the
        // ProgrammaticEventPerformer annotation.
        val requestEvent = buildRequestEvent(
            startPath, configuration, extraHeaders, extraQueryParams, listOf(
                FloxEvent.FloxEventBuilder()
                    .setData(fromAction {
                        hasError = true

                        // Uses the Flox's current context rather than the captured activity, so
                        // the layout belongs to whatever context the engine holds when the error
                        // fires.
                        val errorLayout = FrameLayout(flox.currentContext)
                        // takeIf runs on the enclosing object, so this yields 500 on tablets and
                        // null on other devices.
                        val errorMaxWidth = takeIf { DisplayHelper.isTablet(flox.currentContext) }?.let { 500 }

                        // Retrying restarts the whole flow with the same arguments
                        UIErrorHandler.showError(errorMaxWidth, errorLayout) {
                            // Each retry builds a fresh spinner and a new Flox instance.
                            startFlow(
                                startPath,
                                activity,
                                view,
                                configuration,
                                tracking,
                                extraHeaders,
                                extraQueryParams,
                                onErrorListener,
                                firstLoadingCustomization
                            )
                        }

                        // Whatever overlay is current is cleared before the error layout is shown.
                        view.clearOverlay()
                        view.showOverlay(errorLayout)
                    })
                    .build(ProgrammaticEventPerformer::class.performerAnnotationOf().key)
            )
        )

        // Completion clears the overlay only while no error has been flagged.
        requestEvent.dispatchEvent(flox) {
            if (!hasError) view.clearOverlay()
        }

        // Returns as soon as the request is dispatched, not after it completes.
        return flox
    }


    /**
     * Returns null when the saved id or configuration is missing. Otherwise it reuses the Flox
     * from the registry, or the one serialized in the Bundle under its own id, and falls back to
     * restarting via start.
     */
    @JvmStatic
    fun restoreFlox(
        activity: AppCompatActivity,
        addressesFormView: LifecycleOwner,
        savedInstanceState: Bundle,
        start: (AppCompatActivity, LifecycleOwner, Configuration, Tracking?) -> Flox?
    ): Flox? {
        var flox: Flox?

        val floxId = savedInstanceState.getString(ADDRESSES_FORM_FLOW_FLOX_ID_EXTRA) ?: return null
        val configuration = savedInstanceState.getSerializable(
            ADDRESSES_FORM_FLOW_CONFIG_EXTRA
        ) as Configuration? ?: return null
        // Tracking is optional and may restore as null.
        val tracking = savedInstanceState.getSerializable(ADDRESSES_FORM_FLOW_TRACKING_EXTRA) as Tracking?

        flox = FloxRegistry.getFlox(floxId).orElse(savedInstanceState.getSerializable(floxId) as? Flox)

        // A surviving Flox is pointed at the new activity and re-registered with the new view; the
        // cast requires the view to implement AddressesFloxView.
        flox?.let {
            it.setContextIfActivity(activity)
            it.registerFlox(addressesFormView as AddressesFloxView, configuration, tracking)
        }

        // With no Flox to reuse, the flow restarts only if a FloxFragment is found; otherwise the
        // result stays null.
        if (flox == null) {
            // A standalone cast that smart-casts addressesFormView for the calls below.
            addressesFormView as AddressesFloxView
            flox = (
                addressesFormView as AddressesFormView
                )
                .findFragment(
                    addressesFormView
                        .searchAddressesFragmentManager()
                        ?.fragments
                        ?.toList()
                        ?: listOf()
                )
                ?.tag
                ?.let {
                    // The found fragment's tag is stored on the view before start runs, and
                    // start's result becomes the returned Flox.
                    addressesFormView.setFragmentTag(it)
                    start(activity, addressesFormView, configuration, tracking)
                }
        }

        return flox
    }

    /**
     * Walks the list only while each head is a FloxFragment and returns the last one in that
     * leading run. For [FloxFragment A, FloxFragment B, other C, FloxFragment D] it returns B; an
     * empty list or a non-Flox first element gives null.
     */
    private tailrec fun AddressesFormView.findFragment(
        fragments: List<Fragment?>,
        target: FloxFragment? = null
    ): FloxFragment? {
        val currentTarget = fragments.getOrNull(0) as? FloxFragment

        return if (currentTarget == null) {
            target
        } else {
            findFragment(fragments.drop(1), currentTarget)
        }
    }

    /**
     * With a null flox all three values are stored as null, so a later restoreFlox returns null at
     * the id check.
     */
    @JvmStatic
    fun saveFlox(outState: Bundle, flox: Flox?) {
        outState.putString(ADDRESSES_FORM_FLOW_FLOX_ID_EXTRA, flox?.id)
        outState.putSerializable(ADDRESSES_FORM_FLOW_CONFIG_EXTRA, flox?.getConfiguration())
        outState.putSerializable(ADDRESSES_FORM_FLOW_TRACKING_EXTRA, flox?.getTracking())
    }

    /**
     * Fixes the engine id, portrait orientation, base URL from the current endpoint environment
     * and crash context. Then it registers bricks and binds view, configuration and tracking
     * through the createFlox extension.
     */
    private fun createFlox(
        activity: AppCompatActivity,
        view: AddressesFloxView,
        configuration: Configuration,
        tracking: Tracking?
    ): Flox {
        val floxBuilder = Flox.FloxBuilder(activity, FLOX_ID_ADDRESSES)
            .setScreenOrientation(ScreenOrientation.PORTRAIT)
            .setBaseUrl(AddressesAPIEndpoint.environment.baseUrl)
            .setCrashContext("addresses")

        return floxBuilder.registerBricks().createFlox(
            view,
            configuration,
            tracking
        )
    }

    /**
     * Query params are site, country and application followed by the caller's extras. Headers are
     * the caller's extras followed by the environment headers plus the version header. Body params
     * come from configuration.extras. Loading and error modes are "custom", matching startFlow's
     * own spinner and error layout.
     */
    fun buildRequestEvent(
        startPath: String,
        configuration: Configuration,
        extraHeaders: List<FloxRequestParameter> = listOf(),
        extraQueryParams: List<FloxRequestParameter> = listOf(),
        errorEvents: List<FloxEvent<*>> = listOf()
    ): FloxEvent<RequestEventData> {
        // Shadows the parameter; with siteId null the site param is sent as an empty string.
        val extraQueryParams = listOf(
            "site" to (SiteLocaleProvider.instance.siteId?.name ?: ""),
            "country" to configuration.countryId,
            "application" to configuration.app
        ).fromPairs() + extraQueryParams

        // toMutableMap copies the environment headers, so setting the version header leaves the
        // shared map unchanged and overwrites any existing entry with that name.
        val headers = AddressesAPIEndpoint.environment.headers.toMutableMap().also {
            it[VERSION_HEADER_NAME] = VERSION_HEADER_VALUE
        }

        val requestEventData = RequestEventData.RequestEventDataBuilder()
            .setPath(startPath)
            .setHeaders(extraHeaders + headers.toList().fromPairs())
            .setQueryParams(extraQueryParams)
            .setBodyParams(configuration.extras.toList().fromPairs())
            .setTimeout(5000)
            .setLoadingMode("custom")
            .setErrorMode("custom")
            .setErrorEvents(errorEvents)
            .setAuthenticationMode("authenticated")
            .buildRequestEvent(method = RequestEventDataMethod.POST)

        // The builder is not typed by its data, so the cast to RequestEventData is unchecked.
        @Suppress("UNCHECKED_CAST")
        return FloxEvent.FloxEventBuilder()
            .setData(requestEventData)
            .build(EVENT_TYPE_REQUEST_KEY) as FloxEvent<RequestEventData>
    }

    private const val FLOX_ID_ADDRESSES = "ADDRESSES_FORM_MODULE"
    private const val VERSION_HEADER_NAME = "X-Addresses-Version"
    private const val VERSION_HEADER_VALUE = "7.3.0"
    private const val EVENT_TYPE_REQUEST_KEY = "request"
    /**
     * These three keys must stay identical between saveFlox and restoreFlox.
     */
    private const val ADDRESSES_FORM_FLOW_FLOX_ID_EXTRA = "ADDRESSES_FORM_FLOW_FLOX_ID_EXTRA"
    private const val ADDRESSES_FORM_FLOW_CONFIG_EXTRA = "ADDRESSES_FORM_FLOW_CONFIG_EXTRA"
    private const val ADDRESSES_FORM_FLOW_TRACKING_EXTRA = "ADDRESSES_FORM_FLOW_TRACKING_EXTRA"
}
