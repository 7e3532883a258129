/*
 * Adapter that shows a list of bricks in a RecyclerView, with an optional loading footer row after
 * them. setBricks replaces the list and addBricks appends to it; both register each brick's UI
 * type first, so getItemViewType can turn a type into an index and onCreateViewHolder can turn it
 * back into a type name for flox.findBrickView. Binding goes through flox.bindBrick, and each
 * row's view is tagged with its brick id.
 */
package com.quanerex.android.flox.engine.view_builders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.StringIds;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;

import java.util.ArrayList;
import java.util.List;

/**
 * The recycler's adapter content for a paginated list.
 */
@SuppressWarnings({"rawtypes", "java:S1452"})
public class BrickAdapter extends RecyclerView.Adapter {

    public final Flox flox;
    // UI type names in first-seen order; a row's view type is its type's index here. setBricks
    // never clears it, so indices stay stable across reloads. Example: types a, b, a register as
    // [a, b] and give view types 0, 1, 0.
    public final List<String> viewTypes;
    public final List<FloxBrick> items;
    public boolean loadingVisible;

    public BrickAdapter(Flox flox) {
        this.flox = flox;
        viewTypes = new ArrayList<>();
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows at all, so no footer either.
        if (items.isEmpty()) {
            return 0;
        } else {
            return loadingVisible ? items.size() + 1 : items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // -2 marks the footer row, which sits at position items.size() while the footer is
        // visible.
        if (position >= items.size() && loadingVisible) {
            return -2;
        } else {
            return viewTypes.indexOf(items.get(position).getUiType());
        }
    }


    public void addBricks(List<FloxBrick> bricks) {
        int from = items.size();
        items.addAll(bricks);
        // The types are registered before the insert is reported, so getItemViewType can find them
        // when the new rows are laid out.
        registerViewTypes(bricks);
        notifyItemRangeInserted(from, bricks.size());
    }

    public void bindBrick(BrickViewHolder holder, int position) {
        String id;
        if (holder.getItemViewType() == -2) {
            id = "flox_loading_cell";
        } else {
            FloxBrick data = items.get(position);
            flox.bindBrick(holder.itemView, data);
            id = data.getId();
        }
        holder.itemView.setTag(id);
    }

    @Override
    public BrickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BrickViewHolder holder;
        if (-2 == viewType) {
            View loadingView = LayoutInflater.from(parent.getContext()).inflate(StringIds.stringFourteenth, parent, false);
            holder = new BrickViewHolder(loadingView);
        } else {
            View view = flox.findBrickView(viewTypes.get(viewType));
            // A UI type that flox has no view for gets a plain empty View, so the holder still has
            // an item view.
            if (view == null) {
                view = new View(parent.getContext());
            }
            holder = new BrickViewHolder(view);
        }
        return holder;
    }

    public final void registerViewTypes(List<FloxBrick> items) {
        for (FloxBrick item : items) {
            if (!viewTypes.contains(item.getUiType())) {
                viewTypes.add(item.getUiType());
            }
        }
    }

    public void setBricks(List<FloxBrick> bricks, boolean showLoading) {
        items.clear();
        if (bricks != null) {
            // With null bricks the list is emptied and loadingVisible keeps its old value.
            loadingVisible = showLoading;
            items.addAll(bricks);
            registerViewTypes(items);
        }
        notifyDataSetChanged();
    }

    // Removes the last row when hiding a visible footer, otherwise reports one inserted at the
    // end when the row count grows.
    public void setLoadingFooter(boolean loading) {
        // Example: 5 items with the footer hidden and loading set to true give an oldCount of 5
        // and a new count of 6, so a row is inserted at position 5.
        final int oldCount = getItemCount();
        if (loadingVisible && !loading) {
            notifyItemRemoved(oldCount - 1);
        } else {
            loadingVisible = loading;
            if (getItemCount() > oldCount) {
                notifyItemInserted(oldCount);
            }
        }
        loadingVisible = loading;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBrick((BrickViewHolder) holder, position);
    }
}
