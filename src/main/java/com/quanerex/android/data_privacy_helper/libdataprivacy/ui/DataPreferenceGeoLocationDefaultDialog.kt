package com.quanerex.android.data_privacy_helper.libdataprivacy.ui

/**
 * The geolocation flow's default consent dialog; the flow holds one for the screen that shows it.
 */
class DataPreferenceGeoLocationDefaultDialog
