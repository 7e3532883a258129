/*
 * Sends a log for a named source and site. The Continuation parameter and Object return follow
 * Kotlin's suspending-call convention.
 */
package com.quanerex.android.advertising.analytics.log.data.remote;

import com.quanerex.android.commons.core.model.SiteId;

import kotlin.coroutines.Continuation;

public interface RemoteLogDataSource {

    Object sendLog(final String logSource, final SiteId siteId, final Continuation continuation);

}
