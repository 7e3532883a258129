package fields;

import values.OutputValue;

/**
 * A widget of an onboarding challenge screen: the screen shows, hides, enables and disables it
 * and shows its errors (setError) by the id of the component it binds (getOutputValue).
 */
public interface FormField {
    void show();

    void hide();

    void onResume();

    void onPause();

    boolean isValid();

    OutputValue getOutputValue();

    void setError(String error);

    /** A widget that shows its errors itself; one that doesn't leaves them to the screen. */
    default boolean hasErrorView() {
        return true;
    }

    default void enable() {
        ((android.view.View) this).setEnabled(true);
    }

    default void disable() {
        ((android.view.View) this).setEnabled(false);
    }
}
