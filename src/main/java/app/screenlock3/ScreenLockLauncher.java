/*
 * Starts the screen-lock activity through ScreenLockNavigator, passing the flow info and using
 * position as the request code.
 */
package app.screenlock3;

import android.app.Activity;

public class ScreenLockLauncher {
    public ActionArgs helper;
    public ScreenLockNavigator navigator;

    public ScreenLockLauncher() {
        this.navigator = new ScreenLockNavigator();
        this.helper = new ActionArgs();
    }

    public void launch(final Activity activity, final TransactionInformation flowInfo, int position) {
        navigator.startForResult(activity, flowInfo, position);
    }
}
