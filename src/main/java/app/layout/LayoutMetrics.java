/*
 * Layout contract for column count, gap and items, with a static helper that implementers can
 * delegate to for items.
 */
package app.layout;

import java.util.List;

import kotlin.collections.n_2;

public interface LayoutMetrics {
    int columns();

    int gap();

    List items();

    abstract class Defaults {
        public static List emptyItems(LayoutMetrics metrics) {
            return n_2.p();
        }
    }
}
