/*
 * Aliases an R.attr id for toolbar code; the private constructor prevents instances.
 */
package toolbarresources;

import com.quanerex.android.mplay_tv.R;

/**
 * The toolbar's attr resources.
 */
public final class Attrs {

    public static final int toolbarTitleColor = R.attr.toolbarTitleColor;

    private Attrs() {
    }
}
