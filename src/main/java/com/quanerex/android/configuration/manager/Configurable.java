/*
 * Contract for components that apply setup to a Context and report an integer priority.
 */
package com.quanerex.android.configuration.manager;

import android.content.Context;

public interface Configurable {

	int getPriority();

	void configure(Context context);
}
