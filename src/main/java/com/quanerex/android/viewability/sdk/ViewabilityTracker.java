/*
 * Contract for a viewability tracker; the two Object-returning methods take a Continuation, which
 * is the shape Kotlin suspend functions have when called from Java.
 */
package com.quanerex.android.viewability.sdk;

import android.view.View;

import com.quanerex.android.viewability.sdk.model.AdSession;

import kotlin.coroutines.Continuation;

public interface ViewabilityTracker {

    void start();

    void stop();

    void observe(View view);

    void pause();

    void resume();

    Object checkViewability(View context, AdSession.Builder adSessionBuilder, boolean forceCheck, Continuation continuation);

    Object trackEvent(AdSession.Builder adSessionBuilder, Continuation continuation);
}
