package base;

import androidx.appcompat.widget.Toolbar;

/**
 * Base of the login challenge screens: a BaseActivity whose toolbar the login view fades in and out
 * as the keyboard shows and hides, telling the screen after each fade.
 */
public abstract class LoginActivity extends BaseActivity {

    /**
     * The challenge screens' layouts carry no toolbar of their own: the first time it is asked for,
     * one is put above the screen's content and becomes the support action bar.
     */
    @Override
    public androidx.appcompat.app.ActionBar getSupportActionBarCompat() {
        android.view.ViewGroup content = findViewById(android.R.id.content);
        if (getToolbarCompat() == null && getSupportActionBar() == null && content != null && content.getChildCount() == 1
                && !(content.getChildAt(0) instanceof Toolbar)) {
            android.view.View screen = content.getChildAt(0);
            content.removeView(screen);
            android.widget.LinearLayout column = new android.widget.LinearLayout(this);
            column.setOrientation(android.widget.LinearLayout.VERTICAL);
            // The screens paint the bar light (ChallengeViewActivity.setupToolbar): its title and
            // items are drawn for a light bar, and its buttons are outlined while focused.
            Toolbar bar = new Toolbar(new android.view.ContextThemeWrapper(new android.view.ContextThemeWrapper(this,
                    androidx.appcompat.R.style.ThemeOverlay_AppCompat_Light), com.quanerex.android.mplay_tv.R.style.FloxActionBarToolbar));
            column.addView(bar, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            column.addView(screen, new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            content.addView(column, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return super.getSupportActionBarCompat();
    }

    public Toolbar getSupportActionBarView() {
        getSupportActionBarCompat();
        return getToolbarCompat();
    }

    public void onActionBarFadedIn() {
    }

    public void onActionBarFadedOut() {
    }

    /**
     * Called by the challenge screens after inflating their own menu items; the login screens add
     * no common items.
     */
    public void configureMenu(android.view.Menu menu) {
    }

    /**
     * Runs as the screen is created (after super.onCreate): the screen's opening transition. The
     * challenge screens keep the platform's default; the external handler overrides it.
     */
    protected void enterTransitionAnimation() {
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enterTransitionAnimation();
    }
}
