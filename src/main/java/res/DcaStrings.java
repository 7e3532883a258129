/*
 * Each field holds an R.string id, which callers resolve to text through Resources.
 */
package res;

import com.quanerex.android.mplay_tv.R;

/**
 * Texts of the DCA ad view.
 */
public final class DcaStrings {
    public static final int verticalDescriptionFormat = R.string.adn_dca_vertical_description;
    public static final int legalButtonDescription = R.string.adn_dca_legal_button;

    private DcaStrings() {
    }
}
