/*
 * Describes a brick to register and show in a bottom sheet, together with how the sheet looks:
 * title, peek height, state, content margin, and whether close buttons appear outside or inside.
 */
package com.quanerex.android.flox.engine.event_data_models;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;

@Model
public class RegisterAndShowBottomSheetEventData implements RegisterAndShowData {

    private static final long serialVersionUID = 9143099407523821995L;
    private FloxBrick brick;
    private BottomSheetTitle title;
    /**
     * As an int field, this reads 0 when no value has been set.
     */
    private int peekHeight;
    private String state;
    private String contentMargin;
    /**
     * Both close-button flags default to false, and their getters use the is-prefix naming for
     * booleans.
     */
    private boolean outSideCloseButton;
    private boolean inSideCloseButton;

    public RegisterAndShowBottomSheetEventData() {
    }

    @Override
    public FloxBrick getBrick() {
        return brick;
    }

    public String getContentMargin() {
        return contentMargin;
    }

    public int getPeekHeight() {
        return peekHeight;
    }

    public String getState() {
        return state;
    }

    public BottomSheetTitle getTitle() {
        return title;
    }

    public boolean isInSideCloseButton() {
        return inSideCloseButton;
    }

    public boolean isOutSideCloseButton() {
        return outSideCloseButton;
    }
}
