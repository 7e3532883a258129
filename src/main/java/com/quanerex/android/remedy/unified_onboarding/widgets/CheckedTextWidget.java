/*
 * Chip form field that mirrors a CheckedModel. setData shows the model's text and installs a
 * listener that writes each check change back into the model, then applies the model's stored
 * state. The model itself is returned as the output value, so validation and output always see the
 * live check state.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import app.forms.FormField;
import app.forms.FormFieldHelper;
import app.forms.checked.CheckedModel;
import app.ui.actionbar.CompoundChip;

public class CheckedTextWidget extends CompoundChip implements FormField<CheckedModel> {

    public CheckedModel model;

    public CheckedTextWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(CheckedModel model) {
        this.model = model;
        setText(model.getText());
        // The listener reads the model field at call time, so a later setData redirects writes to
        // the new model.
        setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getModel().setChecked(isChecked);
            }

        });
        // Runs after the listener is installed, so any change here is written back into the model
        // with the same value.
        setChecked(this.model.isChecked());
    }

    private CheckedModel getModel() {
        return model;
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

    }

    @Override
    public void disable() {

    }

    @Override
    public void setErrorMessage(String value) {

    }

    @Override
    public boolean validate() {
        return FormFieldHelper.validate(this);
    }

    @Override
    public com.quanerex.android.remedy.forms.values.FormField getOutputValue() {
        return model;
    }
}
