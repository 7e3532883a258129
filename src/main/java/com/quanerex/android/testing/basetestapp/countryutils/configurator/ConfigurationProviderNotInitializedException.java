/*
 * Unchecked exception that SiteUtils.getInstance throws when no site data source has been set.
 */
package com.quanerex.android.testing.basetestapp.countryutils.configurator;

class ConfigurationProviderNotInitializedException extends RuntimeException {
	private static final long serialVersionUID = 3290894000285084693L;

	public ConfigurationProviderNotInitializedException(String message) {
		super(message);
	}
}
