package app.screenlock3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quanerex.android.security.security_preferences.ScreenLockActivity;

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
}
