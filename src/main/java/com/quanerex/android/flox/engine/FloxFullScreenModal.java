/*
 * Shows one brick of a Flox as the content of a full-screen modal. newInstance puts the flox id,
 * content brick id and title into the fragment arguments; onCreate reads them back, preferring the
 * saved state when the fragment is recreated, and fetches the Flox through a new FloxManager.
 * onViewCreated then builds the brick's view into contentContainer, and onSaveInstanceState writes
 * the same three keys so a recreated modal finds them again.
 */
package com.quanerex.android.flox.engine;

import app.jalvotra.FloxInstanceProvider;
import app.jalvotra.FloxManager;
import app.brivilix.CrashReporter;
import modals.BaseFullScreenModal;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.quanerex.android.commons.brivilix.TrackableException;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;

public class FloxFullScreenModal extends BaseFullScreenModal {

    private static final String MODAL_CONTENT_ID_KEY = "MODAL_CONTENT_ID_KEY";
    private static final String FLOX_ID = "FLOX_ID";
    private static final String MODAL_TITLE_KEY = "MODAL_TITLE_KEY";
    public String floxId;
    public String contentBrickId;
    public String title;
    public Flox flox;
    /**
     * Root view kept from onViewCreated so onResume can pass it to applyScreenOrientation.
     */
    public View v;
    public FloxInstanceProvider floxLoader;


    public static FloxFullScreenModal newInstance(String floxId, String contentBrickId, String title) {
        FloxFullScreenModal fragment = new FloxFullScreenModal();
        Bundle bundle = new Bundle();
        bundle.putString(FLOX_ID, floxId);
        bundle.putString(MODAL_CONTENT_ID_KEY, contentBrickId);
        bundle.putString(MODAL_TITLE_KEY, title);
        fragment.setArguments(bundle);
        // Set directly as well so getTitle has a value before onCreate runs; onCreate later
        // overwrites it from the bundle.
        fragment.title = title;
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
        // Saved state holds the same keys as the arguments, so either source yields the ids; the
        // arguments are used only on first creation.
        Bundle bundle = savedInstanceState == null ? this.getArguments() : savedInstanceState;
        floxId = bundle.getString(FLOX_ID);
        contentBrickId = bundle.getString(MODAL_CONTENT_ID_KEY);
        title = bundle.getString(MODAL_TITLE_KEY);
        this.floxLoader = new FloxManager();
        flox = this.floxLoader.getFlox(floxId, requireActivity(), savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        applyScreenOrientation(v);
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
        v = view;

        final ViewGroup container = v.findViewById(ViewIds.contentContainer);
        // Without a Flox the failure is reported and the container keeps whatever the layout put
        // in it.
        if (flox == null) {
            CrashReporter.recordException(
                    new TrackableException("Cannot get FloxInstance at FloxFullScreenModal.FloxId: " + floxId + ". ContentBrickId: " + contentBrickId)
            );
            return;
        }
        final FloxBrick contentBrick = flox.getBrick(contentBrickId);
        final View content = flox.buildBrickView(contentBrick);
        // Cleared first so a repeated onViewCreated does not stack a second brick view.
        container.removeAllViews();
        container.addView(content);
    }

    @Override
    public String toString() {
        return "FloxFullScreenModal{" +
                "floxId='" + floxId + '\'' +
                ", contentBrickId='" + contentBrickId + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
