/*
 * No-argument callback that RecaptchaManager runs when its init handling ends.
 */
package recaptcha;

public interface SuccessCallback {
    void onSuccess();
}
