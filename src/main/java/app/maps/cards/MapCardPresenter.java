/*
 * Declares the callbacks a map card uses to add detail text and to react to pin, page and action
 * events.
 */
package app.maps.cards;

public abstract class MapCardPresenter {

    public abstract CardTextBuilder appendDetails(CardTextBuilder builder, Object mapPoint);

    public abstract void onSelectedPinClick();

    public abstract void onCardsPageChanged();

    public abstract void onActionClick();
}
