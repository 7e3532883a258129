package app.forms.output;

import com.quanerex.android.remedy.forms.values.FormField;

/** The value of an action's button: the id of the action it binds. */
public class ActionOutputValue implements FormField {
    public final String id;

    public ActionOutputValue(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }
}
