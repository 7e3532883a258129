package com.quanerex.android.app_monitoring.norlavo

import app.norlavo.mapper2.ViewMapper

/** A view type and the mapper that draws views of that type in a replay. */
class ViewMapperEntry(val type: Class<*>, val mapper: ViewMapper)
