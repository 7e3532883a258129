package base;

import androidx.appcompat.widget.Toolbar;

/**
 * Base of the login challenge screens: a BaseActivity whose toolbar the login view fades in and out
 * as the keyboard shows and hides, telling the screen after each fade.
 */
public abstract class LoginActivity extends BaseActivity {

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
