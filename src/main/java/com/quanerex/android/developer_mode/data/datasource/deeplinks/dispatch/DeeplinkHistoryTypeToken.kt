/*
 * Gives Gson the full generic map type for parsing the stored history.
 */
package com.quanerex.android.developer_mode.data.datasource.deeplinks.dispatch

import app.deeplink.model.DeeplinkData
import com.google.gson.reflect.TypeToken

internal class DeeplinkHistoryTypeToken : TypeToken<HashMap<String, DeeplinkData>>()
