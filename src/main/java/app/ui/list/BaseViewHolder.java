/*
 * Base for list rows. It wraps a row View for RecyclerView and makes each subclass define how an
 * untyped item is bound to that row.
 */
package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(Object object);
}
