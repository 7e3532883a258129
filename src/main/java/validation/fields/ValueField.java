package validation.fields;

/** A component holding a text value (the required and pattern rules read it). */
public interface ValueField extends FormField {
    String getValue();
}
