package app.res.labels;

import com.quanerex.android.mplay_tv.R;

/**
 * The card labels' icons: the one shown while a label's own icon loads.
 */
public final class LabelIcons {
    public static final int ICON = R.drawable.adn_label_icon;

    private LabelIcons() {
    }
}
