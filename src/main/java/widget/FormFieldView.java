package widget;

import fields.FormField;

/** A form widget that the screen can reset and detach; it has nothing to do on resume or pause. */
public interface FormFieldView extends FormField {
    void clearState();

    void onDetached();

    @Override
    default void onResume() {
    }

    @Override
    default void onPause() {
    }
}
