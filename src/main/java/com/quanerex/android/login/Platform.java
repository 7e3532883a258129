/*
 * Maps a client's short id or app id to one of a fixed set of platform entries, each holding an
 * id, an app id and an app-name label; both lookups fall back to the "ml" entry.
 */
package com.quanerex.android.login;

import android.text.TextUtils;

/**
 * This Enum is holding the data for the calling client.
 */
enum Platform {
    MERCADO_LIBRE("ml",
            "YOUR_ML_APP_ID",
            "Marketplace"),

    MERCADO_PAGO("mp",
            "YOUR_MP_APP_ID",
            "Payments"),

    MERCADO_ENVIOS_FLEX("flex",
            "YOUR_FLEX_APP_ID",
            "Shipping"),

    MERCADO_PAGO_SMART_POS("sp",
            "YOUR_SP_APP_ID",
            "Payments"),

    MERCADO_LAGASH("lagash",
            "YOUR_LAGASH_APP_ID",
            "Marketplace"),

    MERCADO_CROWDSOURCING("cs",
            "YOUR_CS_APP_ID",
            "Marketplace"),

    MERCADO_PREPARATION("prep",
            "YOUR_PREP_APP_ID",
            "Marketplace"),

    LOGISTICS_DX("logistics",
            "YOUR_LOGISTICS_APP_ID",
            "Marketplace"),

    KMS("kms",
            "YOUR_KMS_APP_ID",
            "Marketplace");

    /**
     * Short key matched by ofId, case-insensitively.
     */
    String id;
    /**
     * Matched by ofClientId, case-insensitively.
     */
    String appId;
    String appName;

    Platform(final String id, final String appId, final String appName) {
        this.id = id;
        this.appId = appId;
        this.appName = appName;
    }

    /**
     * Null, empty or unmatched input ends in ofId("ml"), which is the first constant.
     */
    public static Platform ofClientId(final String id) {
        if (!TextUtils.isEmpty(id)) {
            for (final Platform platform : values()) {
                if (platform.appId.equalsIgnoreCase(id)) {
                    return platform;
                }
            }
        }
        return ofId("ml");
    }

    public static Platform ofId(final String id) {
        // Empty input becomes "ml"; e.g. ofId("FLEX") returns the flex entry and ofId("xyz") falls
        // through to the first constant.
        final String idFixed = TextUtils.isEmpty(id) ? "ml" : id;
        for (final Platform platform : values()) {
            if (platform.id.equalsIgnoreCase(idFixed)) {
                return platform;
            }
        }
        return MERCADO_LIBRE;
    }
}
