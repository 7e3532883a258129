package com.quanerex.android.login;

import com.quanerex.android.login.api.LoginRequestException;
import com.quanerex.android.login.api.data.ChallengeResponseResource;

/**
 * Hands the results of the login transaction requests to the LoginManager: the next step to show,
 * the transaction's creation and its errors.
 */
public final class LoginFlowNotifier {

    private static final LoginFlowNotifier instance = new LoginFlowNotifier();

    public static LoginFlowNotifier getInstance() {
        return instance;
    }

    public void notifyNextStep(ChallengeResponseResource nextStep) {
        LoginManager.getInstance().navigateToChallenge(nextStep);
    }

    public void notifyTransactionCreated() {
        LoginManager.getInstance().showSuccessLoading();
    }

    public void notifyError(LoginRequestException exception) {
        LoginManager.getInstance().handleError(exception);
    }
}
