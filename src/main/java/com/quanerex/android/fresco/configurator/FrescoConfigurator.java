/*
 * Hooks image-library startup into the app's configuration step. When configured with a context,
 * it initialises Fresco, and it reports priority 4 to the configuration manager.
 */
package com.quanerex.android.fresco.configurator;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.quanerex.android.configuration.manager.Configurable;

import fresco.FrescoInitializer;

public final class FrescoConfigurator implements Configurable {
    @Override
    public int getPriority() {
        // The manager decides how this value orders this configurable against the others.
        return 4;
    }

    @Override
    public void configure(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Passes the non-null context and a false flag straight to the initializer.
        FrescoInitializer.initializeFresco(context, false);
    }
}
