package view;

import android.content.Context;
import android.content.Intent;

/**
 * The screen lock's screen as its flow (app.screenlock3.ScreenLockFlow) sees it: it reports the
 * user's lock settings, takes the result and finishes.
 */
public interface ScreenLockView {
    Context getContext();

    Context getAppContext();

    void setResultCode(int resultCode, Intent data);

    void onFinish();

    boolean isPinDisabled();

    boolean isPinSet();

    boolean isAccountFlagged();

    boolean isFallbackRequired();

    void onCancel();

    void onValidationError(int errorCode);
}
