package resource.ids2;

/**
 * The maps module's style resource ids.
 */
public abstract class StyleIds {
    public static int searchDialog = com.quanerex.android.mplay_tv.R.style.MapsSearchDialog;
    public static int searchDialogAnimation = com.quanerex.android.mplay_tv.R.style.MapsSearchDialogAnimation;
}
