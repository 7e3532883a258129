package toolbar;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Makes a toolbar follow the offset of its app bar: the toolbar's texts fade in as the header
 * collapses and stay shown once it is collapsed. Written from its caller
 * (HeaderActionBarBehaviour).
 */
public class ToolbarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    private final Toolbar toolbar;

    public ToolbarOffsetListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        final int range = appBarLayout.getTotalScrollRange();
        final float fraction = range == 0 ? 0f : Math.abs(verticalOffset) / (float) range;
        applyOffset(toolbar, fraction, range != 0 && Math.abs(verticalOffset) >= range);
    }

    /**
     * Sets the alpha of the toolbar's texts from the collapse fraction (0 expanded, 1 collapsed).
     */
    public static void applyOffset(Toolbar toolbar, float fraction, boolean collapsed) {
        if (toolbar == null) {
            return;
        }
        final float alpha = collapsed ? 1f : fraction;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            final View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                child.setAlpha(alpha);
            }
        }
    }
}
