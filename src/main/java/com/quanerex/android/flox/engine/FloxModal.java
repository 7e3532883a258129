/*
 * Shows one brick of a Flox inside a modal, as FloxFullScreenModal does, but with a themed
 * background and any pull-to-refresh wrapper stripped away. Ids and title travel through the
 * fragment arguments on first creation and through the saved state afterwards, under the same
 * three keys. onCreate fetches the Flox through a new FloxManager; onViewCreated paints
 * rootContainer with ColorIds.backgroundColor, builds the content brick's view and places it in
 * modalContainer.
 */
package com.quanerex.android.flox.engine;

import app.jalvotra.FloxInstanceProvider;
import app.jalvotra.FloxManager;
import app.brivilix.CrashReporter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import modals.BaseModal;

import com.quanerex.android.commons.brivilix.TrackableException;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;

public class FloxModal extends BaseModal {

    private static final String MODAL_CONTENT_ID_KEY = "MODAL_CONTENT_ID_KEY";
    private static final String FLOX_ID = "FLOX_ID";
    private static final String MODAL_TITLE_KEY = "MODAL_TITLE_KEY";
    public String floxId;
    public String contentBrickId;
    public FloxInstanceProvider floxLoader;
    public String title;

    public Flox flox;

    public static FloxModal newInstance(String floxId, String contentBrickId, String title) {
        FloxModal fragment = new FloxModal();
        Bundle bundle = new Bundle();
        bundle.putString(MODAL_CONTENT_ID_KEY, contentBrickId);
        bundle.putString(FLOX_ID, floxId);
        bundle.putString(MODAL_TITLE_KEY, title);
        fragment.setArguments(bundle);
        // Unlike FloxFullScreenModal, title is not assigned here, so getTitle returns null until
        // onCreate reads it from the arguments.
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved state carries the keys written by onSaveInstanceState, so it
        // takes precedence over the original arguments.
        Bundle bundle = savedInstanceState == null ? this.getArguments() : savedInstanceState;
        floxId = bundle.getString(FLOX_ID);
        contentBrickId = bundle.getString(MODAL_CONTENT_ID_KEY);
        this.floxLoader = new FloxManager();
        title = bundle.getString(MODAL_TITLE_KEY);
        flox = this.floxLoader.getFlox(floxId, requireActivity(), savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(MODAL_CONTENT_ID_KEY, contentBrickId);
        outState.putString(FLOX_ID, floxId);
        outState.putString(MODAL_TITLE_KEY, title);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View v = view;
        ViewGroup layout = v.findViewById(ViewIds.rootContainer);
        // The background is applied before the flox check, so it is set even when no content can
        // be shown.
        int color = getResources().getColor(ColorIds.backgroundColor);
        layout.setBackgroundColor(color);
        final ViewGroup container = v.findViewById(ViewIds.modalContainer);
        if (flox == null) {
            CrashReporter.recordException(
                    new TrackableException("Cannot get FloxInstance at FloxModal.FloxId: " + floxId + ". ContentBrickId: " + contentBrickId)
                    );
            return;
        }
        final FloxBrick contentBrick = flox.getBrick(contentBrickId);
        final View content = flox.buildBrickView(contentBrick);

        container.removeAllViews();
        // A SwipeRefreshLayout is unwrapped: only its inner view is added to the container
        if (content instanceof SwipeRefreshLayout) {
            final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) content;
            // The child is captured before the wrapper is emptied; a view that still has a parent
            // cannot be added to another ViewGroup, as addView would throw IllegalStateException.
            final View cachedChildView = refreshLayout.getChildAt(0);
            refreshLayout.removeAllViews(); // Remove the inner view of the layout
            container.addView(cachedChildView);
        } else {
            container.addView(content);
        }
    }

    @Override
    public String toString() {
        // The title is left out of this string.
        return "FloxModal{" +
                "floxId='" + floxId + '\'' +
                ", contentBrickId='" + contentBrickId + '\'' +
                '}';
    }
}
