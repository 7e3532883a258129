/*
 * Value model for one identity document rule: name, maximum and minimum length, a numeric flag and
 * a hint. equals compares all five fields and treats two null strings as equal. hashCode feeds the
 * same five fields to HashCodeBuilder.
 */
package com.quanerex.android.commons.core.model;

import app.commons.HashCodeBuilder;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class IdNumberConfiguration {

    private String name;
    private int maxLength;
    private int minLength;
    private boolean numeric;
    private String hint;

    @Override
    public boolean equals(final Object o) {
        boolean isEqual = false;
        if (this == o) {
            isEqual = true;
        } else if (o != null && getClass() == o.getClass()) {
            final IdNumberConfiguration that = (IdNumberConfiguration) o;

            // The string comparisons are null-safe; for example, a null hint matches only another
            // null hint.
            isEqual = maxLength == that.maxLength && minLength == that.minLength
                    && numeric == that.numeric
                    && (hint != null ? hint.equals(that.hint) : that.hint == null)
                    && (name != null ? name.equals(that.name) : that.name == null);
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals; any field added to one of them needs adding to the
        // other.
        return new HashCodeBuilder()
                .appendObject(name)
                .appendInt(maxLength)
                .appendInt(minLength)
                .appendBoolean(numeric)
                .appendObject(hint)
                .hashCode();
    }

    @Override
    public String toString() {
        // A null name or hint prints as the word null inside the quotes.
        final StringBuilder builder = new StringBuilder();
        builder.append("IdNumberConfiguration{");
        builder.append("name='");
        builder.append(name);
        builder.append('\'');
        builder.append(", maxLength=");
        builder.append(maxLength);
        builder.append(", minLength=");
        builder.append(minLength);
        builder.append(", numeric=");
        builder.append(numeric);
        builder.append(", hint='");
        builder.append(hint);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }
}
