/*
 * Launches an activity from an Intent supplied by the caller by wrapping it in a simple launch
 * request for LaunchActivityAction.
 */
package com.quanerex.android.mobile_actions.core.common;

import android.content.Intent;

import com.quanerex.android.mobile_actions.core.common.launcher.LaunchActivityAction;

import launch.IntentSource;
import launch.LaunchRequest;

public class PushAction extends LaunchActivityAction {
    public PushAction(Intent intent) {
        super(new LaunchRequest.Simple(new IntentSource.FromIntent(intent)));
    }
}
