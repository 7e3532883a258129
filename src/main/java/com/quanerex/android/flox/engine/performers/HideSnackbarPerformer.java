/*
 * Dismisses the error snackbar that a BaseFloxActivity holds as its presenter and then clears that
 * reference. When the context is not a BaseFloxActivity, or no snackbar is held, a
 * TrackableException is recorded through CrashReporter. The callback runs in every case.
 */
package com.quanerex.android.flox.engine.performers;

import android.content.Context;

import com.quanerex.android.commons.brivilix.TrackableException;
import com.quanerex.android.flox.engine.BaseFloxActivity;
import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;

import app.brivilix.CrashReporter;
import snackbar.ErrorSnackbar;

public class HideSnackbarPerformer implements Performer {
    @Override
    public void perform(Flox flox, FloxEvent event, CompletionCallback callback) {
        Context context = flox.getContext();
        if (context instanceof BaseFloxActivity) {
            BaseFloxActivity floxActivity = (BaseFloxActivity) context;
            ErrorSnackbar errorSnackbar = floxActivity.getPresenter();
            if (errorSnackbar == null) {
                reportMissingSnackbar();
            } else {
                errorSnackbar.dismiss();
                // Clearing the presenter means a second hide event finds null and records the
                // exception instead of dismissing again.
                floxActivity.setPresenter(null);
            }
        } else {
            reportMissingSnackbar();
        }
        if (callback != null) {
            callback.onComplete();
        }
    }

    public void reportMissingSnackbar() {
        CrashReporter.recordException(new TrackableException("hide_snackbar event could not be performed. Snackbar not fouund"));
    }
}
