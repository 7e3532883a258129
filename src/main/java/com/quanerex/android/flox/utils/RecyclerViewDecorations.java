/*
 * Looks up RecyclerView item decorations by their exact runtime class. findItemDecoration and
 * hasItemDecoration both build on indexOfItemDecoration, which returns -1 when no decoration
 * matches.
 */
package com.quanerex.android.flox.utils;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewDecorations {
    public static int indexOfItemDecoration(final RecyclerView recyclerView, final Class clazz) {
        for (int i = 0; i < recyclerView.getItemDecorationCount(); ++i) {
            // The check is exact class equality, so a subclass of clazz does not match. When
            // several decorations match, the lowest index wins.
            if (recyclerView.getItemDecorationAt(i).getClass().equals(clazz)) {
                return i;
            }
        }
        return -1;
    }
    
    public static RecyclerView.ItemDecoration findItemDecoration(final RecyclerView recyclerView, final Class clazz) {
        final int indexOfItemDecoration = indexOfItemDecoration(recyclerView, clazz);
        RecyclerView.ItemDecoration decoration;
        if (indexOfItemDecoration != -1) {
            // This cast cannot fail, because the decoration at this index was just matched to
            // clazz.
            decoration = (RecyclerView.ItemDecoration)clazz.cast(recyclerView.getItemDecorationAt(indexOfItemDecoration));
        }
        else {
            decoration = null;
        }
        return decoration;
    }
    
    public static boolean hasItemDecoration(final RecyclerView recyclerView, final Class clazz) {
        return indexOfItemDecoration(recyclerView, clazz) != -1;
    }
}
