/*
 * Model for a scrollable list brick with background color, separator, scrolling settings and a
 * reload event; accept casts its argument and passes it to mergeFrom, which combines only the
 * separators.
 */
package com.quanerex.android.flox.engine.flox_models;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.flox.engine.event_data_models.request.RequestEventData;

import app.permission.NameProvider;
import app.permission.Consumer2;

import java.io.Serializable;

@Model
public class ScrollableContainerBrickData implements Consumer2, NameProvider,
        Serializable {

    public static final String TYPE = "list";
    private static final long serialVersionUID = 5929327099332410878L;
    private String backgroundColor;
    private Separator separator;
    private Scrolling scrolling;
    private FloxEvent<RequestEventData> reloadEvent;

    public FloxEvent getReloadEvent() {
        return reloadEvent;
    }

    @Override
    public String getTitle() {
        return backgroundColor;
    }

    @Override
    public void accept(Object data) {
        // Any argument that is not a ScrollableContainerBrickData throws ClassCastException.
        mergeFrom((ScrollableContainerBrickData) data);
    }

    public Scrolling getScrolling() {
        return scrolling;
    }

    public Separator getSeparator() {
        return separator;
    }

    public void mergeFrom(ScrollableContainerBrickData other) {
        // A null separator adopts other's instance, null included; otherwise Separator.mergeFrom
        // appends other's exclusions. Reload event, scrolling and background color are never
        // merged.
        if (separator == null) {
            separator = other.separator;
        } else {
            separator.mergeFrom(other.separator);
        }
    }
}
