/*
 * Reports which position was selected within a given CardItemsDelegate.
 */
package app.events10;

import app.cards.CardItemsDelegate;

public interface OnItemSelectedListener {

    void onItemSelected(CardItemsDelegate cardItemsDelegate, int position);
}
