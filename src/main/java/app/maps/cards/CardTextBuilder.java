/*
 * Collects lines of card text: append adds any value's string form, appendField adds "key: value"
 * only for a non-empty value, build joins the parts with newlines, and toString wraps the
 * comma-joined parts in braces.
 */
package app.maps.cards;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class CardTextBuilder {

    public final List parts;

    public CardTextBuilder() {
        parts = new ArrayList();
    }

    public CardTextBuilder append(final CharSequence value) {
        parts.add(value.toString());
        return this;
    }

    public CardTextBuilder appendField(final CharSequence key, final CharSequence value) {
        // A null or empty value adds nothing, so appendField("title", "") leaves parts unchanged
        // while ("title", "Cafe") adds "title: Cafe".
        if (!TextUtils.isEmpty(value)) {
            parts.add(String.format("%1$s: %2$s", key, value));
        }
        return this;
    }

    public String build() {
        return TextUtils.join("\n", parts);
    }

    @Override
    public String toString() {
        return String.format("{\n%1$s\n}", TextUtils.join(",\n", parts));
    }
}
