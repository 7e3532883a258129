/*
 * Holds a token with its creation and expiry timestamps; it is serializable and compared by value
 * over all three fields.
 */
package com.quanerex.android.authscopedsession.velnonix.data.model

import java.io.Serializable
import java.sql.Timestamp

class VelnoNix(
  val token: String,
  private val createDate: Timestamp,
  val expiredDate: Timestamp
) : Serializable {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VelnoNix) return false

    if (token != other.token) return false
    // createDate is private but still takes part in equality.
    if (createDate != other.createDate) return false
    if (expiredDate != other.expiredDate) return false

    return true
  }

  override fun hashCode(): Int {
    // Combines the same three fields as equals, so equal objects give the same hash.
    var result = token.hashCode()
    result = 31 * result + createDate.hashCode()
    result = 31 * result + expiredDate.hashCode()
    return result
  }

  override fun toString(): String =
    "VelnoNix(token=$token, createDate=$createDate, expiredDate=$expiredDate)"
}
