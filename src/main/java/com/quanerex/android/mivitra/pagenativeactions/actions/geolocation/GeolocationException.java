/*
 * Checked exception for geolocation failures whose getMessage returns the class's own message
 * field instead of Throwable's.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.geolocation;

public final class GeolocationException extends Exception {
    private String message;

    @Override // java.lang.Throwable
    public final String getMessage() {
        return this.message;
    }
}
