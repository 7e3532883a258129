/*
 * Holds copies of the app's R values that the country selector uses, grouped into nested classes
 * so a caller reads each one by its kind.
 */
package com.quanerex.android.testing.basetestapp.countryutils;

import com.quanerex.android.mplay_tv.R;

/**
 * Resources of the country selector.
 */
final class ResourceIds {
    /**
     * Layout resource ids, including the spinner's dropdown row.
     */
    static final class layout {
        static final int basetestapp_country_utils_spinner = R.layout.basetestapp_country_utils_spinner;
        static final int support_simple_spinner_dropdown_item = R.layout.support_simple_spinner_dropdown_item;
    }

    static final class ViewIds {
        static final int basetestapp_country_utils_countries = R.id.basetestapp_country_utils_countries;
    }
}
