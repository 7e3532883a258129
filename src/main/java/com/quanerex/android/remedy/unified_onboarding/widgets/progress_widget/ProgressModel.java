/*
 * Immutable value holding one progress step: an id, a current count out of a total, a hidden flag
 * and a description text. The widget that displays it also hands it out as its form output value.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget;

import values.OutputValue;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class ProgressModel implements OutputValue {
    private final int current;
    private final String description;
    private final boolean hidden;
    private final String id;
    private final int total;

    /**
     * Arguments come in the order id, current, total, hidden, description, which is not the field
     * order. Swapping current and total still compiles, since both are int.
     */
    public ProgressModel(String id, int current, int total, boolean hidden, String description) {
        this.id = id;
        this.current = current;
        this.total = total;
        this.hidden = hidden;
        this.description = description;
    }

    @Override
    public String getId() {
        return this.id;
    }

    public int getCurrent() {
        return this.current;
    }

    public int getTotal() {
        return this.total;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public String getDescription() {
        return this.description;
    }
}
