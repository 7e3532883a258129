/*
 * Receives SMS Retriever broadcasts from Google Play services, takes the first six-digit run from
 * a delivered message and publishes it under "code" on the "login_sms_retriever" topic, which
 * PhoneValidationActivity subscribes to. One shared instance comes from getInstance.
 */
package com.quanerex.android.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import app.datadispatcher.DataDispatcherBridge;
import app.screenlock2.EventPublisher;
import smsretriever.SmsRetrieverProvider;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SMSBroadcastReceiverHandler extends BroadcastReceiver {
    public static SMSBroadcastReceiverHandler instance;
    public final EventPublisher eventBus = new DataDispatcherBridge();

    /**
     * Lazily creates the shared instance under a class lock so concurrent first calls get the same
     * object.
     */
    public static SMSBroadcastReceiverHandler getInstance() {
        synchronized (SMSBroadcastReceiverHandler.class) {
            if (instance == null) {
                instance = new SMSBroadcastReceiverHandler();
            }
            return instance;
        }
    }

    public final void extractAndPublishCode(final String message) {
        if (message == null) {
            Log.d("SMS message", "is null");
            return;
        }

        // Takes the first run of six digits: "Code 123456." gives "123456", and "1234567" gives
        // "123456"; shorter runs do not match.
        final Pattern p = Pattern.compile("([0-9]{6})");
        final Matcher m = p.matcher(message);
        if (m.find()) {
            final String code = m.group(0);

            final Bundle bundle = new Bundle();
            bundle.putString("code", code);

            eventBus.publish("login_sms_retriever", bundle);
        } else {
            Log.d("LoginByPhone: SMS", "doesn't match a code");
        }
    }

    /**
     * Stops the retriever client obtained from SmsRetrieverProvider for the given context.
     */
    public void stopSmsClient(Context context) {
        SmsRetrieverProvider.getClient(context).stop();
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Other actions are ignored.
        if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(intent.getAction())) {
            final Bundle extras = intent.getExtras();
            final Status smsRetrieverStatus = (Status) (extras == null ? null
                    : extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS"));
            // A null extras bundle also lands here, so the later read of extras cannot hit null.
            if (smsRetrieverStatus == null) {
                Log.e("SMS status", "null");
                return;
            }
            switch (smsRetrieverStatus.getStatusCode()) {
            case CommonStatusCodes.SUCCESS:
                final String messageText = (String) extras.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
                extractAndPublishCode(messageText);
                break;
            // Any non-success status, such as a timeout, is only logged; nothing is published.
            default:
                Log.d("SMS code detection", "timeout");
                break;
            }
        }
    }
}
