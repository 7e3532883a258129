/*
 * Describes a brick to register and show as a modal, together with the modal's type and a title
 * field that is marked deprecated.
 */
package com.quanerex.android.flox.engine.event_data_models;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;

@Model
public class RegisterAndShowModalData implements RegisterAndShowData {

    private static final long serialVersionUID = -8147078659142938231L;

    private FloxBrick brick;
    /**
     * Only the field carries the deprecation mark; getTitle has no annotation of its own, so
     * callers get no compiler warning.
     */
    @Deprecated
    private String title;
    private String type;

    public RegisterAndShowModalData() {
    }

    @Override
    public FloxBrick getBrick() {
        return brick;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
