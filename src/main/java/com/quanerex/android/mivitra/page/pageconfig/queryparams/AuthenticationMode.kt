/*
 * Lists the authentication modes, each holding its lowercase string value.
 */
package com.quanerex.android.mivitra.page.pageconfig.queryparams

/**
 * Authentication Mode options
 */
enum class AuthenticationMode(val value: String) {
  NONE("none"),

  REQUIRED ("required"),

  OPTIONAL("optional"),
}
