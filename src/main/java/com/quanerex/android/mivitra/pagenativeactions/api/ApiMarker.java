package com.quanerex.android.mivitra.pagenativeactions.api;

/**
 * API interface compilation marker
 */
public interface ApiMarker {
}
