/*
 * A serializable command describing a card size change, which each subclass applies separately to
 * the card view, the map and the cards pager.
 */
package com.quanerex.android.maps.views.cards;

import android.view.View;

import com.quanerex.android.maps.views.MapView;
import com.quanerex.android.maps.views.viewpager.MapCardsViewPager;

import java.io.Serializable;

public abstract class CardSizeChangedEvent implements Serializable {

    public abstract void applyToView(View cardView);

    public abstract void applyToMap(MapView mapView);

    public abstract void applyToPager(MapCardsViewPager viewPager);
}
