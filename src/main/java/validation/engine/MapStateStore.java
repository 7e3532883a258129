package validation.engine;

import com.quanerex.android.remedy.unified_onboarding.core.model.ValidationModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.Engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import validation.result.ErrorMessage;
import validation.result.ValidationResult;
import validation.rules.BaseRule;
import validation.rules.ComponentsValidRule;
import validation.rules.EmptyComponentsRule;
import validation.rules.NegationRule;
import validation.rules.PatternRule;
import validation.rules.RequiredRule;

/**
 * The validator of a challenge screen: its components by id (the map it shares with the screen's
 * view model) checked against each validation's engines, each engine by the rule its type names
 * (required, pattern, empty, negation, components_valid; an engine of another type is skipped).
 * The validation passes when every engine passes; the actions of all of them are returned in order.
 */
public class MapStateStore implements SavedStateHolder {
    private final Map components;
    private final Map<String, BaseRule> rules = new HashMap<>();

    public MapStateStore(Map components) {
        this.components = components;
        rules.put("required", new RequiredRule());
        rules.put("pattern", new PatternRule());
        rules.put("empty", new EmptyComponentsRule());
        rules.put("negation", new NegationRule());
        rules.put("components_valid", new ComponentsValidRule(this));
    }

    @Override
    public ValidationResult validate(List validations) {
        boolean valid = true;
        List<ErrorMessage> actions = new ArrayList<>();
        if (validations != null) {
            for (ValidationModel model : (List<ValidationModel>) validations) {
                if (model.getEngines() == null) continue;
                for (Engine engine : (List<Engine>) model.getEngines()) {
                    BaseRule rule = rules.get(engine.type);
                    if (rule == null) continue;
                    ValidationResult result = rule.evaluate(components, model, engine);
                    valid &= result.isValid();
                    actions.addAll(Arrays.asList(result.getErrors()));
                }
            }
        }
        return new ValidationResult(valid, actions.toArray(new ErrorMessage[0]));
    }
}
