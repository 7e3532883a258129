package app.activities;

import com.quanerex.android.commons.core.AbstractActivity;

/**
 * Common base for the app's activities.
 */
public abstract class BaseActivity extends AbstractActivity {
}
