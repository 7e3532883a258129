/*
 * Contract for a factory that builds an AndesButton from a modal button configuration and an
 * accessibility label, and takes a UnaryFunction for dismissal.
 */
package app.factories;

import app.callback.UnaryFunction;

import com.quanerex.android.jaltebex.button.AndesButton;
import com.quanerex.android.flox.andes_components.andes_modal.AndesModalButton;

public interface ButtonFactory {
    AndesButton createButton(AndesModalButton buttonConfig, String accessibilityLabel, UnaryFunction onDismiss);
}
