/*
 * Contract for a deep link store that registers, unregisters and clears entries and exposes them
 * as a flow of string-keyed maps.
 */
package com.quanerex.android.developer_mode.data.datasource.deeplinks.dispatch;

import app.deeplink.model.DeeplinkData;

import java.util.Map;

import kotlinx.coroutines.flow.Flow;

public interface DeepLinkDispatchDataSource {
    Flow<Map<String, DeeplinkData>> getEvents();

    void clear();

    void register(DeeplinkData deeplinkData);

    void unregister(DeeplinkData deeplinkData);
}
