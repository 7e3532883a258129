/*
 * Holds one check component: the id, type, track id and text are fixed at construction, and the
 * checked flag is the only field that changes afterwards. The validation list goes unchanged to
 * ValidatedModel, which owns the validity rules.
 */
package app.forms.checked;

import com.quanerex.android.remedy.unified_onboarding.core.base.ValidatedModel;

import java.util.List;

/** A check component of an onboarding challenge: its text and whether it is checked. */
public class CheckedModel extends ValidatedModel implements validation.fields.FormField, com.quanerex.android.remedy.forms.values.FormField {
    private final String id;
    private final String type;
    private final String trackId;
    private final String text;
    private boolean checked;

    public CheckedModel(String id, String type, String trackId, List validations, String text, boolean checked) {
        super(validations);
        this.id = id;
        this.type = type;
        this.trackId = trackId;
        this.text = text;
        this.checked = checked;
    }

    /**
     * The one id that serves both FormField contracts this class implements.
     */
    @Override
    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Only the checked flag changes; the id, text and other fields keep their constructed values.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
