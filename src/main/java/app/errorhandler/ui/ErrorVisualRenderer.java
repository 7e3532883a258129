package app.errorhandler.ui;

import android.content.Context;

import com.quanerex.android.errorhandler.v2.core.model.ErrorContext;
import com.quanerex.android.errorhandler.v2.utils.ErrorVisualType;

import erroractions.ActionArgs;

/**
 * Shows an error for the given context, visual type, action arguments and text.
 */
public interface ErrorVisualRenderer {
    void showError(Context context, ErrorContext errorContext, ErrorVisualType errorVisualType, ActionArgs actionArgs, String text);
}
