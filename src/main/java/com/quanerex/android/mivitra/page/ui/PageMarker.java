package com.quanerex.android.mivitra.page.ui;

/**
 * Marker interface for super typing on WebKit page UI components.
 */
public interface PageMarker {
}
