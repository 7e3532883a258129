package com.quanerex.android.mivitra.pagenativeactions.api;

/**
 * Dismissible interface used for performing dismisses in activities which require that behavior.
 */
public interface Dismissible {
    /**
     * Performs the dismiss behavior.
     */
    void dismiss();
}
