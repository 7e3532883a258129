/*
 * Callback contract that is notified, with no arguments, whenever a typography changes.
 */
package com.quanerex.android.flox.andes_components.andes_typography.typography;

public interface TypographyListener {

    void onTypographyChanged();
}
