/*
 * Holds one onboarding input component's settings, read-only apart from its text. The text is
 * exposed both as the field's value and through the empty check that the validation rules rely on.
 * Serialization writes the superclass's state first, then these fields.
 */
package app.onboarding;

import android.os.Parcel;

import com.quanerex.android.remedy.unified_onboarding.core.base.ValidatedModel;

import java.util.List;

import validation.fields.FillableField;
import validation.fields.ValueField;
import values.OutputValue;

/**
 * A user input component of an onboarding challenge (its id, type, tracking id and validations,
 * the field's label, input type, text, placeholder, helper and capitals setting); the widget that
 * shows it writes the text typed into it, which the validation rules read as its value.
 */
public class ComponentInfo extends ValidatedModel implements ValueField, FillableField, OutputValue {
    private final String id;
    private final String type;
    private final String trackId;
    private final String label;
    private final String inputType;
    /**
     * The only mutable field; setText replaces it and getValue reads it back.
     */
    private String text;
    private final String placeholder;
    private final String helper;
    private final boolean allCaps;

    /**
     * The raw validations list goes to ValidatedModel unchanged.
     */
    public ComponentInfo(String id, String type, String trackId, List validations, String label, String inputType, String text, String placeholder, String helper, boolean allCaps) {
        super(validations);
        this.id = id;
        this.type = type;
        this.trackId = trackId;
        this.label = label;
        this.inputType = inputType;
        this.text = text;
        this.placeholder = placeholder;
        this.helper = helper;
        this.allCaps = allCaps;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTrackId() {
        return trackId;
    }

    public String getLabel() {
        return label;
    }

    public String getInputType() {
        return inputType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns the same string as getText, so a value is null when no text was set.
     */
    @Override
    public String getValue() {
        return text;
    }

    /**
     * A null or zero-length text counts as empty; a single space does not, so whitespace-only
     * input passes this check.
     */
    @Override
    public boolean isEmpty() {
        return text == null || text.isEmpty();
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getHelper() {
        return helper;
    }

    public boolean isAllCaps() {
        return allCaps;
    }

    /**
     * Whatever reads this parcel must take the superclass's fields first, then these nine in this
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(trackId);
        dest.writeString(label);
        dest.writeString(inputType);
        dest.writeString(text);
        dest.writeString(placeholder);
        dest.writeString(helper);
        // The boolean is stored as byte 1 for true and 0 for false.
        dest.writeByte((byte) (allCaps ? 1 : 0));
    }
}
