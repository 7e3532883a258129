/*
 * Stateless singleton that reports ellipsizing as on and truncates at the end of the text with
 * TextUtils.TruncateAt.END.
 */
package app.ui.visibility;

import android.text.TextUtils;

public final class EllipsizeEndEnabled implements EllipsizeConfig {
    public static final EllipsizeEndEnabled INSTANCE = new EllipsizeEndEnabled();
    @Override
    public boolean isEllipsizeEnabled() {
        return true;
    }
    @Override
    public TextUtils.TruncateAt getEllipsize() {
        return TextUtils.TruncateAt.END;
    }
}
