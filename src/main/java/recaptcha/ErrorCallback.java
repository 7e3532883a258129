/*
 * Callback receiving each string outcome of RecaptchaManager.requestToken.
 */
package recaptcha;

public interface ErrorCallback {
    void onError(String message);
}
