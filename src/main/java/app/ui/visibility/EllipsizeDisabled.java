/*
 * Stateless singleton that reports ellipsizing as off and returns a null truncation mode to go
 * with that flag.
 */
package app.ui.visibility;

import android.text.TextUtils;

public final class EllipsizeDisabled implements EllipsizeConfig {
    public static final EllipsizeDisabled INSTANCE = new EllipsizeDisabled();

    @Override
    public boolean isEllipsizeEnabled() {
        return false;
    }
    @Override
    public TextUtils.TruncateAt getEllipsize() {
        return null;
    }
}
