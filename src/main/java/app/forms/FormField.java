package app.forms;

/**
 * A widget of an onboarding challenge that binds one value of type T: the screen shows, hides,
 * enables and disables it, and it reports its errors, its validity and the value it answers with.
 */
public interface FormField<T> {
    void show();

    void hide();

    void enable();

    void disable();

    void setErrorMessage(String value);

    boolean validate();

    com.quanerex.android.remedy.forms.values.FormField getOutputValue();
}
