package com.quanerex.android.on.demand.resources.internal.entity;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.on.demand.resources.core.model.Resource;
import com.quanerex.android.on.demand.resources.core.model.Type;
import com.quanerex.android.on.demand.resources.internal.utils.LocaleHelper;
import com.quanerex.android.on.demand.resources.internal.utils.ScreenDensity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Image resource object, implements {@link Resource} returns image specific compound name and
 * carries type specific properties.
 */
@Model
@SuppressWarnings({"checkstyle:MultipleStringLiterals"})
public final class ImageResource extends Resource {

    /**
     * Common delimiter used to build the resource name.
     */
    private static final char DELIMITER = '_';

    /**
     * Resource density.
     */
    private String density;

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
        // Example: name "logo" at XHDPI with locale "es_AR" gives "image_logo_xhdpi_es_ar". Unset
        // density and locale are read from the device on every call, so the key can change when
        // the device locale changes.
        return new StringBuilder(getType().name())
            .append(DELIMITER)
            .append(getName())
            .append(DELIMITER)
            .append(getDensity())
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
        return Type.IMAGE;
    }

    /**
     * Getter for this resource screen density, the current one if not set.
     *
     * @return the resource density.
     */
    public String getDensity() {
        // Throws IllegalStateException when density is unset and ScreenDensity.initialize has not
        // run yet.
        return density == null ? ScreenDensity.current().asString() : density;
    }

    /**
     * Getter for this resource locale, the current one if not set.
     *
     * @return the resource locale.
     */
    public String getLocale() {
        // The locale is resolved on each call rather than stored, so this can return a different
        // value between calls.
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
        // The keys "density" and "locale" become the report extras "resourceDensity" and
        // "resourceLocale".
        params.put("density", getDensity());
        params.put("locale", getLocale());
        return params;
    }
}
