/*
 * Base for factories that add their own views to a supplied layout. The hook is empty by default,
 * getExtras returns null and requiresAuthentication returns false.
 */
package com.quanerex.android.testing.basetestapp.intentfactory;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class CustomLayoutIntentFactory extends ParameterizedIntentFactory {
	public void initializeCustomLayout(@NonNull LinearLayout layout) {
		// Nothing do to. Only custom implementations require this method
	}

	@Override
	public boolean requiresAuthentication() {
		return false;
	}

	@Nullable
	@Override
	public Bundle getExtras() {
		return null;
	}
}
