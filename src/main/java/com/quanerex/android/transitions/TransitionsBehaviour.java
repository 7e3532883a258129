/*
 * An activity behaviour that queues fixed enter and exit animations on its host when back is
 * pressed and when state is restored. The four animation resources are copied from a Builder whose
 * defaults come from AnimationResources, and the public constructor uses those defaults. The host
 * is the attached activity or, failing that, the activity of the attached fragment. Recreating
 * from a parcel reads nothing from it and rebuilds the default configuration.
 */
package com.quanerex.android.transitions;

import app.behaviours.ActivityBehaviour;

import animations.AnimationResources;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.AnimRes;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Class that implements the transitions in order to use it the easy way
 */
public class TransitionsBehaviour extends ActivityBehaviour {

    /**
     * The open pair is applied on restore and the close pair on back press. In each pair the first
     * value animates the incoming screen and the second the outgoing one.
     */
    @AnimRes
    public final int openEnterAnimation;
    @AnimRes
    public final int openExitAnimation;
    @AnimRes
    public final int closeEnterAnimation;
    @AnimRes
    public final int closeExitAnimation;

    /**
     * Builds the activity behaviour
     */
    public TransitionsBehaviour() {
        this(new Builder());
    }

    /**
     * Values are copied once, so later changes to the builder's public fields do not affect this
     * behaviour.
     */
    private TransitionsBehaviour(final Builder builder) {
        super();
        openEnterAnimation = Builder.getOpenEnterAnimation(builder);
        openExitAnimation = Builder.getOpenExitAnimation(builder);
        closeEnterAnimation = Builder.getCloseEnterAnimation(builder);
        closeExitAnimation = Builder.getCloseExitAnimation(builder);
    }

    /**
     * Prefers the directly attached activity. The fragment path casts its activity to
     * AppCompatActivity. Returns null when neither an activity nor a fragment with an activity is
     * attached.
     */
    public final AppCompatActivity getHostActivity() {
        AppCompatActivity activity = null;
        if (getActivity() != null) {
            activity = getActivity();
        } else if (getFragment() != null && getFragment().getActivity() != null) {
            activity = (AppCompatActivity) getFragment().getActivity();
        }
        return activity;
    }

    @Override
    public boolean onBackPressed() {
        if (getHostActivity() != null) {
            getHostActivity().overridePendingTransition(closeEnterAnimation, closeExitAnimation);
        }
        return false;
    }

    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        if (getHostActivity() != null) {
            getHostActivity().overridePendingTransition(openEnterAnimation, openExitAnimation);
        }
    }

    /**
     * Parcelable creator
     */
    public static final Parcelable.Creator<TransitionsBehaviour> CREATOR = new Parcelable.Creator<TransitionsBehaviour>() {
        @Override
        public TransitionsBehaviour createFromParcel(final Parcel source) {
            // The parcel is not read, so any custom animations set through a Builder are replaced
            // by the defaults after unparceling.
            return new Builder().build();
        }

        @Override
        public TransitionsBehaviour[] newArray(final int size) {
            return new TransitionsBehaviour[size];
        }
    };

    /**
     * Builder for the transition animations
     */
    public static class Builder {
        /**
         * These are public mutable fields. Set them before build(), which copies all four into a
         * new behaviour.
         */
        @AnimRes
        public int openEnterAnimation = AnimationResources.openEnter;
        @AnimRes
        public int openExitAnimation = AnimationResources.openExit;
        @AnimRes
        public int closeEnterAnimation = AnimationResources.closeEnter;
        @AnimRes
        public int closeExitAnimation = AnimationResources.closeExit;

        /**
         * default constructor
         */
        public Builder() {
            // Does not contain anything
        }

        /**
         * These static accessors are what the private constructor uses to read each builder value.
         */
        public static int getOpenEnterAnimation(final Builder builder) {
            return builder.openEnterAnimation;
        }

        public static int getOpenExitAnimation(final Builder builder) {
            return builder.openExitAnimation;
        }

        public static int getCloseEnterAnimation(final Builder builder) {
            return builder.closeEnterAnimation;
        }

        public static int getCloseExitAnimation(final Builder builder) {
            return builder.closeExitAnimation;
        }

        public TransitionsBehaviour build() {
            return new TransitionsBehaviour(this);
        }
    }
}
