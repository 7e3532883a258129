package validation.fields;

import java.util.List;

/** A challenge component that the validation rules find by its id. */
public interface FormField {
    String getId();

    List getValidations();
}
