/*
 * Contract that assembles a ButtonGroupData from a list of modal buttons, the current style, an
 * image name and a style-selection callback.
 */
package app.factories;

import app.callback.UnaryFunction;
import com.quanerex.android.flox.andes_components.andes_modal.AndesModalButton;
import app.modal.result.ButtonGroupData;

import java.util.List;

public interface ModelFactory {
    ButtonGroupData buildModel(List<AndesModalButton> titles, String currentStyle, String imageName, UnaryFunction onStyleSelected);
}
