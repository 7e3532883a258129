/*
 * Form field view that draws a ProgressModel as a progress bar with a caption and returns that
 * same model as its output value. setData stores the model, applies its hidden flag to the whole
 * view, and copies total, current and description into the inflated child views. show and hide
 * change only visibility, so a later setData can override them.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget;

import values.OutputValue;

import resources.LayoutIds;
import app.resources5.ViewIds;

import fields.FormFieldHelper;
import widget.FormFieldView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ProgressWidget extends ConstraintLayout implements FormFieldView {
    public ProgressModel model;

    @Override
    public void clearState() {
    }

    @Override
    public void onDetached() {
    }

    @Override
    public void setError(String error) {
    }

    public ProgressWidget(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ProgressWidget(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Attaches the progress_widget layout under this view, so the findViewById lookups in
        // setData can find the bar and the caption.
        inflate(getContext(), LayoutIds.progress_widget, this);
    }

    public void setData(Object data) {
        // Anything that is not a ProgressModel throws ClassCastException here; null passes the
        // cast and the overload below ignores it.
        setData((ProgressModel) data);
    }

    public void setData(ProgressModel progressModel) {
        // A null model leaves the previous model and the view state untouched.
        if (progressModel != null) {
            this.model = progressModel;
            setVisibility(toVisibility(progressModel.isHidden()));
            ProgressBar progressBar = (ProgressBar) findViewById(ViewIds.progress_view);
            TextView textView = (TextView) findViewById(ViewIds.progress_description);
            // Max is set before progress, so a current above the old max is not clamped to it.
            progressBar.setMax(progressModel.getTotal());
            progressBar.setProgress(progressModel.getCurrent());
            textView.setText(progressModel.getDescription());
        }
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    public final int toVisibility(boolean hidden) {
        return hidden ? GONE : VISIBLE;
    }

    @Override
    public boolean isValid() {
        return FormFieldHelper.validate(this);
    }

    @Override
    public OutputValue getOutputValue() {
        // Null until the first non-null setData.
        return this.model;
    }
}
