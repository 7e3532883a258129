/*
 * Configurable step at priority 2. configure2 first initializes the rest client with the context
 * and then applies a new RestClientSetup; configureRestClient runs only that second step.
 */
package com.quanerex.android.restclient.configurator;

import network.RestClientInitializer;
import network.RestClientSetup;

import android.content.Context;

import com.quanerex.android.configuration.manager.Configurable;

public class RestClientConfigurator implements Configurable {

    @Override
    public int getPriority() {
        return 2;
    }

    @Override
    public void configure2(final Context context) {
        RestClientInitializer.initialize(context);
        configureRestClient();
    }

    public void configureRestClient() {
        final RestClientSetup setup = new RestClientSetup();
        setup.apply();
    }
}
