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
}
