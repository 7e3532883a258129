package com.quanerex.android.mivitra.pagenativeactions.api;

import android.net.Uri;

/**
 * Model interface for containing the share content:
 * - uri: intent media content
 * - text: intent message content
 */
public interface ShareContent {

    /**
     * Media content of the share intent.
     */
    Uri getUri();

    /**
     * Message content of the share intent.
     */
    String getText();
}
