/*
 * Contract with a handleResult entry for a result Intent and a continuation-based awaitResult.
 */
package com.quanerex.android.mivitra.pagenativeactions.utils.registerforactivity;

import android.content.Intent;

import kotlin.coroutines.Continuation;

public interface ActivityResultRegistrar {

    void handleResult(Intent data);

    Object awaitResult(Continuation continuation);
}
