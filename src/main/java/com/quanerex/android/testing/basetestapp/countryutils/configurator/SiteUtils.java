/*
 * Process-wide wrapper that forwards site queries and country updates to a data source registered
 * through setup. The holder class creates the instance on first use. getInstance throws until
 * setup has stored a non-null source.
 */
package com.quanerex.android.testing.basetestapp.countryutils.configurator;

import android.content.Context;

public class SiteUtils implements SiteDataSource {
	private SiteDataSource dataSource;
	
	public static class LazyHolder {
		static final SiteUtils INSTANCE = new SiteUtils();

		private LazyHolder() {}
	}

	public static SiteUtils getInstance() {
		SiteUtils instance = LazyHolder.INSTANCE;
		if (instance.dataSource == null) {
			throw new ConfigurationProviderNotInitializedException("Site data source must not be null. You must deliver this data source in the site configurator");
		}
		return instance;
	}

	public static void setup(SiteDataSource dataSource) {
		// Passing null here makes later getInstance calls throw again.
		LazyHolder.INSTANCE.dataSource = dataSource;
	}

	@Override
	public void updateCountry(int position, Context context) {
		dataSource.updateCountry(position, context);
	}

	@Override
	public String[] getSites() {
		return dataSource.getSites();
	}
}
