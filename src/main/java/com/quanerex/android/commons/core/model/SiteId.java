package com.quanerex.android.commons.core.model;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.Locale;

/**
 * Site IDs
 */
@SuppressWarnings({ "squid:S00115", "squid:S1165", })
@Model
public enum SiteId {

    // Constant names are the site ids; valueOf matching depends on them staying upper case.
    MLA, // Argentina
    MLB, // Brasil
    MLC, // Chile
    MCO, // Colombia
    MLM, // Mexico
    MCR, // Costa Rica
    MPE, // Peru
    MEC, // Ecuador
    MRD, // República Dominicana
    MLU, // Uruguay
    MLV, // Venezuela
    MPA, // Panama
    MBO, // Bolivia
    MPY, // Paraguay
    MGT, // Guatemala
    MHN, // Honduras
    MSV, // El Salvador
    MNI, // Nicaragua
    MPR,
    MCU; // Cuba

    // False for null and for unknown ids; the exception from valueOf is swallowed here.
    public static boolean isValidSite(final String siteId) {
        boolean result = false;
        try {
            result = valueOfCheckingNullability(siteId) != null;
        } catch (final IllegalArgumentException e) {
            // Unknown site id
        }
        return result;
    }

    public static SiteId valueOfCheckingNullability(final String value) {
        // Upper-casing uses the device locale, so "mla" becomes MLA, but a locale with special
        // casing rules can produce a string that matches no constant.
        return value == null ? null : SiteId.valueOf(value.toUpperCase(Locale.getDefault()));
    }
}
