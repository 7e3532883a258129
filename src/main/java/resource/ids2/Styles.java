package resource.ids2;

/** The filters sheet's styles by the names their callers use. */
public final class Styles {
    public static final int bottom_sheet_dialog = com.quanerex.android.mplay_tv.R.style.MapsBottomSheetDialog;
    public static final int bottom_sheet_dialog_animation = com.quanerex.android.mplay_tv.R.style.MapsBottomSheetDialogAnimation;

    private Styles() {
    }
}
