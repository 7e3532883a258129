/*
 * Declares a ContentDTO subtype with no fields of its own, adding nothing to the base class.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import com.quanerex.android.advertising.adn.data.datasource.remote.model.ContentDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class UnknownContentDTO : ContentDTO()
