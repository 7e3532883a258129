/*
 * Supplies site names and applies a country choice by its list index.
 */
package com.quanerex.android.testing.basetestapp.countryutils.configurator;

import android.content.Context;

public interface SiteDataSource {
	void updateCountry(int position, Context context);
	String[] getSites();
}
