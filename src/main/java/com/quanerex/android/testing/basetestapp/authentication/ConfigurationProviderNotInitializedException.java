/*
 * An unchecked exception thrown by AuthenticationUtils.getInstance when no data source is set.
 * Code outside the package can only catch it as RuntimeException.
 */
package com.quanerex.android.testing.basetestapp.authentication;

class ConfigurationProviderNotInitializedException extends RuntimeException {

    /**
     * Serial UID
     */
    private static final long serialVersionUID = 2063172592601073328L;

    public ConfigurationProviderNotInitializedException(String errorMessage) {
        super(errorMessage);
    }
}
