package com.quanerex.android.developer_mode.data.datasource.deeplinks.dispatch;

import app.deeplink.model.DeeplinkData;

import kotlinx.coroutines.flow.e_2;

public interface DeepLinkDispatchDataSource {
    e_2 getEvents();

    void clear();

    void register(DeeplinkData deeplinkData);

    void unregister(DeeplinkData deeplinkData);
}
