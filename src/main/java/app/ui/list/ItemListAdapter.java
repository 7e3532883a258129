/*
 * Feeds an ItemsSection to RecyclerView. Position 0 is a header row that shows the section title.
 * View types map to holders: 0 and 1 both use TextViewHolder with different layouts, and 2 uses
 * CheckBoxViewHolder. Binding goes through bindItem, which dispatches on position.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.search.ItemsSection;
import resource.ids2.ResourceIdGroup7;

import java.util.Iterator;

public final class ItemListAdapter extends RecyclerView.Adapter {
    /**
     * Public and mutable, and read afresh on every adapter call. After replacing it or changing
     * its items, the caller must notify the adapter so that RecyclerView asks for counts and types
     * again.
     */
    public ItemsSection repository = new ItemsSection();

    @Override
    public int getItemCount() {
        // Only the title row is supported; any section item fails here.
        Iterator iterator = this.repository.getItems().iterator();
        if (iterator.hasNext()) {
            android.support.v4.media.session.c_2.a(iterator.next());
            throw null;
        }
        // The single counted row is the title at position 0.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header type, whatever the section holds, which matches
        // DividerDecoration's case 0.
        if (position == 0) {
            return 0;
        }
        Iterator iterator = this.repository.getItems().iterator();
        if (iterator.hasNext()) {
            android.support.v4.media.session.c_2.a(iterator.next());
            throw null;
        }
        // With no items, any position other than 0 ends up here; for example, position 3 gives
        // "...for position: 3". A position of -1 reaches this line too.
        throw new IllegalArgumentException("Invalid position, cannot obtain view type for position: ".concat(String.valueOf(position)));
    }

    public void bindItem(BaseViewHolder holder, int position) {
        if (position == 0) {
            // The title is passed as Object, and TextViewHolder.bind casts it to String, so a
            // non-String title fails that cast.
            holder.bind(this.repository.getTitle());
            return;
        }
        Iterator iterator = this.repository.getItems().iterator();
        if (iterator.hasNext()) {
            android.support.v4.media.session.c_2.a(iterator.next());
            throw null;
        }
        throw new IllegalArgumentException("Invalid position, cannot bind view for position: ".concat(String.valueOf(position)));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The inflater comes from the parent's context, so rows are inflated with the parent's
        // theme.
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        final BaseViewHolder baseViewHolder;
        if (viewType == 0) {
            // Types 0 and 1 share TextViewHolder and differ only in the inflated layout.
            baseViewHolder = new TextViewHolder(inflater.inflate(ResourceIdGroup7.headerItem, viewGroup, false));
        } else if (viewType == 1) {
            baseViewHolder = new TextViewHolder(inflater.inflate(ResourceIdGroup7.textItem, viewGroup, false));
        } else if (viewType == 2) {
            // CheckBoxViewHolder inflates its own layout, so it gets the inflater and parent
            // instead of a ready-made view.
            baseViewHolder = new CheckBoxViewHolder(inflater, viewGroup);
        } else {
            // Any type besides 0, 1 and 2 is rejected, and the message names the type.
            throw new IllegalArgumentException("View type not supported: ".concat(String.valueOf(viewType)));
        }
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder made by onCreateViewHolder is a BaseViewHolder, so this cast holds for
        // holders that came from this adapter.
        bindItem((BaseViewHolder) holder, position);
    }
}
