package app.screenlock3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quanerex.android.security.security_preferences.ScreenLockActivity;
import com.quanerex.android.userbiometric.LockScreenActivity;

public class ScreenLockNavigator {
    public Intent createIntent(Context context) {
        return new Intent(context, ScreenLockActivity.class);
    }

    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing ScreenLockActivity forward instead of
     * stacking a new one. The result returns with requestCode.
     */
    public void startForResult(Activity activity, TransactionInformation flowInfo, int requestCode) {
        activity.startActivityForResult(
                createIntent(activity).putExtra("transaction.information", flowInfo).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),
                requestCode
        );
    }

    /**
     * Opens the device-credential lock screen; origin goes in the "from" extra.
     */
    public void startLockScreen(Activity activity, int requestCode, String origin) {
        activity.startActivityForResult(new Intent(activity, LockScreenActivity.class).putExtra("from", origin), requestCode);
    }

    /**
     * The lock that was due while the app was away: the app's screen-lock flow.
     */
    public void resumePendingLock(Activity activity) {
        startForResult(activity, new TransactionInformation("app-screen-lock"), 5954);
    }
}
