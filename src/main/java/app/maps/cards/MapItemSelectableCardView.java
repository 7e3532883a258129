/*
 * A selectable map card that inflates its own layout, listens on the "maps_topic" dispatcher
 * channel while attached to a window, and turns page-change, action-click and selected-pin bundles
 * into presenter calls. The presenter is never assigned in this class, so it must be set from
 * outside before an event arrives or toString runs.
 */
package app.maps.cards;

import app.dispatcher.subscriber.EventSubscriber;
import app.dispatcher.subscriber.SubscriberDefaults;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import colors.AndesColorPalette;

import com.quanerex.android.data_dispatcher.core.DataDispatcher;
import com.quanerex.android.data_dispatcher.core.ThreadMode;
import com.quanerex.android.maps.MapCardItemActionListener;
import com.quanerex.android.maps.MapPoint;
import com.quanerex.android.maps.views.MapView;
import com.quanerex.android.maps.views.cards.selectable.SelectableCardMapPoint;

import resource.ids2.ColorIds;
import resource.ids2.LayoutIds;
import resource.ids2.ViewIds;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MapItemSelectableCardView extends LinearLayout implements View.OnClickListener, EventSubscriber {

    /**
     * Read back in toString with a cast to TextView, so every element must be one; it starts empty
     * and nothing in this class adds to it.
     */
    public final List additionalInfo;

    public TextView title;
    public ViewGroup container;

    /**
     * Set by bind before the point check, so a bind that fails still keeps the new listener.
     */
    public MapCardItemActionListener actionListener;
    public MapCardPresenter presenter;

    public MapItemSelectableCardView(final Context context) {
        super(context);
        additionalInfo = new ArrayList();
        initView();
    }

    /**
     * findViewById returns null for an id missing from the inflated layout, which would leave
     * title or container null.
     */
    private void initView() {
        setOrientation(VERTICAL);
        setFocusable(true);
        setClickable(true);

        inflate(getContext(), LayoutIds.maps_item_card_view_selectable, this);

        //Get the views in the layout
        title = findViewById(ViewIds.maps_card_view_title);
        container = findViewById(ViewIds.maps_card_info);
        setBackgroundColor(((AndesColorPalette) null).getColor(getContext(), ColorIds.andes_gray_050_solid));
    }

    public MapItemSelectableCardView bind(final MapPoint mapPoint, final MapCardItemActionListener actionListener) {
        this.actionListener = actionListener;
        checkMapPoint(mapPoint, SelectableCardMapPoint.class);

        // Binding never completes: it always ends in an exception after the checks.
        android.support.v4.media.session.c_2.a(mapPoint);
        throw null;
    }

    /**
     * isAssignableFrom lets subclasses pass: a SelectableCardMapPoint or a subclass of it is
     * accepted, any other MapPoint throws IllegalArgumentException naming the expected class, and
     * a null point throws at getClass.
     */
    public void checkMapPoint(final MapPoint mapPoint, final Class exceptedClass) {
        if (!exceptedClass.isAssignableFrom(mapPoint.getClass())) {
            throw new IllegalArgumentException("mapPoint must be instance of " + exceptedClass.getName());
        }
    }

    /**
     * Triggers on any non-null value under the page-change key; the value's type is not checked.
     */
    public final void handleCardsPageAction(final Bundle bundle) {
        if (bundle.getSerializable("maps_cards_page_action_changed") != null) {
            presenter.onCardsPageChanged();
        }
    }

    public final void handleActionClick(Bundle bundle) {
        if (bundle.getSerializable("maps_action_click") != null) {
            presenter.onActionClick();
        }
    }

    /**
     * Requires a SelectedPinClickedEvent under the key whose matches check returns true; a value
     * of any other type is ignored.
     */
    public final void handleSelectedPinClick(final Bundle bundle) {
        final Serializable serializable = bundle.getSerializable("maps_selected_pin_action_click");
        if (serializable instanceof MapView.SelectedPinClickedEvent &&
            ((MapView.SelectedPinClickedEvent) serializable).matches(null)) {
            presenter.onSelectedPinClick();
        }
    }

    @Override
    public Class engineClass() {
        return SubscriberDefaults.getEngineClass(this);
    }

    /**
     * Pairs with onDetachedFromWindow, so a view that is attached again subscribes again.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DataDispatcher.subscribe("maps_topic", this);
    }

    @Override
    public void onClick(final View v) {
        actionListener.onItemAction(null);
    }

    @Override
    public void onDetachedFromWindow() {
        DataDispatcher.unsubscribe("maps_topic", this);
        super.onDetachedFromWindow();
    }

    /**
     * Runs all three handlers on every bundle, pin first; a bundle holding several keys causes
     * several presenter calls.
     */
    @Override
    public void onEvent(final Bundle bundle) {
        handleSelectedPinClick(bundle);
        handleActionClick(bundle);
        handleCardsPageAction(bundle);
    }

    @Override
    public ThreadMode threadMode() {
        return SubscriberDefaults.getThreadMode(this);
    }

    /**
     * With title "Cafe" and one info view "Open", the parts are the header, "title: Cafe",
     * "additional_info: Open" and the dash line, then the presenter's details, all joined by
     * newlines; an empty title adds no title line.
     */
    @Override
    public String toString() {
        final CardTextBuilder builder = new CardTextBuilder()
            .append("-- MapItemSelectableCardView --")
            .appendField("title", title.getText().toString());

        for (final Object o : additionalInfo) {
            final TextView item = (TextView) o;
            builder.appendField("additional_info", item.getText().toString());
        }

        builder.append("--------------------------------");
        return presenter.appendDetails(builder, actionListener).build();
    }
}
