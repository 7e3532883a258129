/*
 * A map-based location picker that reports the coordinates under the center of the map, with a
 * fixed pin, tooltips, a legend, a header and a draggable footer around it. The first
 * setInitialPosition call starts the map, which needs a fragment manager. Once the map has loaded,
 * a chain of animations fades the cover, moves the legend and footer to the bottom, places the
 * tooltip above the pin and moves the camera to the initial position. After that, isLoading turns
 * false and touches reach the map. The callback installed by onStart keeps currentCoordinates up
 * to date, but selectedCoordinates and value return them only after the user has touched the map
 * or jumped to their location. Location permission is requested when the map starts, and a granted
 * result enables the my-location button; getState and restoreState carry the map state and both
 * flags across recreation.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import addresses.constraints2.Constraints
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.transition.AutoTransition
import android.transition.Transition
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.addresses.fromMapPoint
import app.ui.extensions.findFragmentAt
import app.ui.extensions.findFragmentManager
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.quanerex.android.addresses.core.framework.flox.bricks.data.CoordinatesData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.IconBrickData
import com.quanerex.android.addresses.core.presentation.view.core.FloxFragment
import com.quanerex.android.addresses.core.presentation.widgets.behaviours.DragBehaviour
import com.quanerex.android.addresses.core.presentation.widgets.extensions.fadeIn
import com.quanerex.android.addresses.core.presentation.widgets.extensions.fadeOut
import com.quanerex.android.addresses.core.presentation.widgets.extensions.getOrGenerateId
import com.quanerex.android.addresses.core.presentation.widgets.extensions.shakeHorizontally
import com.quanerex.android.jaltebex.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.jaltebex.snackbar.type.AndesSnackbarType
import com.quanerex.android.maps.MapLoadedCallback
import com.quanerex.android.maps.MapPoint
import com.quanerex.android.maps.MapStateCallback
import com.quanerex.android.maps.views.MapView
import com.quanerex.android.ui.widgets.MeliSpinner
import addresses.AddressesSelectorMapSavedState
import android.os.Parcelable
import resource.ids2.MapPointProvider
import com.quanerex.android.addresses.core.R
import snackbar.ErrorSnackbar

/**
 * Nuestro componente personalizado que maneja dinamicamente la escucha, visualización y cambios del mapa
 * en la aplicación.
 */
@SuppressLint("MissingPermission")
class AddressesSelectorMap(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), StatefulView, FormInputView,
    AddressesLifecycleObserver, PermissionResultListener {

    /**
     * PERMISSIONS_REQUEST_CODE is sent with the permission request and checked again in
     * onPermissionsResult, so results for other request codes are ignored. INIT_ZOOM applies
     * before the map loads, DEFAULT_ZOOM replaces a missing initial zoom, and
     * CURRENT_LOCATION_ZOOM is used when jumping to the device location.
     */
    companion object {
        private const val PERMISSIONS_REQUEST_CODE = 99
        private const val DEFAULT_ZOOM = 14f
        private const val CURRENT_LOCATION_ZOOM = 18f
        private const val INIT_ZOOM = 12f
    }

    data class TooltipData(val title: String? = null, val text: String? = null) {
        /**
         * True when either field has non-whitespace text; for example, TooltipData(" ", null) has
         * no content, so startInitAnimation skips the tooltip fade-in.
         */
        fun hasContent() = !title.isNullOrBlank() || !text.isNullOrBlank()
    }

    /**
     * The setter pushes the data to both tooltips. After the init transition secondaryTooltip is
     * null, so from then on only the primary tooltip is updated.
     */
    var tooltipData: TooltipData? = TooltipData()
        set(value) {
            field = value
            updateTooltip(tooltip, value)
            updateTooltip(secondaryTooltip, value)
        }

    /**
     * Passed to shakeHorizontally when the error is the movement-required code.
     */
    var hapticOnRequiredErrorEnabled: Boolean = true

    /**
     * Height of the footer, in pixels, that stays visible when it is collapsed.
     */
    private val hiddenFooterVisibleSize by lazy { resources.getDimension(R.dimen.addresses_selector_map_hidden_footer_visible_size) }

    /**
     * The platform's animation times are read on first use and converted to Long for the fade
     * helpers.
     */
    private val shortAnimDuration by lazy {
        resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    }

    private val longAnimDuration by lazy {
        resources.getInteger(android.R.integer.config_longAnimTime).toLong()
    }

    /**
     * Created only when a current-location request first needs it.
     */
    private val fusedLocationClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    /**
     * The same adapter instance is handed to the map at initialization and updated by later
     * setInitialPosition calls.
     */
    private val mapPointAdapter = MapPointAdapter()
    private val mapView: MapView
    private val mapCover: View
    /**
     * Mirrors currentCoordinates as "latitude, longitude" text.
     */
    private val coordinatesInvisibleText: TextView
    private val pin: SimpleDraweeView

    private val legendContainer: View
    private val legendText: TextView
    private val tooltip: AddressesTooltipView
    /**
     * Nullable and mutable because the view is removed from the layout and the field cleared after
     * the init transition.
     */
    private var secondaryTooltip: AddressesTooltipView?
    private val loadingView: MeliSpinner

    val headerView: LinearLayout
    val footerView: LinearLayout
    private val myLocationButton: FloatingActionButton
    private val footerHiddenFading: View
    val footerSlimBar: View

    /**
     * Recomputed on every read from the current footer height; for example, a height of 400 and a
     * visible size of 48 give 352, which leaves 48 px showing.
     */
    private val closedFooterTranslationY get() = footerView.height - hiddenFooterVisibleSize

    /**
     * Propiedad interna que se encarga de gestionar el comportamiento de arrastre del footer donde
     * se encuentras las secciones inferiores a la vista mapa.
     */
    private val dragBehaviour: DragBehaviour

    /**
     * Set to true only inside initializeMap, after a fragment manager was found; otherwise it
     * stays false and the next setInitialPosition call tries again.
     */
    var initialized: Boolean = false
    /**
     * Written by setInitialPosition before initializeMap runs, and read in startInitAnimation
     * after the map has loaded. A null zoom there becomes DEFAULT_ZOOM.
     */
    private lateinit var initialMapPosition: Pair<MapPoint, Float?>

    /**
     * Stays true until the initial camera animation finishes or is cancelled. While true, the
     * touch interceptor swallows every touch and updateTooltip hides visible tooltips.
     */
    override var isLoading: Boolean = true

    /**
     * Updated by both the onStart and the onStop state callbacks, so it follows the map center
     * even when the map is stopped.
     */
    var currentCoordinates: CoordinatesData? = null
        private set(value) {
            field = value
            coordinatesInvisibleText.text = value?.run { "$latitude, $longitude" }
        }

    private var hasUserMoved: Boolean = false
        set(value) {
            // Each time the flag is set to true while the primary tooltip is visible, the tooltip
            // fades out.
            if (value && tooltip.visibility == View.VISIBLE) {
                tooltip.fadeOut(duration = longAnimDuration)
            }
            field = value
        }

    /**
     * Null until the user has moved, so a map that was never touched reports no value, even though
     * currentCoordinates holds its center.
     */
    val selectedCoordinates: CoordinatesData?
        get() = if (hasUserMoved) currentCoordinates else null

    /**
     * Texto a mostrar en el pin del mapa.
     */
    var legend: String?
        get() = legendText.text?.toString()
        set(value) {
            legendText.text = value
            // The visibility set here also decides which view startInitAnimation measures the
            // visible area against.
            legendContainer.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    var legendTextAppearance: AddressesTextView.TextAppearance? = null
        set(value) {
            // Null is ignored, and the previous appearance remains.
            if (value == null) return
            field = value
            TextViewCompat.setTextAppearance(legendText, value.style)
        }

    /**
     * Establece si el "Arratre" del footer debe estar activo.
     */
    var footerScrollingEnabled: Boolean = true
        set(value) {
            field = value
            // Mirrored into dragBehaviour, which is created in init before any setter call can
            // reach it.
            dragBehaviour.enabled = value
        }

    /**
     * Callback que se llama despues de que el [mapView] se mueve, se recibe como parametro
     * la ubicación actual seleccionada por el usuario.
     */
    var onMapMoved: ((CoordinatesData) -> Unit)? = null

    /**
     * Callback que se llama cuando el usuario empieza a mover el [mapView].
     */
    var onStartMovement: (() -> Unit)? = null

    /**
     * Callback que se llama cuando el usuario deja de mover el [mapView].
     */
    var onFinishMovement: (() -> Unit)? = null

    /**
     * Establece si el botón de mi ubicación deberá estar visible.
     */
    var myLocationButtonVisible: Boolean = false
        set(value) {
            field = value
            myLocationButton.visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * Calback que se llama cuando estamos solicitando los permisos de localización.
     */
    var onLocationPermissionRequested: (() -> Unit)? = null

    /**
     * Calback que se llama cuando el usuario acepta otorgar permisos de localización.
     */
    var onLocationPermissionGranted: (() -> Unit)? = null

    /**
     * Callback que se llama cuando el mapa se movió a la ubicación actual del usuario.
     */
    var onMovedToMyLocation: (() -> Unit)? = null
    /**
     * Invoked when the map finishes loading, right after the init animation chain starts, so
     * isLoading is still true at that moment.
     */
    var onLoaded: (() -> Unit)? = null

    override var constraints: Constraints? = null

    /**
     * Setting null only stores the value. The movement-required code shakes the tooltip, and any
     * other message shows an error snackbar anchored to this view. A touch down and moveToLocation
     * reset the error to null.
     */
    override var error: String? = null
        set(value) {
            field = value
            if (value != null) {
                if (value == "MOVEMENT_REQUIRED_ERROR") {
                    tooltip.shakeHorizontally(hapticOnRequiredErrorEnabled)
                } else {
                    ErrorSnackbar(context, this, AndesSnackbarType.ERROR, value, AndesSnackbarDuration.NORMAL).show()
                }
            }
        }

    override var errorMessages: Map<String, String>? = null

    init {
        id = getOrGenerateId()
        // Attaches the layout as children of this view, and every findViewById below depends on
        // that.
        inflate(context, R.layout.addresses_selector_map, this)

        mapView = findViewById(R.id.map_view)
        mapCover = findViewById(R.id.map_cover)
        coordinatesInvisibleText = findViewById(R.id.coordinates_invisible_text)
        tooltip = findViewById(R.id.tooltip)
        secondaryTooltip = findViewById(R.id.tooltip_secondary)
        pin = findViewById(R.id.pin)
        legendContainer = findViewById(R.id.map_legend)
        legendText = findViewById(R.id.map_legend_text)
        headerView = findViewById(R.id.header)
        footerView = findViewById(R.id.footer)
        footerSlimBar = findViewById(R.id.footer_slim_bar)
        myLocationButton = findViewById(R.id.map_my_location_button)
        footerHiddenFading = findViewById(R.id.footer_hidden_fading)

        // The first lambda clamps a drag translation to the range 0 to closedFooterTranslationY;
        // with a maximum of 352, -20 becomes 0 and 500 becomes 352. The second lambda maps the
        // closed flag to its target translation.
        dragBehaviour = DragBehaviour(
            { translation ->
                translation.coerceAtLeast(0f).coerceAtMost(closedFooterTranslationY)
            },
            {
                if (it) footerView.height - hiddenFooterVisibleSize else 0f
            }
        ).apply {
            setPrincipalView(footerView)
            setSecondaryViews(myLocationButton, legendContainer)
            // The fading overlay appears when a drag starts and is hidden at the end only if the
            // footer was left open, so it stays over a collapsed footer.
            onDragStart = { footerHiddenFading.fadeIn(shortAnimDuration) }
            onDragEnd = { isClosed ->
                if (!isClosed) footerHiddenFading.fadeOut(shortAnimDuration)
            }
        }

        loadingView = findViewById(R.id.map_loading_view)

        // Los toques se reenvían al mapa solo cuando ya terminó de cargar.
        findViewById<View>(R.id.map_touch_interceptor).setOnTouchListener { _, event ->
            if (!isLoading) {
                // The handler always returns true, so touches are consumed even while loading and
                // the map stays still. Touch down marks the movement and clears the error before
                // onStartMovement runs, touch up reports the finish and performs a click, and only
                // then is the event forwarded to the map.
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        hasUserMoved = true
                        error = null
                        onStartMovement?.invoke()
                    }
                    MotionEvent.ACTION_UP -> {
                        onFinishMovement?.invoke()
                        performClick()
                    }
                }
                mapView.dispatchTouchEvent(event)
            }
            true
        }
        // Called from init so the state callback and the button listener are in place before any
        // lifecycle event arrives.
        onStart()
    }

    /**
     * The pair is stored on every call. While initialized is false, initializeMap runs. Later
     * calls only update the adapter, notify the map and change the zoom when one is given.
     */
    fun setInitialPosition(mapPoint: MapPoint, zoom: Float?) {
        initialMapPosition = mapPoint to zoom
        if (!initialized) {
            initializeMap(mapPoint)
        } else {
            mapPointAdapter.setMapPoint(mapPoint)
            mapView.notifyDataSetChanged()
            zoom?.let {
                mapView.setZoom(it)
            }
        }
    }

    private fun initializeMap(mapPoint: MapPoint) {
        // Returns before initialized is set, so with no fragment manager nothing happens and a
        // later call can retry.
        val fragmentManager = context.findFragmentManager() ?: return
        initialized = true
        mapPointAdapter.setMapPoint(mapPoint)
        // The button stays hidden until the map has loaded and enableMyLocation confirms the
        // permission.
        myLocationButton.visibility = View.GONE
        // The permission is requested while the map is still loading; the answer arrives through
        // onPermissionsResult.
        requestLocationPermission()
        mapView
            .setZoom(INIT_ZOOM)
            .setMapPointAdapter(mapPointAdapter)
            .setMapStyle(R.raw.addresses_selector_map_style)
            .setMapLoadedCallback(object : MapLoadedCallback {
                override fun onMapLoaded() {
                    startInitAnimation()
                    onLoaded?.invoke()
                    enableMyLocation()
                }
            })
            .init(fragmentManager)
    }

    /**
     * Does nothing without permission. With it, the location layer is turned on but the map's own
     * button is turned off, so myLocationButton is the only trigger. A null uiSettings skips that
     * last step.
     */
    private fun enableMyLocation() {
        if (!hasLocationPermission()) return
        myLocationButton.visibility = View.VISIBLE
        mapView.setMyLocationEnabled(true)
        mapView.uiSettings?.isMyLocationButtonEnabled = false
    }

    /**
     * Checks whether the user has given access to location.
     *
     * @return A boolean indicating if the user has given location permission.
     */
    private fun hasLocationPermission() =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    /**
     * lastLocation may deliver null when there is no cached fix; moveToLocation ignores that case.
     */
    private fun requestCurrentLocation() {
        fusedLocationClient.lastLocation
            .addOnSuccessListener { location ->
                moveToLocation(location)
            }
    }

    override fun onStart() {
        mapView.setMapStateCallback(object : MapStateCallback {
            // Every change of the center updates currentCoordinates, but onMapMoved fires only
            // after a user movement. The initial camera animation therefore does not report unless
            // hasUserMoved was restored as true.
            override fun onMapPointStateChanged(point: MapPoint) {
                val coordinates = point.fromMapPoint()
                currentCoordinates = coordinates
                if (hasUserMoved) {
                    onMapMoved?.invoke(coordinates)
                }
            }
        })
        myLocationButton.setOnClickListener { moveToCurrentLocation() }
    }

    override fun onStop() {
        // Replaces the callback with one that only tracks coordinates, so onMapMoved stays silent
        // until onStart installs the full callback again.
        mapView.setMapStateCallback(object : MapStateCallback {
            override fun onMapPointStateChanged(point: MapPoint) {
                currentCoordinates = point.fromMapPoint()
            }
        })
    }

    private fun startInitAnimation() {
        // The chain runs in this order: hide the spinner, optionally fade in the tooltip, fade out
        // the map cover, run a delayed transition that moves the legend and footer, then call
        // onInitTransitionEnd, animate the camera and finally clear isLoading.
        val mediumDuration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()

        fun onInitTransitionEnd() {
            // While the primary tooltip is hidden and re-anchored to the top of the parent, the
            // secondary one is shown. After layout, the primary is placed with its bottom on the
            // pin's top; for example, pin.top 600 and a height of 120 give y 480.
            if (tooltip.visibility == View.VISIBLE) {
                secondaryTooltip?.visibility = View.VISIBLE

                tooltip.visibility = View.INVISIBLE

                ConstraintSet().apply {
                    clone(this@AddressesSelectorMap)
                    clear(tooltip.id, ConstraintSet.BOTTOM)
                    connect(tooltip.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    applyTo(this@AddressesSelectorMap)
                }

                tooltip.post {
                    tooltip.y = pin.top - tooltip.height.toFloat()
                    tooltip.visibility = View.VISIBLE
                }
            }

            // Posted, so it runs after this callback. Nulling the field stops later tooltipData
            // updates from reaching the removed view.
            post {
                removeView(secondaryTooltip)
                secondaryTooltip = null
            }

            /** Calculate the visible content on top of [mapView] */
            val footerId = if (legendContainer.visibility == View.VISIBLE) {
                R.id.map_legend_content
            } else {
                R.id.footer
            }
            val footer = findViewById<View>(footerId)
            // For example, a map height of 1800 and a boundary top of 1200 pass 600 to the map.
            val visibleAreaAndHeader = mapView.height - footer.top
            mapView.onVisibleAreaChanged(visibleAreaAndHeader)
            // Both finishing and cancelling clear isLoading, so touches are enabled even when the
            // camera animation is interrupted.
            mapView.animateCameraToLocation(
                initialMapPosition.first.latLng,
                initialMapPosition.second ?: DEFAULT_ZOOM,
                resources.getInteger(android.R.integer.config_longAnimTime),
                object : GoogleMap.CancelableCallback {
                    override fun onFinish() {
                        isLoading = false
                    }

                    override fun onCancel() {
                        isLoading = false
                    }
                }
            )
        }

        // beginDelayedTransition must come before the ConstraintSet is applied, so the move of the
        // legend and footer to the bottom is animated and the end listener fires. The footer stays
        // below the map (the layout's top constraint), so its form never covers the map.
        fun onMapCoverFadeOutEnd() {
            TransitionManager.beginDelayedTransition(
                this,
                AutoTransition().setDuration(mediumDuration)
                    .addListener(object : Transition.TransitionListener {
                        // Only the end event continues the chain; a cancelled transition never
                        // reaches onInitTransitionEnd.
                        override fun onTransitionEnd(transition: Transition) {
                            onInitTransitionEnd()
                        }

                        override fun onTransitionCancel(transition: Transition) {}

                        override fun onTransitionPause(transition: Transition) {}

                        override fun onTransitionResume(transition: Transition) {}

                        override fun onTransitionStart(transition: Transition) {}
                    })
            )

            ConstraintSet().apply {
                clone(this@AddressesSelectorMap)
                // The legend text loses its top constraint and sits on top of the footer, while
                // the footer's bottom is pinned to the parent's bottom.
                clear(R.id.map_legend_text, ConstraintSet.TOP)
                connect(R.id.map_legend_text, ConstraintSet.BOTTOM, R.id.footer, ConstraintSet.TOP)
                connect(R.id.footer, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                applyTo(this@AddressesSelectorMap)
            }
        }

        // Fades out the map cover, then starts the layout transition.
        val onComplete: () -> Unit = {
            mapCover.fadeOut(mediumDuration) {
                onMapCoverFadeOutEnd()
            }
        }

        loadingView.visibility = View.GONE
        // The tooltip is faded in first only when it has content and no movement was restored;
        // otherwise the chain continues at once.
        if (tooltipData?.hasContent() == true && !hasUserMoved) {
            tooltip.fadeIn(shortAnimDuration, onComplete)
        } else {
            onComplete()
        }
    }

    /**
     * Adaptador vacío: el mapa no muestra marcadores propios.
     */
    class MapPointAdapter : MapPointProvider() {
        override fun count() = 0
        override fun getPointAt(position: Int): Nothing? = null
    }

    override fun onPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // Only the first grant result is checked, and the request code must match; a denial does
        // nothing here. The listener is notified immediately, while enabling the location layer is
        // posted with a delay.
        val result = grantResults.getOrNull(0)
        if (result == PackageManager.PERMISSION_GRANTED && requestCode == PERMISSIONS_REQUEST_CODE) {
            postDelayed({
                enableMyLocation()
            }, 500)
            onLocationPermissionGranted?.invoke()
        }
    }

    private fun moveToCurrentLocation() {
        // Without permission, pressing the button does nothing.
        if (hasLocationPermission()) {
            requestCurrentLocation()
        }
    }

    private fun moveToLocation(location: Location?) {
        // Counts as a user movement: the tooltip fades, selectedCoordinates becomes available and
        // any error is cleared. onMovedToMyLocation runs right after the animation call.
        if (location != null) {
            hasUserMoved = true
            error = null
            mapView.animateCameraToLocation(LatLng(location.latitude, location.longitude), CURRENT_LOCATION_ZOOM)
            onMovedToMyLocation?.invoke()
        }
    }

    /**
     * If the found fragment is not a FloxFragment, no request is made, but
     * onLocationPermissionRequested is still invoked.
     */
    private fun requestLocationPermission() {
        (context.findFragmentManager()?.findFragmentAt(-1) as? FloxFragment)?.requestPermissions(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            PERMISSIONS_REQUEST_CODE
        )
        onLocationPermissionRequested?.invoke()
    }

    private fun updateTooltip(tooltip: AddressesTooltipView?, data: TooltipData?) {
        // Title and text are always refreshed. A visible tooltip is hidden without animation while
        // loading or when data is null. A tooltip that is not visible fades in once loading is
        // over and data is non-null, even if that data has no content.
        tooltip?.run {
            title = data?.title.orEmpty()
            text = data?.text.orEmpty()
            val loading = this@AddressesSelectorMap.isLoading
            when {
                visibility == View.VISIBLE -> {
                    if (loading || data == null) visibility = View.GONE
                }
                !loading && data != null -> {
                    fadeIn(duration = longAnimDuration)
                }
            }
        }
    }

    /**
     * Saves the map's own state together with hasUserMoved and initialized.
     */
    override fun getState(): AddressesSelectorMapSavedState =
        AddressesSelectorMapSavedState(mapView.onSaveInstanceState(), hasUserMoved, initialized)

    /**
     * Restaura el estado interno del mapa.
     */
    override fun restoreState(savedState: Parcelable) {
        // Any other Parcelable type makes this cast throw. The flag is restored first, so
        // coordinate updates from the restored position are forwarded to onMapMoved according to
        // it.
        val state = savedState as AddressesSelectorMapSavedState
        hasUserMoved = state.hasUserMoved
        // Re-runs setInitialPosition with the saved center and zoom, which starts the map if this
        // instance has not been initialized yet; the raw map state is applied afterwards.
        if (state.isInitialized) {
            state.mapState?.let { mapState ->
                mapState.center?.let { target ->
                    setInitialPosition(MapPoint(target.latitude, target.longitude), mapState.zoom)
                }
            }
        }
        mapView.onRestoreInstanceState(state.mapState)
    }

    /**
     * Views are appended to the footer in list order.
     */
    fun addToFooter(footers: List<View>) {
        footers.forEach {
            footerView.addView(it)
        }
    }

    fun addToHeader(headers: List<View>) {
        headers.forEach {
            headerView.addView(it)
        }
    }

    /**
     * Moves the footer through the drag behaviour, so it uses the same closed position as a drag.
     */
    fun collapseFooter() {
        dragBehaviour.translateTo(closedFooterTranslationY)
    }

    fun expandFooter() {
        dragBehaviour.translateTo(0f)
    }

    /**
     * The form value is null until the user has moved the map.
     */
    override val value: CoordinatesData?
        get() = selectedCoordinates

    /**
     * Returns null and leaves the pin unchanged when the icon has no name or no type.
     */
    fun loadIcon(icon: IconBrickData) = icon.name?.let { name ->
        icon.type?.loadInto(name, pin)
    }

    fun setHeaderBackgroundColor(value: Int) {
        headerView.setBackgroundColor(value)
    }
}
