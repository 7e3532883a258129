package com.quanerex.android.melidata

/**
 * What a MeliDataTrackeable gives for the values it doesn't know itself: none.
 */
object MeliDataTrackeableDefaults {

    @JvmStatic
    fun getUserNickname(trackeable: MeliDataTrackeable): String? = null

    @JvmStatic
    fun getRootId(trackeable: MeliDataTrackeable): String? = null

    @JvmStatic
    fun getOperatorId(trackeable: MeliDataTrackeable): String? = null

    @JvmStatic
    fun getUserFingerprint(trackeable: MeliDataTrackeable): String? = null
}
