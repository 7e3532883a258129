package com.quanerex.android.security.native_reauth.domain

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Extra data a re-authentication result carries for its caller; none yet.
 */
@Parcelize
class Metadata : Parcelable, Serializable
