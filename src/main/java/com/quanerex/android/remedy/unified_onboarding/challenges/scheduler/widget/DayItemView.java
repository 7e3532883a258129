/*
 * Shows one selectable day as a label whose text and colours come from a DayItemModel. setData
 * copies the day text and applies the model's state; setState styles the label for a state and
 * writes that state back to the model, keeping view and model in step. A click, handled only once
 * setListener has run, reports the model's current state and index to the SelectionListener.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.widget;

import app.resources5.ColorIds;
import app.resources5.DrawableIds;
import resources.LayoutIds;
import app.resources5.ViewIds;

import compat.ColorResolver;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.DayItemModel;

public class DayItemView extends FrameLayout {

    public DayItemModel dayItemModel;
    public final TextView label;

    /**
     * Every constructor chains to the three-argument one, which inflates the day layout into this
     * view and looks up the label.
     */
    public DayItemView(Context context) {
        this(context, null);
    }

    public SelectionListener listener;

    /**
     * Also installs the click handler, so before this call a click reaches no listener.
     */
    public void setListener(SelectionListener listener) {
        this.listener = listener;
        //noinspection ConstantConditions
        setOnClickListener(this::onViewClicked);
    }

    /**
     * Reads both dayItemModel and listener, so setData and setListener must have run before the
     * first click.
     */
    public void notifySelected() {
        listener.onDaySelected(dayItemModel.getState(), dayItemModel.getIndex());
    }

    public DayItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), LayoutIds.dayItem, this);

        label = findViewById(ViewIds.dayLabel);
    }

    public void applyState(final String state, boolean select) {

        // Any state other than selected, error or blocked takes the default styling, even though
        // the default branch is listed first.
        switch (state) {
            default:
                label.setTextColor(ColorResolver.resolveColor(getContext(),
                        ColorIds.defaultDayText));
                label.setBackground(ColorResolver.resolveDrawable(getContext(),
                        DrawableIds.defaultDayBackground));

                break;

            case "selected":
                label.setTextColor(ColorResolver.resolveColor(getContext(),
                        ColorIds.selectedDayText));
                label.setBackground(ColorResolver.resolveDrawable(getContext(),
                        DrawableIds.selectedDayBackground));
                break;

            case "error":

                label.setTextColor(ColorResolver.resolveColor(getContext(),
                        ColorIds.errorDayText));
                label.setBackground(ColorResolver.resolveDrawable(getContext(),
                        DrawableIds.errorDayBackground));
                break;

            case "blocked":

                label.setTextColor(ColorResolver.resolveColor(getContext(),
                        ColorIds.blockedDayText));
                label.setBackground(ColorResolver.resolveDrawable(getContext(),
                        DrawableIds.blockedDayBackground));
                break;
        }
    }

    public final void onViewClicked(View ignored) {
        notifySelected();
    }

    public DayItemModel getDayItemModel() {
        return dayItemModel;
    }

    public void setData(DayItemModel dayItemModel) {
        this.dayItemModel = dayItemModel;
        label.setText(this.dayItemModel.getDay());
        setState(this.dayItemModel.getState());
    }

    /**
     * Styles the label before storing the state, so the model then reports the state now on
     * screen.
     */
    public void setState(String state) {
        applyState(state, false);
        dayItemModel.setState(state);
    }


    /**
     * Receives the state string and the index of the clicked day.
     */
    public interface SelectionListener {

        void onDaySelected(String state, int index);
    }
}
