package com.quanerex.android.testing.basetestapp.intentfactory;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import java.util.Map;

/**
 * Base class for factories whose deeplink takes query string parameters.
 */
public abstract class ParameterizedIntentFactory implements IntentFactory {

    /**
     * Builds an intent limited to this app's package, with each parameter appended to the
     * deeplink's query string.
     */
    protected Intent buildIntentWithQueryStringParameters(FragmentActivity context, String deeplink,
                                                          Map<String, String> queryParameters) {
        Uri.Builder builder = Uri.parse(deeplink).buildUpon();
        for (Map.Entry<String, String> parameter : queryParameters.entrySet()) {
            builder.appendQueryParameter(parameter.getKey(), parameter.getValue());
        }
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.setData(builder.build());
        return intent;
    }
}
