/*
 * Feeds a single-choice list of OptionItem rows to a RecyclerView. The constructor sorts the given
 * list in place by each item's position field, so the owner's list and the adapter share one order
 * and row indices match list indices. Binding fills in the title, an optional subtitle and helper,
 * a radio button that reflects the item's selected flag, and a divider hidden under the last row.
 * Row taps report the row index through OptionPositionListener, and helper taps report the item
 * through OptionItemListener.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.option_widget;

import options.OptionItem;

import app.analytics2.StringUtils;
import resources.LayoutIds;
import app.resources5.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionViewHolder> {

    public final List<OptionItem> options;
    public final OptionsWidget.OptionItemListener itemListener;
    public final OptionPositionListener itemSelectedListener;

    public OptionAdapter(final List<OptionItem> options, final OptionsWidget.OptionItemListener itemListener, final OptionPositionListener itemSelectedListener) {
        this.options = options;
        this.itemListener = itemListener;
        this.itemSelectedListener = itemSelectedListener;
        // Sorting changes the caller's list itself: items with positions 3, 1, 2 end up in order
        // 1, 2, 3, and index 0 then refers to the position-1 item in the caller's list too.
        Collections.sort(this.options, (optionItem1, optionItem2) -> compareByPosition(optionItem1, optionItem2));
    }

    public interface OptionPositionListener {

        void onPositionClick(int position);
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder {

        public View root;
        public TextView titleView;
        public TextView descriptionView;
        public TextView helperView;
        public RadioButton radioButton;
        public View divider;

        public OptionViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            titleView = itemView.findViewById(ViewIds.r4);
            descriptionView = itemView.findViewById(ViewIds.L);
            helperView = itemView.findViewById(ViewIds.s);
            radioButton = itemView.findViewById(ViewIds.P0);
            divider = itemView.findViewById(ViewIds.N);
        }
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public final int getBottomMargin(int position) {
        // Returns a visibility constant, not a margin. With 3 options, position 2 gets INVISIBLE,
        // so the last divider is hidden but keeps its space, while positions 0 and 1 get VISIBLE.
        return position == options.size() - 1 ? View.INVISIBLE : View.VISIBLE;
    }

    public final void onPositionClicked(int position, View view) {
        itemSelectedListener.onPositionClick(position);
    }

    public final void onSubtitleClicked(OptionItem item, View view) {
        itemListener.onItemClick(item);
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        final OptionItem item = options.get(position);

        // The captured index is the bound position, which matches the owner's list because both
        // share the sorted order.
        holder.root.setOnClickListener(v -> onPositionClicked(position, v));
        holder.titleView.setText(item.title);
        // Subtitle and helper views are hidden when the item has none, so a recycled holder does
        // not keep them from an earlier item.
        if (!StringUtils.isEmpty(item.subtitle)) {
            holder.descriptionView.setVisibility(View.VISIBLE);
            holder.descriptionView.setText(item.subtitle);
        } else {
            holder.descriptionView.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(item.helper)) {
            holder.helperView.setVisibility(View.VISIBLE);
            holder.helperView.setText(item.helper);
            // The listener is cleared in the else branch so a recycled row without helper text
            // does not fire the previous item's click.
            holder.helperView.setOnClickListener(v -> onSubtitleClicked(item, v));
        } else {
            holder.helperView.setVisibility(View.GONE);
            holder.helperView.setOnClickListener(null);
        }
        // Checked state comes only from the model flag, so a selection appears only after the
        // owner flips flags and calls notifyItemChanged.
        holder.radioButton.setChecked(item.selected);

        final int bottomMargin = getBottomMargin(position);
        holder.divider.setVisibility(bottomMargin);
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View optionView = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.t0, parent, false);
        return new OptionViewHolder(optionView);
    }

    public static int compareByPosition(OptionItem optionItem1, OptionItem optionItem2) {
        // Sorts ascending by position; a negative result puts optionItem1 first.
        return optionItem1.position - optionItem2.position;
    }
}
