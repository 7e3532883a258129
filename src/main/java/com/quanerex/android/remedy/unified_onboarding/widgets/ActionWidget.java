/*
 * Form field that wraps a single button bound to an Action DTO. setData stores the action, builds
 * the output value from the action's id and shows the action title on the button.
 * setActionListener routes button taps to the caller with a tap-tracking event built from whatever
 * action is stored at tap time, so setData should run before the first tap. Visibility and enabled
 * state are driven through the FormField show/hide/enable/disable calls.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets;

import app.tracking5.ChallengeEvents;
import app.tracking5.TrackingEventData;

import app.resources5.StringIds;
import app.resources5.ViewIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.quanerex.android.jaltebex.button.AndesButton;
import com.quanerex.android.jaltebex.button.hierarchy.AndesButtonHierarchy;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;

import app.forms.FormField;
import app.forms.FormFieldHelper;
import app.forms.output.ActionOutputValue;

public class ActionWidget extends FrameLayout implements FormField<Action> {

    public interface ActionListener {
        void onAction(@NonNull TrackingEventData trackingEventData);
    }

    public ActionOutputValue outputValue;
    public final AndesButton button;
    public Action action;

    public ActionWidget(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionWidget(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // The layout is inflated into this frame before the lookup below, so the button view
        // exists when the final field is assigned.
        inflate(getContext(), StringIds.A0, this);
        button = findViewById(ViewIds.A3);
    }

    public void setData(final Action action) {
        // The action must be non-null here because its id is read at once; the output value is
        // rebuilt on every call.
        this.outputValue = new ActionOutputValue(action.id);
        this.action = action;
        setVisibility(VISIBLE);
        button.setText(this.action.title);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void enable() {
        // enable and disable change only the button, not the frame's visibility.
        button.setEnabled(true);
    }

    @Override
    public void disable() {
        button.setEnabled(false);
    }

    @Override
    public void setErrorMessage(final String value) {
        //do nothing
    }

    @Override
    public boolean validate() {
        return FormFieldHelper.validate(this);
    }

    @Override
    public com.quanerex.android.remedy.forms.values.FormField getOutputValue() {
        return outputValue;
    }

    public void setHierarchy(final AndesButtonHierarchy hierarchy) {
        button.setHierarchy(hierarchy);
    }

    /**
     * Overrides the label that setData took from the action title until setData runs again.
     */
    public void setText(final String text) {
        button.setText(text);
    }

    public void setActionListener(@NonNull final ActionListener listener) {
        // Each call replaces the previous click listener, so only the last listener passed gets
        // taps.
        button.setOnClickListener(view -> onButtonClick(listener, view));
    }

    private void onButtonClick(@NonNull final ActionListener listener,
                               @NonNull final View view) {
        listener.onAction(getActionTrackable());
    }

    //-----------------------------------------
    //Tracking
    //-----------------------------------------

    private TrackingEventData getActionTrackable() {
        // Uses the action field at tap time, so the event reflects the latest setData call.
        return ChallengeEvents.createComponentTapEvent(action);
    }

}
