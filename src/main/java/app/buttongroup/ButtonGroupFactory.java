package app.buttongroup;

import android.content.Context;

import app.callback.UnaryFunction;

import com.quanerex.android.jaltebex.buttongroup.AndesButtonGroup;
import com.quanerex.android.jaltebex.buttongroup.distribution.AndesButtonGroupDistribution;

/**
 * Creates the callback that applies a distribution to a given Andes button group within a context.
 */
public interface ButtonGroupFactory {

    UnaryFunction create(
        Context context,
        AndesButtonGroup buttonGroup,
        AndesButtonGroupDistribution distribution);
}
