/*
 * Ties the current context to the shared event bus. onCreate registers the context as a subscriber
 * unless it is already registered, and onDestroy unregisters it only if it is registered. This
 * keeps repeated lifecycle calls from registering twice or unregistering an absent subscriber.
 * Both methods read the subscriber map while holding the bus's lock. Parcelling writes no state of
 * its own.
 */
package com.quanerex.android.commons.core.behaviour.eventbus;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import behaviours.BaseBehaviour;

import java.util.Objects;

import eventbus.EventBusWrapper;

/**
 * Registers the context on the event bus on create and unregisters it on destroy.
 */
public class EventBusWrapperBehaviour extends BaseBehaviour {

    /**
     * Rebuilds the behaviour through the parcel constructor, which adds no fields beyond what the
     * base class reads.
     */
    public static final Parcelable.Creator<EventBusWrapperBehaviour> CREATOR = new Parcelable.Creator<EventBusWrapperBehaviour>() {
        @Override
        public EventBusWrapperBehaviour createFromParcel(Parcel source) {
            return new EventBusWrapperBehaviour(source);
        }

        @Override
        public EventBusWrapperBehaviour[] newArray(int size) {
            return new EventBusWrapperBehaviour[size];
        }
    };

    public EventBusWrapperBehaviour() {
    }

    public EventBusWrapperBehaviour(Parcel in) {
        super(in);
    }
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Context context = getContext();
        // Fails fast with a NullPointerException when the behaviour has no context yet, before
        // touching the bus.
        Objects.requireNonNull(context);
        EventBusWrapper eventBus = EventBusWrapper.getInstance();
        boolean registered;
        // Locks on the bus instance so the subscriber map is not read while another thread changes
        // it.
        synchronized (eventBus) {
            registered = eventBus.registeredSubscribers.containsKey(context);
        }
        if (!registered) {
            try {
                EventBusWrapper.getInstance().register(getContext(), true);
            } catch (Exception e) {
                // registration failures are ignored
            }
        }
    }

    @Override
    public final void onDestroy() {
        Context context = getContext();
        Objects.requireNonNull(context);
        EventBusWrapper eventBus = EventBusWrapper.getInstance();
        boolean registered;
        // Same locked membership check as onCreate, so a context that never registered is not
        // unregistered.
        synchronized (eventBus) {
            registered = eventBus.registeredSubscribers.containsKey(context);
        }
        if (registered) {
            EventBusWrapper.getInstance().unregister(getContext());
        }
    }
}
