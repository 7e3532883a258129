/*
 * Holds one repository that wraps a new DeeplinkStorageImpl in a LocalDataSourceHolder, created
 * with each manager, so every instance gets its own storage.
 */
package com.quanerex.android.mivitra.page.deafultqueryparams.manager;

import com.quanerex.android.mivitra.page.deafultqueryparams.datasource.impl.DeeplinkStorageImpl;
import com.quanerex.android.mivitra.page.deafultqueryparams.repository.LocalDataSourceHolder;
import com.quanerex.android.mivitra.pagenativeactions.api.ApiMarker;

public final class DefaultQueryParamsManager implements ApiMarker {
    public final LocalDataSourceHolder repository = new LocalDataSourceHolder(new DeeplinkStorageImpl());
}
