/*
 * Creates a deep-link intent that appends the text of one input field as a single query parameter.
 * Subclasses supply the base deep link and the parameter name. setInputId must name an EditText
 * present in the activity passed to createIntent. If the parameter name or the input text is
 * empty, the bare deep link is used. Otherwise a one-entry map goes to
 * buildIntentWithQueryStringParameters.
 */
package com.quanerex.android.testing.basetestapp.intentfactory;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

public abstract class SingleParameterIntentFactory extends ParameterizedIntentFactory {
	private int inputId;

	@SuppressWarnings("LogConditional")
	@Override
	public Intent createIntent(FragmentActivity context) {
		// A missing name is logged as an error but still falls back to the plain link instead of
		// throwing.
		if (TextUtils.isEmpty(getQueryParameterName())) {
			Log.e(getClass().getSimpleName(), "Query parameter name must not be null or empty");
			Intent intent = new Intent();
			intent.setPackage(context.getPackageName());
			intent.setData(Uri.parse(getDeeplink()));
			return intent;
		}
		// The view is looked up on every call, so the text present at that moment is used. For
		// example, with name "q" and input "abc", the map is {q=abc}.
		EditText input = (EditText)context.findViewById(inputId);
		String inputString = input.getText().toString();
		if (TextUtils.isEmpty(inputString)) {
			Intent intent = new Intent();
			intent.setPackage(context.getPackageName());
			intent.setData(Uri.parse(getDeeplink()));
			return intent;
		}
		Map<String, String> queryParameters = new HashMap<>();
		queryParameters.put(getQueryParameterName(), inputString);
		return buildIntentWithQueryStringParameters(context, getDeeplink(), queryParameters);
	}

	public abstract String getQueryParameterName();

	public abstract String getDeeplink();

	@Nullable
	@Override
	public Bundle getExtras() {
		return null;
	}

	public void setInputId(int inputId) {
		this.inputId = inputId;
	}

	@Override
	public boolean requiresAuthentication() {
		return false;
	}

	@Override
	public String toString() {
		return "SingleParameterIntentFactory{" +
				"inputId=" + inputId +
				'}';
	}
}
