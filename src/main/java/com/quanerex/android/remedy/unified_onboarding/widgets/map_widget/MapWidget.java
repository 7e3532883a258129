/*
 * Shows a non-interactive map for a UserMapModel, either pinning the model's coordinates or just
 * centering on them. setData configures the map view and then calls updateLocation with the
 * model's pin flag. With a pin, the coordinates go into the model and into a point adapter created
 * on first use. Without one, the map is centered after a fixed delay. show and hide toggle only
 * the inner map view, not this frame.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.map_widget;

import resources.LayoutIds;
import app.resources5.ViewIds;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.quanerex.android.maps.MapPoint;
import com.quanerex.android.maps.views.MapView;
import com.quanerex.android.remedy.challenges.activities.ChallengeActivity;
import com.quanerex.android.remedy.unified_onboarding.challenges.store.model.UserMapModel;

import fields.FormField;
import fields.FormFieldHelper;

import mapadapters.MapPointAdapter;

import values.OutputValue;

import java.util.LinkedList;

public class MapWidget extends FrameLayout implements FormField {

    public MapView mapView;
    /**
     * Created on the first pinned location and reused afterwards.
     */
    public MapPointAdapter pointAdapter;
    public UserMapModel mapModel;

    public MapWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(getContext(), LayoutIds.H0, this);
        mapView = findViewById(ViewIds.v0);
    }

    @Override
    public void show() {
        mapView.setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        mapView.setVisibility(GONE);
    }

    @Override
    public void onResume() {
        // unused
    }

    @Override
    public void onPause() {
        // unused
    }

    @Override
    public boolean isValid() {
        return FormFieldHelper.validate(this);
    }

    @Override
    public OutputValue getOutputValue() {
        return mapModel;
    }

    public void setData(Object data) {
        setData((UserMapModel) data);
    }

    public void setData(UserMapModel model) {
        this.mapModel = model;

        // Gestures, cards and the search bar are turned off and the zoom is fixed at 19 before
        // init. init needs the hosting activity's fragment manager, so the context must be a
        // ChallengeActivity or the cast throws.
        mapView.enablePinSelectedAnimation(true)
                .disableMapGesturesInteraction()
                .setSelectPinByDefault(true)
                .hideCards()
                .hideSearchBar()
                .setDisableCards(true)
                .setZoom(19f)
                .init(((ChallengeActivity) getContext()).getSupportFragmentManager());

        updateLocation(model.getLatitude(), model.getLongitude(), model.isShowPin());
    }

    @Override
    public void setError(String error) {
        // Map Widget has no error states
    }

    public void updateLocation(double latitude, double longitude, boolean showMarker) {
        // Without a marker, the model's coordinates are left unchanged and the view is only
        // recentered after 2500 ms. If the map is not ready by then, centerOnPoint does nothing
        // and no retry is scheduled.
        if (!showMarker) {
            Handler handler = new Handler();
            handler.postDelayed(() -> centerOnPoint(latitude, longitude), 2500);
        } else {
            MapPoint point = new MapPoint(latitude, longitude);
            mapModel.setLatitude(latitude);
            mapModel.setLongitude(longitude);
            // The first pinned location creates the adapter with a one-point list. Later calls
            // append to that same adapter rather than replacing its point, so it gains one point
            // per call.
            if (pointAdapter == null) {
                pointAdapter = createPointAdapter(point);
                mapView.setMapPointAdapter(pointAdapter);
            } else {
                pointAdapter.addPoint(point);
            }

            // Redraws the map from the adapter's current points.
            mapView.notifyDataSetChanged();
        }
    }

    public final MapPointAdapter createPointAdapter(MapPoint point) {
        LinkedList<MapPoint> points = new LinkedList<>();
        points.add(point);
        return new MapPointAdapter(points);
    }

    public final void centerOnPoint(double latitude, double longitude) {
        // The region is only set once the map reports ready, with zero padding around the point.
        if (mapView.isMapReady()) {
            mapView.setVisibleRegionWithPadding(0, new LatLng(latitude, longitude));
        }
    }
}
