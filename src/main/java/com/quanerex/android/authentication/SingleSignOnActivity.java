/*
 * Runs both sides of a single sign-on exchange between apps, and onCreate picks the side by
 * whether a calling activity exists. Started with no caller, it resolves a peer package, starts
 * this same activity class there for a result, and turns the returned intent into a
 * SingleSignOnIntentResultEvent on the event bus. Started for a result by another app, it needs a
 * valid session, fetches single sign-on data, checks the caller's signing certificate, and returns
 * a session, ValmeVex ticket data, or a cancellation. Each path ends by finishing the activity.
 */
package com.quanerex.android.authentication;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.data.dispatch.DispatcherBridge;
import app.data.dispatch.EventBus;
import app.valmevex.IntentExtensionsKt;
import app.links.DomainMapper;
import app.packageinfo.PackageInfoUseCase;
import app.tracking6.SsoTracker;
import com.quanerex.android.authentication.valmevex.domain.model.ValmeVexData;
import com.quanerex.android.authentication.valmevex.domain.model.RelatedApplication;
import com.quanerex.android.authentication.valmevex.domain.model.SingleSignOnData;
import com.quanerex.android.authentication.valmevex.domain.usecase.ValmeVexDataUseCase;
import com.quanerex.android.authentication.valmevex.domain.usecase.GetSingleSignOnDataUseCase;
import com.quanerex.android.authentication.valmevex.domain.usecase.SeedSigningDataUseCase;
import com.quanerex.android.authentication.signature.HashType;
import com.quanerex.android.commons.logging.Log;
import filter.SignatureValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Single sign on activity
 */
public class SingleSignOnActivity extends AppCompatActivity
{
    public final SsoTracker tracker;
    public final DomainMapper packageResolver;
    public final EventBus eventBus;
    public final SeedSigningDataUseCase valmeVexUseCase;
    public final ValmeVexDataUseCase singleSignOnUseCase;
    public final GetSingleSignOnDataUseCase getSingleSignOnDataUseCase;
    public final IntentResultBundler eventMapper;
    public final PackageInfoUseCase signatureVerifier;
    /**
     * Set by onSingleSignOnDataReceived and read by completeSingleSignOn, finishWithValmeVex and
     * finishWithSession; it is null until data arrives, and null counts as having no related
     * applications.
     */
    public SingleSignOnData singleSignOnData;

    public SingleSignOnActivity()
    {
        this.tracker = new SsoTracker();
        this.packageResolver = new DomainMapper();
        this.eventBus = new DispatcherBridge();
        this.valmeVexUseCase = new SeedSigningDataUseCase();
        this.singleSignOnUseCase = new ValmeVexDataUseCase();
        this.getSingleSignOnDataUseCase = new GetSingleSignOnDataUseCase();
        this.eventMapper = new IntentResultBundler();
        this.signatureVerifier = new PackageInfoUseCase();
    }

    /**
     * Gets the calling package name
     *
     * @return the calling package name
     */
    public final String getCallingPackageName()
    {
        try
        {
            // getCallingActivity() is null when the activity was not started for a result, so the
            // dereference throws and the catch falls back to the package that packageResolver maps
            // the current package to.
            return getCallingActivity().getPackageName();
        }
        catch (Exception e)
        {
            return packageResolver.lookup(getCurrentPackageName());
        }
    }

    /**
     * Extracts the {@link ValmeVexData} from the intent
     * @param intent
     * @return Device signing data if exists
     */
    public ValmeVexData getValmeVexData(Intent intent)
    {
        return IntentExtensionsKt.toValmeVexData(intent);
    }

    /**
     * Creates an intent with the component specified
     * @param applicationPackage
     * @param componentClassName
     * @return Intent
     */
    public final Intent createComponentIntent(String applicationPackage, String componentClassName)
    {
        return new Intent().setComponent(new ComponentName(applicationPackage, componentClassName));
    }

    /**
     * Gets the current package name
     *
     * @return the current package name
     */
    public final String getCurrentPackageName()
    {
        try
        {
            return getApplicationContext().getPackageName();
        }
        catch (Exception e)
        {
            return this.getPackageName();
        }
    }

    /**
     * Gets the secret key from the intent
     *
     * @param intent
     * @return the key as byte array
     */
    public byte[] getSecretKey(Intent intent)
    {
        return intent.getByteArrayExtra("secret_key");
    }
    
    /**
     * Returns the session from an intent, with the access token of the current package.
     * @param intent
     * @return Session if present
     */
    public Session getSessionFromIntent(Intent intent)
    {
        // The session arrives as a Serializable extra and is returned only when one of its
        // envelopes names the current package, whose token then replaces the session's access
        // token; with no match, or no envelopes, the result is null even though a session was
        // sent.
        Session session = (Session) intent.getSerializableExtra("session");
        if(session != null && session.getAccessTokenEnvelopes() != null){

            String packageName = getCurrentPackageName();
            for(AccessTokenEnvelope envelope : session.getAccessTokenEnvelopes())
            {
                if(envelope.getApplicationPackage().equals(packageName)){

                    session.setAccessToken(envelope.getAccessToken());
                    return session;
                }
            }
        }
        return null;
    }

    /**
     * Returns the set of signatures related to the package name
     *
     * @param relatedApplications
     * @param packageName
     * @return the related signatures
     */
    public final List<String> getRelatedPackageSignatures(ArrayList<RelatedApplication> relatedApplications, String packageName)
    {
        // Duplicates and order are kept, so a package listed twice contributes both signatures,
        // and an unlisted package yields an empty list.
        List<String> relatedPackageSignatures = new ArrayList<>();
        for (RelatedApplication application : relatedApplications)
        {
            if (application.getPackageName().equals(packageName))
            {
                relatedPackageSignatures.add(application.getSignature());
            }
        }
        return relatedPackageSignatures;
    }

    public final String getUserIdentifier(@Nullable Session session, @Nullable ValmeVexData valmeVexData){
        // The ValmeVex user id is used only when the session itself is null, not when the
        // session's userId is null.
        return session != null ? session.userId : valmeVexData != null ? valmeVexData.getUserId(): null;
    }

    //region SignInWithMercadoLibre
    public void fetchSingleSignOnData(){
        // The caller package is read before the use case call, so the callback receives this same
        // value.
        final String packageName = getCallingPackageName();
        boolean isLoggedIn = AuthenticationManager.getInstance().isValidSession();
        tracker.trackActivityHandled(isLoggedIn);
        // Without a valid session there is nothing to share, so the caller gets RESULT_CANCELED
        // and no data is fetched.
        if (isLoggedIn) {
            getSingleSignOnDataUseCase.invoke(data -> onSingleSignOnDataReceived(packageName, data));
        } else {
            finishCancelled();
        }
    }

    public final boolean isValmeVexEnabled(){
        // Defaults to false, so a requester that omits the extra is served by the legacy session
        // path.
        return getIntent().getBooleanExtra("is_device_signing_enabled", false);
    }

    public final boolean isLaunchedDirectly(){
        // A null calling activity means this instance was not started with startActivityForResult,
        // which onCreate treats as the requesting side.
        return getCallingActivity() == null;
    }

    public final void onSingleSignOnDataReceived(String packageName, SingleSignOnData data) {
        singleSignOnData = data;
        completeSingleSignOn(this, packageName);
    }

    public void completeSingleSignOn(Context context, String packageName){
        // The enrollment bytes are forwarded as the secret key and may be null, in which case no
        // secret_key extra is sent.
        byte[] secretKey = AuthenticationManager.getInstance().getEnrollmentData();
        PackageManager packageManager = context.getPackageManager();
        ArrayList<RelatedApplication> relatedApplications = singleSignOnData == null ? new ArrayList<>() : singleSignOnData.getRelatedApplications();

        // ValmeVex verification needs both the requester's flag and a non-empty related
        // application list; otherwise the legacy path checks the session's access token envelopes.
        if(isValmeVexEnabled() && relatedApplications != null && !relatedApplications.isEmpty()){
            verifyValmeVex(relatedApplications, packageName, packageManager, secretKey);
        } else {
            finishWithLegacySession(packageManager, packageName, secretKey);
        }
    }

    public final void finishWithValmeVex(boolean isSignatureValid, byte[] secretKey){
        Intent mlIntent = new Intent();
        if(secretKey != null && isSignatureValid)
        {
            mlIntent.putExtra("secret_key", secretKey);
        }

        // An invalid signature, or null data from the use case, gives result code 0
        // (RESULT_CANCELED) with no ticket extras, though a valid signature may already have
        // attached the secret key; -1 is RESULT_OK.
        ValmeVexData valmeVexData = isSignatureValid ? valmeVexUseCase.getValmeVexData(singleSignOnData) : null;
        int resultCode;
        if(valmeVexData != null) {
            resultCode = -1;
            mlIntent.putExtra("ticket", valmeVexData.getTicketSSO())
                    .putExtra("timestamp", valmeVexData.getTimestamp())
                    .putExtra("user_id", valmeVexData.getUserId())
                    .putExtra("device_id", valmeVexData.getDeviceId());
        } else {
            resultCode = 0;
        }

        tracker.trackLaunchProcess("finish", isSignatureValid);
        setResult(resultCode, mlIntent);
        finish();
    }

    public void finishCancelled(){
        setResult(RESULT_CANCELED, null);
        finish();
    }

    /**
     * Called from finishWithLegacySession after an envelope passed verifyEnvelope; the whole
     * session is sent back, and the requester picks its own token from the envelopes in
     * getSessionFromIntent.
     */
    public void finishWithSession(Session session, byte[] secretKey){
        Intent intent = new Intent()
                .putExtra("session", session);

        if(secretKey != null)
        {
            intent.putExtra("secret_key", secretKey);
        }

        if(isValmeVexEnabled()){
            // Here ticket data comes from singleSignOnUseCase with this activity as context, and
            // app_id is added only when present.
            ValmeVexData valmeVexData = singleSignOnUseCase.getValmeVexData(this, singleSignOnData);
            if (valmeVexData != null)
            {
                intent.putExtra("ticket", valmeVexData.getTicketSSO())
                        .putExtra("timestamp", valmeVexData.getTimestamp())
                        .putExtra("user_id", valmeVexData.getUserId())
                        .putExtra("device_id", valmeVexData.getDeviceId());

                if(valmeVexData.getAppId() != null){
                    intent.putExtra("app_id", valmeVexData.getAppId());
                }
            }
        }

        setResult(RESULT_OK, intent);
        finish();
    }

    public final void handleResult(int resultCode, Intent data)
    {
        Session session = null;
        byte[] secretKey = null;
        ValmeVexData valmeVexData = null;

        // A null result intent leaves all three values null, which always ends in the error event.
        if (data != null) {
            session = getSessionFromIntent(data);
            secretKey = getSecretKey(data);
            valmeVexData = getValmeVexData(data);
        }

        // For example, RESULT_OK carrying only ValmeVex data counts as sent, while
        // RESULT_CANCELED, or RESULT_OK with neither a matching session nor ValmeVex data,
        // publishes the error event.
        boolean wasSingleSignInSent = resultCode == RESULT_OK && (session != null || valmeVexData != null);
        final String userId = getUserIdentifier(session, valmeVexData);
        final String packageName = getLocalClassName();
        tracker.trackEventResult(wasSingleSignInSent, packageName, userId);
        if(wasSingleSignInSent){
            SingleSignOnIntentResultEvent singleSignOnIntentResultEvent = new SingleSignOnIntentResultEvent(session, secretKey, valmeVexData);
            publishResultEvent(singleSignOnIntentResultEvent);
        } else {
            publishErrorEvent();
        }
    }

    public final void publishResultEvent(SingleSignOnIntentResultEvent event){
        // Events are converted to a Bundle by IntentResultBundler and published on the fixed
        // single_sign_on_event_topic, where subscribers must listen.
        eventBus.publish("single_sign_on_event_topic", eventMapper.toBundle(event));
    }

    public final void publishErrorEvent(){
        // Errors use the same topic and event type and carry SINGLE_SIGN_ON_ERROR instead of a
        // session.
        publishResultEvent(new SingleSignOnIntentResultEvent(AuthenticationError.SINGLE_SIGN_ON_ERROR));
    }

    public Boolean launchSingleSignOn() {
        try
        {
            // The peer package is resolved from this app's own package; null means there is no
            // peer, and the launch fails with false.
            final String packageName = packageResolver.lookup(getCurrentPackageName());
            if (packageName == null)
            {
                return false;
            }
            //Before calling single sign on, verify that the app is properly installed
            signatureVerifier.getPackageInfo(getPackageManager(), packageName);
            // The target is this same activity class inside the peer package, so the peer has a
            // calling activity and runs the serving branch of onCreate.
            final String singleSignOnClassName = SingleSignOnActivity.class.getCanonicalName();
            final Intent singleSignOnIntent = createComponentIntent(packageName, singleSignOnClassName);
            // The requester forwards the flag from its own launch intent, so the peer's
            // isValmeVexEnabled reads the same value.
            singleSignOnIntent.putExtra("is_device_signing_enabled", isValmeVexEnabled());
            tracker.trackLaunchProcess("start", false);
            // Request code 0 is never checked on return, and the zero transition removes the
            // animation between the two apps.
            this.startActivityForResult(singleSignOnIntent, 0);
            this.overridePendingTransition(0, 0);
            return true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // A missing package or activity in the peer is reported as false, which onCreate turns
            // into the error event.
            return false;
        }
        catch (ActivityNotFoundException e)
        {
            return false;
        }
    }
    //endregion

    //region Legacy
    public final void finishWithLegacySession(PackageManager packageManager, String packageName, byte[] secretKey){
        boolean legacyIsSignatureValid = false;
        Session session = AuthenticationManager.getInstance().getCurrentSession();
        // A missing session or envelope list becomes an empty list, so the filter yields nothing
        // and the caller is cancelled.
        List<AccessTokenEnvelope> listOfEnvelopes = session == null || session.getAccessTokenEnvelopes() == null ? new ArrayList<>() : session.getAccessTokenEnvelopes();
        List<AccessTokenEnvelope> listOfCurrentEnvelopes = ListFilter.filter(listOfEnvelopes,
                accessTokenEnvelope -> isSamePackage(packageName, accessTokenEnvelope));
        // Envelopes for the caller package are tried in order and the loop stops at the first that
        // verifies; later ones are not checked.
        for (AccessTokenEnvelope currentEnvelopeValue : listOfCurrentEnvelopes)
        {
            legacyIsSignatureValid = verifyEnvelope(currentEnvelopeValue, packageManager, packageName);
            if (legacyIsSignatureValid)
            {
                finishWithSession(session, secretKey);
                break;
            }
        }

        // Cancels when no envelope matched the package or none verified; after a successful finish
        // the flag is still true at the break, so this is skipped.
        if (listOfCurrentEnvelopes.isEmpty() || !legacyIsSignatureValid)
        {
            finishCancelled();
        }

        tracker.trackLaunchProcess("finish", legacyIsSignatureValid);
    }

    public final void verifyValmeVex(ArrayList<RelatedApplication> relatedApplications, String packageName, PackageManager packageManager, byte[] secretKey){
        List<String> relatedSigningCertificates = getRelatedPackageSignatures(relatedApplications, packageName);
        boolean signatureValid = false;
        // With no signature listed for the caller, no validator is built and the signature counts
        // as invalid, which returns result code 0.
        if (!relatedSigningCertificates.isEmpty()){
            SignatureValidator signatureValidator = new SignatureValidator(packageName, HashType.SHA_256, relatedSigningCertificates, signatureVerifier);
            signatureValid = signatureValidator.isSignatureValid(packageManager, false);
        }

        finishWithValmeVex(signatureValid, secretKey);
    }

    public boolean verifyEnvelope(AccessTokenEnvelope accessTokenEnvelope, PackageManager packageManager, String packageName){
        // A null envelope gives an empty list and so false; otherwise both a signature match and a
        // still valid session at call time are required.
        List<String> signatures = accessTokenEnvelope != null ? new ArrayList<>(Collections.singletonList(accessTokenEnvelope.getApplicationSignature())) : new ArrayList<>();
        SignatureValidator signatureValidator = signatures.isEmpty() ? null : new SignatureValidator(packageName, HashType.SHA_256, signatures, signatureVerifier);
        boolean isSignatureValid = false;
        if (signatureValidator != null) {
            isSignatureValid = signatureValidator.isSignatureValid(packageManager, true) && AuthenticationManager.getInstance().isValidSession();
        }

        return isSignatureValid;
    }

    public static boolean isSamePackage(String packageName, AccessTokenEnvelope accessTokenEnvelope)
    {
        // packageName must be non-null because equals is called on it; a null envelope package
        // simply does not match.
        return packageName.equals(accessTokenEnvelope.getApplicationPackage());
    }
    //endregion

    //region LifeCycle
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        try
        {
            super.onActivityResult(requestCode, resultCode, data);
            handleResult(resultCode, data);
        }
        catch (Exception e)
        {
            // A failure while reading the result is logged and reported as the error event instead
            // of propagating.
            Log.debug(this, "Failed Single Sign On Result", e);
            publishErrorEvent();
        }
        finally
        {
            // The requester finishes after every result, whether it succeeded or failed.
            finish();
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is hidden so nothing of this relay activity is shown.
        final View contentView = this.findViewById(android.R.id.content);
        if (contentView != null) {
            contentView.setVisibility(View.INVISIBLE);
        }

        boolean isLaunchedDirectlyBySender = isLaunchedDirectly();
        tracker.trackSenderCall(isLaunchedDirectlyBySender);
        if (isLaunchedDirectlyBySender) {
            // When no launch started, no result will come back, so the error event is published
            // and the activity finishes at once.
            if (!launchSingleSignOn()) {
                publishErrorEvent();
                this.finish();
            }
        } else {
            // Started for a result by another app, this instance serves that request.
            fetchSingleSignOnData();
        }
    }
    //endregion
}
