package actionbar;

/**
 * Icons of the action bar's navigation button.
 */
public final class AppHashProvider {

    public static final int backIcon = androidx.appcompat.R.drawable.abc_ic_ab_back_material;

    public static final int closeIcon = androidx.appcompat.R.drawable.abc_ic_clear_material;

    private AppHashProvider() {
    }
}
