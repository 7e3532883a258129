package validation.fields;

/** A component that can be left empty (the empty-components rule asks it). */
public interface FillableField extends FormField {
    boolean isEmpty();
}
