/*
 * Exposes the LoginTagView styleable array and the index of its android:enabled attribute within
 * that array.
 */
package loginresources;

import com.quanerex.android.mplay_tv.R;

/**
 * Styleable attributes of LoginTagView.
 */
public final class LoginTagViewStyleable {
    public static final int[] LoginTagView = R.styleable.LoginTagView;
    /**
     * This is an index into the array above, not a resource id.
     */
    public static final int LoginTagView_enabled = R.styleable.LoginTagView_android_enabled;

    private LoginTagViewStyleable() {
    }
}
