/*
 * Shows StepAction items in a RecyclerView with one shared layout, whose resource id doubles as
 * the view type and is inflated in onCreateViewHolder. The adapter owns its list: setSteps
 * replaces its contents with the given items and redraws everything with notifyDataSetChanged. The
 * listener is read only when a holder is created. setListener must therefore run before rows are
 * made, and holders created earlier keep the earlier listener, which may still be null.
 */
package app.remedy.adapters;

import app.resources5.StringIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.quanerex.android.remedy.dtos.StepAction;

import java.util.ArrayList;
import java.util.List;

import remedy.adapter.StepActionViewHolder;
import remedy.listener.StepActionListener;

public class StepActionsAdapter extends RecyclerView.Adapter {

    public final List<StepAction> steps = new ArrayList<>();
    /**
     * Starts as null, since the constructor sets nothing.
     */
    public StepActionListener listener;

    public StepActionsAdapter() {
    }

    @Override
    public StepActionViewHolder onCreateViewHolder(ViewGroup parent, @LayoutRes final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new StepActionViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindStepAction((StepActionViewHolder) holder, position);
    }

    public void bindStepAction(final StepActionViewHolder holder, final int position) {
        holder.bind(steps.get(position));
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }

    @Override
    @LayoutRes
    public int getItemViewType(int position) {
        return StringIds.STEP_ACTION_VIEW_TYPE;
    }

    public void setListener(StepActionListener listener) {
        this.listener = listener;
    }

    public void setSteps(final List<StepAction> steps) {
        this.steps.clear();
        this.steps.addAll(steps);
        this.notifyDataSetChanged();
    }
}
