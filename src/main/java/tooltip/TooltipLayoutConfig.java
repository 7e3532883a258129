/*
 * Layout settings for a tooltip. attachTo receives a target view, two ids and a placement, and the
 * getters supply size, margins, padding, offset, arrow and border dimensions, corner radius and
 * the radius layout.
 */
package tooltip;

import android.view.View;

import com.quanerex.android.jaltebex.tooltip.radius.RadiusLayout;
import com.quanerex.android.jaltebex.tooltip.style.AndesTooltipSize;

public interface TooltipLayoutConfig {

    void attachTo(
            View view,
            int viewId,
            int textId,
            TooltipPlacement placement
    );

    AndesTooltipSize getSize();

    int getMarginStart();

    int getMarginEnd();

    int getPaddingStart();

    int getPaddingEnd();

    int getOffset();

    int getArrowHeight();

    int getArrowWidth();

    int getBorderWidth();

    int getBorderHeight();

    int getCornerRadius();

    RadiusLayout getRadiusLayout();
}
