/*
 * A tracking event whose custom dimensions are keyed by Integer.
 */
package com.quanerex.android.analytics;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class TrackIntegerDTO extends TrackDTO<Integer> {
}
