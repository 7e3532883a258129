/*
 * Holds the views of a layout whose root contains a card and a list. bind looks them up once by id
 * so callers reach them through final fields.
 */
package app.binding3;

import android.view.View;

import com.quanerex.android.jaltebex.card.AndesCard;
import com.quanerex.android.jaltebex.list.AndesList;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import loginresources.LoginTagViewIds;

public final class CardListBinding implements ViewBinding {

    public final View root;

    public final AndesCard card;

    public final AndesList list;

    public CardListBinding(View view, AndesCard andesCard, AndesList andesList) {
        this.root = view;
        this.card = andesCard;
        this.list = andesList;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    /**
     * Looks up each child in order, and i keeps the id of the latest lookup. If a view is missing,
     * the exception names that id's resource rather than a raw number.
     */
    public static CardListBinding bind(View view) {
        int i = LoginTagViewIds.a;
        AndesCard andesCard = (AndesCard) ViewBindings.findChildViewById(view, i);
        if (andesCard != null) {
            i = LoginTagViewIds.b;
            AndesList andesList = (AndesList) ViewBindings.findChildViewById(view, i);
            if (andesList != null) {
                return new CardListBinding(view, andesCard, andesList);
            }
        }
        // Reached when either lookup returns null; the second lookup only runs if the first
        // succeeded.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
