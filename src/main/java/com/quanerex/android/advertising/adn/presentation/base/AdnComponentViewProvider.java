/*
 * Wraps an AdnComponentView as a no-argument function. Each invoke call forwards to
 * AdnComponentView.forwardNoOpEvent with a null first argument and the stored view, and returns
 * its result.
 */
package com.quanerex.android.advertising.adn.presentation.base;

import Q8.HostActivity;

import app.callback.NullaryFunction;

public final class AdnComponentViewProvider implements NullaryFunction {

    public final AdnComponentView view;

    public AdnComponentViewProvider(final HostActivity activity, final AdnComponentView view) {
        this.view = view;
    }

    @Override
    public final Object invoke() {
        return AdnComponentView.forwardNoOpEvent(null, view);
    }
}
