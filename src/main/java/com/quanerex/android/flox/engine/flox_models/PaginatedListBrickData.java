/*
 * Model for a paginated list brick holding background color, separator, scrolling and two request
 * events; accept casts its argument and delegates to mergeFrom, which copies the other instance's
 * pagination event and combines separators while leaving every other field as it is.
 */
package com.quanerex.android.flox.engine.flox_models;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.flox.engine.event_data_models.request.RequestEventData;

import app.permission.NameProvider;
import app.permission.Consumer2;

import java.io.Serializable;

@Model
public class PaginatedListBrickData implements Consumer2, NameProvider, Serializable {

    public static final String TYPE = "paginated_list";
    private static final long serialVersionUID = -9214289838395956407L;
    private String backgroundColor;
    private Separator separator;
    private Scrolling scrolling;
    private FloxEvent<RequestEventData> paginationEvent;
    private FloxEvent<RequestEventData> reloadEvent;

    public FloxEvent getPaginationEvent() {
        return paginationEvent;
    }

    @Override
    public String getTitle() {
        return backgroundColor;
    }

    @Override
    public void accept(Object data) {
        // The argument must be a PaginatedListBrickData; any other type throws ClassCastException
        // before anything is merged.
        mergeFrom((PaginatedListBrickData) data);
    }

    public FloxEvent getReloadEvent() {
        return reloadEvent;
    }

    public Scrolling getScrolling() {
        return scrolling;
    }

    public Separator getSeparator() {
        return separator;
    }

    public void mergeFrom(PaginatedListBrickData other) {
        // Overwritten unconditionally, so a null pagination event in other clears this one.
        paginationEvent = other.getPaginationEvent();
        if (separator == null) {
            separator = other.separator;
        } else {
            separator.mergeFrom(other.separator);
        }
    }
}
