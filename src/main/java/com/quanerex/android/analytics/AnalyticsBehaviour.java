/*
 * An activity behaviour that tracks a screen view on start, except when the activity is being
 * recreated after an orientation change. onCreate sets the rotated flag from the activity's
 * changing-configuration bits. The value saved in the Bundle by onSaveInstanceState then replaces
 * it, and onRestoreInstanceState reads that value too. An optional ScreenTracker can veto tracking
 * and supplies the screen name and extra data.
 */
package com.quanerex.android.analytics;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.behaviours.ActivityBehaviour;

import java.util.Map;

public class AnalyticsBehaviour extends ActivityBehaviour implements AnalyticsListener {

    /**
     * Built from this class's name, so subclasses share the same Bundle key.
     */
    public static final String ROTATED_STATE_KEY = AnalyticsBehaviour.class.getName() + "#ROTATED";
    public boolean rotated;
    public ScreenTracker screenTracker;

    public AnalyticsBehaviour(final Parcel in) {
        super(in);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Bitmask test. With changing configurations 0x0480 (orientation plus screen size), ANDing
        // with CONFIG_ORIENTATION 0x0080 gives 0x0080, so the result is true. 0x0400 alone gives
        // 0, so it is false.
        outState.putBoolean(ROTATED_STATE_KEY, getActivity() != null
                && (getActivity().getChangingConfigurations() & ActivityInfo.CONFIG_ORIENTATION) == ActivityInfo.CONFIG_ORIENTATION);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (getActivity() == null) {
            rotated = false;
        } else {
            rotated = (getActivity().getChangingConfigurations() & ActivityInfo.CONFIG_ORIENTATION) == ActivityInfo.CONFIG_ORIENTATION;
        }
        // The saved value wins over the live check, and a missing key reads as false.
        if (savedInstanceState != null) {
            rotated = savedInstanceState.getBoolean(ROTATED_STATE_KEY, false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A rotated recreation skips tracking, so a screen counted before the turn is not counted
        // again.
        if (!rotated) {
            trackScreen();
        }
    }

    public ScreenTracker getScreenTracker() {
        return screenTracker;
    }

    public void setScreenTracker(final ScreenTracker screenTracker) {
        this.screenTracker = screenTracker;
    }

    public final boolean shouldTrackScreen() {
        // A missing tracker counts as consent. Rotation always blocks tracking, whatever the
        // tracker says.
        return (screenTracker == null || screenTracker.shouldTrack()) && !rotated;
    }

    public final void trackScreen() {
        if (shouldTrackScreen()) {
            String screenName;
            final Context context = getContext();
            // The name falls back from empty (no context) to the fragment's class to the
            // activity's class. A ScreenTracker's name replaces it in every case, even with no
            // context.
            if (context == null) {
                screenName = "";
            } else if (getFragment() == null) {
                screenName = getActivity().getClass().getName();
            } else {
                screenName = getFragment().getClass().getName();
            }

            if (screenTracker != null) {
                screenName = screenTracker.getScreenName();
            }

            final Map extraData = screenTracker == null ? null : screenTracker.getAnalyticsData();
            GATracker.trackScreenView(screenName, extraData, context);
        }
    }

    @Override
    public Object getExtension(final Class type) {
        // Lets callers find this behaviour by asking for AnalyticsListener. Any other type gives
        // null.
        return type == AnalyticsListener.class ? this : null;
    }

    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            rotated = savedInstanceState.getBoolean(ROTATED_STATE_KEY, false);
        }
    }

    public AnalyticsBehaviour() {}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written, so rotated and screenTracker are not carried in the parcel.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {}

    public static final Parcelable.Creator<AnalyticsBehaviour> CREATOR = new Parcelable.Creator<AnalyticsBehaviour>() {

        public AnalyticsBehaviour createFromParcel(final Parcel in) {

            return new AnalyticsBehaviour(in);
        }

        public AnalyticsBehaviour[] newArray(int size) {
            return new AnalyticsBehaviour[size];
        }
    };

    public interface ScreenTracker {

        String getScreenName();

        Map getAnalyticsData();

        boolean shouldTrack();

    }

}
