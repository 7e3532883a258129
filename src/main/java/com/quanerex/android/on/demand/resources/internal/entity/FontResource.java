package com.quanerex.android.on.demand.resources.internal.entity;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.on.demand.resources.core.model.Resource;
import com.quanerex.android.on.demand.resources.core.model.Style;
import com.quanerex.android.on.demand.resources.core.model.Type;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Font resource object, implements {@link Resource} returns font specific compound name and carries
 * type specific properties.
 */
@Model
public final class FontResource extends Resource {

    /**
     * Common delimiter used to build the resource name.
     */
    private static final char DELIMITER = '_';

    /**
     * Font style.
     */
    private String style;

    /**
     * Returns a name to identify the resource.
     *
     * @return the compound name.
     */
    @Override
    public String getCompoundName() {
        // Example: name "Roboto" with no style gives "font_roboto_regular". The whole key is
        // lower-cased, so names differing only in case map to the same key.
        return new StringBuilder(getType().name())
            .append(DELIMITER)
            .append(getName())
            .append(DELIMITER)
            .append(getStyle())
            .toString()
            .toLowerCase(Locale.ENGLISH);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Type getType() {
        return Type.FONT;
    }

    /**
     * Getter for this resource style.
     *
     * @return the resource font style.
     */
    public String getStyle() {
        // Falls back to REGULAR when unset, so the compound name and the parameters always carry a
        // style.
        return style == null ? Style.REGULAR.name() : style;
    }

    /**
     * Returns this resource extra parameters used to build its compound name.
     *
     * @return the resource extra parameters.
     */
    @Override
    public Map getParameters() {
        final Map params = new HashMap<>();
        // The key "style" becomes the report extra "resourceStyle" in the error report builder.
        params.put("style", getStyle());
        return params;
    }
}
