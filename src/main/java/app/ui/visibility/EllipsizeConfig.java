/*
 * Pairs a flag for whether text is ellipsized with the TextUtils.TruncateAt mode to use.
 */
package app.ui.visibility;

import android.text.TextUtils;

public interface EllipsizeConfig {

    boolean isEllipsizeEnabled();

    TextUtils.TruncateAt getEllipsize();
}
