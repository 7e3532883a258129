/*
 * Pairs each content rating with its string value, for example R16 holds "16".
 */
package com.quanerex.android.mplay_tv.app.common.contentrating

enum class ContentRating(val value: String) {
    ATP("ATP"),
    R12("12"),
    R14("14"),
    R16("16"),
    R18("18"),
}
