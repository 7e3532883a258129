/*
 * Closes the bottom sheet on the current activity by finding the view tagged "bottom_sheet_tag"
 * under the activity's content root, hiding it and detaching it from its parent. With no activity
 * or no tagged view, nothing changes, and the callback still runs.
 */
package com.quanerex.android.flox.engine.performers;

import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.app.AppCompatActivity;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;

import bottomsheet.BottomSheetView;

public class HideBottomSheetPerformer implements Performer {

    @Override
    public void perform(final Flox flox, final FloxEvent event, CompletionCallback callback) {
        AppCompatActivity appCompatActivity = flox.getAppCompatActivity();

        if (appCompatActivity != null) {
            final ViewGroup root = appCompatActivity.findViewById(android.R.id.content);
            // findViewWithTag returns the first match in the content tree, so only one sheet is
            // handled per event.
            final BottomSheetView bottomSheetView = root.findViewWithTag("bottom_sheet_tag");

            if (bottomSheetView != null) {
                bottomSheetView.hide();
                final ViewParent parent = bottomSheetView.getParent();
                // The sheet is removed after hide() is called, and a parent that is not a
                // ViewGroup leaves the view attached.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(bottomSheetView);
                }

            }
        }
        if (callback != null) {
            callback.onComplete();
        }
    }
}
