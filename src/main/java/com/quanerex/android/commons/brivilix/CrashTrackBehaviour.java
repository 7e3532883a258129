/*
 * An activity behaviour that, on creation, settles a screen name, a tracking module and a tracking
 * flag, logs the screen through AppMonitoringTracker and sets the monitoring context. Without a
 * TrackingListener, the names fall back to the host context's class name and the name
 * ServiceMappings resolves for it. With a listener, all three values come from the listener. When
 * Bugsnag is started and the behaviour sits on an activity rather than a fragment, it also
 * registers fragment breadcrumb callbacks.
 */
package com.quanerex.android.commons.brivilix;

import app.behaviours.ActivityBehaviour;
import app.brivilix.AppMonitoringTracker;
import app.fragment.FragmentBreadcrumbTracker;
import url.mapping.ServiceMappings;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.bugsnag.android.Bugsnag;

/**
 * Tracking behaviour for all session+view_screen events.
 */
@Deprecated
public final class CrashTrackBehaviour extends ActivityBehaviour {

    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<CrashTrackBehaviour> CREATOR =
        new Parcelable.Creator<CrashTrackBehaviour>() {
            @Override
            public CrashTrackBehaviour createFromParcel(final Parcel source) {
                return new CrashTrackBehaviour(source);
            }

            @Override
            public CrashTrackBehaviour[] newArray(final int size) {
                return new CrashTrackBehaviour[size];
            }
        };

    public String screenName;

    public String trackingModule;

    public boolean shouldTrack;

    public TrackingListener trackingListener;

    public String className;

    public String defaultTrackingModule;
    /**
     * Fills className and defaultTrackingModule from the attached context only when either is
     * still null, and then overwrites both. With no context it leaves them untouched, so once both
     * are set the calls from onAttach and onCreate do nothing.
     */
    public final void resolveTrackingNames() {
        if ((className == null) || (defaultTrackingModule == null)) {
            Context context = getContext();
            if (context != null) {
                className = context.getClass().getName();
                defaultTrackingModule = ServiceMappings.resolveMappingName(className);
            }
        }
    }

    public void setTrackingListener(final TrackingListener trackingListener) {
        this.trackingListener = trackingListener;
    }

    @Deprecated
    public CrashTrackBehaviour() {
    }

    @Override
    public void onAttach(final Context context) {
        resolveTrackingNames();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Written as screen name, module, flag as 1 or 0, class name and default module, and the
        // Parcel constructor reads these in that same sequence.
        dest.writeString(screenName);
        dest.writeString(trackingModule);
        dest.writeInt(shouldTrack ? 1 : 0);
        dest.writeString(className);
        dest.writeString(defaultTrackingModule);
    }

    public CrashTrackBehaviour(final Parcel in) {
        super(in);
        screenName = in.readString();
        trackingModule = in.readString();
        shouldTrack = in.readInt() != 0;
        className = in.readString();
        defaultTrackingModule = in.readString();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        resolveTrackingNames();
        Fragment currentFragment = getFragment();
        AppMonitoringTracker tracker = new AppMonitoringTracker();
        // With no listener every screen is tracked under the class name and default module; a
        // listener replaces all three values, even with nulls.
        shouldTrack = (trackingListener == null) || trackingListener.shouldTrack();
        screenName = (trackingListener == null) ? className : trackingListener.getScreenName();
        trackingModule = (trackingListener == null) ? defaultTrackingModule : trackingListener.getTrackingModule();
        if (shouldTrack) {
            // The path is the screen name, then " - " and the fragment's simple class name. For
            // example, screen "com.app.MainActivity" plus HomeFragment gives "com.app.MainActivity
            // - HomeFragment", while an empty screen name gives just "HomeFragment".
            String activityPath = "";
            if (!TextUtils.isEmpty(screenName)) {
                activityPath = screenName;
            }
            if (currentFragment != null) {
                String fragmentName = currentFragment.getClass().getSimpleName();
                activityPath = TextUtils.isEmpty(activityPath) ? fragmentName : activityPath + " - " + fragmentName;
            }
            // An empty path or an empty module is skipped rather than sent to the tracker.
            if (!TextUtils.isEmpty(activityPath)) {
                tracker.logScreen(activityPath);
            }
            if (!TextUtils.isEmpty(trackingModule)) {
                tracker.setContext(trackingModule);
            }
        }
        // no need to add duplicate if we adding a child
        if (Bugsnag.isStarted() && getFragment() == null && getActivity() != null) {
            // The true flag extends the callbacks to fragments nested inside child fragment
            // managers.
            getActivity().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentBreadcrumbTracker(),
                true);
        }
    }

    /**
     * Interface to configure when and where to track a session+view_screen event.
     */
    public interface TrackingListener {

        /**
         * @return the should track true/false
         */
        boolean shouldTrack();

        /**
         * @return screen to track
         */
        String getScreenName();

        /**
         * @return the tracking module to track
         */
        String getTrackingModule();
    }
}
