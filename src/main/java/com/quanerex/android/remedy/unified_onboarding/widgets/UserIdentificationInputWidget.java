/*
 * Form field combining a title, a spinner of identification items and a UserInputWidget bound to a
 * ChallengeState. setData stores the model first, because the spinner setup and input binding both
 * read it. setListener connects the inner input's callbacks to an IdentificationListener:
 * immediate text changes forward the text, delayed changes forward the whole state, and spinner
 * selections forward the item and rebind the input. enable, disable and setErrorMessage switch the
 * input background and the message line with its optional icon.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets;

import app.onboarding.ComponentInfo;

import onboarding.identification.ChallengeState;
import onboarding.identification.IdentificationItem;

import app.tracking5.TrackingEventData;

import app.resources5.DrawableIds;
import app.resources5.StringIds;
import app.resources5.ViewIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.forms.FormField;
import app.forms.FormFieldHelper;

import app.debug.ImageLoader;

public class UserIdentificationInputWidget extends LinearLayout implements FormField<ChallengeState> {

    public interface IdentificationListener {

        void onTextChanged(@Nullable String text, @Nullable TrackingEventData trackingEventData);

        void onCounterChanged(@NonNull final ChallengeState state);

        void onItemSelected(@NonNull final IdentificationItem item);

    }

    public final TextView titleText;
    public final Spinner spinner;
    public final UserInputWidget input;
    public final ImageView icon;
    public final TextView messageText;

    public ChallengeState model;
    public IdentificationListener listener;

    public UserIdentificationInputWidget(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserIdentificationInputWidget(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        inflate(getContext(), StringIds.L0, this);
        titleText = findViewById(ViewIds.K4);
        spinner = findViewById(ViewIds.J4);
        input = findViewById(ViewIds.I4);
        icon = findViewById(ViewIds.G4);
        messageText = findViewById(ViewIds.H4);
    }

    /**
     * The model must be non-null and set before setupSpinner and resetInput, since both read it.
     */
    public void setData(final ChallengeState model) {
        setVisibility(VISIBLE);
        this.model = model;
        titleText.setText(this.model.getUserIdentification().getTitle());
        setupSpinner();
        resetInput();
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
        // Restores the normal background and clears any error message and icon shown by
        // setErrorMessage.
        input.setBackground(getContext().getDrawable(DrawableIds.n));
        messageText.setText("");
        messageText.setVisibility(GONE);
        // findViewById returns null when the layout has no view with that id, hence the check here
        // and in setErrorMessage.
        if (icon != null) {
            icon.setVisibility(GONE);
        }
    }

    @Override
    public void disable() {
        input.setBackground(getContext().getDrawable(DrawableIds.o));
    }

    @Override
    public void setErrorMessage(final String value) {
        // Reads the model, so setData must have run first. The icon is shown only when an icon URL
        // exists.
        if (icon != null && model.getUserIdentification().getIconUrl() != null) {
            icon.setVisibility(VISIBLE);
            ImageLoader.load(getContext(), model.getUserIdentification().getIconUrl(), icon);
        }
        messageText.setVisibility(VISIBLE);
        messageText.setText(value);
    }

    @Override
    public boolean validate() {
        return FormFieldHelper.validate(this);
    }

    @Override
    public com.quanerex.android.remedy.forms.values.FormField getOutputValue() {
        // The output is the user identification object from the model, not the typed text alone.
        return model.getUserIdentification();
    }

    public void setListener(@NonNull final IdentificationListener listener) {
        this.listener = listener;
        // The listener is stored before the input callbacks are wired, because each callback reads
        // the field when it fires.
        input.setTextListener(getUserInputViewListener());
    }

    private UserInputWidget.UserInputListener getUserInputViewListener() {
        return new UserInputWidget.UserInputListener() {
            @Override
            public void onFocusGained(@NonNull final ComponentInfo model, @Nullable final TrackingEventData eventData) {
                //NOTHING
            }

            @Override
            public void onTextChanged(@NonNull final ComponentInfo info, @Nullable final TrackingEventData eventData) {
                // The tracking data from the input is dropped; only the text goes on, with null
                // tracking.
                listener.onTextChanged(info.getText(), null);
            }

            @Override
            public void onDelayedTextChanged(@NonNull final ComponentInfo model, @NonNull final TrackingEventData trackingEventData) {
                // Forwards this widget's whole model rather than the component info it receives.
                listener.onCounterChanged(UserIdentificationInputWidget.this.model);
            }
        };
    }

    public final void bindInputData() {
        // Called on reset and after each spinner selection, so the input is rebound to the model's
        // current input state.
        input.setData(model.getInputState());
    }

    public final void resetInput() {
        // Disables the counter and restores the normal background before rebinding.
        input.setCounterEnabled(false);
        input.setBackground(getContext().getDrawable(DrawableIds.n));
        bindInputData();
    }

    public final void setupSpinner() {
        // Items come from the model's identification. ArrayAdapter shows each item's toString in
        // the simple spinner layouts.
        final ArrayAdapter<IdentificationItem> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, model.getUserIdentification().getItems());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView parent, final View view, final int position, final long id) {
                // Takes the item from the spinner's current selection rather than from the
                // position argument.
                final IdentificationItem item = (IdentificationItem) parent.getSelectedItem();
                // The spinner can report a selection before setListener has run, so the callback
                // is skipped while no listener is set; the input is still rebound.
                if (listener != null) {
                    listener.onItemSelected(item);
                }
                bindInputData();
            }

            @Override
            public void onNothingSelected(final AdapterView parent) {
                //do nothing
            }
        });
    }
}
