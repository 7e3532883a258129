/*
 * Wraps a single text field as a form field bound to a ComponentInfo model. setData stores the
 * model and copies its label, text, placeholder, input type, caps filter and helper into the
 * field, and setTextListener then wires edits and focus to a UserInputListener. Each edit writes
 * the text back into the model and reports it at once, and a 2-second debounce reports it again
 * once typing pauses. Any error shown in the field is reset to idle on every keystroke.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets;

import app.onboarding.ComponentInfo;

import app.forms.InputTypes;

import app.tracking5.ChallengeEvents;
import app.tracking5.TrackingEventData;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.quanerex.android.jaltebex.textfield.AndesTextfield;
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState;

import resources.LayoutIds;
import app.resources5.ViewIds;

import fields.FormField;
import fields.FormFieldHelper;

import values.OutputValue;

public class UserInputWidget extends LinearLayout implements FormField {

    public AndesTextfield textField;
    public ComponentInfo model;
    /**
     * Pending debounced callback, kept so the next edit can cancel it before scheduling a new one.
     */
    public Runnable validationTask;
    public Handler handler = new Handler();

    public interface UserInputListener {

        void onTextChanged(ComponentInfo componentInfo, TrackingEventData trackingInfo);

        void onDelayedTextChanged(ComponentInfo componentText, TrackingEventData trackingInfo);

        void onFocusGained(ComponentInfo componentText, TrackingEventData trackingInfo);

    }

    public UserInputWidget(Context context) {
        this(context, null);
    }

    public UserInputWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInputWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation attaches the layout as children of this widget, so the text field lookup below
        // searches the inflated tree.
        inflate(getContext(), LayoutIds.M0, this);
        textField = findViewById(ViewIds.E4);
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
    public void onResume() {
        // unused
    }

    @Override
    public void onPause() {
        // unused
    }

    @Override
    public boolean isValid() {
        return FormFieldHelper.validate(this);
    }

    @Override
    public OutputValue getOutputValue() {
        return model;
    }

    public void setData(Object data) {
        setData((ComponentInfo) data);
    }

    /**
     * Must run before any text or focus event arrives, since the listener callbacks read model.
     */
    public void setData(ComponentInfo model) {
        show();
        this.model = model;
        bindModel();
    }

    /**
     * Clears an error shown by setError: the state goes back to idle and the helper reverts to the
     * model's own helper text.
     */
    private void resetState() {
        textField.setState(AndesTextfieldState.IDLE);
        textField.setHelper(model.getHelper());
    }

    private void bindModel() {
        textField.setLabel(model.getLabel());
        textField.setText(model.getText());
        textField.setPlaceholder(model.getPlaceholder());
        textField.setInputType(InputTypes.toInputType(model.getInputType()));
        // Rebinding a model with isAllCaps false replaces an earlier caps filter with a pass-through one.
        if (model.isAllCaps()) {
            textField.setTextFilter(new InputFilter.AllCaps());
        } else {
            textField.setTextFilter((source, start, end, dest, dstart, dend) -> null);
        }
        textField.setHelper(model.getHelper());
        textField.clearFocus();
    }

    /**
     * Call after setData; the watcher and focus listener replace any set earlier and all report
     * the same model instance.
     */
    public void setTextListener(final UserInputListener listener) {
        textField.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // unused
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so an error set by setError disappears as soon as the
                // user edits.
                resetState();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Debounce: cancelling the previous task before posting a new one means
                // onDelayedTextChanged fires 2000 ms after the last edit; edits at 0 ms and 1500
                // ms cancel the first task and fire only once, at 3500 ms.
                handler.removeCallbacks(validationTask);
                handler = new Handler();
                validationTask = () -> dispatchDelayedChange(listener);
                handler.postDelayed(validationTask, 2000);
                // The text is written to the model before the event is built and the listener
                // called, so both see the edited value.
                model.setText(editable.toString());
                TrackingEventData trackingInfo = ChallengeEvents.createComponentChangedEvent(model.getId(), model);
                listener.onTextChanged(model, trackingInfo);
            }
        });

        textField.setTextComponentFocusChangedListener((view, hasFocus) -> onFocusChanged(listener, view, hasFocus));
    }

    private void dispatchDelayedChange(UserInputListener listener) {
        // A debounced change is dropped when the field is empty at the moment it fires, for
        // example after the user deletes everything.
        if (!textField.getText().isEmpty()) {
            TrackingEventData trackingInfo = ChallengeEvents.createComponentUnfocusEvent(model.getId(), model);
            listener.onDelayedTextChanged(model, trackingInfo);
        }
    }

    public final void onFocusChanged(final UserInputListener listener, View view, boolean hasFocus) {
        // Only focus gain is reported; losing focus produces no callback.
        if (hasFocus) {
            TrackingEventData trackingInfo = ChallengeEvents.createComponentFocusEvent(model.getId(), model);
            listener.onFocusGained(model, trackingInfo);
        }
    }

    @Override
    public void setError(String error) {
        textField.setState(AndesTextfieldState.ERROR);
        textField.setHelper(error);
    }

    /**
     * Does nothing if the text field is absent; otherwise enabled maps to the idle state and
     * disabled to the disabled state, and either one replaces an error state.
     */
    public void setCounterEnabled(boolean enabled) {
        if (textField == null) {
            return;
        }

        if (enabled) {
            textField.setState(AndesTextfieldState.IDLE);
        } else {
            textField.setState(AndesTextfieldState.DISABLED);
        }
    }
}
