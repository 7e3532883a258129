package app.mapping;

import com.quanerex.android.remedy.unified_onboarding.core.model.ValidationModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.OUComponent;
import com.quanerex.android.remedy.unified_onboarding.dtos.Validation;

import java.util.ArrayList;
import java.util.List;

/**
 * The onboarding dtos' validations as the screens' validation models. A validation given with one
 * engine counts as one with that engine alone; a null list gives an empty one.
 */
public final class ModelMapper {
    private ModelMapper() {
    }

    public static List<ValidationModel> mapValidations(List<Validation> validations) {
        List<ValidationModel> models = new ArrayList<>();
        if (validations == null) {
            return models;
        }
        for (Validation validation : validations) {
            List engines = validation.engines;
            if (engines == null && validation.engine != null) {
                engines = new ArrayList<>();
                engines.add(validation.engine);
            }
            models.add(new ValidationModel(validation.id, validation.type, engines, validation.errorMessage, validation.actionTrue, validation.actionFalse, validation.components));
        }
        return models;
    }

    /** A component's own validations. */
    public static List<ValidationModel> mapInput(OUComponent component) {
        return mapValidations(component.validations);
    }
}
