/*
 * Row holder that inflates its own check box layout. Its bind hands the item to a helper, then
 * calls bindCheckBox, which treats the whole row view as a CheckBox.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;

import app.search.Item;
import resource.ids2.ResourceIdGroup7;

public final class CheckBoxViewHolder extends BaseViewHolder {
    public CheckBoxViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView attaches rows itself. The parent is passed
        // only so that layout params are generated for it.
        super(inflater.inflate(ResourceIdGroup7.checkBoxItem, viewGroup, false));
    }

    @Override
    public void bind(Object object) {
        android.support.v4.media.session.c_2.a(object);
        bindCheckBox(null);
    }

    public void bindCheckBox(Item item) {
        CheckBox checkBox = (CheckBox) itemView;
        throw null;
    }
}
