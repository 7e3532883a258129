/*
 * Runs the phone-code step of login: it checks the challenge resource, then either waits for an
 * SMS code behind a timed progress bar or shows a form where the code is typed. The SMS path
 * creates the animator listener, starts the progress bar and subscribes to "login_sms_retriever";
 * onEvent stores a published code and reruns the progress animation, and the listener's end
 * handler either submits that code after a delay or switches to the form. In the form, a text
 * watcher submits once the typed length equals getCodeLength. Server errors pass through
 * handleError, which marks the field or restarts login.
 */
package com.quanerex.android.login;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.quanerex.android.jaltebex.button.AndesButton;
import com.quanerex.android.jaltebex.textfield.AndesTextfield;
import com.quanerex.android.commons.brivilix.TrackableException;
import com.quanerex.android.login.api.LoginExceptionCode;
import com.quanerex.android.login.api.LoginRequestException;
import com.quanerex.android.login.api.data.ChallengeResponseResource;
import com.quanerex.android.login.api.data.PhoneValidationExtractor;
import com.quanerex.android.login.api.data.PhoneValidationResource;
import com.quanerex.android.login.component.progressbar.MeliCircleProgressBar;
import com.quanerex.android.ui.widgets.MeliTag;
import app.datadispatcher.DataDispatcherBridge;
import databinding.PhoneValidationBinding;
import app.screenlock2.EventPublisher;
import login.extensions.ChallengeResponseExtensionsKt;
import login.extensions.PhoneValidationExtensionsKt;
import app.login.tracking2.CrashReporter;
import app.login.tracking2.DefaultLoginTracker;
import app.login.tracking2.LoginTracker;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

public class PhoneValidationActivity extends ChallengeViewActivity {

    /**
     * Millisecond delays for Handler.postDelayed: this one before the still-waiting text,
     * RETRY_DELAY before auto-submitting a received code.
     */
    public static final Integer MESSAGE_DELAY = 5000;
    public static final Integer RETRY_DELAY = 1000;
    /**
     * Default handed to getMaxDurationOrDefault in setupProgressBar.
     */
    public static final Integer PROGRESS_TIMEOUT = 20000;
    /**
     * Used by getCodeLength whenever resource.codeLength is zero or negative.
     */
    public static final Integer DEFAULT_CODE_LENGTH = 6;

    public final LoginTracker tracker = new DefaultLoginTracker();
    public final EventPublisher eventBus2 = new DataDispatcherBridge();
    public final CrashReporter crashTracker = new CrashReporter();
    /**
     * Built once by createAnimatorListener and given to both startProgress and animateProgress, so
     * one end handler decides between submitting a received code and showing the form.
     */
    public Animator.AnimatorListener animatorListener;
    public TextWatcher textWatcher;

    /**
     * Null until initLayout assigns it; read for the channel, phone formatting, code length and
     * user identifier.
     */
    public PhoneValidationResource resource;

    public PhoneValidationBinding binding;

    public MeliCircleProgressBar progressBar;
    public MeliTag tag;

    /**
     * Set together with receivedCode by onEvent; read by the animation end handler and by the
     * delayed still-waiting message, which does nothing once a code is in.
     */
    public boolean codeReceived;
    public String receivedCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initLayout builds the whole screen and may finish the activity at once when the resource
        // is invalid.
        initLayout();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any exception, including missing extras or a failure while parsing the "response"
        // string, is reported and ends the activity with
        // PHONE_VALIDATION_NATIVE_RESOURCE_NOT_FOUND.
        try {
            final ChallengeResponseResource challengeResourceResponse =
                    parseResource(intent.getExtras().getString("response"));
            // Only when the errors field is null does the screen switch to the manual form;
            // otherwise nothing changes.
            if (challengeResourceResponse.errors == null) {
                resource = toPhoneValidationResource(challengeResource);
                showPhoneFlow();
            }
        } catch (Exception e) {
            reportError("PhoneValidationActivity: onNewIntent can get resource from intent", e);
            finishWithError(new LoginRequestException(LoginExceptionCode.PHONE_VALIDATION_NATIVE_RESOURCE_NOT_FOUND));
        }
    }

    @Override
    public void onEvent(Bundle bundle) {
        super.onEvent(bundle);
        final String code = bundle.getString("code");
        // Bundles without a "code" string are ignored. With one, the subscription is dropped so no
        // second code is taken, and animateProgress runs with the same listener, whose
        // onAnimationEnd then sees codeReceived set.
        if (code != null) {
            stopSmsListener();
            receivedCode = code;
            codeReceived = true;
            progressBar.animateProgress(animatorListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the SMS topic subscription in case the screen closes while still waiting for a
        // code.
        stopSmsListener();
    }

    public final void initLayout() {
        // The check result is held until the layout, view components and toolbar exist; only then
        // does it choose between rendering and finishing with RESOURCE_NOT_FOUND.
        final boolean resourceOk = ChallengeResponseExtensionsKt.isValidPhoneValidation(challengeResource);
        resource = toPhoneValidationResource(challengeResource);

        binding = PhoneValidationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must run before LoginViewComponents is built, since it fills the inherited view fields
        // passed to that constructor.
        bindViews();

        final LoginViewComponents viewComponents = new LoginViewComponents(
                scrollView, null, secondaryButton, null, null, inputField, container, titleText, subtitleText,
                progressIndicator);
        viewComponents.setFooterAndOverlay(subtitleText, secondaryButton);
        viewComponents.setHeaderView(tag);

        challengeView = createChallengeView(viewComponents);

        setupToolbar();
        challengeView.enableFieldInteraction(requestInProgress);

        if (resourceOk) {
            renderScreen();
        } else {
            finishWithError(new LoginRequestException(LoginExceptionCode.RESOURCE_NOT_FOUND));
        }
    }

    /**
     * Copies views from the binding into inherited fields plus progressBar and tag; later methods
     * read these fields, not the binding.
     */
    public void bindViews() {
        scrollView = binding.scrollView;
        container = binding.container;
        secondaryButton = binding.secondaryButton;
        inputField = binding.inputField;
        titleText = binding.titleText;
        subtitleText = binding.subtitleText;
        progressIndicator = binding.progressIndicator;
        progressBar = binding.progressBar;
        tag = binding.tag;
    }

    public final PhoneValidationResource toPhoneValidationResource(final ChallengeResponseResource challengeResource) {
        return PhoneValidationExtractor.extractPhoneValidation(challengeResource);
    }

    /**
     * Throws NullPointerException if any link of the embedded chain is null; each calling path
     * catches it.
     */
    public final boolean isPhoneChallenge(final ChallengeResponseResource challengeResource) {
        return "phone".equalsIgnoreCase(challengeResource.embedded.login.embedded.user.identifiedBy);
    }

    public final boolean isSmsChannel(final PhoneValidationResource challengeResource) {
        return "sms".equalsIgnoreCase(challengeResource.channel);
    }

    public final void reportError(final String errorMessage, final Exception e) {
        final TrackableException error = new TrackableException(errorMessage, e);
        crashTracker.report(error);
    }

    /**
     * Returns an empty map until resource is set.
     */
    @Override
    public Map getAnalyticsData() {
        final Map<String, String> data = new HashMap<>();
        if (resource != null) {
            data.put("flow", resource.flow);
            data.put("channel", resource.channel);
        }
        return data;
    }

    /**
     * Chooses one display: the error form when errors is non-empty, the automatic SMS wait for the
     * sms channel, otherwise the manual form. A NullPointerException in any of these, for example
     * from formatPhoneMessage without phone formatting, is reported and closes the screen without
     * calling onViewReady.
     */
    public final void renderScreen() {
        try {
            if (challengeResource.errors != null && !challengeResource.errors.isEmpty()) {
                showChallengeErrors();
            } else {
                if (isSmsChannel(resource)) {
                    startVerificationFlow();
                } else {
                    showPhoneFlow();
                }
            }
            onViewReady();
        } catch (final NullPointerException e) {
            reportError("PhoneValidationActivity: error occurred setting view.", e);
            finish();
        }
    }

    /**
     * Order matters: the listener must exist before setupProgressBar hands it to startProgress,
     * and before subscribing, since onEvent also hands it to animateProgress.
     */
    public final void startVerificationFlow() {
        createAnimatorListener();
        setupProgressBar();
        startSmsListener();
    }

    public final void setFieldsAccessible() {
        titleText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        subtitleText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        tag.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    /**
     * Applied after an auto-submit from the text watcher; the tag hides its descendants too, not
     * only itself.
     */
    public final void setFieldsHiddenFromAccessibility() {
        titleText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        subtitleText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        tag.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
    }

    /**
     * A second call keeps the first listener.
     */
    public final void createAnimatorListener() {
        if (animatorListener != null) {
            return;
        }

        animatorListener =
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(final Animator animation) {
                        progressBar.setVisibility(View.VISIBLE);
                        showSendingMessage();
                    }

                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        // Code received: show the icon and received message, then after
                        // RETRY_DELAY put the code in the field and submit it straight through
                        // PhoneChallengeHelper.
                        if (codeReceived) {
                            final String receivedWaitingMessage = getString(R.string.login_sms_code_received);
                            progressBar.showIcon();
                            progressBar.setText(receivedWaitingMessage);
                            progressBar.announceForAccessibility(receivedWaitingMessage);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty code skips filling the field, but submission still
                                    // happens.
                                    if (!TextUtils.isEmpty(receivedCode)) {
                                        inputField.setText(receivedCode);
                                    }
                                    tracker.trackAutodetectSuccess("native");
                                    PhoneChallengeHelper.submitCode(challengeResource, createChallengeData(receivedCode));
                                }
                            }, RETRY_DELAY);
                        } else {
                            // The animation ended with no code: stop listening, record the failure
                            // and show the form with the error texts.
                            stopSmsListener();
                            tracker.trackAutodetectFailure();

                            try {
                                final String primaryMessage;
                                // Same subtitle rule as showPhoneFlow: the plain message when the
                                // user was identified by phone, otherwise one containing the
                                // international number.
                                if (isPhoneChallenge(challengeResource)) {
                                    primaryMessage = getString(R.string.login_phone_validation_error_subtitle);
                                } else {
                                    primaryMessage = formatPhoneMessage(getString(R.string.login_phone_validation_error_subtitle_with_phone));
                                }

                                subtitleText.announceForAccessibility(primaryMessage);
                                showFormLayout(getString(R.string.login_phone_validation_error_title),
                                        primaryMessage,
                                        getString(R.string.login_phone_validation_error_button));
                            } catch (NullPointerException ne) {
                                finishWithError(new LoginRequestException(LoginExceptionCode.RESOURCE_NOT_FOUND));
                            }
                        }
                    }

                    @Override
                    public void onAnimationCancel(final Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(final Animator animator) {
                    }
                };
    }

    /**
     * Fills the format string with resource.phone.formatting.international; throws
     * NullPointerException if phone or formatting is null.
     */
    public final String formatPhoneMessage(final String message) {
        return String.format(message, resource.phone.formatting.international);
    }

    private void startSmsListener() {
        eventBus2.subscribe("login_sms_retriever", this);
    }

    public final void stopSmsListener() {
        eventBus2.unsubscribe("login_sms_retriever", this);
    }

    private void setupProgressBar() {
        // Uses the resource's maximum duration or PROGRESS_TIMEOUT; the footer is hidden while
        // waiting and showViews makes it visible again.
        final int maxDuration = PhoneValidationExtensionsKt.getMaxDurationOrDefault(resource, PROGRESS_TIMEOUT);
        progressBar.setMaxProgressTime(maxDuration);
        progressBar.startProgress(animatorListener);
        getFooterView().setVisibility(View.GONE);
    }

    /**
     * Only one watcher is made; later calls return at once.
     */
    public final void attachTextWatcher(final AndesTextfield textField) {
        if (textWatcher != null) {
            return;
        }

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Spans from the previous edit are removed and rebuilt so they follow the current
                // characters after insertions or deletions.
                final SpaceAppendingSpan[] spans = s.getSpans(0, s.length(), SpaceAppendingSpan.class);
                for (final SpaceAppendingSpan span : spans) {
                    s.removeSpan(span);
                }
                addCodeSpans(s);

                // Auto-submits once the text reaches the code length, e.g. on the sixth digit with
                // the default length; the fields are then hidden from accessibility and the UI is
                // locked.
                if (getCodeLength() == textField.getText().length()) {
                    submitData(createChallengeData(textField.getText()));
                    setFieldsHiddenFromAccessibility();
                    lockUi();
                }
            }
        };
        textField.setTextWatcher(textWatcher);
    }

    /**
     * Puts a SpaceAppendingSpan on every character but the last: for "1234" spans cover 0-1, 1-2
     * and 2-3; empty or one-character text gets none.
     */
    public final void addCodeSpans(final Editable s) {
        final int length = s.length();
        for (int i = 1; i < length; i++) {
            s.setSpan(new SpaceAppendingSpan(), i - 1, i,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    /**
     * One dash per code digit with a wider gap before the middle one: length 6 gives "— — —   — —
     * — ", and for length 5 the gap comes before the third dash.
     */
    public final String buildDashesPlaceholder() {
        final StringBuilder dashesPlaceholder = new StringBuilder();
        final int codeLength = getCodeLength();
        for (int i = 0; i < codeLength; i++) {
            if (i == codeLength / 2) {
                dashesPlaceholder.append("  — ");
            } else {
                dashesPlaceholder.append("— ");
            }
        }
        return dashesPlaceholder.toString();
    }

    /**
     * Shows the waiting text now and, after MESSAGE_DELAY, replaces it with the still-waiting text
     * unless a code arrived meanwhile.
     */
    public final void showSendingMessage() {
        progressBar.setText(formatPhoneMessage(getString(R.string.login_sms_waiting)));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (codeReceived) {
                    return;
                }

                final String waitingMessage = getString(R.string.login_sms_still_waiting);
                progressBar.setText(waitingMessage);
                progressBar.announceForAccessibility(waitingMessage);
            }
        }, MESSAGE_DELAY);
    }

    public final void setupCloseButton() {
        tag.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });

        // An empty identifier is only reported; the tag is still set to it.
        if (TextUtils.isEmpty(resource.userIdentifier)) {
            reportError("PhoneValidationActivity: null or empty user identifier received", new NoSuchElementException());
        }

        tag.setText(resource.userIdentifier);
    }

    /**
     * setOnClickListener replaces any earlier listener, so repeated showFormLayout calls leave one
     * handler.
     */
    public final void setupSubmitButton(final AndesButton button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                lockUi();
                // For sms the field is cleared and a new challenge requested via submitCall;
                // clearing fires the watcher, but length zero never equals getCodeLength. Other
                // channels fall back to the web view and close this screen.
                if (isSmsChannel(resource)) {
                    tracker.trackRechallenge();
                    inputField.setText("");
                    PhoneChallengeHelper.submitCall(challengeResource);
                } else {
                    tracker.trackPhoneValidationFallback();
                    launchWebView();
                    finish();
                }
            }
        });
    }

    /**
     * A codeLength of 4 gives 4; zero or any negative value gives 6.
     */
    public final int getCodeLength() {
        return resource.codeLength > 0 ? resource.codeLength : DEFAULT_CODE_LENGTH;
    }

    @Override
    public boolean isRecaptchaEnabled() {
        return hasAction("phone_validation");
    }

    @Override
    public String getRecaptchaAction() {
        return "phone_validation";
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.login_phone_validation_screen_title);
    }

    @Override
    public String getInputValue() {
        return challengeView.getFieldText();
    }

    @Override
    public void submitData(final AuthResult actionRequest) {
        PhoneChallengeHelper.submitCode(challengeResource, actionRequest);
    }

    @Override
    public void handleError(ChallengeResponseResource.Error error) {
        // invalid_code keeps the user on the form with a field error and makes the fields readable
        // again after the auto-submit hid them.
        if ("invalid_code".equals(error.cause)) {
            final String message = getString(R.string.login_phone_validation_invalid_code);
            challengeView.showFieldError(message);
            setFieldsAccessible();
        } else {
            // Not managed error, restart login from start
            LoginManager.getInstance().restartWithNavigation(challengeResource.embedded.login.navigation);
        }
    }

    public final void showPhoneFlow() {
        final String titleMessage = getString(R.string.login_phone_validation_title);

        final String subtitleMessage;
        if (isPhoneChallenge(challengeResource)) {
            subtitleMessage = "";
        } else {
            final String messageWithPlaceholders = getString(R.string.login_phone_validation_subtitle);
            subtitleMessage = formatPhoneMessage(messageWithPlaceholders);
        }

        titleText.announceForAccessibility(titleMessage + ". " + subtitleMessage);
        showFormLayout(titleMessage, subtitleMessage, getString(R.string.login_phone_validation_button));
    }

    /**
     * Shared by the manual, error and timeout displays: hides the progress bar, attaches the
     * watcher once, shows the form views, sets the texts, then rebinds the button and close
     * action.
     */
    public final void showFormLayout(final String title, final String subtitle, final String buttonText) {
        progressBar.setVisibility(View.GONE);
        attachTextWatcher(inputField);
        showViews();

        titleText.setText(title);
        subtitleText.setText(subtitle);
        secondaryButton.setText(buttonText);

        setupSubmitButton(secondaryButton);

        // With touch exploration on, the placeholder is the title text rather than the dash
        // string.
        final AccessibilityManager manager =
                (AccessibilityManager) getSystemService(ACCESSIBILITY_SERVICE);
        if (manager.isTouchExplorationEnabled()) {
            inputField.setPlaceholder(title);
        } else {
            inputField.setPlaceholder(buildDashesPlaceholder());
        }

        setupCloseButton();
        setFieldsAccessible();
    }

    public final void showViews() {
        titleText.setVisibility(View.VISIBLE);
        subtitleText.setVisibility(View.VISIBLE);
        inputField.setVisibility(View.VISIBLE);
        secondaryButton.setVisibility(View.VISIBLE);
        tag.setVisibility(View.VISIBLE);
        getFooterView().setVisibility(View.VISIBLE);
    }

    /**
     * The error form is shown first, then each error goes to handleError; any error other than
     * invalid_code restarts login through LoginManager.
     */
    public final void showChallengeErrors() {
        final String errorMessage = getString(R.string.login_phone_validation_error_subtitle);

        subtitleText.announceForAccessibility(errorMessage);
        showFormLayout(getString(R.string.login_phone_validation_error_title),
                errorMessage,
                getString(R.string.login_phone_validation_error_button));

        for (final ChallengeResponseResource.Error error : challengeResource.errors) {
            handleError(error);
        }
    }
}
