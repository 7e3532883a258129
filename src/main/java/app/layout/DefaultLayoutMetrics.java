/*
 * Fixed layout metrics of four columns and a gap of eight, shared through one static instance;
 * items are delegated to the interface's static helper.
 */
package app.layout;

import java.util.List;

public final class DefaultLayoutMetrics implements LayoutMetrics {

    public static final DefaultLayoutMetrics instance = new DefaultLayoutMetrics();

    @Override
    public List items() {
        return LayoutMetrics.Defaults.emptyItems(this);
    }

    @Override
    public int columns() {
        return 4;
    }

    @Override
    public int gap() {
        return 8;
    }
}
