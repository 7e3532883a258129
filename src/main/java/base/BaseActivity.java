package base;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.quanerex.android.commons.core.AbstractActivity;

/**
 * Base of the SDK screens (login challenges, error screens, permission requesters): an
 * AbstractActivity whose layout may carry a Toolbar, used as the support action bar when present.
 */
public abstract class BaseActivity extends AbstractActivity {

    @Nullable
    private Toolbar toolbar;

    /**
     * Sets the first Toolbar of the content as the support action bar, once, and returns it.
     */
    @Nullable
    public ActionBar getSupportActionBarCompat() {
        if (toolbar == null) {
            toolbar = findToolbar(getWindow().getDecorView());
            if (toolbar != null && getSupportActionBar() == null) {
                setSupportActionBar(toolbar);
            }
        }
        return getSupportActionBar();
    }

    @Nullable
    public Toolbar getToolbarCompat() {
        return toolbar;
    }

    @Nullable
    private static Toolbar findToolbar(android.view.View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar found = findToolbar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
