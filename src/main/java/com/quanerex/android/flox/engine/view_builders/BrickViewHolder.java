package com.quanerex.android.flox.engine.view_builders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a brick list holding the brick's view. Written from its caller (BrickAdapter).
 */
public class BrickViewHolder extends RecyclerView.ViewHolder {

    public BrickViewHolder(View itemView) {
        super(itemView);
    }
}
