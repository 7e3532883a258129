package actionbar;

/**
 * Texts of the action bar's navigation button.
 */
public final class PlayerVideoUi {

    public static final int backContentDescription = androidx.appcompat.R.string.abc_action_bar_up_description;

    private PlayerVideoUi() {
    }
}
