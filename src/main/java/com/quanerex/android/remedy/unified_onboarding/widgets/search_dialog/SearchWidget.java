/*
 * Form field that shows the chosen option of a SearchableModel in a text field and opens a
 * SearchDialogFragment to pick it. setData must run first: it stores the model, configures the
 * field and creates the dialog, which setJsonFilter, attachListeners, setPredictions, closeDialog
 * and setLoading all use. attachListeners makes focus on the field open the dialog, and it turns
 * the dialog's callbacks into SearchWidgetListener calls. Picking an option writes it into the
 * model, shows its title in the field, clears any error, moves focus to an auxiliary field and
 * hides the keyboard. The model itself is the field's output value.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.search_dialog;

import values.OutputValue;

import app.tracking5.TrackingEventData;

import resources.LayoutIds;
import app.resources5.ViewIds;

import fields.FormFieldHelper;
import widget.FormFieldView;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.quanerex.android.jaltebex.textfield.AndesTextfield;
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState;
import com.quanerex.android.remedy.unified_onboarding.challenges.dropdown.SearchableModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.AutocompleteData;
import com.quanerex.android.remedy.unified_onboarding.dtos.Option;
import com.quanerex.android.remedy.unified_onboarding.dtos.PlaceDetail;
import com.quanerex.android.remedy.unified_onboarding.dtos.PredictionsList;

import app.debug.KeyboardUtils;

public class SearchWidget extends LinearLayout implements FormFieldView {
    /**
     * One dialog instance per setData, shown again on each focus gain.
     */
    public SearchDialogFragment dialog;
    public SearchableModel model;
    public AndesTextfield textField;
    /**
     * Takes focus after a selection or a clear, so the main field loses focus and the next tap on
     * it opens the dialog again.
     */
    public AndesTextfield auxField;

    public interface SearchWidgetListener {
        void onAutocompleteSelected(AutocompleteData autocompleteData);

        void onDismiss(TrackingEventData trackingEventData);

        void onOptionSelected(OutputValue formField, TrackingEventData trackingEventData);

        void onPlaceSelected(PlaceDetail placeDetail);

        void onReset(TrackingEventData trackingEventData);

        void onTextSubmitted(TrackingEventData trackingEventData);
    }

    @Override
    public void clearState() {
    }

    @Override
    public void onDetached() {
    }

    public SearchWidget(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SearchWidget(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        inflate(getContext(), LayoutIds.search_widget, this);
    }

    public void setData(Object data) {
        setData((SearchableModel) data);
    }

    public void setData(SearchableModel searchableModel) {
        this.model = searchableModel;
        this.textField = (AndesTextfield) findViewById(ViewIds.search_textfield);
        // The model must be non-null here. Its title becomes the label, its hint the placeholder
        // and its helper the helper text.
        this.textField.setLabel(searchableModel.getTitle());
        this.textField.setRightIcon("andes_ui_chevron_right_20", null, null);
        this.textField.setPlaceholder(searchableModel.getHint());
        this.textField.setHelper(searchableModel.getHelper());
        this.auxField = (AndesTextfield) findViewById(ViewIds.aux_textfield);
        this.dialog = SearchDialogFragment.newInstance(searchableModel);
        // Non-cancelable, so a back press or a touch outside does not close it; it closes through
        // its own dismiss path.
        this.dialog.setCancelable(false);
    }

    public void setJsonFilter(JsonObject filter) {
        this.dialog.setFilters(filter);
    }

    @Override
    public void setError(String error) {
        // The error state and message stay until resetState runs, which happens only when the
        // dialog reports a chosen option.
        this.textField.setState(AndesTextfieldState.ERROR);
        this.textField.setHelper(error);
    }

    public void attachListeners(final SearchWidgetListener searchWidgetListener, final FragmentManager fragmentManager) {
        this.textField.setOnFocusChangeListener((view, hasFocus) -> onFocusChanged(fragmentManager, searchWidgetListener, view, hasFocus));
        this.dialog.setListener(new SearchDialogFragment.SearchDialogListener() {

            @Override
            public void onOptionSelected(Option option, TrackingEventData trackingEventData) {
                // The error is cleared before the selection is applied and reported.
                SearchWidget.this.resetState();
                SearchWidget.this.selectOption(option, searchWidgetListener, trackingEventData);
                // Moving focus off textField lets the next tap focus it again and fire
                // onFocusChanged. Without this the field would keep focus and a tap could not
                // reopen the dialog.
                SearchWidget.this.auxField.requestFocus();
                KeyboardUtils.hideKeyboard(SearchWidget.this.getRootView());
            }

            @Override
            public void onPlaceSelected(PlaceDetail placeDetail) {
                searchWidgetListener.onPlaceSelected(placeDetail);
            }

            @Override
            public void onAutocompleteSelected(AutocompleteData autocompleteData) {
                searchWidgetListener.onAutocompleteSelected(autocompleteData);
            }

            @Override
            public void onTextSubmitted(String text, TrackingEventData trackingEventData) {
                searchWidgetListener.onTextSubmitted(trackingEventData);
            }

            @Override
            public void onCleared(TrackingEventData trackingEventData) {
                searchWidgetListener.onReset(trackingEventData);
                SearchWidget.this.auxField.requestFocus();
                KeyboardUtils.hideKeyboard(SearchWidget.this.getRootView());
            }
        });
        // A value already in the model is applied and reported at once, with null tracking data.
        // It takes the same path as a user's pick, but without resetting the error state or moving
        // focus.
        if (this.model.getValue() != null) {
            selectOption(this.model.getValue(), searchWidgetListener, null);
        }
    }

    // Opens the search dialog when the field gains focus and the fragment manager can still show it
    public final void onFocusChanged(FragmentManager fragmentManager, SearchWidgetListener searchWidgetListener, View view, boolean hasFocus) {
        // The isVisible check stops a second show while the dialog is up. The isStateSaved check
        // avoids the IllegalStateException that showing after state is saved would raise.
        if (!this.dialog.isVisible() && hasFocus && !fragmentManager.isStateSaved() && !fragmentManager.isDestroyed()) {
            // TYPE_NULL keeps the soft keyboard from editing the field directly; typing happens
            // in the dialog.
            this.textField.setInputType(InputType.TYPE_NULL);
            this.dialog.show(fragmentManager, "search_dialog");
            // The listener's onDismiss is called, with null tracking data, each time the dialog
            // opens here.
            searchWidgetListener.onDismiss(null);
        }
    }

    public void setPredictions(PredictionsList predictionsList) {
        this.dialog.setPredictions(predictionsList);
    }

    public void closeDialog() {
        this.dialog.closeSearch();
    }

    public final void selectOption(Option option, SearchWidgetListener searchWidgetListener, TrackingEventData trackingEventData) {
        // The model is updated first, so the listener receives it already holding the option and
        // getOptionTitle gives the new choice.
        this.model.setOutputItemSelected(option);
        searchWidgetListener.onOptionSelected(this.model, trackingEventData);
        this.textField.setText(this.model.getOptionTitle());
    }

    private void resetState() {
        this.textField.setState(AndesTextfieldState.IDLE);
        // The helper becomes empty, not the model's helper text set in setData.
        this.textField.setHelper("");
    }

    public void setLoading(boolean loading) {
        this.dialog.setLoading(loading);
    }

    @Override
    public boolean isValid() {
        return FormFieldHelper.validate(this);
    }

    @Override
    public OutputValue getOutputValue() {
        return this.model;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }
}
