/*
 * Turns bricks into Android views by mapping each UI type string to a registered builder class,
 * instantiated anew on every lookup, with an UnknownBrickViewBuilder for unregistered types.
 * buildBrickView runs the builder's build and bind and tags the view with the brick id. Behind a
 * feature flag, it also registers the brick's form validation state with the FormsManager. When
 * the built view is a FrameLayout and the brick exposes LiveData, an observer tied to the activity
 * rebuilds an overlay child tagged "overlay_id" whenever that LiveData changes.
 */
package com.quanerex.android.flox.engine;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.quanerex.android.flox.engine.event_data_models.forms.default_rules.base.FormBaseData;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.flox_models.forms.FormBrickValidationData;
import com.quanerex.android.flox.engine.forms.FormsManager;
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder;
import com.quanerex.android.flox.engine.view_builders.UnknownBrickViewBuilder;
import com.quanerex.android.flox.utils.ReflectionUtils;
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

public final class BrickViewFactory implements Serializable {
    private static final long serialVersionUID = 6101038771111904339L;
    /**
     * Maps type to builder class; it is filled only by registerBuilder, which refuses duplicates.
     */
    private final Map<String, Class<? extends BrickViewBuilder>> builders = new HashMap();

    public void bindBrick(Flox flox, View brickView, FloxBrick brick) {
        getBuilder(brick.getUiType()).bind(flox, brickView, brick);
    }

    public View buildBrickView(final Flox flox, final FloxBrick brick) {
        final View brickView;
        BrickViewBuilder builder = getBuilder(brick.getUiType());
        Observer<FloxBrick> brickObserver = null;
        LiveData<FloxBrick> brickLiveData = brick.getBrickLiveData();
        if (brickLiveData!= null) {
            // Drops observers registered under the activity before rebuilding, so repeated builds
            // of the same brick don't stack overlay observers, and so the hasObservers check below
            // can pass.
            brickLiveData.removeObservers(flox.getActivity());
        }

        brickView = builder.build(flox, brick);
        inferFormId(flox, brick);
        if (brickView!= null) {
            brickView.setTag(brick.getId());
            builder.bind(flox, brickView, brick);
            // Adds at most one overlay observer, and only for FrameLayout views, since the
            // observer adds and removes children of a FrameLayout.
            if (brickLiveData!= null && !brickLiveData.hasObservers() && (brickView instanceof FrameLayout)) {
                brickObserver = createOverlayObserver(flox, brickView);
                brickLiveData.observe(flox.getActivity(), brickObserver);
            }
        } else {
            // When no view was built, bind still runs against a throwaway View, yet the method
            // returns null.
            builder.bind(flox, new View(flox.getContext()), brick);
        }
        return brickView;
    }

    public View createView(Flox flox, String type) {
        return getBuilder(type).build(flox);
    }

    /**
     * Returns a new builder instance on each call, so no builder state carries over from one brick
     * to the next.
     */
    public BrickViewBuilder getBuilder(String type) {
        if (this.builders.containsKey(type)) {
            return (BrickViewBuilder) ReflectionUtils.newInstance(this.builders.get(type));
        }
        return createDefaultBuilder(type);
    }

    /**
     * Adapter for a Kotlin function returning Unit: it dispatches the event and returns null.
     */
    public static Unit dispatchFloxEvent(Flox flox, FloxEvent floxEvent) {
        flox.dispatchEvent(floxEvent);
        return null;
    }

    /**
     * Null validation data or a null postValidationOnRender both yield FALSE.
     */
    public final Boolean getValidationValue(FormBrickValidationData validationData) {
        if (validationData == null || validationData.getPostValidationOnRender() == null) {
            return Boolean.FALSE;
        }
        return validationData.getPostValidationOnRender();
    }

    /**
     * Runs only when the flag is on (false is the default passed for it) and only for bricks whose
     * data is FormBaseData; a brick without a non-empty form id is left untouched.
     */
    public final void inferFormId(final Flox flox, final FloxBrick brick) {
        if (FeatureFlagChecker.isFeatureEnabledSync("flox_android_flag_enable_inferred_form_id", false) && (brick.getData() instanceof FormBaseData)) {
            final FormsManager formManager = flox.getFormManager();
            final FormBaseData baseData = (FormBaseData) brick.getData();
            String defaultFormId = null;
            if (!(brick.getForm() == null || brick.getForm().getFormId() == null || brick.getForm().getFormId().isEmpty())) {
                defaultFormId = brick.getForm().getFormId();
            }
            final FormBrickValidationData validation = baseData.getValidation() != null ? baseData.getValidation() : null;
            Boolean defaultValidationValue = getValidationValue(validation);
            if (validation != null && defaultFormId != null && !defaultFormId.isEmpty()) {
                // For example, a brick in form "checkout" with two rules gets initValidationStatus
                // with false and then validateBrick; with no rules it gets true and no validation
                // call.
                boolean hasRules = (validation.getRules() == null || validation.getRules().isEmpty()) ? false : true;
                formManager.initValidationStatus(defaultFormId, brick.getId(), !hasRules);
                if (hasRules) {
                    // Validation results come back as actions, which are cast to FloxEvent and
                    // sent through flox.dispatchEvent.
                    formManager.validateBrick(action -> dispatchFloxEvent(flox, (FloxEvent) action),
                            defaultFormId, brick.getId(), validation, defaultValidationValue);
                }
            } else if (defaultFormId != null && !defaultFormId.isEmpty()) {
                // A form id with no validation data is registered with true, the same as a brick
                // with no rules.
                formManager.initValidationStatus(defaultFormId, brick.getId(), true);
            }
        }
    }

    /**
     * Observer that replaces the tagged overlay child of the container when the brick changes,
     * removing it when the brick becomes null.
     */
    public Observer<FloxBrick> createOverlayObserver(final Flox flox, final View bricksOverlay) {
        return new Observer<FloxBrick>() {
            @Override
            public void onChanged(FloxBrick brick) {
                onBrickChanged(brick);
            }

            public void onBrickChanged(FloxBrick brick) {
                // A null brick only clears the current overlay child and stops.
                if (brick == null) {
                    View view = bricksOverlay;
                    if (view instanceof FrameLayout) {
                        removeOverlay(BrickViewFactory.this, view);
                        return;
                    }
                }
                if (bricksOverlay instanceof FrameLayout) {
                    View newView = flox.buildBrickView(brick);
                    if (newView!= null) {
                        // The previous overlay is removed first so that at most one child carries
                        // the overlay tag, which removeOverlayView later looks up.
                        removeOverlay(BrickViewFactory.this, bricksOverlay);
                        newView.setTag("overlay_id");
                        View view2 = bricksOverlay;
                        // A NestedScrollView accepts just one direct child, so the new view is
                        // added only when it is empty; any other FrameLayout always gets it at
                        // index 0.
                        if (!(view2 instanceof NestedScrollView) || ((NestedScrollView) view2).getChildCount() == 0) {
                            ((FrameLayout) bricksOverlay).addView(newView, 0);
                        }
                        // The view is added at index 0, then moved to the end of the child order
                        // so it draws above its siblings.
                        newView.bringToFront();
                    }
                }
            }
        };
    }

    public static void removeOverlay(BrickViewFactory brickViewFactory, View overlayView) {
        brickViewFactory.removeOverlayView(overlayView);
    }

    /**
     * Assumes the view is a FrameLayout and removes the child found by the overlay tag.
     */
    public final void removeOverlayView(View overlayView) {
        FrameLayout internalView = (FrameLayout) overlayView;
        internalView.removeView(internalView.findViewWithTag("overlay_id"));
    }

    /**
     * The first class registered for a type wins; a second registration throws instead of
     * overwriting it.
     */
    public void registerBuilder(String type, Class<? extends BrickViewBuilder> builderClass) {
        if (!this.builders.containsKey(type)) {
            this.builders.put(type, builderClass);
            return;
        }
        throw new IllegalArgumentException("A builder was already added");
    }

    public UnknownBrickViewBuilder createDefaultBuilder(String type) {
        return new UnknownBrickViewBuilder(type);
    }
}
