/*
 * Embeds a Maps SDK map in a RelativeLayout and drives it from a MapPointProvider: each point
 * becomes a clustered marker whose index is also its page in the card ViewPager, so clicking a
 * marker or swiping cards keeps selectedPosition, lastSelectedMarker and the camera in step. init
 * attaches a SupportMapFragment once. Its onMapReady builds the cluster manager and renderer, then
 * loadMapData clears and rebuilds markers, cards, user and address markers and stored shapes, and
 * onMapLoaded restores a pending region or the previous target before setting loaded. Many setters
 * only store a value that the next onMapReady, setUpCluster or loadMapData call reads. Around the
 * map it manages the search bar, filter bar, filters bottom sheet, search-in-this-area button, a
 * center pin and a touch overlay for freehand polygon drawing. It publishes click, pin and page
 * events on the maps_topic channel of DataDispatcher and listens there for card size changes while
 * attached to a window.
 */
package com.quanerex.android.maps.views;

import animation.AnimationListener;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.SphericalUtil;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatcher.subscriber.EventSubscriber;
import app.dispatcher.subscriber.SubscriberDefaults;
import app.logging.ContainerHolder;
import app.maps.MapPointMarker;
import app.markers.ButtonHolder;
import app.markers.Marker;
import app.markers.MarkerImpl;
import searcharea.SearchBarText;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.quanerex.android.jaltebex.button.AndesButton;
import com.quanerex.android.jaltebex.button.size.AndesButtonSize;
import com.quanerex.android.data_dispatcher.core.DataDispatcher;
import com.quanerex.android.data_dispatcher.core.ThreadMode;
import com.quanerex.android.maps.MapCardItemActionListener;
import com.quanerex.android.maps.MapLoadedCallback;
import com.quanerex.android.maps.MapPoint;
import com.quanerex.android.maps.MapStateCallback;
import com.quanerex.android.maps.RelativePosition;
import com.quanerex.android.maps.SearchInterface;
import com.quanerex.android.maps.adapters.MapSearchResultsAdapter;
import com.quanerex.android.maps.domain.MapSearchState;
import com.quanerex.android.maps.utils.MapException;
import com.quanerex.android.maps.views.cards.CardSizeChangedEvent;
import com.quanerex.android.maps.views.viewpager.MapCardsViewPager;


import cards.MapCardsAdapter;
import map.bubble.MapClusterManager;
import map.bubble.MapClusterRenderer;
import map.bubble.MapTypeConverter;
import map.bubble.MapUtils;
import map.bubble.PriceBubbleBitmapFactory;
import map.state.MapViewState;
import mapsearch.MapSearchFragment;
import animators.FilterBarItemAnimator;
import filterbar.FilterBarAdapter;
import filteritems.FilterBarItems;
import ui.bottomsheet.BottomSheetFragment;
import ui.bottomsheet.FiltersConfig;
import ui.bottomsheet.FiltersListener;

import geopulse.GeoPulseOverlay;
import customview.CustomViewProvider;
import polygon.PolygonDrawnListener;

import resource.ids2.CameraIdleListener;
import resource.ids2.CameraMoveListener;
import resource.ids2.CameraPositionListener;
import resource.ids2.Colors;
import resource.ids2.Dimens;
import resource.ids2.Drawables;
import resource.ids2.GeoMarkerClickListener;
import resource.ids2.Integers;
import resource.ids2.Layouts;
import resource.ids2.MapClickListener;
import resource.ids2.MapPointProvider;
import resource.ids2.MapReadyCallback;
import resource.ids2.RawResources;
import resource.ids2.Strings;
import resource.ids2.ViewIds;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the listener interfaces itself: onMapReady registers it for camera move-started and
 * idle events, setupCarousel registers it for pager page events, and onAttachedToWindow subscribes
 * it to maps_topic.
 */
@Keep
@SuppressWarnings( {"PMD.TooManyMethods", "PMD.AccessorClassGeneration", "PMD.GodClass", "PMD.ExcessiveClassLength"})
public final class MapView extends RelativeLayout implements OnMapReadyCallback, ViewPager.OnPageChangeListener, GoogleMap.OnCameraMoveStartedListener,
    GoogleMap.OnCameraIdleListener, EventSubscriber {

    // Used as full opacity for the enabled my-location icon and also as the z-index of the center
    // marker, which places that marker above the user and address markers drawn at z-index
    // TRANSPARENT_ALPHA.
    public static final float ALPHA_VALUE = 1f;
    // Opacity of the my-location icon while it is untinted, as set by changeMyLocationIcon.
    public static final float ALPHA = 0.45f;
    // Anchor fraction for both axes, so user and address marker icons are centered on their
    // coordinates instead of hanging from the bottom middle.
    public static final float ANCHOR = 0.5f;
    public static final int NO_PADDING = 0;
    // Used as a z-index of 0 for the user and address markers.
    public static final int TRANSPARENT_ALPHA = 0;
    // Starting value of zoom, and the fixed zoom used when a selected pin sits inside a cluster in
    // adjustCameraToShowPin.
    private static final float DEFAULT_ZOOM = 14f;
    private static final int MIN_CLUSTER_SIZE = 3;
    // Sentinel for changeMyLocationIcon: a color argument equal to 0 means remove the tint and dim
    // the icon, while any other value is read as a color resource id.
    private static final int MY_LOCATION_DISABLED_COLOR = 0;
    private static final boolean SHAPES_PERSISTENCE = false;
    private static final String SEARCH_FRAGMENT_TAG = "MapSearchFragment";
    private static final boolean FORCED_VISIBLE_REGION = true;
    // addPriceMarker does nothing while the camera zoom is below this value; a zoom of 14.9 is
    // skipped, 15.0 builds the bitmaps.
    private static final int MINIMUM_ZOOM_LEVEL_FOR_PRICE_MARKER = 15;
    private static final boolean AUTO_HIDE_SEARCH_DIALOG = true;
    private static final String FILTER_FRAGMENT_TAG = "FILTER_FRAGMENT_TAG";
    // Duration in milliseconds passed to the animateCamera calls that use zoomCallback.
    static final int MAP_TRANSITION_SPEED = 500;
    // Generated id given to the inflated map container so the fragment transaction in initMap can
    // place the SupportMapFragment into it.
    private final int meliMapFrameLayoutId;
    // Passed to the search dialog as its search_state argument each time the arguments are built.
    final MapSearchState mapSearchState = new MapSearchState();
    // Markers keyed by their index in the MapPointProvider, which is also the card position in the
    // pager; cleared and refilled on each loadMapData and emptied by removeCluster and clearMap.
    private final SparseArray<MapPointMarker> mapClusterItems = new SparseArray<>();
    private final AndesButton searchInThisAreaBtn;
    final MapCardsViewPager cardsViewPager;
    // Read only when setUpCluster builds the renderer, so a change after the map is ready takes
    // effect on the next notifyDataSetChanged.
    protected int minClusterSize = MIN_CLUSTER_SIZE;
    MapSearchFragment fullTextSearchDialog;
    GoogleMap map;
    private CameraPositionListener cameraPositionListener;
    private CameraIdleListener cameraPinPositionListener;
    private GeoMarkerClickListener geoMarkerClickListener;
    private MapClickListener onMapClickListener;
    private PolygonDrawnListener onPolygonDrawnListener;
    CameraMoveListener cameraMoveListener;
    SearchInterface searchInterface;
    // Camera target restored in onMapLoaded when no forced region is pending; set by
    // saveLastTarget, setPreviousTarget and, while the map is absent, by
    // updateVisibleRegionWithAnimation. isTargetChanged expects it to be set.
    LatLng previousTarget;
    // Pending bounds to fit the camera to. updateVisibleRegionWithAnimation clears it once
    // animated; while it is set, loadMapData skips moving the camera to the provider's point, and
    // onMapLoaded fits it with no padding.
    LatLngBounds forcedVisibleRegion;
    // Last known zoom, used by moveCameraToLocation, animateCameraToLocation and onMapLoaded;
    // refreshed by zoomCallback, saveLastTarget, setZoom and state restore.
    float zoom = DEFAULT_ZOOM;
    // Passed to the animated camera moves of this class so the zoom they end at is recorded; a
    // cancelled animation leaves zoom unchanged.
    final GoogleMap.CancelableCallback zoomCallback = new GoogleMap.CancelableCallback() {

        @Override
        public void onCancel() {
            // Needed interface method.
        }

        @Override
        public void onFinish() {
            final CameraPosition mapCamera = map.getCameraPosition();
            if (mapCamera != null) {
                zoom = mapCamera.zoom;
            }
        }
    };
    // Options of shapes added through addPolyline and addPolygon while shapesPersistence is on;
    // persistPolylinesAndPolygons redraws them after loadMapData clears the map.
    private final List<PolylineOptions> polylineOptions = new ArrayList<>();
    private final List<PolygonOptions> polygonOptions = new ArrayList<>();
    // Projected points of the shape being drawn on the touch overlay; the first point is appended
    // again on release to close the ring.
    private final List<LatLng> polygonPoints = new ArrayList<>();
    // Card margin on all four sides, also added to the bottom map padding; a value of 0 makes
    // showCards show the cards background.
    private int margin = 0;
    protected MapClusterManager clusterManager;
    // Set by the first initMap call; a second call throws.
    private boolean initialized;
    // Item type handed to each new MapCardsAdapter; setCustomViewProvider sets it to 2.
    private int mapItemsType = 1;
    private boolean enablePinSelectedAnimation;
    // Selected-pin animation duration, stored only while enablePinSelectedAnimation is true and
    // passed to the renderer in setUpCluster.
    private int duration;
    private MapStateCallback mapStateCallback;
    private FragmentManager fragmentManager;
    private View searchBar;
    private MapCardItemActionListener actionListener;
    private Bitmap addressMarkerBitmap;
    private LatLng userLocation;
    private LatLng userAddressLocation;
    private SearchBarText searchBarText;
    private Marker searchInThisAreaVisibilityCalculator;
    private ButtonHolder searchInThisAreaVisibilityHandler;
    // Any nonzero value enables clustering when setUpCluster configures the renderer.
    private int shouldClusterPins = 1;
    private com.google.android.gms.maps.model.Marker addressMarker;
    private com.google.android.gms.maps.model.Marker userMarker;
    private GeoPulseOverlay geoPulse;
    private boolean shouldShowUserLocation;
    private boolean shouldShowUserAddressLocation;
    private Polygon currentPolygon;
    private Polyline currentPolyline;
    // Applied to the map's gestures only in onMapReady; after that, lockMapInteractions changes
    // them.
    private boolean shouldAllowUserInteraction = true;
    private boolean autoHideSearchDialog = AUTO_HIDE_SEARCH_DIALOG;
    private MapPointProvider mapPointAdapter;
    // When true, loadMapData selects the marker at selectedPosition after rebuilding the markers.
    private boolean selectPinByDefault = true;
    private int mapStyle = RawResources.defaultMapStyle;
    private boolean shouldClearMap = true;
    // Gate for deselectLastSelectedPin, which runs on map taps and gesture-driven camera moves.
    private boolean deselectOnMapInteraction = false;
    // Index shared by the selected card and marker; set by the pager and setSelectedPosition,
    // reset to 0 by notifyDataSetChanged, and kept across saved instance state.
    private int selectedPosition;
    private boolean disableCards = false;
    private boolean enableAnimationFiltersBar = false;
    private AnimationListener animationListener;
    // Becomes true after onMapLoaded has run and is part of isMapReady; it is saved and restored
    // with the view state.
    private boolean loaded = false;
    boolean cameraMovedByGesture = false;
    private View carouselFade;
    private boolean enableQuickFilterAnimation = true;
    private boolean enablePinAnimation = true;
    private MapLoadedCallback mapLoadedCallback;
    private CustomViewProvider customViewProvider;
    private MapReadyCallback onMapReadyListener;
    private boolean dissolveCluster;
    // Marker currently drawn as selected, compared by reference in changeSelectedMarker so
    // selecting it again changes nothing.
    private MapPointMarker lastSelectedMarker;
    private MapClusterRenderer clusterRenderer;
    // While visible it receives the touches that handlePolygonDrawn turns into a drawn shape;
    // lockMapInteractions shows it when locking.
    private View touchOverlay;
    private ImageView centerPin;
    private boolean shapesPersistence = SHAPES_PERSISTENCE;
    // When false, loadMapData leaves the camera where it is instead of moving to the provider's
    // point.
    private boolean isForcedVisibleRegion = FORCED_VISIBLE_REGION;
    // Bounds captured by lockVisibleRegion and re-fitted by onVisibleAreaChanged; a user gesture,
    // a settled card swipe or panning to an off-screen pin clears it.
    private LatLngBounds visibleRegion;

    // Delegates with no attributes to the full constructor, which inflates the layout and wires
    // the children.
    public MapView(final Context context) {
        this(context, null);
    }

    public MapView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // Inflates the layout into this view and caches its children. The map container gets a
    // generated id here, before initMap runs, because the fragment transaction looks the container
    // up by that id. The search bar starts hidden and the pager starts reporting page changes to
    // this view.
    public MapView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final View rootView = inflate(context, Layouts.mapView, this);
        searchBar = rootView.findViewById(ViewIds.searchBar);
        searchInThisAreaBtn = (AndesButton) rootView.findViewById(ViewIds.searchInThisAreaButton);
        cardsViewPager = (MapCardsViewPager) rootView.findViewById(ViewIds.cardsViewPager);
        meliMapFrameLayoutId = generateViewId();
        centerPin = (ImageView) rootView.findViewById(ViewIds.centerPin);
        touchOverlay = rootView.findViewById(ViewIds.touchOverlay);
        final View mapFragmentContainer = rootView.findViewById(ViewIds.mapContainer);
        mapFragmentContainer.setId(meliMapFrameLayoutId);
        setupSearchWidgets();
        setupCarousel(rootView);
    }

    // Registers this view for page events, which drive marker selection and camera moves, and
    // caches the fade view that card size events restyle.
    private void setupCarousel(final View rootView) {
        cardsViewPager.addOnPageChangeListener(this);
        carouselFade = findViewById(ViewIds.carouselFade);
    }

    @SuppressWarnings("PMD.AvoidPublicApiOmmitedValidation")
    public MapView setMapPointAdapter(final MapPointProvider mapPointAdapter) {
        this.mapPointAdapter = mapPointAdapter;
        if (map != null) {
            loadMapData();
        }
        return this;
    }

    @SuppressWarnings({"PMD.AvoidPublicApiOmmitedValidation", "unused"})
    public MapView setMapStyle(final int mapStyle) {
        this.mapStyle = mapStyle;
        if (map != null) {
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), mapStyle));
        }
        return this;
    }

    @SuppressWarnings("unused")
    public void setMapType(final int mapType) {
        if (null != map) {
            map.setMapType(MapTypeConverter.toMapType(mapType));
        }
    }

    @SuppressWarnings({"PMD.DoNotUseReflection", "PMD.AvoidPublicApiOmmitedValidation"})
    public MapView setVisibleRegion(final LatLng... points) {
        return setVisibleRegionWithPadding(getResources().getDimensionPixelSize(Dimens.visibleRegionPadding), points);
    }

    // Fits a region centered on center: each axis takes the larger distance from center to an edge
    // of the bounds and mirrors it on both sides. For center (0,0) with points (1,2) and (-3,1),
    // the bounds are (-3,0) to (1,2), the spans are 3 and 2, and the forced region becomes (-3,-2)
    // to (3,2).
    public MapView setVisibleRegionWithCenter(final LatLng center, final LatLng... points) {
        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(center);
        for (final LatLng point : points) {
            builder.include(point);
        }
        final LatLngBounds bounds = builder.build();
        // Region symmetric around the center that still contains every point.
        final double latitudeSpan = Math.max(Math.abs(bounds.southwest.latitude - center.latitude), Math.abs(bounds.northeast.latitude - center.latitude));
        final double longitudeSpan = Math.max(Math.abs(bounds.southwest.longitude - center.longitude), Math.abs(bounds.northeast.longitude - center.longitude));
        final LatLngBounds.Builder centeredBuilder = new LatLngBounds.Builder();
        centeredBuilder.include(center);
        centeredBuilder.include(new LatLng(center.latitude + latitudeSpan, center.longitude + longitudeSpan));
        centeredBuilder.include(new LatLng(center.latitude - latitudeSpan, center.longitude - longitudeSpan));
        forcedVisibleRegion = centeredBuilder.build();
        updateVisibleRegionWithAnimation(getResources().getDimensionPixelSize(Dimens.visibleRegionPadding));
        return this;
    }

    // Runs after onPageSelected has stored the new position, which adjustCameraToShowSelectedPin
    // reads; a position with no marker reaches changeSelectedMarker as null and leaves the
    // selection unchanged.
    private void onCardsAdapterPageSelected(final int position) {
        final MapPointMarker marker = mapClusterItems.get(position);
        adjustCameraToShowSelectedPin();
        changeSelectedMarker(marker);
        cardsViewPager.invalidateMeasure();
    }

    @SuppressWarnings({"PMD.DoNotUseReflection", "PMD.AvoidPublicApiOmmitedValidation"})
    public MapView setVisibleRegionWithPadding(final int padding, final LatLng... points) {
        if (points.length > 0) {
            final LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (final LatLng point : points) {
                builder.include(point);
            }
            forcedVisibleRegion = builder.build();
            updateVisibleRegionWithAnimation(padding);
        }
        return this;
    }

    @SuppressWarnings("PMD.AvoidPublicApiOmmitedValidation")
    public MapView setVisibleRegionWithPaddingAndRegion(final int padding, final LatLngBounds region) {
        new LatLngBounds.Builder();
        forcedVisibleRegion = region;
        updateVisibleRegionWithAnimation(padding);
        return this;
    }

    // Sets the flag before reading the duration resource, because setSelectedPinAnimationValues
    // stores a duration only while the flag is on. The renderer receives both in the next
    // setUpCluster.
    public MapView enablePinSelectedAnimation(final boolean enablePinAnimation) {
        enablePinSelectedAnimation = enablePinAnimation;
        setSelectedPinAnimationValues(getResources().getInteger(Integers.pinSelectedAnimationDuration));
        return this;
    }

    // Ignored while pin selected animation is off, leaving the stored duration unchanged.
    public MapView setSelectedPinAnimationValues(final int duration) {
        if (enablePinSelectedAnimation) {
            this.duration = duration;
        }
        return this;
    }

    public void setOnGeoMarkerClickListener(final GeoMarkerClickListener listener) {
    }

    public void setOnMapClickListener(final MapClickListener listener) {
    }

    public void setOnPolygonDrawnListener(final PolygonDrawnListener listener) {
    }

    // Read when loadMapData builds the next cards adapter.
    public MapView setMapItemsType(final int itemsType) {
        mapItemsType = itemsType;
        return this;
    }

    public MapView setMapLoadedCallback(final MapLoadedCallback callback) {
        mapLoadedCallback = callback;
        return this;
    }

    public MapView removeMapLoadedCallback() {
        mapLoadedCallback = null;
        return this;
    }

    // Switches the cards to item type 2 for the next adapter built by loadMapData.
    public MapView setCustomViewProvider(final CustomViewProvider provider) {
        setMapItemsType(2);
        return this;
    }

    // Empties the cluster manager and the index map, then re-clusters so no pins remain drawn;
    // does nothing before setUpCluster has run.
    public void removeCluster() {
        if (clusterManager != null && mapClusterItems != null) {
            clusterManager.clearItems();
            mapClusterItems.clear();
            clusterManager.cluster();
        }
    }

    // Records the fragment manager, attaches a new SupportMapFragment to the generated container
    // and asks for the map asynchronously, so onMapReady runs later rather than inside this call.
    // A second call throws IllegalStateException.
    private void initMap(final FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        if (initialized) {
            throw new IllegalStateException("The map view cannot be initialized more than once.");
        } else {
            initialized = true;
            final SupportMapFragment mapFragment = SupportMapFragment.newInstance();

            fragmentManager.beginTransaction().replace(meliMapFrameLayoutId, mapFragment).commit();

            mapFragment.getMapAsync(this);
        }

        // A search dialog restored by the fragment manager under the same tag gets fresh
        // arguments, binding it to this view's current search state.
        fullTextSearchDialog = (MapSearchFragment) fragmentManager.findFragmentByTag(SEARCH_FRAGMENT_TAG);
        if (null != fullTextSearchDialog) {
            fullTextSearchDialog.setArguments(getSearchDialogArguments());
        }
    }

    // Builds the three arguments the search dialog reads: the search interface, a result click
    // listener and the shared search state, each stored as Serializable.
    private Bundle getSearchDialogArguments() {
        final Bundle arguments = new Bundle();
        arguments.putSerializable("search_box_interface",
            getSearchInterface());
        arguments.putSerializable("search_result_click_listener",
            new MapSearchResultsAdapter.SearchResultClickListener() {
            });
        arguments.putSerializable(
            "search_state",
            mapSearchState);
        return arguments;
    }

    public void setOnMapCameraIdleListener(final CameraPositionListener listener) {
    }

    public MapView setPreviousTarget(final LatLng target) {
        previousTarget = target;
        return this;
    }

    // Snapshots the current zoom and target so onMapLoaded can return the camera there; nothing
    // changes when the map or its camera position is absent.
    public void saveLastTarget() {
        if (map != null) {
            CameraPosition cameraPosition = map.getCameraPosition();
            if (cameraPosition != null) {
                zoom = cameraPosition.zoom;
                previousTarget = cameraPosition.target;
            }
        }
    }

    public void setOnCameraIdle(final CameraIdleListener listener) {
    }

    public MapView setCameraMoveListener(final CameraMoveListener listener) {
        return this;
    }

    @SuppressWarnings({
        "PMD.TooManyMethods", "PMD.NcssCount",
        "PMD.AvoidReassigningParameters", "PMD.AccessorClassGeneration", "PMD.CommentRequired",
        "PMD.CyclomaticComplexity", "PMD.UnnecessaryVarargsArrayCreation"
    })
    private void loadMapData() {
        // Resets the carousel fade, which card size events may have changed.
        carouselFade.setAlpha(0);
        updateSearchInThisAreaText();
        // Without a provider the cards are hidden and the map is left as it is.
        if (mapPointAdapter == null) {
            hideCards();
            return;
        }

        // User, pulse and address markers are removed and their references nulled before any
        // clear, so the update methods later create new ones instead of moving markers that are no
        // longer on the map.
        removeUserLocationMarker();

        removeAddressMarker();

        // With clearing off, earlier markers and shapes stay; the cluster items are still replaced
        // below.
        if (shouldClearMap) {
            map.clear();
        }

        if (shouldShowUserAddressLocation && userAddressLocation != null) {
            addUserAddressLocationMarker();
        }

        // The cards adapter is installed before the markers, so card positions and marker indices
        // come from the same provider order.
        setMapCardsAdapter();

        final int count = mapPointAdapter.count();
        final MapPoint mapPoint = mapPointAdapter.getMapPoint();
        final LatLng targetLocation = new LatLng(mapPoint.getLatitude(), mapPoint.getLongitude());

        // The camera jumps to the provider's point only when no forced region is waiting and
        // isForcedVisibleRegion is true; a pending region is fitted by its own delayed animation.
        if (forcedVisibleRegion == null && isForcedVisibleRegion) {
            moveCameraToLocation(targetLocation);
        }

        clusterManager.clearItems();
        mapClusterItems.clear();
        // Each point's index is both the SparseArray key and the marker's own index, which
        // handleMarkerClick uses to pick the card.
        for (int i = 0; i < count; i++) {
            final MapPoint point = mapPointAdapter.getPointAt(i);
            final MapPointMarker offsetItem = new MapPointMarker(point, i);
            mapClusterItems.put(i, offsetItem);
            clusterManager.addItem(offsetItem);
        }

        // With pin animation on, cluster() is not called here, so this method does not render the
        // added items itself.
        if (!enablePinAnimation) {
            clusterManager.cluster();
        }

        if (shouldShowUserLocation && userLocation != null) {
            addUserLocationMarker();
        }

        // Runs after the user marker is added so the icon reflects the current user location and
        // its visibility.
        updateMyLocationIconAppearance();
        addCenterMarker(mapPoint);

        // A fresh load hides the search-in-this-area button.
        searchInThisAreaBtn.setVisibility(View.INVISIBLE);
        cardsViewPager.invalidate();
        // Selects the marker at selectedPosition; with an empty provider or a position past the
        // end, get returns null and nothing is selected.
        if (selectPinByDefault) {
            changeSelectedMarker(mapClusterItems.get(selectedPosition));
            cardsViewPager.invalidateMeasure();
        }
        // Stored shapes are drawn last, after the clear above removed them.
        persistPolylinesAndPolygons();
    }

    @SuppressWarnings({"unused"})
    public void setOnMapReadyListener(final MapReadyCallback listener) {
    }

    public void setAnimationListener(final AnimationListener animationListener) {
    }

    // Takes effect the next time setUpCluster builds a renderer.
    public MapView setMinClusterSize(final int minClusterSize) {
        this.minClusterSize = minClusterSize;
        return this;
    }

    @SuppressWarnings({"PMD.AccessorClassGeneration"})
    public boolean hasSearchBar() {
        return searchBar.getVisibility() == View.VISIBLE;
    }

    public boolean hasCardsAdapter() {
        return cardsViewPager.getVisibility() == View.VISIBLE;
    }

    // Starts fully transparent and fades to opaque over transitionDuration after a delay of the
    // same length.
    public MapView showSearchBar() {
        searchBar.setVisibility(View.VISIBLE);
        searchBar.setAlpha(0f);
        searchBar.animate()
            .alpha(1f)
            .setDuration(getResources().getInteger(Integers.transitionDuration))
            .setStartDelay(getResources().getInteger(Integers.transitionDuration));
        return this;
    }

    public MapView hideSearchBar() {
        searchBar.setVisibility(View.GONE);
        return this;
    }

    /**
     * Shows the search dialog.
     */
    public void showSearchDialog() {
        saveLastTarget();
        if (fullTextSearchDialog != null) {
            fullTextSearchDialog.dismiss();
        }
        fullTextSearchDialog = new MapSearchFragment();
        fullTextSearchDialog.setArguments(getSearchDialogArguments());
        fullTextSearchDialog.show(fragmentManager, SEARCH_FRAGMENT_TAG);
    }

    // Requires a dialog created by showSearchDialog or restored in initMap.
    public void onSearchResultsReady(final List<Object> results) {
        fullTextSearchDialog.showResults(results);
    }

    // Shows the bottom sheet under FILTER_FRAGMENT_TAG, the tag that closeFiltersScreen and
    // isFiltersScreenVisible look up.
    public void showFiltersScreen(final FiltersConfig filtersConfig,
        final FiltersListener filtersListener) {
        final BottomSheetFragment fragment = BottomSheetFragment
            .newInstance(filtersConfig, filtersListener);
        fragment.show(fragmentManager, FILTER_FRAGMENT_TAG);
    }

    // Dismisses only when a fragment with the filter tag is found, so calling it with none shown
    // does nothing.
    public void closeFiltersScreen() {
        if (isFiltersScreenVisible()) {
            final DialogFragment filterFragment = (DialogFragment) fragmentManager.findFragmentByTag(
                FILTER_FRAGMENT_TAG);
            filterFragment.dismiss();
        }
    }

    // Reports whether the fragment manager holds a fragment under the filter tag, not whether it
    // is drawn on screen.
    public boolean isFiltersScreenVisible() {
        final DialogFragment filterFragment = (DialogFragment) fragmentManager.findFragmentByTag(
            FILTER_FRAGMENT_TAG);
        return null != filterFragment;
    }

    /**
     * Encapsulates the logic for setting up the filter bar it can be called any time from the
     * containing fragment.
     */
    public void showFilterBar(final FilterBarItems filterBarItems) {
        if (isFilterBarVisible()) {
            return; // Avoid to show a filter bar if is already visible
        }

        final View filterBar = findViewById(ViewIds.filterBar);
        final View filtersViewsContainer = findViewById(ViewIds.filtersContainer);

        filterBar.setVisibility(View.VISIBLE);
        filtersViewsContainer.setVisibility(View.VISIBLE);

        // The filter bar's bottom edge is known only after layout, so the map margin and button
        // anchor are set in a posted runnable rather than right after making the bar visible.
        filterBar.post(new Runnable() {
            @Override
            public void run() {
                final int verticalSpaceToFillWithExtraContent = filterBar.getBottom();
                updateMapTopMargin(verticalSpaceToFillWithExtraContent);
                updateSearchInThisAreaTopView(ViewIds.filterBar);
            }
        });

        setUpFilterBarView(filterBarItems);

        // Carries the old search bar's visibility over to the filter bar's own search bar before
        // switching references.
        final boolean searchBarVisible = searchBar.getVisibility() == View.VISIBLE;
        searchBar.setVisibility(GONE);
        final View localView = findViewById(ViewIds.filterBarSearchBar);
        localView.setVisibility(searchBarVisible ? View.VISIBLE : GONE);
        // From here on searchBar is the filter bar's search bar, so hasSearchBar, setPaddingMap
        // and changeMyLocationIcon act on it.
        searchBar = localView;
        setupSearchWidgets();
    }

    public void enableAnimationFiltersBar() {
        enableAnimationFiltersBar = true;
    }

    /**
     * Encapsulates the logic for hiding the filter bar (only if it is visible in the view) it can
     * be called any time from the containing fragment.
     */
    public void hideFilterBar() {
        if (!isFilterBarVisible()) {
            return; // The filter bar is not visible, therefor there is no reason to hide it.
        }
        final View searchBar = findViewById(ViewIds.searchBar);
        this.searchBar = searchBar;

        // setupSearchWidgets hides the bar, so it is made visible right after.
        setupSearchWidgets();

        searchBar.setVisibility(View.VISIBLE);

        final View filterBar = findViewById(ViewIds.filterBar);
        final View filtersViewsContainer = findViewById(ViewIds.filtersContainer);
        filterBar.setVisibility(View.GONE);
        filtersViewsContainer.setVisibility(View.GONE);
        updateMapTopMargin(0);
        updateSearchInThisAreaTopView(searchBar.getId());
    }

    /**
     * Set up the recycler view that shows the filter bar items.
     *
     * @param filterBarItems items to handle in the recycler view.
     */
    private void setUpFilterBarView(final FilterBarItems filterBarItems) {

        final RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.filterBarList);

        if (enableAnimationFiltersBar) {
            recyclerView.setItemAnimator(new FilterBarItemAnimator().configure());
        }

        recyclerView.setHasFixedSize(false);
        final WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(
            getContext(),
            RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        final FilterBarAdapter adapter = new FilterBarAdapter(filterBarItems,
            enableQuickFilterAnimation);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Places the search in this area button below the given view.
     *
     * @param topAnchor anchor that the interface should consider as a reference for the top
     *                  positioning value.
     */
    private void updateSearchInThisAreaTopView(final int topAnchor) {
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchInThisAreaBtn
            .getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, topAnchor);
        findViewById(searchInThisAreaBtn.getId()).setLayoutParams(layoutParams);
    }

    /**
     * Update the map position with filter bar layout parameters.
     *
     * @param topMargin top margin to apply to the map.
     */
    private void updateMapTopMargin(final int topMargin) {
        final RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) findViewById(
            meliMapFrameLayoutId).getLayoutParams());
        layoutParams.setMargins(0, topMargin, 0, 0);
        findViewById(meliMapFrameLayoutId).setLayoutParams(layoutParams);
    }

    // Hides with GONE, so the button gives up its layout space, unlike the INVISIBLE state
    // loadMapData sets.
    public void showSearchInThisAreaButton(final boolean shouldShow) {
        searchInThisAreaBtn.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    /**
     * @param icon used as central pin in the view
     */
    public void setIconPin(final Bitmap icon) {
        centerPin.setImageBitmap(icon);
    }

    /**
     * @param icon drawable to set as central pin in the view
     */
    public void setIconPin(final Drawable icon) {
        centerPin.setImageDrawable(icon);
    }

    /**
     * Set the icon view visibility.
     *
     * @param visible which will take the visiblity.
     */
    public void setIconPinVisibility(final boolean visible) {
        if (visible) {
            centerPin.setVisibility(View.VISIBLE);
        } else {
            centerPin.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the pin position on the map.
     *
     * @param position of the pin in the map as a relative position.
     */
    public void setIconPinPosition(final RelativePosition position) {
        centerPin.getLayoutParams().resolveLayoutDirection(13);
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) centerPin
            .getLayoutParams();
        layoutParams.addRule(position.getRelativePosition(), -1);
        centerPin.setLayoutParams(layoutParams);
    }

    // Read only by setUpCluster; 0 disables clustering, any other value enables it.
    public MapView setClusteringStatus(final int clusteringStatus) {
        shouldClusterPins = clusteringStatus;
        return this;
    }

    /**
     * Remove polygon and polylines.
     */
    public void removePolygonAndPolyline() {
        if (!shapesPersistence) {
            return;
        }

        polylineOptions.clear();
        polygonOptions.clear();
    }

    /**
     * Remove only polygon from the map.
     */
    public void removePolygon() {
        if (!shapesPersistence) {
            return;
        }

        polygonOptions.clear();
    }

    /**
     * Remove only polylines from the map.
     */
    public void removePolyline() {
        if (!shapesPersistence) {
            return;
        }

        polylineOptions.clear();
    }

    @SuppressWarnings("PMD.AvoidPublicApiOmmitedValidation")
    public MapView setAddressMarkerBitmap(final Bitmap bitmap) {
        addressMarkerBitmap = bitmap;
        return this;
    }

    @SuppressWarnings("PMD.AvoidPublicApiOmmitedValidation")
    public MapView setSelectedPosition(final int position) {
        selectedPosition = position;
        return this;
    }

    public MapView setSelectPinByDefault(final boolean selectPinByDefault) {
        this.selectPinByDefault = selectPinByDefault;
        return this;
    }

    // Locking shows the touch overlay, whose listener draws shapes from touches, and turns off all
    // map gestures; unlocking reverses both. Nothing happens before the map exists; after that the
    // Boolean is unboxed, so null throws.
    public void lockMapInteractions(final Boolean locked) {
        if (map != null) {

            if (locked) {
                touchOverlay.setVisibility(View.VISIBLE);
            } else {
                touchOverlay.setVisibility(View.GONE);
            }
            map.getUiSettings().setAllGesturesEnabled(!locked);
        }
    }

    // Captures the current map bounds once; later calls keep the first capture until
    // unlockVisibleRegion clears it.
    public void lockVisibleRegion() {
        if (map != null && visibleRegion == null) {
            visibleRegion = MapUtils.getCurrentBounds(map);
        }
    }

    public void unlockVisibleRegion() {
        visibleRegion = null;
    }

    @SuppressWarnings("PMD.AvoidPublicApiOmmitedValidation")
    public MapView setUserLocation(final double latitude, final double longitude) {
        userLocation = new LatLng(latitude, longitude);
        return this;
    }

    @SuppressWarnings("PMD.AvoidPublicApiOmmitedValidation")
    public MapView setUserLocation(final MapPoint userLocation) {
        this.userLocation = new LatLng(userLocation.getLatitude(), userLocation.getLongitude());
        return this;
    }

    @SuppressWarnings({"unused", "PMD.AvoidPublicApiOmmitedValidation"})
    public MapView setUserAddressLocation(final double latitude, final double longitude) {
        userAddressLocation = new LatLng(latitude, longitude);
        return this;
    }

    @SuppressWarnings("unused")
    public MapView showUserLocation() {
        shouldShowUserLocation = true;
        return this;
    }

    @SuppressWarnings("unused")
    public MapView showUserAddressLocation() {
        shouldShowUserAddressLocation = true;
        return this;
    }

    @SuppressWarnings("unused")
    public MapView hideUserLocation() {
        shouldShowUserLocation = false;
        return this;
    }

    @SuppressWarnings("unused")
    public MapView hideUserAddressLocation() {
        shouldShowUserAddressLocation = false;
        return this;
    }

    // Resets the selection to the first item, rebuilds the cluster manager and renderer so current
    // cluster and animation settings apply, and reloads; before the map exists it does nothing,
    // leaving the load to onMapReady.
    public void notifyDataSetChanged() {
        if (map != null) {
            selectedPosition = 0;
            setUpCluster();
            loadMapData();
        }
    }

    public void setMyLocationEnabled(final boolean enabled) {
        if (null != map) {
            map.setMyLocationEnabled(enabled);
        }
    }

    public MapView setDeselectOnMapInteraction(final boolean shouldDeselectOnMapInteraction) {
        deselectOnMapInteraction = shouldDeselectOnMapInteraction;
        return this;
    }

    // Tints the icon only when the user location is shown, known and inside the visible map area;
    // otherwise passes the disabled sentinel.
    private void updateMyLocationIconAppearance() {
        int tintColor = MY_LOCATION_DISABLED_COLOR;
        if (shouldShowUserLocation && null != userLocation &&
            isVisiblePoints(userLocation)) {
            tintColor = Colors.myLocationEnabled;
        }

        changeMyLocationIcon(tintColor);
    }

    // Resets the button label from the string resource on every load.
    private void updateSearchInThisAreaText() {
        searchInThisAreaBtn.setText(getResources().getString(Strings.searchInThisArea));
    }

    // Forwards the location to the state callback as a new MapPoint; without a callback it does
    // nothing.
    public void onNewLocationLanded(final LatLng location) {
        if (mapStateCallback != null) {
            mapStateCallback.onMapPointStateChanged(new MapPoint(location.latitude, location.longitude));
        }
    }

    @Override
    public void onCameraMoveStarted(final int reason) {
        // Reason 1: the camera moved because of a user gesture.
        if (reason == 1) {
            final Bundle bundle = new Bundle();
            bundle.putSerializable("maps_action_click", new MapClickedEvent());
            DataDispatcher.publish("maps_topic", bundle);

            unlockVisibleRegion();
            cameraMovedByGesture = true;
            deselectLastSelectedPin();
        } else {
            cameraMovedByGesture = false;
        }
    }

    /**
     * Adjusts the camera to show the pin.
     *
     * @param position of the pin in the adapter.
     */
    private void adjustCameraToShowPin(final int position) {
        final MapPointMarker marker = mapClusterItems.get(position);
        final boolean isInCluster = clusterRenderer.isInCluster(marker);
        // The target coordinates come from the provider's point at that index, not from the
        // marker.
        final MapPoint offsetItem = mapPointAdapter.getPointAt(position);
        final LatLng newLocation = new LatLng(offsetItem.getLatitude(), offsetItem.getLongitude());

        if (isInCluster) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(newLocation, DEFAULT_ZOOM),
                MAP_TRANSITION_SPEED, this.zoomCallback);
        } else if (!isVisiblePoints(newLocation)) {
            unlockVisibleRegion();
            map.animateCamera(CameraUpdateFactory.newLatLng(newLocation),
                MAP_TRANSITION_SPEED, this.zoomCallback);
        }
    }

    /**
     * Method used for adjusting the camera to show the selected pin, it will check if is insde a
     * cluster or out the bounds and animate the camera.
     */
    public void adjustCameraToShowSelectedPin() {
        adjustCameraToShowPin(selectedPosition);
    }

    /**
     * It makes the marker show the selected style.
     *
     * @param marker to select.
     */
    public void changeSelectedMarker(final MapPointMarker marker) {
        if (lastSelectedMarker != marker &&
            marker != null) {
            if (lastSelectedMarker != null) {
                lastSelectedMarker.setSelected(false);
                clusterRenderer.updateMarker(lastSelectedMarker);
            }

            marker.setSelected(true);
            clusterRenderer.updateMarker(marker);
            lastSelectedMarker = marker;
        }
    }

    private Bitmap getAddressMarkerBitmap() {
        return addressMarkerBitmap == null ?
            PriceBubbleBitmapFactory
                .drawableToBitmap(getContext(), Drawables.addressMarker) :
            addressMarkerBitmap;
    }

    // Applies the stored margin to all four sides of the pager; loadMapData calls it for each new
    // adapter.
    public void setMarginCard() {

        final ViewGroup.MarginLayoutParams paramsCard = (ViewGroup.MarginLayoutParams) cardsViewPager.getLayoutParams();
        paramsCard.setMargins(margin, margin, margin, margin);
        cardsViewPager.setLayoutParams(paramsCard);
    }

    public MapView setMargins(final int margin) {
        this.margin = margin;
        return this;
    }

    // Only hides the current search bar.
    private void setupSearchWidgets() {
        hideSearchBar();
    }

    // When true, setMapCardsAdapter still installs the adapter but leaves card visibility and map
    // padding as they are.
    public MapView setDisableCards(final boolean disableCards) {
        this.disableCards = disableCards;
        return this;
    }

    public boolean isInitialized() {
        return initialized;
    }

    // Acts only while the search bar is visible, since the icon lives inside it. The disabled
    // sentinel removes the tint and dims to 0.45 alpha; any other value is resolved as a color
    // resource and applied with SRC_IN, which paints the icon's opaque pixels in that color at
    // full opacity.
    private void changeMyLocationIcon(final int color) {
        if (hasSearchBar()) {
            final ImageView locator = (ImageView) searchBar
                .findViewById(ViewIds.myLocationIcon);
            if (color == MY_LOCATION_DISABLED_COLOR) {
                locator.setColorFilter(null);
                locator.setAlpha(ALPHA);
            } else {
                locator.setColorFilter(ContextCompat.getColor(getContext(), color),
                    PorterDuff.Mode.SRC_IN);
                locator.setAlpha(ALPHA_VALUE);
            }
        }
    }

    // Needs a map, a finished onMapLoaded, a camera position and UI settings; any exception from
    // these queries counts as not ready.
    public boolean isMapReady() {
        boolean mapReady;
        try {
            mapReady = map != null && loaded && map.getCameraPosition() != null
                && map.getUiSettings() != null;
        } catch (final Exception exception) {
            mapReady = false;
        }
        return mapReady;
    }

    /**
     * @param callback to subscribe to the map for being callbacked when map event in the map are
     *                 throwed.
     */
    @SuppressWarnings({"PMD.AvoidPublicApiMissingNoExceptionSpec", "PMD.AvoidPublicApiOmmitedValidation"})
    public MapView setMapStateCallback(final MapStateCallback callback) {
        mapStateCallback = callback;
        return this;
    }

    // Creates a new cluster manager and renderer on each call, copying the current minimum size,
    // pin selected animation, clustering status and pin animation flag. Marker clicks on the map
    // go to the cluster manager, which dispatches them to the cluster and item listeners below.
    private void setUpCluster() {
        clusterManager = new MapClusterManager(getContext(), this, map, null);
        clusterRenderer = new MapClusterRenderer(getContext(), map, clusterManager,
            minClusterSize);
        clusterManager.setRenderer(clusterRenderer);
        clusterRenderer.setPinSelectedAnimationEnabled(enablePinSelectedAnimation);
        if (enablePinSelectedAnimation) {
            clusterRenderer.setSelectedAnimationDuration(duration);
        }
        clusterRenderer.setClusteringEnabled(shouldClusterPins != 0);
        clusterRenderer.setPinAnimationEnabled(enablePinAnimation);

        map.setOnMarkerClickListener(clusterManager);

        // Clicking a cluster fits the camera to its items with the standard padding; returning
        // true stops the map's default click handling.
        clusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MapPointMarker>() {

            @Override
            public boolean onClusterClick(final Cluster<MapPointMarker> cluster) {
                // With dissolve on, a cluster whose items share one exact spot is spread apart
                // first, so the bounds built below are not a single point.
                if (dissolveCluster) {
                    if (hasSamePosition(cluster)) {
                        moveMarkers(cluster);
                    }
                }
                final LatLngBounds.Builder builder = LatLngBounds.builder();
                for (final MapPointMarker item : cluster.getItems()) {
                    builder.include(item.getPosition());

                }
                final LatLngBounds bounds = builder.build();

                final int padding = getResources().getDimensionPixelSize(Dimens.visibleRegionPadding);
                map
                    .animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding),
                        MAP_TRANSITION_SPEED, zoomCallback);
                return true;
            }
        });

        clusterManager.setOnClusterItemClickListener(
            new ClusterManager.OnClusterItemClickListener<MapPointMarker>() {
                @Override
                public boolean onClusterItemClick(final MapPointMarker clusterItem) {
                    return handleMarkerClick(clusterItem);
                }

                // Selects the pin, moves the camera if needed and scrolls the pager to the
                // matching card; when the page changes, that scroll fires onPageSelected, which
                // repeats the camera check and finds the marker already selected. A
                // SelectedPinClickedEvent carrying the point is then published.
                public boolean handleMarkerClick(final MapPointMarker marker) {
                    changeSelectedMarker(marker);
                    // If the marker is not in view point, move the camera to centre it,
                    // else scroll to the matching card.
                    final int position = marker.getIndex();
                    adjustCameraToShowPin(position);
                    cardsViewPager.setCurrentItem(position, true);
                    cardsViewPager.invalidateMeasure();
                    final Bundle bundle = new Bundle();
                    bundle.putSerializable("maps_selected_pin_action_click",
                        new SelectedPinClickedEvent(marker.getMapPoint()));
                    DataDispatcher.publish("maps_topic", bundle);
                    // True consumes the click, so the map does not apply its default marker click
                    // behavior.
                    return true;
                }
            }
        );
    }

    @SuppressWarnings("PMD.AvoidPublicApiOmmitedValidation")
    public MapView setSearchInThisAreaVisibilityCalculator(
        final Marker calculator) {
        searchInThisAreaVisibilityCalculator = calculator;
        return this;
    }

    @SuppressWarnings("PMD.AvoidPublicApiOmmitedValidation")
    public void setSizeSearchInThisAreaButton(final AndesButtonSize size) {
        searchInThisAreaBtn.setSize(size);
    }

    @SuppressWarnings("PMD.AvoidPublicApiOmmitedValidation")
    public MapView setActionListener(final MapCardItemActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    // Adds a marker for the provider's own point only when that point supplies a bitmap; its
    // z-index of 1 places it above the user and address markers.
    private void addCenterMarker(final MapPoint mapPoint) {
        final Bitmap bitmap = mapPoint.getBitmap(getContext(), false);

        if (null != bitmap) {
            final MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(
                    mapPoint.getLatitude(),
                    mapPoint.getLongitude())
                )
                .zIndex(ALPHA_VALUE)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap));

            map.addMarker(markerOptions);
        }
    }

    // Address marker centered on userAddressLocation with the custom or default bitmap; the
    // reference is kept so it can be moved or removed.
    private void addUserAddressLocationMarker() {
        final Bitmap addressBitmap = getAddressMarkerBitmap();
        final MarkerOptions markerOptions = new MarkerOptions()
            .position(userAddressLocation)
            .anchor(ANCHOR, ANCHOR)
            .zIndex(TRANSPARENT_ALPHA)
            .icon(BitmapDescriptorFactory.fromBitmap(addressBitmap));
        addressMarker = map.addMarker(markerOptions);
    }

    // Adds the user marker and starts a pulse overlay at the same spot; both references are kept
    // for removeUserLocationMarker.
    private void addUserLocationMarker() {
        final Bitmap userBitmap = PriceBubbleBitmapFactory
            .drawableToBitmap(getContext(), Drawables.userLocationMarker);
        final MarkerOptions markerOptions = new MarkerOptions()
            .position(userLocation)
            .anchor(ANCHOR, ANCHOR)
            .zIndex(TRANSPARENT_ALPHA)
            .icon(BitmapDescriptorFactory.fromBitmap(userBitmap));
        userMarker = map.addMarker(markerOptions);
        geoPulse = new GeoPulseOverlay().start(getContext(), map, userLocation);
    }

    // Builds a new adapter for the current provider and item type on each load. Unless cards are
    // disabled, a non-empty adapter shows the cards and pads the map bottom by the pager's current
    // height, and an empty one hides them and zeroes that padding.
    private void setMapCardsAdapter() {
        final MapCardsAdapter adapter = new MapCardsAdapter(mapPointAdapter, mapItemsType);
        adapter.setActionListener(actionListener);
        adapter.setCustomViewProvider(customViewProvider);
        cardsViewPager.setAdapter(adapter);
        setMarginCard();
        if (!disableCards) {
            if (adapter.getCount() > 0) {
                showCards();
                setPaddingMap(cardsViewPager.getHeight());
            } else {
                hideCards();
            }
        }
    }

    // Hides the pager and its background and removes the bottom padding it added, keeping only the
    // margin.
    public MapView hideCards() {
        cardsViewPager.setVisibility(GONE);
        setPaddingMap(0);
        findViewById(ViewIds.cardsBackground).setVisibility(GONE);
        return this;
    }

    // The background appears only when the margin is 0.
    public MapView showCards() {
        cardsViewPager.setVisibility(VISIBLE);
        cardsViewPager.invalidateMeasure();
        if (margin == 0) {
            findViewById(ViewIds.cardsBackground).setVisibility(View.VISIBLE);
        } else {
            findViewById(ViewIds.cardsBackground).setVisibility(GONE);
        }
        return this;
    }

    /**
     * Sets the map padding so the markers are not hidden by the cards.
     *
     * @param paddingBottom from the viewpager to the bottom, 0 if it doesn't exists.
     */
    private void setPaddingMap(final int paddingBottom) {
        if (null != map) {
            map.setPadding(0, searchBar.getBottom(), 0, paddingBottom + margin);
        }
    }

    // Price bubbles need a title and all three colors.
    private Boolean validateMarkerPriceCustom(final MapPoint mapPoint) {
        return mapPoint.getTitle() != null
            && mapPoint.getColor() != null && mapPoint.getBackgroundColor() != null
            && mapPoint.getBorderColor() != null;
    }

    /**
     * Builds the price marker bitmaps of the point when the map is zoomed in enough.
     *
     * @param point to add price marker.
     */
    public void addPriceMarker(final MapPoint point) {
        if (getCameraPositionZoom() < MINIMUM_ZOOM_LEVEL_FOR_PRICE_MARKER
            || null == getContext() || point == null
            || !validateMarkerPriceCustom(point)) {
            return;
        }
        point.setDefaultBitmap(
            PriceBubbleBitmapFactory
                .createPriceBubbleBitmap(getContext(), point)
        );
        point.setSelectedBitmap(
            PriceBubbleBitmapFactory
                .createPriceBubbleBitmapCopy(getContext(), point)
        );
    }

    public MapView setAutoHideSearchDialog(final boolean autoHideSearchDialog) {
        this.autoHideSearchDialog = autoHideSearchDialog;
        return this;
    }

    /**
     * Hides the search dialog.
     */
    public void hideSearchDialog() {
        if (getCanHideSearchDialog()) {
            fullTextSearchDialog.dismiss();
        }
    }

    /**
     * @return boolean gets if the search dialog is configured to be hidden by default.
     */
    public boolean getAutoHideSearchDialog() {
        return autoHideSearchDialog;
    }

    /**
     * @return boolean gets it the dialog can be hidden.
     */
    public boolean getCanHideSearchDialog() {
        return !getAutoHideSearchDialog() && null != fullTextSearchDialog;
    }

    // Runs only with deselectOnMapInteraction; clearing lastSelectedMarker lets
    // changeSelectedMarker select the same marker again later.
    public void deselectLastSelectedPin() {
        if (lastSelectedMarker != null && deselectOnMapInteraction) {
            lastSelectedMarker.setSelected(false);
            clusterRenderer.updateMarker(lastSelectedMarker);
            lastSelectedMarker = null;
        }
    }

    // After the transition delay, fits the pending region if the map exists and clears it, so only
    // the first of several queued runs animates. Without a map the region stays pending for
    // onMapLoaded and its center is saved as previousTarget; with no pending region the run does
    // nothing.
    private void updateVisibleRegionWithAnimation(final int padding) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (map != null && forcedVisibleRegion != null) {
                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(forcedVisibleRegion, padding),
                        MAP_TRANSITION_SPEED, zoomCallback);
                    forcedVisibleRegion = null;
                } else if (map == null && forcedVisibleRegion != null) {
                    previousTarget = forcedVisibleRegion.getCenter();
                }
            }
        }, getResources().getInteger(Integers.transitionDuration));
    }

    @SuppressWarnings("PMD.DoNotUseReflection")
    public Float getCameraPositionZoom() {
        return null != map ? map.getCameraPosition().zoom : 0f;
    }

    @Override
    public void onCameraIdle() {
        updateMyLocationIconAppearance();
        updateSearchInThisAreaActionVisibility();
        clusterManager.onCameraIdle();
    }

    private void updateSearchInThisAreaActionVisibility() {
    }

    // Compares every item with the first item's coordinates using exact equality; the cluster must
    // not be empty, since its first item is read unconditionally.
    private boolean hasSamePosition(final Cluster<MapPointMarker> cluster) {
        final Double latitude = cluster.getItems().iterator().next().getPosition().latitude;
        final Double longitude = cluster.getItems().iterator().next().getPosition().longitude;
        for (final MapPointMarker item : cluster.getItems()) {
            if (!latitude.equals(item.getPosition().latitude) || !longitude
                .equals(item.getPosition().longitude)) {
                return false;
            }
        }

        return true;
    }

    @SuppressWarnings("PMD.DoNotUseReflection")
    private void moveMarkers(final Cluster<MapPointMarker> cluster) {
        final int angle = 360 / cluster.getItems().size();
        int position = 0;
        for (final MapPointMarker item : cluster.getItems()) {
            item.setPosition(offsetLatLng(item.getPosition(), angle * position));
            clusterManager.removeItem(item);
            clusterManager.addItem(item);
            position++;
        }

        clusterManager.cluster();
    }

    private LatLng offsetLatLng(final LatLng fromLocation, final int angle) {
        // Moves the point 6 meters along the given heading in degrees, measured clockwise from
        // north.
        return SphericalUtil.computeOffset(fromLocation, 6, angle);
    }

    @Override
    public void onPageSelected(final int position) {
        selectedPosition = position;
        onCardsAdapterPageSelected(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("maps_cards_page_action_changed",
            new CardsPageChangedEvent());
        DataDispatcher.publish("maps_topic", bundle);
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset,
        final int positionOffsetPixels) {
        //Not used but required by the cards change listener interface.
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        // 0: the pager is idle.
        if (state == 0) {
            unlockVisibleRegion();
            adjustCameraToShowSelectedPin();
        }
    }

    @Override
    public MapViewState onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final MapViewState state = new MapViewState(superState);
        state.setSelectedPosition(selectedPosition);
        state.setUserLocation(userLocation);
        state.setPreviousTarget(previousTarget);
        state.setZoom(zoom);
        state.setLoaded(loaded);
        return state;
    }

    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        if (!(state instanceof MapViewState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        final MapViewState restoredState = (MapViewState) state;
        super.onRestoreInstanceState(restoredState.getSuperState());
        selectedPosition = restoredState.getSelectedPosition();
        userLocation = restoredState.getUserLocation();
        previousTarget = restoredState.getPreviousTarget();
        zoom = restoredState.getZoom();
        loaded = restoredState.isLoaded();
    }

    /**
     * @return true if the filter bar is visible.
     */
    public boolean isFilterBarVisible() {
        final View filterBarView = findViewById(ViewIds.filterBar);
        return filterBarView.getVisibility() == VISIBLE;
    }

    // Read only in onMapReady; once the map exists, lockMapInteractions changes gestures instead.
    public MapView disableMapGesturesInteraction() {
        shouldAllowUserInteraction = false;
        return this;
    }

    public MapView enableMapGesturesInteraction() {
        shouldAllowUserInteraction = true;
        return this;
    }

    public void setShouldClearMap(final boolean shouldClear) {
        shouldClearMap = shouldClear;
    }

    // Clears the map, cluster items and index map together; needs the map and cluster manager, so
    // it belongs after onMapReady.
    public void clearMap() {
        map.clear();
        clusterManager.clearItems();
        mapClusterItems.clear();
    }

    public MapView setEnableQuickFilterAnimation(final boolean enableQuickFilterAnimation) {
        this.enableQuickFilterAnimation = enableQuickFilterAnimation;
        return this;
    }

    private void removeAddressMarker() {
        if (addressMarker != null) {
            addressMarker.remove();
            addressMarker = null;
        }
    }

    // Removes the pulse and marker if present and nulls both references, which
    // updateUserMarkerLocation and loadMapData rely on.
    private void removeUserLocationMarker() {
        if (geoPulse != null) {
            geoPulse.remove();
            geoPulse = null;
        }
        if (userMarker != null) {
            userMarker.remove();
            userMarker = null;
        }
    }

    // Read on each cluster click.
    @SuppressWarnings("PMD.AvoidPublicApiOmmitedValidation")
    public MapView setDissolveClusterMarker(final boolean dissolveCluster) {
        this.dissolveCluster = dissolveCluster;
        return this;
    }

    public void enableZoomInOutUiController() {
        if (null != map) {
            map.getUiSettings().setZoomControlsEnabled(true);
        }
    }

    // Creates the address marker if none exists, otherwise moves it; the show flag is not checked
    // here, and nothing happens before the map exists.
    public void updateUserAddressMarkerLocation() {
        if (map != null) {
            if (addressMarker == null) {
                addUserAddressLocationMarker();
            } else {
                addressMarker.setPosition(userAddressLocation);
            }
        }
    }

    // Needs the user location shown and known. With a map, the pulse is restarted at the new
    // location and the existing marker moved, or both are created when there is no marker; without
    // a map the old pulse is removed and nothing is drawn.
    public void updateUserMarkerLocation() {
        if (shouldShowUserLocation && null != userLocation) {
            if (geoPulse != null) {
                geoPulse.remove();
                geoPulse = null;
            }
            if (null != map) {
                if (userMarker != null) {
                    geoPulse = new GeoPulseOverlay()
                        .start(getContext(), map, userLocation);
                    userMarker.setPosition(userLocation);
                } else {
                    addUserLocationMarker();
                }
            }
        }
    }

    public LatLng getUserLocation() {
        return userLocation;
    }

    // Attaches the map fragment; map data loads once onMapReady runs, using any provider already
    // set.
    public void init(final FragmentManager fragmentManager) {
        initMap(fragmentManager);
    }

    // The provider is set first; since the map is not yet available, loading waits for onMapReady.
    public void init(final MapPointProvider mapPointProvider,
        final FragmentManager fragmentManager) {
        setMapPointAdapter(mapPointProvider);
        initMap(fragmentManager);
    }

    // Jumps without animation, keeping the last known zoom.
    public void moveCameraToLocation(final LatLng geoPoint) {
        moveCameraToLocation(geoPoint, zoom);
    }

    public void moveCameraToLocation(final LatLng geoPoint, final float zoomLevel) {
        if (map != null && geoPoint != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(geoPoint,
                zoomLevel));
        }
    }

    @SuppressWarnings("PMD.AvoidPublicApiOmmitedValidation")
    public void animateCameraToLocation(final LatLngBounds bounds,
        final int padding) throws MapException {
        if (map != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
        } else {
            throw new MapException("map is not initialized");
        }
    }

    public void animateCameraToLocation(final LatLng geoPoint) {
        animateCameraToLocation(geoPoint, zoom);
    }

    public void animateCameraToLocation(final LatLng geoPoint, final float zoomLevel) {
        if (map != null && geoPoint != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(geoPoint,
                zoomLevel));
        }
    }

    // The zoom field is updated only if the caller passes zoomCallback as the callback.
    public void animateCameraToLocation(final LatLng geoPoint, final
    float zoomLevel, final GoogleMap.CancelableCallback callback) {
        if (map != null && geoPoint != null) {
            map
                .animateCamera(CameraUpdateFactory.newLatLngZoom(geoPoint, zoomLevel), callback);
        }
    }

    public void animateCameraToLocation(final LatLng geoPoint,
        final float zoomLevel, final int speed, final GoogleMap.CancelableCallback callback) {
        if (map != null && geoPoint != null) {
            map
                .animateCamera(CameraUpdateFactory.newLatLngZoom(geoPoint, zoomLevel), speed, callback);
        }
    }

    // Stores the zoom before checking readiness, so onMapLoaded and later moves use it even when
    // the animation cannot run. A map that is not ready is reported through the logging container
    // and skipped; an IllegalStateException from animateCamera is reported together with the
    // readiness flag.
    public MapView setZoom(final float zoom) {
        this.zoom = zoom;
        if (!isMapReady()) {
            ContainerHolder.INSTANCE.getConfig()
                    .recordCustomError("Error map is not loaded", Collections.emptyMap());
            return this;
        }
        try {
            map.animateCamera(CameraUpdateFactory.zoomTo(zoom),
                MAP_TRANSITION_SPEED, this.zoomCallback);
        } catch (final IllegalStateException e) {
            ContainerHolder.INSTANCE.getConfig().recordCustomError("Error map is not loaded or ready for " +
                        "setZoom",
                    Collections.singletonMap("mapReady", String.valueOf(isMapReady())));
        }
        return this;
    }

    // Returns the field itself, so edits by the caller change what persistPolylinesAndPolygons
    // redraws.
    public List<PolylineOptions> getPolylineOptions() {
        return polylineOptions;
    }

    public List<PolygonOptions> getPolygonOptions() {
        return polygonOptions;
    }

    // Throws MapException without a map; the options are kept for redraw only while persistence is
    // on, and the drawn polyline is returned.
    public Polyline addPolyline(final PolylineOptions polyline)
        throws MapException {
        if (map == null) {
            throw new MapException("map is not initialized");
        }

        if (shapesPersistence) {
            polylineOptions.add(polyline);
        }

        return map.addPolyline(polyline);
    }

    // Same rules as addPolyline, applied to polygons.
    public Polygon addPolygon(final PolygonOptions polygon)
        throws MapException {
        if (map == null) {
            throw new MapException("map is not initialized");
        }

        if (shapesPersistence) {
            polygonOptions.add(polygon);
        }

        return map.addPolygon(polygon);
    }

    @SuppressWarnings("PMD.NcssCount")
    public void removeDrawPolygon() {
        if (currentPolyline != null &&
            currentPolygon != null) {
            currentPolyline.remove();
            currentPolyline = null;
            polygonPoints.clear();
            currentPolygon.remove();
            currentPolygon = null;
        }
    }

    // Re-pads the map for the new bottom area and, while a region is locked, re-fits it with no
    // extra padding, since the map padding already keeps it clear of the cards.
    public void onVisibleAreaChanged(final int paddingBottom) {
        if (map != null) {
            setPaddingMap(paddingBottom);
            if (visibleRegion != null) {
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(visibleRegion, 0));
            }
        }
    }

    @SuppressWarnings({
        "PMD.AvoidPublicApiOmmitedValidation"
    })
    public boolean isSearchInThisAreaButtonVisible() {
        return searchInThisAreaBtn.getVisibility() == VISIBLE;
    }

    @SuppressWarnings("PMD.AvoidPublicApiOmmitedValidation")
    public UiSettings getUiSettings() {
        // Returns null before the map is ready.
        return map != null ? map.getUiSettings() : null;
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        map = googleMap;
        map.getUiSettings().setMapToolbarEnabled(false);
        map.setOnCameraMoveStartedListener(this);
        map.setOnCameraIdleListener(this);
        map.getUiSettings().setAllGesturesEnabled(shouldAllowUserInteraction);
        setMapStyle(mapStyle);

        setUpCluster();

        loadMapData();

        handlePolygonDrawn();

        cardsViewPager.setMap(MapView.this);
        cardsViewPager.setCurrentItem(selectedPosition, false);

        // Once the map has loaded, a pending forced region wins over the previous target; the
        // loaded callback then runs and loaded is set last, so isMapReady still reports false
        // inside that callback.
        map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                if (forcedVisibleRegion != null) {
                    map.moveCamera(CameraUpdateFactory.newLatLngBounds(forcedVisibleRegion, 0));
                } else if (previousTarget != null) {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(previousTarget, zoom));
                    updateMyLocationIconAppearance();
                }
                if (mapLoadedCallback != null) {
                    mapLoadedCallback.onMapLoaded();
                }

                loaded = true;
            }
        });
        // Each map tap publishes a MapClickedEvent, may deselect the pin and then calls
        // checkOnMapClickListener with the tapped coordinates.
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(final LatLng latLng) {
                final Bundle bundle = new Bundle();
                bundle.putSerializable("maps_action_click", new MapClickedEvent());
                DataDispatcher.publish("maps_topic", bundle);
                deselectLastSelectedPin();
                checkOnMapClickListener(latLng);
            }
        });
        // A default calculator is used when none was set, and the handler is created only here
        // because it needs the map.
        if (searchInThisAreaVisibilityCalculator == null) {
            searchInThisAreaVisibilityCalculator = new MarkerImpl();
        }
        searchInThisAreaVisibilityHandler = new ButtonHolder(map,
            searchInThisAreaBtn,
            searchInThisAreaVisibilityCalculator);
    }

    /**
     * Called with the coordinates of every click on the map.
     *
     * @param latLng The click coordinates.
     */
    public void checkOnMapClickListener(final LatLng latLng) {
    }

    // Payload published under maps_action_click on map taps and gesture camera moves.
    public static class MapClickedEvent implements Serializable {

    }

    @Override
    public ThreadMode threadMode() {
        return SubscriberDefaults.getThreadMode(this);
    }

    @Override
    public Class engineClass() {
        return SubscriberDefaults.getEngineClass(this);
    }

    @Override
    public void onEvent(final Bundle data) {
        final Serializable actionEvent = data.getSerializable("maps_card_size_action_changed");
        if (actionEvent instanceof CardSizeChangedEvent) {
            ((CardSizeChangedEvent) actionEvent).applyToMap(this);
            ((CardSizeChangedEvent) actionEvent).applyToPager(cardsViewPager);
            ((CardSizeChangedEvent) actionEvent).applyToView(carouselFade);
            updateVisibleRegionWithAnimation(getResources().getDimensionPixelSize(Dimens.visibleRegionPadding));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        DataDispatcher.unsubscribe("maps_topic", this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DataDispatcher.subscribe("maps_topic", this);
    }

    // Payload published under maps_cards_page_action_changed on each page selection.
    public static class CardsPageChangedEvent implements Serializable {

    }

    // Payload published under maps_selected_pin_action_click with the clicked pin's point; matches
    // compares it using MapPoint.equals.
    public static class SelectedPinClickedEvent implements Serializable {

        private final MapPoint selectedPoint;

        public SelectedPinClickedEvent(final MapPoint mapPoint) {
            selectedPoint = mapPoint;
        }

        public boolean matches(final MapPoint keyMapPoint) {
            return selectedPoint.equals(keyMapPoint);
        }
    }

    // Read by loadMapData and setUpCluster, so it applies on the next load or cluster rebuild.
    public void enableAnimation(final boolean enable) {
        enablePinAnimation = enable;
    }

    public boolean isCameraMovedByGesture() {
        return cameraMovedByGesture;
    }

    public boolean isVisiblePoints(final LatLng point) {
        return MapUtils.isPointVisible(map, point);
    }

    // Compares the current center with previousTarget exactly; returns false when no center is
    // available and expects previousTarget to be set.
    public boolean isTargetChanged() {
        final LatLng center = MapUtils.getCenter(map);
        return center != null &&
            (center.latitude != previousTarget.latitude || center.longitude != previousTarget.longitude);
    }

    public LatLngBounds getVisibleRegion() {
        return MapUtils.getVisibleRegion(map);
    }

    public MapView setForcedVisibleRegion(final boolean forcedVisibleRegion) {
        isForcedVisibleRegion = forcedVisibleRegion;
        return this;
    }

    // Only shapes added after persistence is turned on are stored for redraw.
    public MapView setShapesPersistence(final boolean shapesPersistence) {
        this.shapesPersistence = shapesPersistence;
        return this;
    }

    // Delegates to PolyUtil; tolerance is in meters and geodesic selects great-circle segments
    // instead of straight ones.
    @SuppressWarnings({"PMD.UnnecessaryVarargsArrayCreation", "PMD.AvoidPublicApiOmmitedValidation"})
    public boolean isLocationOnEdge(final LatLng point, final List<LatLng> poly,
        final boolean geodesic, final double tolerance) {
        return PolyUtil.isLocationOnEdge(point, poly, geodesic, tolerance);
    }

    @SuppressWarnings({"PMD.UnnecessaryVarargsArrayCreation", "PMD.AvoidPublicApiOmmitedValidation"})
    public boolean isLocationOnPath(final LatLng point, final List<LatLng> poly,
        final boolean geodesic, final double tolerance) {
        return PolyUtil.isLocationOnPath(point, poly, geodesic, tolerance);
    }

    @SuppressWarnings({
        "PMD.UnnecessaryVarargsArrayCreation", "PMD.AvoidPublicApiOmmitedValidation"
    })
    public boolean isContainsLocation(final LatLng point, final List<LatLng> polygon,
        final Boolean geodesic) {
        return PolyUtil.containsLocation(point, polygon, geodesic);
    }

    public MapView setSearchInterface(final SearchInterface searchInterface) {
        setupSearchWidgets();
        return this;
    }

    public SearchInterface getSearchInterface() {
        return null;
    }

    public MapView updateSearchBarText(final String text, final String hint) {
        return this;
    }

    // Turns touches on the overlay into a freehand shape in map coordinates. Down removes the
    // previous shape and starts an outline, each move appends a point, and release closes the ring
    // by repeating the first point and fills it when there are at least two points: down at A,
    // moves to B and C, then release gives A, B, C, A. The release point itself is not added.
    private void handlePolygonDrawn() {
        touchOverlay.setOnTouchListener((v, event) -> {
            final LatLng point = map.getProjection().fromScreenLocation(new Point((int) event.getX(),
                (int) event.getY()));
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (currentPolyline != null) {
                        currentPolyline.remove();
                        currentPolyline = null;
                    }
                    if (currentPolygon != null) {
                        currentPolygon.remove();
                        currentPolygon = null;
                    }
                    map.setBuildingsEnabled(false);
                    polygonPoints.clear();
                    polygonPoints.add(point);
                    currentPolyline = map.addPolyline(
                        new PolylineOptions()
                            .add(point)
                            .color(ContextCompat
                                .getColor(getContext(), Colors.drawnPolylineColor))
                            .width(9)
                            .zIndex(1000f)
                    );
                    return true;
                case MotionEvent.ACTION_MOVE:
                    polygonPoints .add(point);
                    if (currentPolyline != null) {
                        currentPolyline.setPoints(polygonPoints);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (polygonPoints.size() > 1) {
                        polygonPoints.add(polygonPoints.get(0));
                        if (currentPolyline != null) {
                            currentPolyline.setPoints(polygonPoints);
                        }
                        currentPolygon = map.addPolygon(
                            new PolygonOptions()
                                .addAll(polygonPoints)
                                .fillColor(ContextCompat
                                    .getColor(getContext(),
                                        Colors.drawnPolygonColor))
                                .strokeWidth(0)
                                .zIndex(1000f)
                        );
                    }
                    // Reports the completed gesture as a click, as views with their own touch
                    // handling are expected to.
                    v.performClick();
                    return true;
                default:
                    // Other actions are not consumed.
                    return false;
            }
        });
    }

    // Redraws stored options after a load; with persistence off nothing is drawn.
    private void persistPolylinesAndPolygons() {
        if (!shapesPersistence) {
            return;
        }
        if (!polylineOptions.isEmpty()) {
            for (final PolylineOptions polyline : polylineOptions) {
                map.addPolyline(polyline);
            }
        }
        if (!polygonOptions.isEmpty()) {
            for (final PolygonOptions polygon : polygonOptions) {
                map.addPolygon(polygon);
            }
        }
    }
}
