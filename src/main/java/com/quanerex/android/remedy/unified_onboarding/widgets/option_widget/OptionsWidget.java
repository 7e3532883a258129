/*
 * Presents an OptionsModel as a vertical single-choice list backed by OptionAdapter. setData
 * builds the adapter over the model's option list, applies the highlight background when flagged,
 * and preselects the option matching the model's selectedValue. Selection lives in selectedIndex
 * and in each item's selected flag. selectItem keeps both in step with the model's selectedValue
 * and redraws only the affected rows. Helper clicks and selection changes go to listeners that may
 * be set before or after setData.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.option_widget;

import options.OptionItem;
import options.OptionsModel;

import app.analytics2.StringUtils;
import app.resources5.DrawableIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fields.FormField;

import values.OutputValue;

import java.util.List;

public class OptionsWidget extends RecyclerView implements FormField {

    public OptionsModel optionsModel;
    public RecyclerView.Adapter adapter;
    public OptionItemListener itemListener;
    public OptionSelectedListener selectedListener;
    /**
     * Index of the checked option in optionsModel.options, or -1 while nothing is selected.
     */
    public int selectedIndex = -1;

    public interface OptionSelectedListener {

        void onSelectionChanged();
    }

    public interface OptionItemListener {

        /**
         * Called when the helper text of an option is clicked.
         * @param option The option whose helper text was clicked.
         */
        void onItemClick(OptionItem option);
    }

    public OptionsWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionsWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.setLayoutManager(new LinearLayoutManager(getContext()));
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void show() {
        // unused, use visibility
    }

    @Override
    public void hide() {
        // unused, use visibility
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
        return false;
    }

    @Override
    public OutputValue getOutputValue() {
        return optionsModel;
    }

    public void setData(Object data) {
        setData((OptionsModel) data);
    }

    public void setData(OptionsModel optionsModel) {
        this.optionsModel = optionsModel;

        // The highlight background is only applied here; it is not removed when the model is not
        // highlighted.
        if (optionsModel.isHighlighted()) {
            this.setBackgroundResource(DrawableIds.m);
        }

        adapter = new OptionAdapter(this.optionsModel.options, getItemListener(), getItemSelectedListener());
        this.setAdapter(adapter);

        // Preselection runs after the adapter is attached so refreshSelectedItem has an adapter to
        // notify; for values a, b, c with selectedValue b, index 1 is selected.
        if (!StringUtils.isEmpty(optionsModel.selectedValue)) {
            selectItem(findIndexOfValue(optionsModel.selectedValue, this.optionsModel.options));
        }
    }

    @Override
    public void setError(String error) {
        // Options Widget has no error states
    }

    /**
     * Forwards through dispatchItemClick, which reads itemListener at click time, so
     * setItemListener works even when called after setData.
     */
    private OptionItemListener getItemListener() {
        return this::dispatchItemClick;
    }

    private OptionAdapter.OptionPositionListener getItemSelectedListener() {
        return this::selectItem;
    }

    public void setItemListener(OptionItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setSelectedListener(OptionSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public final int findIndexOfValue(String value, List<OptionItem> options) {
        for (int i =0; i < options.size(); i++)  {
            if (options.get(i).value.equals(value)) {
                return i;
            }
        }

        // Falls back to 0 when no option's value matches, so the first option is selected instead
        // of none.
        return 0;
    }

    public boolean hasNoSelection() {
        return selectedIndex == -1;
    }

    public boolean isNewSelection(int position) {
        return position != selectedIndex;
    }

    public final void dispatchItemClick(OptionItem itemClicked) {
        if (itemListener != null) {
            itemListener.onItemClick(itemClicked);
        }
    }

    public final void refreshSelectedItem() {
        // Redraws only the row at selectedIndex, so callers update the index before calling it to
        // redraw a new row.
        adapter.notifyItemChanged(selectedIndex);
    }

    /**
     * Select an item at the specified position
     * @param position Position of item changed
     */
    public final void selectItem(int position) {
        // Selecting the current row again changes nothing but still notifies the listener below.
        // Otherwise the old row's flag is cleared and redrawn first, then the new row is flagged,
        // the model's selectedValue is updated and the new row is redrawn; moving from 0 to 2
        // redraws rows 0 and 2.
        if (isNewSelection(position)) {
            if (!hasNoSelection()) {
                ((OptionItem) optionsModel.options.get(selectedIndex)).selected = false;
                refreshSelectedItem();
            }
            OptionItem selectedOption = (OptionItem) optionsModel.options.get(position);
            selectedOption.selected = true;
            optionsModel.setSelectedValue(selectedOption.value);
            selectedIndex = position;
            refreshSelectedItem();
        }

        if (selectedListener != null) {
            selectedListener.onSelectionChanged();
        }
    }
}
