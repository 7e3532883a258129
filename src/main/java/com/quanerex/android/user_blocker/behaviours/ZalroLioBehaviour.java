/*
 * Activity behaviour that decides, each time its activity starts, whether to send an authenticated
 * user to the redirect screen. onStart calls checkRedirect unless blocker suppression is active.
 * checkRedirect first uses up a one-shot skip flag, then asks shouldRedirect, which combines
 * authentication, a remote feature flag and the shared BlockerState flags. When a redirect is due,
 * it disables the shared state and then records a cache load, queues a background worker or opens
 * the redirect screen directly. BlockerState is a single shared instance, so the enabled and
 * dismissed values set here affect every screen that carries this behaviour.
 */
package com.quanerex.android.user_blocker.behaviours;

import app.behaviours.ActivityBehaviour;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.work.Constraints;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import blocking.BlockerSuppression;
import navigation.RedirectData;

import com.quanerex.android.authentication.Authentication;
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker;
import com.quanerex.android.user_blocker.activities.RedirectActivity;
import com.quanerex.android.user_blocker.utils.BlockerState;
import com.quanerex.android.user_blocker.utils.ZalroLioPreferences;
import com.quanerex.android.user_blocker.workers.ZalroLioRedirectWorker;

import tracking.Tracker;

import java.util.Objects;

public class ZalroLioBehaviour extends ActivityBehaviour {

    /**
     * Rebuilds the behaviour from a Parcel through the parcel constructor, which only calls super,
     * so a restored instance starts with skipCheck false.
     */
    public static final Parcelable.Creator<ZalroLioBehaviour> CREATOR = new Parcelable.Creator<ZalroLioBehaviour>() {
        @Override
        public ZalroLioBehaviour createFromParcel(Parcel source) {
            return new ZalroLioBehaviour(source);
        }

        @Override
        public ZalroLioBehaviour[] newArray(int size) {
            return new ZalroLioBehaviour[size];
        }
    };

    public boolean skipCheck;

    @Override
    public void onStart() {
        super.onStart();

        // While suppressed, no check runs; if the blocker was turned off after being dismissed, it
        // is re-enabled so a later unsuppressed start can check again.
        if (!BlockerSuppression.INSTANCE.isSuppressed()) {
            checkRedirect();
        } else if (!BlockerState.getSharedInstance().enabled &&
                BlockerState.getSharedInstance().dismissed) {
            BlockerState.getSharedInstance().enabled = true;
        }
    }

    /**
     * Runs the redirect worker once with an empty constraint set, so WorkManager does not wait for
     * network, charging or any other condition before starting it.
     */
    public final void enqueueRedirectWork() {
        WorkManager workManager = WorkManager.getInstance();

        WorkRequest.Builder workRequestBuilder = new OneTimeWorkRequest.Builder(ZalroLioRedirectWorker.class);
        Constraints workConstraints = new Constraints.Builder().build();
        workRequestBuilder.setConstraints(workConstraints);
        workManager.enqueue(workRequestBuilder.build());
    }

    public final boolean isOtherPackage() {
        // True when the launching intent does not target this app's package
        return getContext().getPackageName() != null &&
                !getContext().getPackageName().equals(getActivity().getIntent().getPackage());
    }

    /**
     * Stores the intent that opened the current activity in BlockerState and marks the blocker
     * dismissed before leaving. The redirect screen opens with no back-stack entry and no
     * transition animation.
     */
    public final void startRedirectActivity() {
        Activity activity = getActivity();
        Intent intent = RedirectActivity.createIntent(getContext());
        BlockerState.getSharedInstance().pendingIntent = activity.getIntent();
        BlockerState.getSharedInstance().dismissed = true;
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Redirects only when every condition holds: the user is authenticated, the activity and
     * context exist, the user_blocker flag is on (off by default) and the blocker is enabled.
     * After a dismissal it still redirects if the launching intent names another package. Example:
     * enabled=true, dismissed=true and an intent with no package make isOtherPackage true whenever
     * the app package name is non-null, so the method returns true.
     */
    public final boolean shouldRedirect() {
        return Authentication.isAuthenticated()
                && getActivity() != null
                && getContext() != null
                && FeatureFlagChecker.INSTANCE.isFeatureEnabledSyncLegacy(getContext(), "user_blocker", false)
                && BlockerState.getSharedInstance().enabled
                && (!BlockerState.getSharedInstance().dismissed
                || isOtherPackage());
    }

    public void skipNextCheck() {
        skipCheck = true;
    }

    /**
     * A pending skip is used up without checking, so skipNextCheck suppresses exactly one start.
     */
    public final void checkRedirect() {
        if (skipCheck) {
            skipCheck = false;
        } else if (shouldRedirect()) {
            Context context = getContext();
            Objects.requireNonNull(context);
            ZalroLioPreferences prefs = ZalroLioPreferences.getInstance(context);
            RedirectData cachedData = prefs.getRedirectData();
            // Disabling before the branch means no later start redirects again until something
            // sets enabled back to true.
            BlockerState.getSharedInstance().enabled = false;
            // A valid cached redirect is only tracked here; this path opens no screen.
            if (cachedData != null && cachedData.isValid()) {
                Tracker.getInstance()
                        .track("REDIRECT/LOAD", "cache");
            } else if (prefs.isAsyncEnabled()) {
                enqueueRedirectWork();
            } else {
                startRedirectActivity();
            }
        }
    }

    public ZalroLioBehaviour() {

    }

    public ZalroLioBehaviour(Parcel in) {
        super(in);
    }
}
