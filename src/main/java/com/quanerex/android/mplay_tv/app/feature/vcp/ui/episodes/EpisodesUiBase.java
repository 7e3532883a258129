/*
 * Declares an empty abstract class; subclasses inherit nothing from it.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.ui.episodes;

public abstract class EpisodesUiBase {
}
