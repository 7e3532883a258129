/*
 * One selectable identification type, with its own hint, label, value and validation rules.
 * toString returns the label, so any view that renders items through toString shows the label.
 */
package onboarding.identification;

import com.quanerex.android.remedy.unified_onboarding.core.base.ValidatedModel;

import java.util.List;

public class IdentificationItem extends ValidatedModel {
    public final String hint;
    public final String label;
    public final String value;

    public IdentificationItem(String hint, String label, String value, List validations) {
        super(validations);
        this.hint = hint;
        this.label = label;
        this.value = value;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
