/*
 * Shows each title of the shared list as a plain text view at the same position.
 */
package filterbar;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import filteritems.FilterBarItems;

/**
 * The filter bar's chips, one text each.
 */
public class FilterBarAdapter extends RecyclerView.Adapter<FilterBarAdapter.ChipHolder> {
    private final FilterBarItems items;
    private final boolean quickFilterAnimation;

    public FilterBarAdapter(FilterBarItems items, boolean quickFilterAnimation) {
        this.items = items;
        this.quickFilterAnimation = quickFilterAnimation;
    }

    @Override
    public ChipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder wraps a bare TextView with no layout params, so the RecyclerView's layout
        // manager supplies defaults.
        return new ChipHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ChipHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.titles.get(position));
    }

    @Override
    public int getItemCount() {
        // The list is read live, so after its titles change the adapter must be notified for the
        // bar to update.
        return items.titles.size();
    }

    static final class ChipHolder extends RecyclerView.ViewHolder {
        ChipHolder(TextView view) {
            super(view);
        }
    }
}
