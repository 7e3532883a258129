package app.forms;

import com.quanerex.android.remedy.unified_onboarding.core.base.ValidatedModel;

/** The validity of a widget: that of the value it binds (one that carries no validity counts as valid). */
public final class FormFieldHelper {
    private FormFieldHelper() {
    }

    public static boolean validate(FormField field) {
        Object value = field.getOutputValue();
        return !(value instanceof ValidatedModel) || ((ValidatedModel) value).isValid();
    }
}
