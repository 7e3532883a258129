/*
 * Holds a Flox instance in a lifecycle ViewModel, so it survives configuration changes of the
 * owning screen.
 */
package com.quanerex.android.flox.flows.fragments;

import androidx.lifecycle.ViewModel;

import com.quanerex.android.flox.engine.Flox;

public final class FloxViewModel extends ViewModel {
    public Flox flox;

    public final Flox getFlox() {
        return flox;
    }

    public final void setFlox( Flox flox ) {
        this.flox = flox;
    }
}
