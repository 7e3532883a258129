/*
 * Feeds a list of Action items into a RecyclerView, using one row layout for every item.
 * getItemViewType returns a layout resource id, and onCreateViewHolder inflates that id directly
 * as the row view. Every holder gets the one listener given at construction, and binding hands it
 * the Action at its position.
 */
package app.remedy.adapters;

import app.resources5.StringIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanerex.android.remedy.dtos.Action;

import java.util.List;

import remedy.adapter.ActionViewHolder;

public class ActionsAdapter extends RecyclerView.Adapter {

    /**
     * The list is kept as passed, not copied, so outside changes to it appear only once the caller
     * notifies the adapter.
     */
    public final List<Action> actions;
    public final ActionViewHolder.ActionListener listener;

    public ActionsAdapter(@NonNull final List<Action> actions, @NonNull final ActionViewHolder.ActionListener listener) {
        this.actions = actions;
        this.listener = listener;
    }

    @Override
    public ActionViewHolder onCreateViewHolder(ViewGroup parent, @LayoutRes final int viewType) {
        // viewType here is the layout id from getItemViewType. attachToRoot is false because the
        // RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ActionViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindAction((ActionViewHolder) holder, position);
    }

    public void bindAction(final ActionViewHolder holder, final int position) {
        holder.bind(actions.get(position));
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }

    @Override
    @LayoutRes
    public int getItemViewType(int position) {
        return StringIds.ACTION_VIEW_TYPE;
    }
}
