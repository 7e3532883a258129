/*
 * Shows a bottom sheet for a show-bottom-sheet event. perform first dispatches a
 * "dismiss_bottom_sheet" event for the same brick id. It then builds a BottomSheetView and sets
 * its title, peek height, state, fit content, content margin and close buttons from the event
 * data. Finally it sets the brick's view, built by the flox, as the sheet content and adds the
 * sheet to the activity's content root. Without event data or an AppCompatActivity nothing is
 * shown, but the completion callback still runs.
 */
package com.quanerex.android.flox.engine.performers;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.quanerex.android.jaltebex.bottomsheet.state.AndesBottomSheetState;
import com.quanerex.android.jaltebex.bottomsheet.title.AndesBottomSheetTitleAlignment;
import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.event_data_models.BottomSheetContentMargin;
import com.quanerex.android.flox.engine.event_data_models.BottomSheetFitContent;
import com.quanerex.android.flox.engine.event_data_models.BottomSheetState;
import com.quanerex.android.flox.engine.event_data_models.BottomSheetTextAlignment;
import com.quanerex.android.flox.engine.event_data_models.BottomSheetTitle;
import com.quanerex.android.flox.engine.event_data_models.DismissBottomSheetEventData;
import com.quanerex.android.flox.engine.event_data_models.ShowBottomSheetEventData;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import bottomsheet.BottomSheetView;

/**
 * Performer used to show Andes BottomSheets triggered by Flox events.
 */
public class ShowBottomSheetEventPerformer implements Performer {

    @Override
    public void perform(@NonNull Flox flox, @NonNull FloxEvent event, @Nullable CompletionCallback completionCallback) {
        // The cast throws ClassCastException if the event carries some other data type.
        final ShowBottomSheetEventData showBottomSheetEventData = (ShowBottomSheetEventData) event.getData();

        final AppCompatActivity activity = flox.getAppCompatActivity();

        if (showBottomSheetEventData != null && activity != null) {
            final String contentBrickId = showBottomSheetEventData.getBrickId();
            // The dismiss event is built from the same content brick id that the new sheet will
            // show.
            dismissBottomSheet(flox, contentBrickId);

            // These constructor values are only initial ones: the state and title alignment are
            // set again from the event data below.
            final BottomSheetView bottomSheetView = new BottomSheetView(flox.getContext(),
                    0,
                    AndesBottomSheetState.EXPANDED,
                    null,
                    AndesBottomSheetTitleAlignment.LEFT_ALIGN);

            // Every sheet this performer creates gets this same fixed tag.
            bottomSheetView.setTag("bottom_sheet_tag");
            applyTitle(bottomSheetView, showBottomSheetEventData.getTitle());
            bottomSheetView.setPeekHeight(showBottomSheetEventData.getPeekHeight());
            bottomSheetView.setState(BottomSheetState.Companion.parseState(showBottomSheetEventData.getState()));
            // Both fit content and the state above are parsed from the event's single state value.
            bottomSheetView.setFitContent(BottomSheetFitContent.Companion.parseFitContent(showBottomSheetEventData.getState()));
            bottomSheetView.setContentMargin(BottomSheetContentMargin.Companion.parseMargin(showBottomSheetEventData.getContentMargin()));
            bottomSheetView.setShowOutsideCloseButton(showBottomSheetEventData.isOutSideCloseButton());
            bottomSheetView.setShowInsideCloseButton(showBottomSheetEventData.isInSideCloseButton());
            // Content is set before the sheet is added to the activity.
            setBottomSheetContent(bottomSheetView, flox, contentBrickId);
            attachToActivity(activity, bottomSheetView);
        }

        if (completionCallback != null) {
            completionCallback.onComplete();
        }
    }

    /**
     * android.R.id.content is the activity's content root; if it is not found, the sheet is
     * silently left unattached.
     */
    public final void attachToActivity(final AppCompatActivity appCompatActivity, final BottomSheetView bottomSheetView) {
        final ViewGroup floxViewGroup = appCompatActivity.findViewById(android.R.id.content);
        if (floxViewGroup != null) {
            floxViewGroup.addView(bottomSheetView);
        }
    }

    /**
     * brickId is marked non-null and is placed in the dismiss event's data.
     */
    public final void dismissBottomSheet(@NonNull Flox flox, @NonNull String brickId) {
        final DismissBottomSheetEventData dismissBottomSheetEventData = new DismissBottomSheetEventData.Builder().setBrickId(brickId).build();
        // The event is named "dismiss_bottom_sheet" and is handed to the flox for dispatch.
        final FloxEvent dismissBottomSheetEvent = new FloxEvent.FloxEventBuilder().setData(dismissBottomSheetEventData).build("dismiss_bottom_sheet");
        flox.dispatchEvent(dismissBottomSheetEvent);
    }

    public final void setBottomSheetContent(final BottomSheetView bottomSheetView, @NonNull final Flox flox, @NonNull final String brickId) {
        // If the flox builds no view for the brick, the sheet keeps no content but is still
        // attached.
        final View bottomSheetContent = flox.buildBrickView(flox.getBrick(brickId));

        if (bottomSheetContent != null) {
            bottomSheetView.setContent(bottomSheetContent);
        }
    }

    public final void applyTitle(final BottomSheetView bottomSheetView, final BottomSheetTitle bottomSheetTitle) {
        // A null title leaves the sheet's constructor defaults unchanged.
        if (bottomSheetTitle != null) {
            bottomSheetView.setTitleText(bottomSheetTitle.getText());

            final BottomSheetTextAlignment alignment = bottomSheetTitle.getAlignment();

            if (alignment == null) {
                // A title with no alignment is aligned left.
                bottomSheetView.setTitleAlignment(BottomSheetTextAlignment.LEFT.getValue());
            } else {
                bottomSheetView.setTitleAlignment(alignment.getValue());
            }
        }
    }
}
