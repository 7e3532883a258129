/*
 * Declares one call that computes a card spacing value from a Context and a card hierarchy.
 */
package app.card.spacing;

import android.content.Context;

import com.quanerex.android.jaltebex.card.hierarchy.AndesCardHierarchy;

public interface CardSpacingMeasurer {
    float measureCardSpacing(Context ctx, AndesCardHierarchy hierarchy);
}
