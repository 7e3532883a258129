package com.quanerex.android.on.demand.resources.internal.entity;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.on.demand.resources.core.model.Resource;
import com.quanerex.android.on.demand.resources.core.model.Type;
import com.quanerex.android.on.demand.resources.internal.utils.LocaleHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Json resource object, implements {@link Resource} returns json specific compound name and carries
 * type specific properties.
 */
@Model
@SuppressWarnings({"checkstyle:MultipleStringLiterals"})
public final class JsonResource extends Resource {

    /**
     * Common delimiter used to build the resource name.
     */
    private static final char DELIMITER = '_';

    /**
     * Resource locale.
     */
    private String locale;

    /**
     * Returns a name to identify the resource.
     *
     * @return the compound name.
     */
    @Override
    public String getCompoundName() {
        // Example: name "config" with locale "pt_BR" gives "json_config_pt_br". Lower-casing with
        // the English locale keeps the key stable under every device locale.
        return new StringBuilder(getType().name())
            .append(DELIMITER)
            .append(getName())
            .append(DELIMITER)
            .append(getLocale())
            .toString()
            .toLowerCase(Locale.ENGLISH);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Type getType() {
        return Type.JSON;
    }

    /**
     * Getter for this resource locale, the current one if not set.
     *
     * @return the resource locale.
     */
    public String getLocale() {
        // The locale is resolved on each call rather than stored, so the compound name follows the
        // current locale source until setLocale is called.
        return locale == null ? LocaleHelper.getLocaleString() : locale;
    }

    /**
     * Setter for the locale of this resource.
     *
     * @param locale locale of this resource.
     */
    public void setLocale(final String locale) {
        this.locale = locale;
    }

    /**
     * Returns this resource extra parameters used to build its compound name.
     *
     * @return the resource extra parameters.
     */
    @Override
    public Map getParameters() {
        final Map params = new HashMap<>();
        params.put("locale", getLocale());
        return params;
    }
}
