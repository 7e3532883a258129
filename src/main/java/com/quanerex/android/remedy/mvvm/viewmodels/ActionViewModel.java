/*
 * Holds two LiveData streams for a screen: actions posted through postAction, and links posted as
 * events, either directly or from the LinkListener callbacks, which both forward to postEvent.
 * Values are set with setValue, so callers must be on the main thread.
 */
package com.quanerex.android.remedy.mvvm.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quanerex.android.remedy.dtos.Action;

import app.analytics2.Link2;
import listeners.LinkListener;

public class ActionViewModel extends ViewModel implements LinkListener {

    public final MutableLiveData actions = new MutableLiveData();
    public final MutableLiveData events = new MutableLiveData();

    public LiveData getActions() {
        return actions;
    }

    public LiveData getEvents() {
        return events;
    }

    public void postAction(Action action) {
        actions.setValue(action);
    }

    public void postEvent(Link2 link) {
        events.setValue(link);
    }

    @Override
    public void onLinkSelected(Link2 link) {
        postEvent(link);
    }

    @Override
    public void onLinkClicked(Link2 link) {
        postEvent(link);
    }
}
