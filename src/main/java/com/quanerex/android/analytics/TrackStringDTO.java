/*
 * A tracking event whose custom dimensions are keyed by String.
 */
package com.quanerex.android.analytics;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class TrackStringDTO extends TrackDTO<String> {
}
