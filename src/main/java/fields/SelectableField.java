package fields;

import validation.fields.FillableField;

import values.OutputValue;

/** A component answered by choosing one option: the chosen option's id (null until one is chosen). */
public interface SelectableField extends FillableField, OutputValue {
    String getOptionId();
}
