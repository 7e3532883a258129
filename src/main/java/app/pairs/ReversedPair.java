/*
 * Immutable holder of two AndesColor values read back through getFirst and getSecond; it does not
 * override equals, so instances compare by identity.
 */
package app.pairs;

import andes.color.AndesColor;

public final class ReversedPair {
    public final AndesColor first;
    public final AndesColor second;

    public ReversedPair(AndesColor first, AndesColor second) {
        this.first = first;
        this.second = second;
    }

    public final AndesColor getSecond() {
        return this.second;
    }

    public final AndesColor getFirst() {
        return this.first;
    }
}
