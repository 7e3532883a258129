package com.quanerex.android.mivitra.page.deafultqueryparams.repository

import datasource.LocalDataSource

/**
 * Holds a [LocalDataSource] instance.
 */
class LocalDataSourceHolder(
    val localDataSource: LocalDataSource
)
