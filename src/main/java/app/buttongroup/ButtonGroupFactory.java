package app.buttongroup;

import android.content.Context;

import app.modal.result.ButtonGroupData;

/**
 * Creates the button group of a modal within a context.
 */
public interface ButtonGroupFactory {

    ButtonGroupData create(Context context);
}
